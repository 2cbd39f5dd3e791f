/*
 * Walks the app from its launcher activity through the tutorial to Home and then, one tap after
 * another, through the drawer screens and their tabs, recording each stop with show. Each step
 * assumes the screen left by the step before it, so reordering taps can leave a tab or row missing
 * and fail its wait. AppDriver.startServer must run first, because it resets the app's statics and
 * points the app at the server replacement. show settles the main looper, prints the shown texts
 * and writes a PNG named after the stop.
 */
package com.milevio.zalrotia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Not a test: the README's tour. Starts the server replacement, runs the app from its launcher
 * activity through the tutorial to Home, prints each screen's texts and writes PNG screenshots to
 * target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class AppTour {

    @Test
    public void tour() throws IOException {
        StubServer server = AppDriver.startServer();
        try {
            // Built step by step instead of through AppDriver.home(), so that the splash and the
            // tutorial can be shot before Skip is pressed.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show("splash", splash);
            NewsLetterTutorialActivity tutorial = AppDriver.next(splash, NewsLetterTutorialActivity.class);
            AppDriver.waitFor("the tutorial", () -> AppDriver.findText(tutorial.getWindow().getDecorView(), "Skip") != null);
            show("tutorial", tutorial);
            AppDriver.findText(tutorial.getWindow().getDecorView(), "Skip").performClick();
            HomeActivity home = AppDriver.next(tutorial, HomeActivity.class);
            RecyclerView matches = home.findViewById(R.id.rcv_matchesSimpleListView);
            // Waits on the adapter's item count, so the shot can be taken as soon as data arrives,
            // even before rows are laid out.
            AppDriver.waitFor("today's matches", () -> matches.getAdapter() != null && matches.getAdapter().getItemCount() > 0);
            show("home", home);
            home.findViewById(R.id.calContainer).performClick();
            show("calendar", home);
            home.findViewById(R.id.crossIcon).performClick();
            home.findViewById(R.id.img_filterBtn).performClick();
            show("filters", home);
            // Back leaves the filters before the match list is read.
            home.onBackPressed();
            // Takes the fourth shown text of the first row and taps the first row showing it,
            // which opens that match's details.
            AppDriver.tapRow(AppDriver.matchList(home), AppDriver.rowTexts(AppDriver.matchList(home)).get(0).get(3));
            AppDriver.waitFor("the match details", () -> home.findViewById(R.id.viewPager) != null
                    && ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null);
            show("details", home);
            // Tab labels become file names, for example "League Table" gives
            // details-league-table.png.
            for (String tab : new String[] {"Stats", "League Table", "H2H"}) {
                AppDriver.tap(home.findViewById(R.id.viewPager).getRootView(), tab);
                show("details-" + tab.replace(' ', '-').toLowerCase(), home);
            }
            AppDriver.drawerItem(home, "Leagues");
            show("leagues", home);
            AppDriver.tap(home.findViewById(R.id.tabscontainer), "England");
            AppDriver.tap(home.findViewById(R.id.tabscontainer), "First Division");
            show("league", home);
            AppDriver.drawerItem(home, "Markets");
            show("markets", home);
            AppDriver.tap(home.findViewById(R.id.tabscontainer), "Draw");
            show("market", home);
            AppDriver.drawerItem(home, "Search");
            ((EditText) home.findViewById(R.id.searchView)).setText("Ath");
            show("search", home);
            AppDriver.drawerItem(home, "In-Play Value Hunter");
            show("value-hunter", home);
            AppDriver.drawerItem(home, "Streaks");
            show("streaks", home);
            AppDriver.tap(home.findViewById(R.id.realtabcontent), "In Play");
            show("in-play", home);
            AppDriver.tap(home.findViewById(R.id.tabscontainer), "Won");
            show("in-play-won", home);
            AppDriver.tap(home.findViewById(R.id.realtabcontent), "Predictions");
            show("tips", home);
            for (String tab : new String[] {"Accumulator", "Stats"}) {
                AppDriver.tap(home.findViewById(R.id.tabscontainer), tab);
                show("tips-" + tab.toLowerCase(), home);
            }
            AppDriver.drawerItem(home, "Trending Markets");
            show("trending", home);
            AppDriver.drawerItem(home, "Previews");
            show("news", home);
            AppDriver.drawerItem(home, "Notifications");
            show("notifications", home);
            AppDriver.tap(home.findViewById(R.id.realtabcontent), "Today's Matches");
            // Adds the first match showing "+ Betslip", so the Basket opened next has a selection
            // to show.
            AppDriver.tapRow(AppDriver.matchList(home), "+ Betslip");
            AppDriver.tap(home.findViewById(R.id.realtabcontent), "Basket");
            show("basket", home);
            // Once another tab was chosen the app labels this tab "Acca-Hunt".
            AppDriver.tap(home.findViewById(R.id.realtabcontent), "Acca-Hunt");
            show("acca-hunt", home);
            // The search tap would do nothing while the button is still disabled.
            AppDriver.waitFor("the hunt's choices", () -> home.findViewById(R.id.btn_search).isEnabled());
            AppDriver.tap(home.findViewById(R.id.tabscontainer), "Search");
            show("acca-hunt-result", home);
            AppDriver.drawerItem(home, "Value Prices");
            show("value-bets", home);
            AppDriver.tap(home.findViewById(R.id.tabscontainer), "Sure bets");
            show("sure-bets", home);
            AppDriver.tapRow(AppDriver.screenList(home, com.milevio.zalrotia.fragments.SureBetFragment.class), "Calculator");
            // The calculator is a dialog with its own window, so it is shot from the dialog's
            // decor view, not from Home's.
            show("calculator", org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // Dismissed so that it does not stay over the screens that follow.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            AppDriver.drawerItem(home, "Bonus Offers");
            show("bonus-offers", home);
            AppDriver.drawerItem(home, "Settings");
            show("settings", home);
            AppDriver.tap(home.findViewById(R.id.tabscontainer), "Notification settings");
            show("notification-settings", home);
            // Returns from notification settings to the settings tabs, where the next item is
            // tapped.
            home.onBackPressed();
            AppDriver.tap(home.findViewById(R.id.tabscontainer), "Bet hunt notifications");
            show("bet-hunt-settings", home);
        } finally {
            // Stopped in finally so that the port and the server's threads are released even when
            // a wait fails.
            server.stop();
        }
    }

    /**
     * The decor view covers the whole window, status area and drawer included.
     */
    private static void show(String name, Activity activity) throws IOException {
        show(name, activity.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws IOException {
        // A zero-sized view would make Bitmap.createBitmap throw, so layout must have given the
        // root a width first.
        AppDriver.waitFor("layout", () -> root.getWidth() > 0);
        // Advances the looper clock by 50 ms per pass for 1.5 s of wall time, so posted delays,
        // replies and animations finish before the capture.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One line per stop, for example "== home: Today | ...", with texts in screen order and
        // empty or hidden ones left out.
        System.out.println("== " + name + ": " + String.join(" | ", AppDriver.visibleTexts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // The folder is made relative to the working directory, so screenshots land under the
        // directory the tests run from.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }
}
