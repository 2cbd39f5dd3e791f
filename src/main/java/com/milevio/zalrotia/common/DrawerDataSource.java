/*
 * Builds the list of entries shown in a navigation drawer and keeps the list's scroll position in
 * step with the drawer opening and closing. The constructor sets a vertical LinearLayoutManager
 * and a NavigationListAdapter over one shared ArrayList, then fills that list through
 * updateNavigationDrawer. That method rebuilds the list in place and notifies the adapter, so the
 * adapter must keep the same list reference. The entries depend on the sport id and country
 * location read through SharedPrefHandler, so updateNavigationDrawer must be called again after
 * either of them changes.
 */
package com.milevio.zalrotia.common;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NavigationListAdapter;
import com.milevio.zalrotia.models.NavigationListModel;

import java.util.ArrayList;

public class DrawerDataSource {

    private DrawerLayout m_drawer;
    private RecyclerView m_navigationListview;
    private AppCompatActivity activity;

    /**
     * Owned by this class and only mutated in place; the adapter holds the same instance, so
     * replacing the reference would break the adapter.
     */
    private ArrayList<NavigationListModel> m_NavigationListModels;
    private NavigationListAdapter m_nlAdapter;


    public DrawerDataSource(AppCompatActivity appCompatActivity, DrawerLayout drawer, RecyclerView navigationListview) {
        this.activity = appCompatActivity;
        this.m_drawer = drawer;
        this.m_navigationListview = navigationListview;
        m_navigationListview.setLayoutManager(new LinearLayoutManager(appCompatActivity));


        m_NavigationListModels = new ArrayList<>();
        // The adapter receives this source, the drawer and the still-empty list;
        // updateNavigationDrawer fills the list afterwards.
        m_nlAdapter = new NavigationListAdapter(this.activity, this, this.m_drawer, m_NavigationListModels);
        m_navigationListview.setAdapter(m_nlAdapter);


        // Must run after setAdapter, because updateNavigationDrawer calls
        // m_nlAdapter.notifyDataSetChanged and m_nlAdapter would still be null before that point.
        updateNavigationDrawer();

        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        //Scroll to the last drawer item while the notification tutorial is unseen, back to the top on close
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                                     private float last = 0;

                                     @Override
                                     public void onDrawerSlide(View drawerView, float slideOffset) {
                                     }

                                     @Override
                                     public void onDrawerOpened(View drawerView) {
                                         // The work is posted to the UI thread of the activity
                                         // returned by MainApplication.getAppActivity.
                                         MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {


                                                 if (m_navigationListview != null && m_navigationListview.getLayoutManager() != null && !SharedPrefHandler.getInstance().getBoolean(Constants.PrefIsUserHaveSeenNotificationTutorial, false)) {
                                                     // The target is the last index, and the list always
                                                     // has at least 8 entries. With sport id 2 it has 9
                                                     // entries (Search, Leagues, Markets, News,
                                                     // Notifications, Settings, Terms, country, blank),
                                                     // so the scroll goes to index 8, the blank entry.
                                                     m_navigationListview.getLayoutManager().smoothScrollToPosition(m_navigationListview, new RecyclerView.State(), (m_NavigationListModels.size() - 1));
                                                 }

                                                 if (SharedPrefHandler.getInstance().getBoolean(Constants.PrefIsUserHaveSeenNotificationTutorial, false) == false) {
                                                     SharedPrefHandler.getInstance().getBoolean(Constants.PrefIsFirstTutorialScreenOpenedOnce, false);
                                                 }
                                             }
                                         });
                                     }

                                     @Override
                                     public void onDrawerClosed(View drawerView) {
                                         // Null checks on both the list view and its layout
                                         // manager stop the close callback from failing if either
                                         // is missing.
                                         if (m_navigationListview != null && m_navigationListview.getLayoutManager() != null) {
                                             m_navigationListview.getLayoutManager().smoothScrollToPosition(m_navigationListview, new RecyclerView.State(), 0);
                                         }

                                     }

                                     @Override
                                     public void onDrawerStateChanged(int newState) {
                                     }
                                 }
        );
    }

    /**
     * Delegates to the adapter; the result is whatever view the adapter currently holds.
     */
    public View getNotificationSettingsView() {
        return m_nlAdapter.fetchGetNotificationSettingsView();
    }

    /**
     * Clears the list and rebuilds it in a fixed order, so positions shift whenever the sport id
     * changes. Each getSportID call reads the value again rather than caching it.
     */
    public void updateNavigationDrawer() {
        m_NavigationListModels.clear();
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_search_icon_black_v3, "Search"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_leagues_icon_black_v3, "Leagues"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_market_icon_black_v3, "Markets"));

        // Trending Markets appears only for sport ids 1 and 999.
        if (SharedPrefHandler.getSportID() == 1 || SharedPrefHandler.getSportID() == 999) {
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_top_trends_icon_black_v3, "Trending Markets"));
        }
        // News appears for sport ids 1, 2 and 4, but not for 999.
        if (SharedPrefHandler.getSportID() == 1 || SharedPrefHandler.getSportID() == 2 || SharedPrefHandler.getSportID() == 4) {
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_news_icon_black_v3, "News"));
        }

        // For sport id 1 this block adds five entries including Streaks, giving 15 in total. For
        // 999 Streaks is skipped and News is absent, giving 13 in total.
        if (SharedPrefHandler.getSportID() == 1 || SharedPrefHandler.getSportID() == 999) {
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_betting_tips_black_v3, "Betting Tips"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_sure_bet_icon_black_v3, "Value Prices"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_value_hunt_icon_black_v3, "In-Play Value Hunter"));
            m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_bookmakers_bonus_black_v3, "Bonus Offers"));

            if (SharedPrefHandler.getSportID() != 999) {
                m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_streaks_black_v3, "Streaks"));
            }
        }
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_notification_icon_black_v3, "Notifications"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_settings_icon_black_v3, "Settings"));
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_terms_icon_black_v3, "Terms & Conditions"));


        // Uses the stored country location as the label, or an empty string when it is null or
        // empty, so the label text is never null.
        m_NavigationListModels.add(new NavigationListModel(R.drawable.ic_global_country_icon_v3,
                (SharedPrefHandler.getCountryLocation() != null && !SharedPrefHandler.getCountryLocation().isEmpty() ? SharedPrefHandler.getCountryLocation() : "")
        ));

        // This entry, with icon 0 and an empty title, is always added last, so it is the target of
        // the tutorial scroll when the drawer opens.
        m_NavigationListModels.add(new NavigationListModel(0, ""));

        // Triggers a full rebind of the shared list; because it notifies a RecyclerView adapter,
        // call this method on the main thread.
        m_nlAdapter.notifyDataSetChanged();
    }

}
