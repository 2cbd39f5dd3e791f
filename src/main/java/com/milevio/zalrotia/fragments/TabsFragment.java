/*
 * Builds a five-tab bar and swaps one container fragment per tab into R.id.tabscontainer, while
 * rotating banner ads in a WebView. A tab selected in simpleTabLayout becomes a performClick on
 * the matching image view, so onClick alone records HomeActivity.selectedTab, replaces the
 * container and recolours the labels. onResume installs a back-key listener that asks the selected
 * tab's container to pop its own stack first. Ads are fetched in onCreateView, after which
 * parseResponse and changeBannerAds keep calling each other until onDestroyView cancels the
 * pending runnable and task.
 */
package com.milevio.zalrotia.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.UpdateCountersInterface;
import com.milevio.zalrotia.models.AdsModel;
import com.milevio.zalrotia.services.LiveAdsService;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class TabsFragment extends Fragment implements UpdateCountersInterface, View.OnClickListener {

    public TabLayout simpleTabLayout;
    private TextView tv_highest, tv_inPlay, tv_tips, tv_betHunt, tv_betSlip, notificationsCounterTV, notificationsCounterBasketTV;
    private ImageView highestImageView, inPlayImageView, tipsImageView, betImageView, betSlipImageView;
    private WebView wb_adsView;
    /**
     * Last list returned by the ad service, kept so the timer task can choose another ad without
     * fetching again.
     */
    private ArrayList<AdsModel> adsList;
    /**
     * Both are held only so onDestroyView can stop the ad cycle.
     */
    private Runnable adsRunnable;
    private changeBannerAds bannerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the today's-matches container before any view exists, matching tab 0, the only tab
        // that onCreateView adds as selected.
        changeTransaction(new AllMatchesContainerFragment(), getChildFragmentManager());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tabs, container, false);

        notificationsCounterTV = view.findViewById(R.id.notificationsCounterTV);
        notificationsCounterBasketTV = view.findViewById(R.id.notificationsCounterBasketTV);

        tv_highest = view.findViewById(R.id.tv_highest);
        tv_inPlay = view.findViewById(R.id.tv_inPlay);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_betHunt = view.findViewById(R.id.tv_betHunt);
        tv_betSlip = view.findViewById(R.id.tv_betSlip);


        highestImageView = view.findViewById(R.id.highestImageView);
        inPlayImageView = view.findViewById(R.id.inplayImageView);
        tipsImageView = view.findViewById(R.id.tipsImageView);
        betImageView = view.findViewById(R.id.betImageView);
        betSlipImageView = view.findViewById(R.id.betSlipImageView);

        wb_adsView = view.findViewById(R.id.wb_adsView);

        tv_highest.setOnClickListener(this);
        tv_inPlay.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
        tv_betHunt.setOnClickListener(this);
        tv_betSlip.setOnClickListener(this);


        highestImageView.setOnClickListener(this);
        inPlayImageView.setOnClickListener(this);
        tipsImageView.setOnClickListener(this);
        betImageView.setOnClickListener(this);
        betSlipImageView.setOnClickListener(this);

        simpleTabLayout = view.findViewById(R.id.simpleTabLayout);
        // These tags are the keys the tab listener switches on and that the back handler passes to
        // findFragmentByTag; the titles are plain strings, not resources.
        simpleTabLayout.addTab(getInflatedTabView(R.drawable.ic_today_matches_orange_v3, "tabHome", "Today's Matches"), 0, true);
        simpleTabLayout.addTab(getInflatedTabView(R.drawable.ic_inplay_grey_v3, "tabFeeds", "In Play"), 1, false);
        simpleTabLayout.addTab(getInflatedTabView(R.drawable.ic_tips_grey_v3, "tabTips", "Predictions"), 2, false);
        simpleTabLayout.addTab(getInflatedTabView(R.drawable.ic_bet_hunt_grey_v3, "tabSearch", "Acca Hunt"), 3, false);
        simpleTabLayout.addTab(getInflatedTabView(R.drawable.ic_betslip_grey_v3, "tabBetSlip", "Basket"), 4, false);

        simpleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The basket badge is re-read from shared preferences on every tab change.
                didUpdateBasketCounter();
                // Tabs without a tag are ignored. Each tag is forwarded as a click on its image
                // view so that onClick does the actual switch; tabHome goes through
                // setHomeTabIndex, which clicks highestImageView.
                if (tab != null && tab.getTag() != null)
                    switch ((String) tab.getTag()) {
                        case "tabBetSlip":
                            if (betSlipImageView != null)
                                betSlipImageView.performClick();
                            break;
                        case "tabFeeds":
                            if (inPlayImageView != null)
                                inPlayImageView.performClick();
                            break;
                        case "tabHome":
                            setHomeTabIndex();
                            break;
                        case "tabSearch":
                            if (betImageView != null)
                                betImageView.performClick();
                            break;
                        case "tabTips":
                            if (tipsImageView != null)
                                tipsImageView.performClick();
                            break;
                    }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Sets the first basket badge and starts the ad cycle once every view is bound.
        didUpdateBasketCounter();
        getAdsFromAPI();

        return view;
    }

    /**
     * Removes each child fragment in its own commit; any exception is printed and swallowed, so a
     * tab switch carries on after a failed removal.
     */
    private void removeAllFragments(FragmentManager fm) {
        if (fm == null)
            return;
        try {
            List<Fragment> allChild = fm.getFragments();
            if (allChild != null) {
                for (Fragment child : allChild) {
                    if (child != null) {
                        getChildFragmentManager().beginTransaction().remove(child).commit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the children, then replaces R.id.tabscontainer through getFragmentManager() and
     * flushes fm's pending work so the transactions finish before returning. If
     * getFragmentManager() is null, only the removal takes place; any exception is printed and
     * ignored.
     */
    private void changeTransaction(BaseContainerFragment fragment, FragmentManager fm) {
        try {
            removeAllFragments(fm);
            if (getFragmentManager() != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.tabscontainer, fragment);
                transaction.commit();
                fm.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The root view has to take focus to receive key events, which is why the two calls above
        // come first; the listener is installed again on each resume.
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only the release of the back key is handled, so each press is processed once rather
            // than on both key down and key up.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                if (simpleTabLayout == null) {
                    return false;
                }


                // The selected tab's tag doubles as the fragment tag of its container in the child
                // manager; if no fragment has that tag, false is returned and default back
                // handling applies.
                if (simpleTabLayout.getTabAt(simpleTabLayout.getSelectedTabPosition()) != null &&
                        simpleTabLayout.getTabAt(simpleTabLayout.getSelectedTabPosition()).getTag() != null) {
                    String selectedTabId = simpleTabLayout.getTabAt(simpleTabLayout.getSelectedTabPosition()).getTag().toString();
                    if (getChildFragmentManager().findFragmentByTag(selectedTabId) != null) {
                        // A false result from popFragment means the container had nothing to pop,
                        // so back is passed to the activity and the container is resumed again;
                        // the key is consumed either way.
                        if (!((BaseContainerFragment) Objects.requireNonNull(getChildFragmentManager().findFragmentByTag(selectedTabId))).popFragment()) {
                            if (getActivity() != null)
                                MainApplication.getAppActivity().onBackPressed();
                            Objects.requireNonNull(getChildFragmentManager().findFragmentByTag(selectedTabId)).onResume();
                        }
                        return true;
                    }
                }


            }
            return false;
        });
    }

    /**
     * Only creates the tab; the caller supplies its position and selected flag to addTab.
     */
    private TabLayout.Tab getInflatedTabView(int item, String tabId, String tabTitle) {
        //create tab
        TabLayout.Tab tab = simpleTabLayout.newTab();

        tab.setText(tabTitle);
        tab.setTag(tabId);

        tab.setIcon(item);

        return tab;
    }

    @Override
    public void onClick(View v) {

        // All five tabs are reset to grey first and the switch then paints the clicked one orange,
        // so after a tap on any tab view only that tab stays highlighted.
        setTabSelected(highestImageView, R.drawable.ic_today_matches_grey_v3, tv_highest, "Today's Matches", R.color.stats_grey_v3);
        setTabSelected(inPlayImageView, R.drawable.ic_inplay_grey_v3, tv_inPlay, "In Play", R.color.stats_grey_v3);
        setTabSelected(tipsImageView, R.drawable.ic_tips_grey_v3, tv_tips, "Predictions", R.color.stats_grey_v3);
        setTabSelected(betImageView, R.drawable.ic_bet_hunt_grey_v3, tv_betHunt, "Acca-Hunt", R.color.stats_grey_v3);
        setTabSelected(betSlipImageView, R.drawable.ic_betslip_grey_v3, tv_betSlip, "Basket", R.color.stats_grey_v3);

        // A tab's image and text share one case, so tapping either does the same thing. The stored
        // indices 0 to 4 match the positions used in addTab.
        switch (v.getId()) {
            case R.id.highestImageView:
            case R.id.tv_highest: {
                HomeActivity.selectedTab = 0;
                // A new container is built on every click, so reselecting a tab starts it afresh
                // instead of restoring its earlier stack.
                changeTransaction(new AllMatchesContainerFragment(), getChildFragmentManager());
                setTabSelected(highestImageView, R.drawable.ic_today_matches_orange_v3, tv_highest, "Today's Matches", R.color.stats_orange_v3);
                break;
            }

            case R.id.inplayImageView:
            case R.id.tv_inPlay: {
                HomeActivity.selectedTab = 1;
                changeTransaction(new LiveContainerFragment(), getChildFragmentManager());
                setTabSelected(inPlayImageView, R.drawable.ic_inplay_orange_v3, tv_inPlay, "In Play", R.color.stats_orange_v3);

                break;
            }

            case R.id.tipsImageView:
            case R.id.tv_tips: {
                HomeActivity.selectedTab = 2;
                changeTransaction(new BettingTipsContainerFragment(), getChildFragmentManager());
                setTabSelected(tipsImageView, R.drawable.ic_tips_orange_v3, tv_tips, "Predictions", R.color.stats_orange_v3);
                break;
            }

            case R.id.betImageView:
            case R.id.tv_betHunt: {
                HomeActivity.selectedTab = 3;
                changeTransaction(new BethuntContainerFragment(), getChildFragmentManager());
                setTabSelected(betImageView, R.drawable.ic_bet_hunt_orange_v3, tv_betHunt, "Acca Hunt", R.color.stats_orange_v3);
                break;
            }

            case R.id.betSlipImageView:
            case R.id.tv_betSlip: {
                HomeActivity.selectedTab = 4;
                changeTransaction(new BasketContainerFragment(), getChildFragmentManager());
                setTabSelected(betSlipImageView, R.drawable.ic_betslip_orange_v3, tv_betSlip, "Basket", R.color.stats_orange_v3);
                break;
            }
        }
    }

    /**
     * Sets icon, label and text colour together; the background is white for both states, so only
     * the icon and text colour mark the selected tab.
     */
    private void setTabSelected(ImageView imageView, int imageResId, TextView tv, String text, int textColorId) {
        imageView.setImageResource(imageResId);
        tv.setTextColor(MainApplication.getAppActivity().getResources().getColor(textColorId));
        tv.setText(text);
        tv.setBackgroundColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));
    }

    private void getAdsFromAPI() {

        // The callback returns early on an error or once the view is gone, so a late response
        // cannot touch a destroyed wb_adsView.
        LiveAdsService.GetCoreWebAds((eventsResponse, error) -> {

            if (error != null || getView() == null) {
                return;
            }
            adsList = eventsResponse;
            parseResponse(eventsResponse);
        });
    }

    private void parseResponse(ArrayList<AdsModel> eventsResponse) {

        // A null or empty list hides the banner and ends the cycle, because no runnable is posted.
        if (eventsResponse != null && eventsResponse.size() > 0) {

            Random r = new Random();
            // nextInt(size) yields 0 to size-1; with 3 ads it gives 0, 1 or 2, and the same ad can
            // be picked twice in a row.
            int rand = r.nextInt(eventsResponse.size());


            AdsModel adsModel = eventsResponse.get(rand);
            setWebView(adsModel);

            // After 2000 ms the banner is shown and the task sleeps for 1000 ms before
            // parseResponse runs again, so a new random ad loads about every three seconds. The
            // size passed to execute is not read by the task.
            adsRunnable = () -> {
                wb_adsView.setVisibility(View.VISIBLE);
                bannerTask = new changeBannerAds();
                bannerTask.execute(eventsResponse.size());
            };
            wb_adsView.postDelayed(adsRunnable, 2000);
        } else {
            wb_adsView.setVisibility(View.GONE);
        }
    }

    /**
     * Serves as a one-second timer off the main thread; onPostExecute runs on the main thread and
     * restarts the cycle from adsList rather than from the list the runnable captured.
     */
    private class changeBannerAds extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... integers) {

            Log.d("Stats", "Loop the ads banner do in background");
            try {
                // Restoring the interrupt flag lets cancel(true) cut the sleep short; AsyncTask
                // then skips onPostExecute for the cancelled task, which stops the cycle.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (adsList != null && adsList.size() > 0) {
                parseResponse(adsList);
            }

        }
    }

    private void setWebView(AdsModel model) {

        // The ad's iFrame markup is wrapped in a centred div and loaded as inline HTML with
        // JavaScript turned on.
        String Data = "<div align=center>" + model.iFrame + "</div>";
        wb_adsView.setWebChromeClient(new WebChromeClient());
        wb_adsView.getSettings().setAllowFileAccess(true);

        //noinspection deprecation
        wb_adsView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //noinspection deprecation
        wb_adsView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        wb_adsView.setWebViewClient(new WebViewClient());
        wb_adsView.getSettings().setJavaScriptEnabled(true);
        // The base URL gives the inline markup an origin against which relative links and scripts
        // resolve.
        wb_adsView.loadDataWithBaseURL("http://vimeo.com", Data, "text/html", "UTF-8", null);


        // Returning false leaves the touch to the WebView as well; every finger lift opens the
        // ad's redirectLink in the browser.
        wb_adsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Utils.openLinkInBrowser(model.redirectLink);
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops both halves of the ad cycle, the delayed runnable and, if it has started, the
        // sleeping task, before the views go away.
        wb_adsView.removeCallbacks(adsRunnable);
        if (bannerTask != null)
            bannerTask.cancel(true);
        super.onDestroyView();
    }

    @Override
    public void didUpdateBasketCounter() {
        // A count of zero or below hides the badge with INVISIBLE, which keeps its layout space.
        int counter = SharedPrefHandler.getFavoritesCount();

        if (counter > 0) {
            notificationsCounterBasketTV.setText(String.valueOf(counter));
            notificationsCounterBasketTV.setVisibility(View.VISIBLE);
        } else {
            notificationsCounterBasketTV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void didUpdateLiveMatchCounter(int count) {

        // The null check allows the count to arrive before onCreateView has bound the badge;
        // unlike the basket badge, this value comes from the caller.
        if (notificationsCounterTV != null) {
            if (count > 0) {
                notificationsCounterTV.setText(String.valueOf(count));
                notificationsCounterTV.setVisibility(View.VISIBLE);
            } else {
                notificationsCounterTV.setVisibility(View.INVISIBLE);
            }
        }
    }


    //For Selecting Home Tab
    public void setHomeTabIndex() {
        // Selection is done by simulating a click, so it takes the same path through onClick as a
        // user tap and does nothing before the views are bound; setBettingTabIndex works the same
        // way with tipsImageView.
        if (highestImageView != null)
            highestImageView.performClick();
    }

    //For Selecting Betting Tips Tab
    public void setBettingTabIndex() {
        if (tipsImageView != null)
            tipsImageView.performClick();
    }
}
