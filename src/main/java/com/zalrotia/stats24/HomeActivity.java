/*
 * Main screen: a drawer, a toolbar with a date picker, and a bottom tab host (TabsFragment) that
 * holds the content. Static fields hold the selected date, tab, sport and fragments, so they can
 * be reached without a reference to this activity. Changes of date or sport are announced with the
 * local broadcasts "DateUpdated" and "sportUpdated". While the activity is resumed, a Timer polls
 * the live match service at a fixed interval and pushes the count into the tabs. Back navigation
 * first pops nested child fragment back stacks, and only then switches tabs or leaves.
 */
package com.zalrotia.stats24;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flurry.android.FlurryAgent;
import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.LiveNowMatchService;
import com.zalrotia.stats24.Services.OddService;
import com.zalrotia.stats24.classes.DrawerDataSource;
import com.zalrotia.stats24.classes.SportObj;
import com.zalrotia.stats24.fragments.HomeFragment;
import com.zalrotia.stats24.fragments.LeagueContestsFragment;
import com.zalrotia.stats24.fragments.LiveMatchPagerFragment;
import com.zalrotia.stats24.fragments.TabsFragment;
import com.milevio.zalrotia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, DrawerLocker {

    /**
     * Date in MM/dd/yyyy form, written by dateSelected. It starts as the current date set in
     * onCreate.
     */
    public static String selectedDate;
    /**
     * onBackPressed treats 0 as the home tab.
     */
    public static int selectedTab = 0;
    public static SportObj currentSelectedSport = new SportObj(1, "Football");
    public static Fragment currentSelectedFragment;
    /**
     * Only an instance of LiveMatchPagerFragment or LeagueContestsFragment stored here gets its
     * onResume called again when the sport changes.
     */
    public static Fragment fragmentName;


    Handler handler = new Handler();
    private Timer timer = null;
    /**
     * Polling period in milliseconds. Constants.delayTime is in seconds, so a value of 30 gives
     * 30000.
     */
    int delay = Constants.delayTime * 1000;

    private DrawerLayout m_drawer;
    private ActionBarDrawerToggle m_toggle;
    private ListView m_navigationListview;
    private DrawerDataSource m_drawerDataSource;
    TabsFragment m_BottomTabsFragments;
    private int m_month;
    private int m_day;
    private int m_year;

    /**
     * Keeps the toolbar navigation listener from being registered more than once; it is reset when
     * the drawer is enabled again.
     */
    private boolean mToolBarNavigationListenerIsRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this activity the one returned by MainApplication.getAppActivity, which
        // BetNowUtils uses to start browser intents.
        MainApplication.setAppActivity(this);
        FragmentManager fragmentManagerLayout = getSupportFragmentManager();
        FragmentTransaction fragmentTransactionLayout = fragmentManagerLayout.beginTransaction();

        m_BottomTabsFragments = new TabsFragment();
        m_BottomTabsFragments.setSportObj(currentSelectedSport);
        // commit() only schedules the transaction, so it runs after setContentView below has
        // inflated R.id.realtabcontent.
        fragmentTransactionLayout.replace(R.id.realtabcontent, m_BottomTabsFragments).commit();

        setContentView(R.layout.activity_drawer);
        m_navigationListview = (ListView) findViewById(R.id.navigationListview);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        m_drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        m_toggle = new ActionBarDrawerToggle(
                this, m_drawer, toolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        m_drawer.addDrawerListener(m_toggle);
        m_toggle.syncState();
        m_drawerDataSource = new DrawerDataSource(this, m_drawer, m_navigationListview);
        findViewById(R.id.calContainer).setOnClickListener(this);


        Calendar calendar = Calendar.getInstance();
        m_year = calendar.get(Calendar.YEAR);
        m_month = calendar.get(Calendar.MONTH);
        m_day = calendar.get(Calendar.DAY_OF_MONTH);
        // Passing false fills the label and selectedDate with the initial date without sending the
        // DateUpdated broadcast.
        dateSelected(false);

        OddService.fetchOddConversionChart();


    }

    private void fetchMarketObjects() {
        // The result only feeds the live match counter. A null or empty list shows 0, and the
        // exception argument is not read.
        LiveNowMatchService.fetchLiveMatchListProbability("2", new LiveNowMatchService.LiveFeedProbablilityListSortCallback() {
            @Override
            public void onLiveFeedProbablilityListSortCallback(List<MatchObject> matchList, Exception exception) {
                if (matchList != null && matchList.size() > 0) {
                    updateLiveCounter(matchList.size());
                } else {
                    updateLiveCounter(0);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause nulls both handler and timer, so they are rebuilt here each time the activity
        // resumes.
        if (handler == null) {
            handler = new Handler();
        }
        if (timer == null) {
            timer = new Timer();
            final TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread. Posting through the
                    // Handler created on the main thread makes fetchMarketObjects, and the UI
                    // update it triggers, run on the UI thread. The local copy avoids reading the
                    // field twice while onPause may clear it.
                    Handler h = handler;
                    if (h != null) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                fetchMarketObjects();
                            }
                        });
                    }
                }
            };
            if (timer != null) {
                // The first run happens at once (initial delay 0), then repeats every delay
                // milliseconds until onPause cancels the timer.
                timer.schedule(doAsynchronousTask, 0, delay);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Removing pending posts stops a queued fetch from running after the activity is
            // paused.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timer != null) {
            timer.cancel();
            // cancel stops future runs and purge drops the cancelled task. The field is then
            // nulled so onResume builds a fresh Timer, because a cancelled Timer cannot schedule
            // again.
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.calContainer) {
            showDatePicker();
        }
    }


    //MARKET DATE
    private void showDatePicker() {
        // The dialog opens on the stored date. The picked values replace it, and
        // dateSelected(true) announces the change.
        DatePickerDialog dpDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker date, int year, int month, int day) {
                m_year = year;
                m_month = month;
                m_day = day;
                dateSelected(true);
            }
        }, m_year, m_month, m_day);
        dpDialog.show();
    }

    private void dateSelected(boolean isDateChanged) {
        Calendar c = Calendar.getInstance();
        // The month is zero-based, as in Calendar and DatePicker, so m_month 0 means January.
        c.set(m_year, m_month, m_day);
        // The "dd" form is only the day shown in the calendar label; for example, day 5 displays
        // as 05.
        SimpleDateFormat se = new SimpleDateFormat("dd", Locale.US);
        ((TextView) findViewById(R.id.selectedDateText)).setText(se.format(c.getTime()));
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        selectedDate = sdf.format(c.getTime());
        if (isDateChanged) {
            // Sent only when the user picked a date, so receivers of "DateUpdated" are not
            // triggered at start-up.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("DateUpdated"));
        }

    }

    @Override
    public void setDrawerEnabled(boolean enabled) {
        showBackButton(!enabled);
    }

    public void showBackButton(boolean doShow) {
        try {
            final ActionBar supportActionBar = getSupportActionBar();
            if (doShow) {
                // Back mode locks the drawer closed and replaces the drawer icon with the up
                // arrow, whose click goes to the listener below.
                m_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                m_toggle.setDrawerIndicatorEnabled(false);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                if (!mToolBarNavigationListenerIsRegistered) {
                    m_toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Fragment> Ffragments = getSupportFragmentManager().getFragments();
                            if (Ffragments != null && Ffragments.size() > 0) {
                                // Relies on the first fragment in the activity's manager being the
                                // TabsFragment. The fragment tagged with the current tab is looked
                                // up in its child manager, and one entry is popped from that
                                // fragment's own child back stack.
                                TabsFragment fragment = (TabsFragment) Ffragments.get(0);
                                String currentTabTag = fragment.mTabHost.getCurrentTabTag();
                                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                if (childFragmentManager != null) {
                                    Fragment fragment1 = childFragmentManager.findFragmentByTag(currentTabTag);
                                    if (fragment1 != null) {
                                        FragmentManager childFragmentManager1 = fragment1.getChildFragmentManager();
                                        if (childFragmentManager1 != null) {
                                            childFragmentManager1.popBackStackImmediate();
                                        }
                                    }
                                }
                            }
                        }
                    });
                    mToolBarNavigationListenerIsRegistered = true;
                }
            } else {
                m_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                supportActionBar.setDisplayHomeAsUpEnabled(false);
                m_toggle.setDrawerIndicatorEnabled(true);
                // Removing the listener and clearing the flag lets the next switch to back mode
                // register a fresh one.
                m_toggle.setToolbarNavigationClickListener(null);
                mToolBarNavigationListenerIsRegistered = false;
            }
        } catch (Exception e) {
            // Errors, such as a null support action bar, are only logged.
            e.printStackTrace();
        }
    }

    public void updateBasketCounter() {
        m_BottomTabsFragments.didUpdateBasketCounter();
    }

    public void updateLiveCounter(int count) {
        m_BottomTabsFragments.didUpdateLiveMatchCounter(count);
    }

    /**
     * Sums match counts over all markets: an empty list gives 0, and markets with 3 and 4 matches
     * give 7.
     */
    public int GetLiveCounterValue(List<MarketObject> result) {
        int count = 0;
        for (int index = 0; index < result.size(); index++) {
            MarketObject marketObject = result.get(index);
            count += marketObject.getMatchesArray().size();
        }
        return count;
    }

    @Override
    public void onBackPressed() {
        try {
            // Nested child back stacks get the first chance to consume the press.
            boolean isBackStackPopped = returnBackStackImmediate(getSupportFragmentManager());
            if (!isBackStackPopped) {

                // On the home tab with HomeFragment showing, the default handling runs. On any
                // other tab or fragment, the press switches to the home tab instead of leaving.
                if (selectedTab == 0) {
                    if (currentSelectedFragment instanceof HomeFragment) {
                        super.onBackPressed();
                    } else {
                        m_BottomTabsFragments.setHomeTabIndex();
                    }
                } else {
                    m_BottomTabsFragments.setHomeTabIndex();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the manager's fragments in order. The first fragment whose child manager has entries
     * gets one popped, and the search stops there. If that pop reports false, the search continues
     * among that child manager's fragments. Returns false when no fragment has entries or an
     * exception is caught.
     */
    private boolean returnBackStackImmediate(FragmentManager fragmentManager) {
        try {
            boolean result = false;
            List<Fragment> fragmentsList = fragmentManager.getFragments();
            if (fragmentsList != null && fragmentsList.size() > 0) {
                for (Fragment fragment : fragmentsList) {
                    if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        boolean isPopped = fragment.getChildFragmentManager().popBackStackImmediate();
                        if (!isPopped) {
                            return returnBackStackImmediate(fragment.getChildFragmentManager());
                        } else {
                            return true;
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void updateSportsNameAndIcon(SportObj sportObj) {
        try {
            currentSelectedSport = sportObj;
            m_BottomTabsFragments.setSportObj(sportObj);
            m_drawerDataSource.updateSportsNameAndIcon(sportObj);
            // Only these two fragment types get onResume called directly; the sportUpdated
            // broadcast follows for any registered receivers.
            if (HomeActivity.fragmentName instanceof LiveMatchPagerFragment || HomeActivity.fragmentName instanceof LeagueContestsFragment) {
                HomeActivity.fragmentName.onResume();
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("sportUpdated"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
