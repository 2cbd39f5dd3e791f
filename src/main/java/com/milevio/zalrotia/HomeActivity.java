/*
 * Hosts the app's main drawer screen: a side menu and a calendar date picker sit above a bottom
 * tab fragment and a content container whose fragment the menu swaps. A hub connection over
 * WebSocket is rebuilt on resume and every 30 seconds. Once the server hands back a connection ID,
 * the activity joins the current sport's match-list group and asks for every in-play match. Those
 * matches and the ones from the live-match service go through setSignalRMatchesList. It keeps the
 * best-priced visible entry for each match, market and bet, and then pushes the in-play count to
 * the bottom tabs. Static fields hold the selected date, the sport and the grouped matches so that
 * fragments can read them.
 */
package com.milevio.zalrotia;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnection;
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnectionListener;
import com.smartarmenia.dotnetcoresignalrclientjava.HubEventListener;
import com.smartarmenia.dotnetcoresignalrclientjava.HubMessage;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.AllBindingMatchesFragment;
import com.milevio.zalrotia.fragments.BookmakersBonusContainerFragment;
import com.milevio.zalrotia.fragments.InPlayValueHunterContainerFragment;
import com.milevio.zalrotia.fragments.LeagueContestsFragment;
import com.milevio.zalrotia.fragments.LeaguesContainerFragment;
import com.milevio.zalrotia.fragments.LiveMatchPagerFragment;
import com.milevio.zalrotia.fragments.MarketsContainerFragment;
import com.milevio.zalrotia.fragments.NewsContainerFragment;
import com.milevio.zalrotia.fragments.NotificationsContainerFragment;
import com.milevio.zalrotia.fragments.SearchContainerFragment;
import com.milevio.zalrotia.fragments.SettingsContainerFragment;
import com.milevio.zalrotia.fragments.StreaksContainerFragment;
import com.milevio.zalrotia.fragments.SureBetContainerFragment;
import com.milevio.zalrotia.fragments.TabsFragment;
import com.milevio.zalrotia.fragments.TermsConditionsContainerFragment;
import com.milevio.zalrotia.fragments.TopTrendsContainerFragment;
import com.milevio.zalrotia.interfaces.DrawerLocker;
import com.milevio.zalrotia.interfaces.SportsListCallback;
import com.milevio.zalrotia.models.CountryModel;
import com.milevio.zalrotia.models.MarketGroupObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.NotificationSettings;
import com.milevio.zalrotia.models.SportObj;
import com.milevio.zalrotia.services.FetchCountriesService;
import com.milevio.zalrotia.services.LiveNowMatchService;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.services.OddService;
import com.milevio.zalrotia.services.SettingsService;
import com.milevio.zalrotia.services.SportsListService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.SingletonDataClass;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.websocket.WebSocketHubConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

@SuppressLint("NonConstantResourceId")
public class HomeActivity extends AppCompatActivity implements OSSubscriptionObserver, View.OnClickListener, DrawerLocker, HubConnectionListener, HubEventListener {

    /**
     * Passed through MainApplication.serverUrl before each connect, so this raw value is not
     * necessarily the address actually dialled.
     */
    private static final String SERVER_URL = "https://api.oddsboard.example/liveUpdateCoreApiHub";
    /**
     * Static so fragments can read them without a reference to this activity;
     * toggleCalendarContainer and onBackPressed read currentSelectedFragment, and
     * updateSportsNameAndIcon reads fragmentName.
     */
    public static Fragment currentSelectedFragment;
    public static Fragment fragmentName = null;
    /**
     * Always "MM/dd/yyyy" in the US locale, written by dateSelected.
     */
    public static String selectedDate;
    public static int selectedTab;
    /**
     * Default sport; closeApp resets it to this same ID 1 "Football" pair.
     */
    public static SportObj currentSelectedSport = new SportObj(1, "Football");
    public static ArrayList<SportObj> sportsList = new ArrayList<>();
    public static Tracker mTracker;
    /**
     * Registered in onResume for three broadcast actions and unregistered in onPause. Any of them
     * recounts the live badge from the current in-play map rather than from the broadcast's
     * contents.
     */
    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDataCounters(getInPlayMatchesList());
        }
    };
    /**
     * previousSelectedSport and previousConnectionID remember the hub group last joined, so
     * callDataSockets can leave it before joining the next one. The ID starts as "1", not empty,
     * so the first join also sends a RemoveFromGroup.
     */
    public boolean isLeagueUnPinnedClicked = false;
    public int previousSelectedSport = 1;
    public String previousConnectionID = "1";
    RelativeLayout calContainer;
    CalendarView calender_view;
    ImageView crossIcon;
    LinearLayout liCalendar;
    TextView emptyView;
    int currentLeagueRoundCounter = 0;
    String currentLeagueRoundName = "";
    public NotificationSettings m_settings = null;
    ReviewInfo reviewInfo = null;
    /**
     * Starts true and is cleared after the first status check. The rating counter therefore moves
     * at most once per activity instance, whatever the number of resumes or 30-second ticks.
     */
    Boolean isCounterUpdateAble = true;
    Handler mHandler = new Handler();
    /**
     * Periodic task: started directly by onResume, then reposted every 30000 ms. Each run
     * reconnects the hub and refreshes the connectivity bar.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // disConnectSignalR always ends by calling connectSignalR, so this line is a full
                // reconnect, not a plain disconnect.
                disConnectSignalR();
                Utils.showHideInternetConnectivityBar(tv_internetBar);
                if (isCounterUpdateAble) {
                    // The stored counter goes up by one per activity instance. The review prompt
                    // fires only on the exact step to 5 (for example 4 becomes 5). Later steps
                    // such as 6 do not fire it again.
                    int ratingCounter = SharedPrefHandler.getRatingCounter() + 1;
                    if (ratingCounter == 5) {
                        showRateApp();
                    }
                    SharedPrefHandler.saveRatingCounter(ratingCounter);
                    isCounterUpdateAble = false;
                }
            } finally {
                // Rescheduling sits in finally, so the cycle keeps going even if the reconnect or
                // the prefs access throws. onPause is the only place that stops it.
                mHandler.postDelayed(mStatusChecker, 30000);
            }
        }
    };
    private DrawerLayout m_drawer;
    private TextView selectedDateText;
    private ActionBarDrawerToggle m_toggle;
    /**
     * m_month is 1-based (1 to 12), unlike Calendar.MONTH. dateSelected subtracts 1 again before
     * building a Calendar.
     */
    private int m_year, m_month, m_day;
    /**
     * Holds the tab fragment created in populateBottomFragment. The badge and tab-switch methods
     * forward to it and do nothing while it is null.
     */
    TabsFragment m_BottomTabsFragments;
    /**
     * Tracks whether the back-arrow click listener is currently installed on the drawer toggle, so
     * showBackButton installs it only once per switch to back mode.
     */
    private boolean mToolBarNavigationListenerIsRegistered;
    private ImageView closeSidebar;
    private TextView tvCountryItem, tvSearchItem, tvLeagueItem, tvMarketsItem, tvTopTrendsItem, tvPreviewsItem, tvSureBetItem, tvValueHunterItem, tvBookmakersBonusItem, tvStreaksItem, tvNotificationsItem, tvSettingsItem, tvTermItem, tvFaqItem, tvContactItem, tvRateItem;
    private HubConnection connection;
    /**
     * Keyed by "matchId-marketId-betName": one chosen entry per key, rebuilt by
     * setSignalRMatchesList. signalRAllInPlayMatchList is the filtered subset that the live
     * counter counts.
     */
    private HashMap<String, MatchObject> signalRAllMatchList = new HashMap<>();
    TextView tv_internetBar;
    private HashMap<String, MatchObject> signalRAllInPlayMatchList = new HashMap<>();
    /**
     * Filled from the hub's getConnectionId message. An empty value keeps callDataSockets from
     * joining any group.
     */
    String connectionId = "";
    private ReviewManager reviewManager;

    public static boolean canChangeSelectedSports = true;
    public static boolean flagGroupMarketModified = false;

    /**
     * Replaced wholesale by the callback in onCreate, not merged into.
     */
    public static HashMap<Long, CountryModel> geoBookmakersMap = new HashMap<Long, CountryModel>();
    /**
     * Holds every received entry grouped by the same key as signalRAllMatchList, each list sorted
     * by descending odds. It is cleared and rebuilt on every setSignalRMatchesList call.
     */
    public static HashMap<String, ArrayList<MatchObject>> socketGroupedMatchesMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so subscription changes are only handled while
        // this activity exists.
        OneSignal.addSubscriptionObserver(this);

        setContentView(R.layout.activity_drawer);

        mTracker = ((MainApplication) getApplication()).getDefaultTracker();

        reviewManager = ReviewManagerFactory.create(getApplicationContext());

        // Must run after setContentView, since it works on this activity's window.
        handleStatusBarColor();

        // Must come before onResume, which registers the broadcast receiver on
        // MainApplication.getAppActivity().
        MainApplication.setAppActivity(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        m_drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon. syncState sets the
        // hamburger/arrow to match the drawer's current open state.
        m_toggle = new ActionBarDrawerToggle(this, m_drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        m_drawer.addDrawerListener(m_toggle);
        m_toggle.syncState();
        closeSidebar = findViewById(R.id.closeSidebar);

        tvSearchItem = findViewById(R.id.tvSearchItem);
        tvLeagueItem = findViewById(R.id.tvLeagueItem);
        tvMarketsItem = findViewById(R.id.tvMarketsItem);
        tvTopTrendsItem = findViewById(R.id.tvTopTrendsItem);
        tvPreviewsItem = findViewById(R.id.tvPreviewsItem);
        tvSureBetItem = findViewById(R.id.tvSureBetItem);
        tvValueHunterItem = findViewById(R.id.tvValueHunterItem);
        tvBookmakersBonusItem = findViewById(R.id.tvBookmakersBonusItem);
        tvStreaksItem = findViewById(R.id.tvStreaksItem);
        tvNotificationsItem = findViewById(R.id.tvNotificationsItem);
        tvSettingsItem = findViewById(R.id.tvSettingsItem);
        tvTermItem = findViewById(R.id.tvTermItem);
        tvFaqItem = findViewById(R.id.tvFaqItem);
        tvContactItem = findViewById(R.id.tvContactItem);
        tvRateItem = findViewById(R.id.tvRateItem);
        tvCountryItem = findViewById(R.id.tvCountryItem);

        // Depends on the tv*Item views found just above; calling it earlier would hit null views.
        updateNavigationBar();
        handleClicksForNavigationBar();

        calContainer = findViewById(R.id.calContainer);
        calContainer.setOnClickListener(this);
        findViewById(R.id.searchIcon).setOnClickListener(this);

        crossIcon = findViewById(R.id.crossIcon);
        crossIcon.setOnClickListener(this);
        selectedDateText = findViewById(R.id.selectedDateText);
        Calendar c = Calendar.getInstance();
        m_year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to keep m_month in 1..12.
        m_month = c.get(Calendar.MONTH) + 1;
        m_day = c.get(Calendar.DATE);
        // false initializes selectedDate and the day label without broadcasting "DateUpdated",
        // since no fragment is listening yet.
        dateSelected(false);

        OddService.fetchOddConversionChart();
        fetchSportsBarList();

        View showcaseDummyIcon = findViewById(R.id.showcaseDummyIcon);
        showcaseDummyIcon.bringToFront();
        // Raises this view above its siblings both in child order and in elevation, so it is drawn
        // on top of the toolbar content.
        ViewCompat.setTranslationZ(showcaseDummyIcon, 500);

        tv_internetBar = findViewById(R.id.tv_internetBar);
        Utils.showHideInternetConnectivityBar(tv_internetBar);
        setDatePicker();

        FetchCountriesService.fetchGeoBookmakersList((geoBookmakersMap, messageString) -> {
            HomeActivity.geoBookmakersMap = geoBookmakersMap;
        });

        // Last step of onCreate, so the tab fragment attaches after all the views and shared state
        // above are ready.
        populateBottomFragment();
    }

    private void fetchSportsBarList() {
        // On success the shared static sportsList is replaced and a "sportUpdated" broadcast tells
        // listeners to re-read it. A null response leaves the previous list untouched and sends
        // nothing.
        SportsListService.fetchSportsList(new SportsListCallback() {
            @Override
            public void onSportsListCallback(ArrayList<SportObj> sportsListResponse, Exception exception) {
                if (sportsListResponse != null) {
                    sportsList = sportsListResponse;
                    LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(new Intent("sportUpdated"));
                }
            }
        });
    }

    /**
     * Shows drawer entries by stored sport ID: it first hides the five sport-dependent items, then
     * turns each back on for its allowed IDs. Streaks shows only for ID 1, top trends, sure bet
     * and value hunter for 1 or 999, and previews for 1, 2 or 4. If the stored hide/show flag is
     * false (it defaults to true), all of these except previews are hidden again.
     */
    private void updateNavigationBar() {
        tvTopTrendsItem.setVisibility(View.GONE);
        tvPreviewsItem.setVisibility(View.GONE);
        tvSureBetItem.setVisibility(View.GONE);
        tvValueHunterItem.setVisibility(View.GONE);
        tvStreaksItem.setVisibility(View.GONE);

        if (SharedPrefHandler.getSportID() == 1 || SharedPrefHandler.getSportID() == 999) {
            tvTopTrendsItem.setVisibility(View.VISIBLE);
        }

        if (SharedPrefHandler.getSportID() == 1 || SharedPrefHandler.getSportID() == 2 || SharedPrefHandler.getSportID() == 4) {
            tvPreviewsItem.setVisibility(View.VISIBLE);
        }

        if (SharedPrefHandler.getSportID() == 1 || SharedPrefHandler.getSportID() == 999) {
            tvSureBetItem.setVisibility(View.VISIBLE);
            tvValueHunterItem.setVisibility(View.VISIBLE);

            if (SharedPrefHandler.getSportID() != 999)
                tvStreaksItem.setVisibility(View.VISIBLE);
        }

        if (!SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
            tvTopTrendsItem.setVisibility(View.GONE);
            tvSureBetItem.setVisibility(View.GONE);
            tvValueHunterItem.setVisibility(View.GONE);
            tvStreaksItem.setVisibility(View.GONE);
        }
    }

    private void handleClicksForNavigationBar() {
        closeSidebar.setOnClickListener(this);
        tvSearchItem.setOnClickListener(this);
        tvLeagueItem.setOnClickListener(this);
        tvMarketsItem.setOnClickListener(this);
        tvTopTrendsItem.setOnClickListener(this);
        tvPreviewsItem.setOnClickListener(this);
        tvSureBetItem.setOnClickListener(this);
        tvValueHunterItem.setOnClickListener(this);
        tvBookmakersBonusItem.setOnClickListener(this);
        tvStreaksItem.setOnClickListener(this);
        tvNotificationsItem.setOnClickListener(this);
        tvSettingsItem.setOnClickListener(this);
        tvTermItem.setOnClickListener(this);
        tvFaqItem.setOnClickListener(this);
        tvContactItem.setOnClickListener(this);
        tvRateItem.setOnClickListener(this);
    }

    /**
     * Puts the bottom TabsFragment into realtabcontent. executePendingTransactions runs the commit
     * right away, so m_BottomTabsFragments is attached when onCreate returns.
     */
    private void populateBottomFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        m_BottomTabsFragments = new TabsFragment();

        fragmentTransaction.replace(R.id.realtabcontent, m_BottomTabsFragments);
        fragmentTransaction.commit();

        fragmentManager.executePendingTransactions();
    }

    private void handleStatusBarColor() {
        Window window = this.getWindow();
        // The translucent flag has to be cleared and the system-bar-background flag added, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.stats_black_v3));
    }

    private void fetchLiveMatches() {
        Utils.showHideInternetConnectivityBar(tv_internetBar);
        // The REST list goes through the same setSignalRMatchesList path as hub pushes, so both
        // sources give the same chosen entries and the same live counter.
        LiveNowMatchService.fetchLiveMatchesList((matchObjects, message) -> {
            setSignalRMatchesList(matchObjects);
        });
    }

    /**
     * A non-empty result gets a synthetic "Any" group put at index 0 before it is stored. An empty
     * or null result is stored as-is, with no "Any" entry.
     */
    private void loadAllMarketData() {
        MatchService.fetchMarketGroupsList((marketGroupObjects, messageString) -> {
            if (marketGroupObjects != null && marketGroupObjects.size() != 0) {
                MarketGroupObject marketGroupObject = new MarketGroupObject();
                marketGroupObject.groupName = "Any";
                marketGroupObjects.add(0, marketGroupObject);
            }
            SingletonDataClass.getInstance().setAllMarketGroupObjectArrayList((ArrayList<MarketGroupObject>) marketGroupObjects);
        });
    }

    /**
     * Null and empty lists both give a live count of 0.
     */
    private void updateDataCounters(List<MatchObject> matchObjects) {
        if (matchObjects != null && matchObjects.size() > 0) {
            updateLiveCounter(matchObjects.size());
        } else {
            updateLiveCounter(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("ContentValues", "Home screen name: ");

        // Re-read on every resume, so a location changed on another screen shows up when the user
        // returns.
        tvCountryItem.setText(SharedPrefHandler.getCountryLocation());

        liCalendar = findViewById(R.id.lay_calender);
        // The calendar panel and its close icon always start hidden after a resume.
        liCalendar.setVisibility(View.GONE);
        emptyView = findViewById(R.id.emptyView);
        emptyView.setOnClickListener(this);
        crossIcon = findViewById(R.id.crossIcon);
        crossIcon.setVisibility(View.GONE);

        // The same receiver is registered under three actions.
        // LocalBroadcastManager.unregisterReceiver in onPause drops all of them at once.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver, new IntentFilter(Constants.selectedMinOddType));
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver, new IntentFilter(Constants.matchListUpdated));
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver, new IntentFilter(Constants.sportUpdated));

        // Each resume runs a REST fetch of live matches and market groups, a hub reconnect, and
        // the first status check. The status check reconnects once more and starts the 30-second
        // cycle.
        fetchLiveMatches();
        loadAllMarketData();
        disConnectSignalR();
        mStatusChecker.run();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the registrations in onResume. Removing the callbacks stops the 30-second
        // reconnect cycle while the screen is not in the foreground.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);

        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    @Override
    protected void onDestroy() {
        // releaseSignalR runs before super.onDestroy, so hub callbacks are detached while the
        // activity is still valid.
        OneSignal.removeSubscriptionObserver(this);
        releaseSignalR();
        super.onDestroy();
    }

    /**
     * Shows or hides the calendar panel and its close icon together. It then calls onResume
     * directly on the current fragment so the fragment can refresh; this happens even when the
     * panel is being closed.
     */
    private void toggleCalendarContainer(boolean flag) {
        liCalendar.setVisibility((flag) ? View.VISIBLE : View.GONE);
        crossIcon.setVisibility((flag) ? View.VISIBLE : View.GONE);
        if (currentSelectedFragment != null) {
            currentSelectedFragment.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click closes the calendar first, even a click on calContainer. That case then
        // opens it again below.
        toggleCalendarContainer(false);
        switch (v.getId()) {
            case R.id.closeSidebar:
                m_drawer.closeDrawer(Gravity.START);
                break;

            case R.id.tvSearchItem:
                replaceFragment(new SearchContainerFragment(), false);
                break;

            case R.id.tvLeagueItem:
                replaceFragment(new LeaguesContainerFragment(), false);
                break;

            case R.id.tvMarketsItem:
                replaceFragment(new MarketsContainerFragment(), false);
                break;

            case R.id.tvTopTrendsItem:
                replaceFragment(new TopTrendsContainerFragment(), false);
                break;

            case R.id.tvPreviewsItem:
                replaceFragment(new NewsContainerFragment(), false);
                break;

            case R.id.tvSureBetItem:
                // The sure-bet entry opens SureBetContainerFragment through openValuePricesScreen,
                // not a fragment named after the item.
                openValuePricesScreen();
                break;

            case R.id.tvValueHunterItem:
                openValueHunterScreen();
                break;

            case R.id.tvBookmakersBonusItem:
                replaceFragment(new BookmakersBonusContainerFragment(), false);
                break;

            case R.id.tvStreaksItem:
                replaceFragment(new StreaksContainerFragment(), false);
                break;

            case R.id.tvNotificationsItem:
                replaceFragment(new NotificationsContainerFragment(), false);
                break;

            case R.id.tvSettingsItem:
                replaceFragment(new SettingsContainerFragment(), false);
                break;

            case R.id.tvTermItem:
                replaceFragment(new TermsConditionsContainerFragment(), false);
                break;

            case R.id.tvFaqItem:
                Utils.openLinkInBrowser("https://www.oddsboard.example/faqs");
                break;

            case R.id.tvContactItem:
                Utils.openLinkInBrowser("https://www.oddsboard.example/contact");
                break;

            case R.id.tvRateItem:
                showRateApp();
                break;

            case R.id.searchIcon:
                showSearchContainer();
                break;

            case R.id.calContainer:
                toggleCalendarContainer(true);
                // The date chip hides itself while the panel is open. The day-click listener in
                // setDatePicker shows it again.
                calContainer.setVisibility(View.GONE);
                break;
        }
    }

    public void showRateApp() {

        // The result is kept in the reviewInfo field. If a later request fails, a ReviewInfo from
        // an earlier success is still used, and the fallback dialog appears only when none has
        // ever been obtained.
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            }

            if (reviewInfo != null) {
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    // This toast shows whenever the flow task completes; the listener never checks
                    // whether the flow succeeded.
                    Toast.makeText(getApplicationContext(), "In App Rating complete", Toast.LENGTH_LONG).show();
                });
            } else {
                showRateAppFallbackDialog();
            }
        });
    }

    private void showRateAppFallbackDialog() {
        Utils.showAlertWithNegativeButton(this, getString(R.string.rate_desc), getString(R.string.rate_app), getString(R.string.rate_now), getString(R.string.remind_later), (dialog, which) -> {
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
    }

    /**
     * flag true puts the change on the back stack so Back returns to the previous content; every
     * drawer entry passes false. executePendingTransactions makes the swap synchronous, so the new
     * fragment is attached when this returns.
     */
    public void replaceFragment(Fragment fragment, boolean flag) {
        Utils.cleanUpBeforeNext(this);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (flag) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.replace(R.id.tabscontainer, fragment);
        fragmentTransaction.commit();

        fragmentManager.executePendingTransactions();
    }

    private void setDatePicker() {
        Calendar min = Calendar.getInstance();
        // The selectable range is today minus 4 days to today plus 6 days, 11 days in all.
        min.add(Calendar.DATE, -4);

        Calendar max = Calendar.getInstance();
        max.add(Calendar.DATE, 6);

        calender_view = findViewById(R.id.calender_view);
        calender_view.setMinimumDate(min);
        calender_view.setMaximumDate(max);
        calender_view.setOnDayClickListener(eventDay -> {
            Date date = eventDay.getCalendar().getTime();

            // Day, month and year are parsed back from formatted text. "MM" is 1-based, which
            // matches m_month's convention.
            m_day = ObjectsConvertorUtils.getIntegerValue(DateFormat.format("dd", date).toString());
            m_month = ObjectsConvertorUtils.getIntegerValue(DateFormat.format("MM", date).toString());
            m_year = ObjectsConvertorUtils.getIntegerValue(DateFormat.format("yyyy", date).toString());

            // true broadcasts "DateUpdated" so date-dependent fragments reload. The panel then
            // closes and the date chip comes back.
            dateSelected(true);
            liCalendar.setVisibility(View.GONE);
            crossIcon.setVisibility(View.GONE);
            calContainer.setVisibility(View.VISIBLE);
        });
    }

    private void dateSelected(boolean isNotificationEnabled) {
        Calendar cal = Calendar.getInstance();
        // m_month is 1-based, so it is turned back into Calendar's 0-based month here: month 3
        // becomes index 2.
        cal.set(m_year, m_month - 1, m_day);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Kept in US MM/dd/yyyy form so the digits and separators do not depend on the device
        // locale. The toolbar only shows the two-digit day.
        selectedDate = sdf.format(cal.getTime());

        sdf = new SimpleDateFormat("dd", Locale.US);
        selectedDateText.setText(sdf.format(cal.getTime()));

        if (isNotificationEnabled)
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("DateUpdated"));
    }

    public void updateBasketCounter() {
        if (m_BottomTabsFragments != null) {
            m_BottomTabsFragments.didUpdateBasketCounter();
        }
    }

    public void updateLiveCounter(int count) {
        if (m_BottomTabsFragments != null) {
            m_BottomTabsFragments.didUpdateLiveMatchCounter(count);
        }
    }

    public void openBettingTipsTab() {
        if (m_BottomTabsFragments != null) {
            m_BottomTabsFragments.setBettingTabIndex();
        }
    }

    public void openValueHunterScreen() {
        replaceFragment(new InPlayValueHunterContainerFragment(), false);
    }

    public void openValuePricesScreen() {
        replaceFragment(new SureBetContainerFragment(), false);
    }

    /**
     * Drawer enabled means hamburger mode; disabled means back-arrow mode.
     */
    @Override
    public void setDrawerEnabled(boolean enabled) {
        showBackButton(!enabled);
    }

    public void showBackButton(boolean showBack) {
        // Guards calls made before onCreate has found the drawer.
        if (m_drawer == null)
            return;

        ActionBar actionBar = getSupportActionBar();
        if (showBack) {
            // Remove hamburger
            m_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            m_toggle.setDrawerIndicatorEnabled(false);
            // Show back button
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // when DrawerToggle is disabled i.e. setDrawerIndicatorEnabled(false), navigation icon
            // clicks are disabled i.e. the UP button will not work.
            // We need to add a listener, as in below, so DrawerToggle will forward
            // click events to this listener.
            if (!mToolBarNavigationListenerIsRegistered) {
                // Back mode keeps the same listener for later switches, so a second showBack=true
                // call does not add another one.
                m_toggle.setToolbarNavigationClickListener(view -> {
                    // Doesn't have to be onBackPressed
                    onBackPressed();
                });

                mToolBarNavigationListenerIsRegistered = true;
            }
        } else {
            // Remove back button
            m_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            // Show hamburger
            m_toggle.setDrawerIndicatorEnabled(true);
            // Hamburger mode always installs a fresh listener that toggles the drawer and closes
            // the calendar. It resets the flag so the next switch to back mode installs its own
            // listener again.
            m_toggle.setToolbarNavigationClickListener(view -> {
                if (m_drawer.isDrawerOpen(Gravity.START)) {
                    m_drawer.closeDrawer(Gravity.START);
                } else {
                    m_drawer.openDrawer(Gravity.START);
                }
                toggleCalendarContainer(false);
            });

            mToolBarNavigationListenerIsRegistered = false;
        }
    }

    public void closeApp() {
        // The hub is released before finishAffinity. Sport ID 1 is saved so the next launch starts
        // on the default sport.
        releaseSignalR();
        currentSelectedSport = new SportObj(1, "Football");
        SharedPrefHandler.saveSportID(1);
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        //For Calendar enabled/disabled
        toggleCalendarContainer(false);

        // When directed from push notification go to home screen
        if (!CommonKeys.FLAG_IS_STARTED_FROM_NOTIFICATIONS) {
            // Nested child back stacks are popped first. Only when none can pop does Back act at
            // tab level: on tab 0 with the match list showing it asks to close the app, and
            // otherwise it returns to the home tab.
            if (!returnBackStackImmediate(getSupportFragmentManager())) {
                if (selectedTab == 0) {
                    if (currentSelectedFragment instanceof AllBindingMatchesFragment) {
                        Utils.showAlertWithNegativeButton(this, "Do you want to close application?", "Alert!", "OK", "Cancel",
                                (dialog, which) -> closeApp());
                    } else {
                        m_BottomTabsFragments.setHomeTabIndex();
                    }
                } else {
                    m_BottomTabsFragments.setHomeTabIndex();
                }
            }
        } else {
            // The notification flag is used once: the first Back after a notification launch
            // clears it and goes to the home tab instead of popping any stack.
            CommonKeys.FLAG_IS_STARTED_FROM_NOTIFICATIONS = false;
            m_BottomTabsFragments.setHomeTabIndex();
        }
    }

    /**
     * Looks at fragments in order and acts only on the first one whose child back stack is not
     * empty. If the pop succeeds it returns true; otherwise it recurses into that child manager
     * and returns that result. An IllegalStateException from the pop is logged and the loop moves
     * on to the next fragment. Returns false if nothing qualifies.
     */
    private boolean returnBackStackImmediate(FragmentManager fm) {
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList.size() > 0) {
            for (Fragment frag : fragmentList) {
                if (frag.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    try {
                        if (frag.getChildFragmentManager().popBackStackImmediate()) {
                            return true;
                        } else {
                            return returnBackStackImmediate(frag.getChildFragmentManager());
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    private void showSearchContainer() {
        replaceFragment(new SearchContainerFragment(), false);
    }

    /**
     * The stored sport ID must be saved before updateNavigationBar and the reconnect, since both
     * read it from prefs.
     */
    public void updateSportsNameAndIcon(SportObj sportItem) {
        SharedPrefHandler.saveSportID(sportItem.sportId);
        currentSelectedSport = sportItem;
        updateNavigationBar();
        // These two fragment types are refreshed by calling onResume on them directly. Other
        // fragments rely on the "sportUpdated" broadcast sent next.
        if (fragmentName instanceof LiveMatchPagerFragment || fragmentName instanceof LeagueContestsFragment) {
            fragmentName.onResume();
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("sportUpdated"));

        if (connection != null) {
            // Reconnecting gets a new connection ID, which leads to callDataSockets. That leaves
            // the previous sport's group and joins the newly saved one.
            disConnectSignalR();
        }

        fetchLiveMatches();
        loadAllMarketData();
    }

    public void connectSignalR() {
        try {
            // Builds a new connection on every call and replaces the field. The only event
            // subscribed here is getConnectionId; in-play updates are subscribed later, in
            // callDataSockets.
            connection = new WebSocketHubConnection(MainApplication.serverUrl(SERVER_URL), null);
            connection.addListener(HomeActivity.this);
            connection.subscribeToEvent("getConnectionId", HomeActivity.this);
            connection.connect();
        } catch (Exception e) {
            Log.e("SignalR Connection", "Connection Error" + e.getMessage());
        }
    }

    @Override
    public void onConnected() {
        // nothing
    }

    @Override
    public void onMessage(HubMessage message) {
        // The arguments are serialized as a JSON array of strings. Stripping brackets and quotes
        // turns ["abc"] into abc, and callDataSockets needs that plain ID.
        if (message.getTarget().equalsIgnoreCase("getConnectionId")) {
            String connectget = new Gson().toJson(message.getArguments());
            connectionId = connectget.replace("[", "").replace("]", "").replace("\"", "");
            callDataSockets();
        }
    }

    /**
     * Steps run in order: leave the previous group, record the current ID and sport as previous,
     * register and join with the new ID, subscribe to in-play updates, and ask the server to send
     * the full list. An exception partway through is logged, and any later steps are skipped.
     */
    private void callDataSockets() {
        if (connectionId.length() > 0) {
            System.out.println("ConnectID: " + connectionId);
            try {
                if (!previousConnectionID.isEmpty()) {
                    connection.invoke("RemoveFromGroup", previousSelectedSport, previousConnectionID, "_matchList");
                }

                previousConnectionID = connectionId;
                previousSelectedSport = SharedPrefHandler.getSportID();
                connection.invoke("NewConnection", SharedPrefHandler.getSportID(), connectionId, "_matchList");
                connection.invoke("AddInGroup", SharedPrefHandler.getSportID(), connectionId, "_matchList");
                connection.subscribeToEvent("AllInPlayMatchesList", HomeActivity.this);
                connection.invoke("SendAllInPlayMatchesList");

            } catch (Exception ex) {
                if (ex.getMessage() != null) Log.e("SignalR Call Data", "SignalR Call Data Socket Function" + ex.getMessage());
            }
        }
    }

    @Override
    public void onEventMessage(HubMessage message) {
        if (message.getTarget().equalsIgnoreCase("AllInPlayMatchesList")) {
            // Only the first argument is read. It must be a JSON array of match objects; a
            // non-array value throws and is logged.
            List<JsonElement> argsList = Arrays.asList(message.getArguments());
            if (argsList.get(0) != null) {
                try {
                    ArrayList<MatchObject> matchObjectArrayList = new ArrayList<>();
                    JsonArray destObjArray = message.getArguments()[0].getAsJsonArray();
                    for (int i = 0; i < destObjArray.size(); i++) {
                        MatchObject matchObject = Utils.getGson().fromJson(destObjArray.get(i).getAsJsonObject().toString(), MatchObject.class);
                        // Each match has its date format normalized and its bookmakers adjusted
                        // before grouping. setSignalRMatchesList then sees them in the same form
                        // as the REST results.
                        matchObject.updateMatchDateFormat();
                        Utils.alterSocketMatchesForBookmakers(matchObject);
                        matchObjectArrayList.add(matchObject);
                        Log.v("SignalR Response", "SignalR response Object : " + matchObject.matchId + " : " + matchObject.countryName + " : " + matchObject.contestGroupName + " : " + matchObject.bookmakerLink + " : " + matchObject.odd + " : " + matchObject.marketName);
                    }
                    setSignalRMatchesList(matchObjectArrayList);
                    // Sent after the maps are rebuilt, so the receivers, including this activity's
                    // own counter receiver, read the new data.
                    LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(new Intent(Constants.matchListUpdated));
                } catch (Exception ex) {
                    if (ex.getMessage() != null) Log.e("SignalR Parsing Error", ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        if (exception != null) {
            if (exception.getMessage() != null) Log.i("SignalR", exception.getMessage());
            // Only TLS errors and sends on a closed socket trigger a reconnect here; other errors
            // are just logged.
            if (exception instanceof SSLException || exception instanceof WebsocketNotConnectedException) {
                connectSignalR();
            }
        }
    }

    @Override
    public void onDisconnected() {
        try {
            // disConnectSignalR already reconnects on its own. The second branch covers the case
            // where no connection existed yet.
            if (connection != null) {
                disConnectSignalR();
            }

            if (connection == null) {
                connectSignalR();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches this activity and disconnects the current hub, then always calls connectSignalR,
     * even when there was no connection or the teardown threw. It therefore works as a reconnect.
     */
    public void disConnectSignalR() {
        try {
            if (connection != null) {
                connection.invoke("RemoveFromGroup", previousSelectedSport, previousSelectedSport, "_matchList");
                connection.unSubscribeFromEvent("AllInPlayMatchesList", HomeActivity.this);
                connection.unSubscribeFromEvent("getConnectionId", HomeActivity.this);
                connection.removeListener(HomeActivity.this);
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("SignalR Disconnect", e.getMessage());
        }
        connectSignalR();

    }

    /**
     * Unlike disConnectSignalR, this nulls the field and does not reconnect. It is used when the
     * activity is going away.
     */
    private void releaseSignalR() {
        try {
            if (connection != null) {
                connection.unSubscribeFromEvent("AllInPlayMatchesList", HomeActivity.this);
                connection.unSubscribeFromEvent("getConnectionId", HomeActivity.this);
                connection.removeListener(HomeActivity.this);
                connection.disconnect();
                connection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This fires when a user accepts or declines notifications
    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges state) {
        // Acts only on the change from unsubscribed to subscribed with a non-null user ID. Other
        // subscription changes are only logged.
        if (!state.getFrom().isSubscribed() && state.getTo().isSubscribed()) {
            String userId = state.getTo().getUserId();
            Log.d("oneSignalUser", "User:" + userId);
            if (userId != null) {
                SharedPrefHandler.getInstance();
                SharedPrefHandler.put(Constants.OneSignalUserID, userId);
                sendTokenAndSettingsToServer();
            }
        }
        Log.i("Debug", "onOSPermissionChanged: " + state);
    }

    private void sendTokenAndSettingsToServer() {
        // The default "" means a missing ID gives an empty string rather than null, so the request
        // still goes out.
        String deviceToken = SharedPrefHandler.getString(Constants.OneSignalUserID, "");
        if (deviceToken != null) {
            // With no saved settings, defaults are sent: notifications on, empty ID filters,
            // probability 60 to 100, and zero odds limits. m_settings is set only when saved
            // settings exist.
            if (SharedPrefHandler.getSettings() == null) {
                NotificationSettings.instance = new NotificationSettings();
                NotificationSettings.instance.setNotificationToggle(true);
                NotificationSettings.instance.setContestGroupIds("");
                NotificationSettings.instance.setMarketids("");
                NotificationSettings.instance.setBookmakerIds("");
                NotificationSettings.instance.setFromProbability(60);
                NotificationSettings.instance.setToProbability(100);
                NotificationSettings.instance.setOdds(0.0);
                NotificationSettings.instance.setMinOdds(0.0);
            } else {
                NotificationSettings.instance = SharedPrefHandler.getSettings();
                m_settings = SharedPrefHandler.getSettings();
            }
            // The completion callback is empty, so a failed save is not reported or retried.
            SettingsService.saveUserSettingsAndToken(NotificationSettings.instance, deviceToken, exception -> {
            });
        }
    }

    public void setCurrentLeagueRoundCounter(int counter) {
        currentLeagueRoundCounter = counter;
    }

    public void setCurrentLeagueRoundName(String name) {
        currentLeagueRoundName = name;
    }

    /**
     * Rebuilds the match maps from a full list and does not merge into the old state; a null list
     * leaves all maps unchanged. Entries are split by whether their bookmaker is hidden, grouped
     * by match, market and bet, and sorted so each group's highest odds come first.
     */
    public void setSignalRMatchesList(List<MatchObject> matchObjectList) {
        if (matchObjectList == null) {
            return;
        }
        ArrayList<MatchObject> matchObjects = new ArrayList<>();
        ArrayList<MatchObject> hiddenMatchObjects = new ArrayList<>();
        for (MatchObject obj : matchObjectList) {
            if (Utils.isBookmakerHidden(obj.bookMakerId)) {
                hiddenMatchObjects.add(obj);
            } else {
                matchObjects.add(obj);
            }
        }
        // All three maps are emptied before regrouping, so entries missing from the new list
        // disappear.
        if (socketGroupedMatchesMap == null) {
            socketGroupedMatchesMap = new HashMap<>();
        } else {
            socketGroupedMatchesMap.clear();
        }
        if (signalRAllMatchList == null) {
            signalRAllMatchList = new HashMap<>();
        } else {
            signalRAllMatchList.clear();
        }
        if (signalRAllInPlayMatchList == null) {
            signalRAllInPlayMatchList = new HashMap<>();
        } else {
            signalRAllInPlayMatchList.clear();
        }
        for (MatchObject obj : matchObjectList) {
            // The grouping key is match ID, market ID and bet name joined by the dash resource.
            // Entries for the same bet from different bookmakers share one list.
            String key = obj.matchId + getString(R.string.dash) + obj.marketId + getString(R.string.dash) + obj.betName;
            ArrayList<MatchObject> list;
            if (socketGroupedMatchesMap.containsKey(key)) {
                list = socketGroupedMatchesMap.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                }
            } else {
                list = new ArrayList<>();
            }
            list.add(obj);
            socketGroupedMatchesMap.remove(key);
            socketGroupedMatchesMap.put(key, list);
        }

        for (String key : socketGroupedMatchesMap.keySet()) {
            ArrayList<MatchObject> list = socketGroupedMatchesMap.get(key);
            if (list != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Both branches sort by odds, highest first. Comparator.comparing needs API
                    // 24, so older devices use the equivalent lambda.
                    Collections.sort(list, Comparator.comparing(MatchObject::getOddsVal, Comparator.reverseOrder()));
                } else {
                    Collections.sort(list, (lhs, rhs) -> Double.compare(rhs.getOddsVal(), lhs.getOddsVal()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    socketGroupedMatchesMap.replace(key, list);
                }
            }
        }

        // Picks one entry per key. Example: a list sorted as 2.5 (hidden bookmaker), 2.1
        // (visible), 1.9 (visible) gives the 2.1 entry. If every entry is hidden, the top entry is
        // kept with its bookmaker fields blanked.
        for (String key : socketGroupedMatchesMap.keySet()) {
            ArrayList<MatchObject> list = socketGroupedMatchesMap.get(key);
            //FirstObj will by default be either of unwantedNbookies or visible bookies w/o unwantedNbookies
            if (list != null) {
                MatchObject obj = list.get(0);
                if (obj != null) {
                    if (matchObjects.contains(obj)) {
                        signalRAllMatchList.put(key, obj);
                    } else if (hiddenMatchObjects.contains(obj)) {
                        boolean flag = false;
                        for (int i = 1; i < list.size(); i++) {
                            obj = list.get(i);
                            if (obj != null) {
                                if (matchObjects.contains(obj)) {
                                    flag = true;
                                    signalRAllMatchList.put(key, obj);
                                    break;
                                }
                            }
                        }

                        if (!flag) {
                            obj = list.get(0);
                            obj.bookMakerId = "";
                            obj.bookmakerLogo = "";
                            obj.bookmakerLink = "";
                            obj.bookmakerName = "";
                            signalRAllMatchList.put(key, obj);
                        }
                    }
                }
            }
        }

        // Only entries with a non-empty odd, non-UK odds at or above the stored minimum, and a
        // non-zero market ID count as in-play. Example: with a minimum of 1.5, an entry at 1.4 is
        // left out.
        for (String key : signalRAllMatchList.keySet()) {
            MatchObject obj = signalRAllMatchList.get(key);
            if (obj != null && obj.odd != null && obj.odd.length() > 0) {
                if (ObjectsConvertorUtils.getDoubleValue(obj.nonUKOdds) >= ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getMinOddsValue())) {
                    if (signalRAllInPlayMatchList == null) {
                        signalRAllInPlayMatchList = new HashMap<>();
                    }
                    if (obj.marketId != 0) {
                        signalRAllInPlayMatchList.put(key, obj);
                    }
                }
            }
        }
        // The live badge is set here straight from the filtered map, alongside the
        // broadcast-driven recount.
        int size = (signalRAllInPlayMatchList != null) ? signalRAllInPlayMatchList.size() : 0;
        updateLiveCounter(size);
    }

    /**
     * Returns the live map itself, so callers see the next rebuild and any change they make goes
     * into the activity's state.
     */
    public HashMap<String, MatchObject> getSignalRMatchesList() {
        return signalRAllMatchList;
    }

    /**
     * Returns a new list of the current values. Callers can change or keep it without touching the
     * map, and it does not follow later rebuilds.
     */
    public ArrayList<MatchObject> getInPlayMatchesList() {
        Collection<MatchObject> matchObjects = signalRAllInPlayMatchList.values();
        ArrayList<MatchObject> matchObjectArrayList = new ArrayList<>(matchObjects);
        return matchObjectArrayList;
    }

    public int getCurrentLeagueRoundCounter() {
        return currentLeagueRoundCounter;
    }

    public String getCurrentLeagueRoundName() {
        return currentLeagueRoundName;
    }

    public NotificationSettings getFavNotificationSettings() {
        return m_settings;
    }

    public void setFavNotificationSettings(NotificationSettings favNotificationSettings) {
        m_settings = favNotificationSettings;
    }

    public boolean getLeagueUnPinned() {
        return isLeagueUnPinnedClicked;
    }

    public void setLeagueUnPinned(boolean isUnPinnedClicked) {
        isLeagueUnPinnedClicked = isUnPinnedClicked;
    }
}
