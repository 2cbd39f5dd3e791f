package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.BaseFragment;
import com.milevio.zalrotia.models.SportObj;
import com.milevio.zalrotia.utilities.SingletonDataClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app as a person would: the server replacement on this machine, the setting that points
 * the app at it, and the activities started one after another as the app asks for them.
 */
final class AppDriver {
    private AppDriver() {
    }

    /**
     * Starts the server replacement and makes this test a fresh install: SharedPrefHandler keeps
     * the preferences of the first application it saw in a static, which would carry one test's
     * login into the next.
     */
    static StubServer startServer() {
        // The app and the server replacement both keep the time zone in which this run began at
        // noon: today's lists then hold finished, live and coming matches whatever the hour, and
        // no run passes midnight.
        int utcHour = Instant.ofEpochMilli(ManagementFactory.getRuntimeMXBean().getStartTime()).atZone(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - utcHour)));
        try {
            Field preferences = SharedPrefHandler.class.getDeclaredField("preferences");
            preferences.setAccessible(true);
            preferences.set(null, null);
            // Earlier tests' screens stay registered with the broadcast manager, which is kept in a
            // static too; a broadcast would make each of them reload.
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A new install also starts a new process: statics that earlier tests changed start over.
        BaseFragment.whichSortType = 3;
        HomeActivity.currentSelectedSport = new SportObj(1, "Football");
        Constants.LIVE_SELECTED_MARKET = null;
        HomeActivity.flagGroupMarketModified = false;
        SingletonDataClass.getInstance().setAllMarketGroupObjectArrayList(null);
        SingletonDataClass.getInstance().clearBetHuntMarketsArrayList();
        CommonKeys.FLAG_IS_STARTED_FROM_NOTIFICATIONS = false;
        CommonKeys.SPECIAL_MATCH_ID_NOTIFICATION = "";
        CommonKeys.SPECIAL_SPORT_ID_NOTIFICATION = "";
        CommonKeys.SPECIAL_NEWS_ID_NOTIFICATION = "";
        CommonKeys.SPECIAL_LAUNCH_URL_NOTIFICATION = "";
        CommonKeys.SPECIAL_TIPS_FLAG_NOTIFICATION = false;
        CommonKeys.SPECIAL_VALUE_HUNTER_FLAG_NOTIFICATION = false;
        CommonKeys.SPECIAL_VALUE_PRICES_FLAG_NOTIFICATION = false;
        StubServer server = StubServer.start(0);
        System.setProperty(MainApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Launches the app from its launcher entry, passes the first-run tutorial with Skip and returns Home. */
    static HomeActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        NewsLetterTutorialActivity tutorial = next(splash, NewsLetterTutorialActivity.class);
        waitFor("the tutorial's Skip button", () -> findText(tutorial.getWindow().getDecorView(), "Skip") != null);
        findText(tutorial.getWindow().getDecorView(), "Skip").performClick();
        return next(tutorial, HomeActivity.class);
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Opens the drawer, taps its item and closes the drawer again, which the app leaves to the
     * user (its slides are not animated here, nothing draws).
     */
    static void drawerItem(Activity home, String item) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(drawer, item);
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until Home's match list is back from the server and shows rows. */
    static RecyclerView matchList(Activity home) {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the match list", () -> {
            RecyclerView list = home.findViewById(R.id.rcv_matchesSimpleListView);
            return list != null && list.isShown() && list.getChildCount() > 0;
        });
        return home.findViewById(R.id.rcv_matchesSimpleListView);
    }

    /** The rows of the list that the screen (a fragment) shows, once there are some. */
    static List<List<String>> screenRows(FragmentActivity home, Class<? extends Fragment> screen) {
        waitFor(screen.getSimpleName() + " rows", () -> {
            RecyclerView list = screenList(home, screen);
            return list != null && list.getChildCount() > 0;
        });
        return rowTexts(screenList(home, screen));
    }

    /** The first shown list of the screen other than the sports strip, or null. */
    static RecyclerView screenList(FragmentActivity home, Class<? extends Fragment> screen) {
        Fragment fragment = fragment(home, screen);
        return fragment == null || fragment.getView() == null ? null : shownList(fragment.getView());
    }

    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown() && view.getId() != R.id.sportsRecycleView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses Back until Home's match list shows again, rebuilt. */
    static void backHome(Activity home) {
        waitFor("Home again", () -> {
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            View list = home.findViewById(R.id.rcv_matchesSimpleListView);
            return list != null && list.isShown();
        });
        matchList(home);
    }

    /** The first fragment of the class anywhere in the activity, or null. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inside = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** Lets the main looper run the app's posted work and network replies until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, checks which, and brings that one up. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The text of every shown TextView under the view, in screen order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown texts of every row of the list, row by row, each row scrolled into view to read it. */
    static List<List<String>> rowTexts(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(visibleTexts(row(list, i)));
        }
        list.scrollToPosition(0);
        layOut(list);
        return rows;
    }

    /** Scrolls the row into view and returns it. */
    static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            layOut(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to the first row that shows the text and taps the text there. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (findText(row, text) != null) {
                tap(row, text);
                return;
            }
        }
        fail("no row shows \"" + text + "\"");
    }

    /** Drags a finger quickly from right to left across the view, as a swipe to the next page. */
    static void swipeLeft(View view) {
        settleScroll(view);
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        float from = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, from - step * view.getWidth() * 0.07f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, from - view.getWidth() * 0.7f, y, 0));
        settleScroll(view);
    }

    /** Runs the view's scroll animation to its end, as the frames that draw it would (nothing draws here). */
    private static void settleScroll(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** Lays the view out now and lets the next frames run, where data-bound rows apply their values. */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Pulls the list down with a finger past the refresh distance and lets go. The spinner's
     * settle animation, at whose end the layout calls its refresh listener, is not stepped here
     * (nothing draws), so the listener is then called as that end would.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        float x = layout.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue("the pull starts a refresh", layout.isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the text as a finger would: the tap lands on the nearest clickable view that holds it. */
    static void tap(View root, String text) {
        View view = findText(root, text);
        assertTrue("no \"" + text + "\" on screen", view != null && view.isShown());
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view showing the text, hidden views left out. */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
