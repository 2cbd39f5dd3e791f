/*
 * Shows in-play matches ordered by their current minute, highest first, in a RecyclerView with
 * pull-to-refresh. Match data comes in through the parseData override, which sorts it by minute
 * and then by pin, and notifies the adapter. A local "sportUpdated" broadcast clears the list and
 * refreshes; it is listened for only between onResume and onPause. Returning from a detail screen
 * goes through onBack, which either refreshes, when a league was unpinned, or just reorders the
 * current list by pin.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewLiveBindingMultiViewHolderAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveTimeFragment extends LiveMatchParentFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and again in onCreateView, because the view can be recreated without onCreate
        // running again.
        canShowLoader = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feeds, container, false);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
        }

        rcv_matchesListView = (RecyclerView) rootView.findViewById(R.id.rcv_matchesListView);
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        noRecordFoundTV = (TextView) rootView.findViewById(R.id.tv_noRecordFound);
        noRecordFoundTV.setVisibility(View.INVISIBLE);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(this);
        setUpLoaderListView(rootView, rcv_matchesListView, R.layout.shimmer_loader_home, 15);
        canShowLoader = true;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // A new adapter is built on every resume over the current matchObjects list, so the list
        // shows whatever data the fragment holds at that moment.
        homeAdapter = new NewLiveBindingMultiViewHolderAdapter(matchObjects, this, 5, this);

        // Must be set before setAdapter: RecyclerView rejects a stable-id change once the adapter
        // has observers.
        homeAdapter.setHasStableIds(true);
        rcv_matchesListView.setItemViewCacheSize(30);
        rcv_matchesListView.setHasFixedSize(false);
        // With no animator, the full notifyDataSetChanged calls made on each sort redraw at once
        // instead of cross-fading rows.
        rcv_matchesListView.setItemAnimator(null);
        rcv_matchesListView.setAdapter(homeAdapter);

        // Reuses the back-from-detail logic so a resume also picks up a league unpin or a pin
        // change made elsewhere.
        onBack();
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMessageReceiver, new IntentFilter("sportUpdated"));


        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> In-Play -> Matches ->  Time");
        }
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume; without it a paused fragment
        // would keep clearing its list.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The old sport's matches are cleared first so they are not shown while the refresh
            // for the new sport loads.
            matchObjects.clear();
            onRefresh();
        }
    };


    @Override
    protected void parseData(List<MatchObject> matches) {
        swipeRefreshLayout.setRefreshing(false);
        if (matchObjects != null && matches != null) {
            // The incoming list replaces the held one, so the sorts below work on the new data.
            matchObjects = (ArrayList) matches;
            try {
                // Highest current minute first
                Collections.sort(matchObjects, (o1, o2) -> {
                    // Minutes are reduced to digits before parsing, e.g. "67'" becomes "67" and
                    // "HT" becomes "45", so a 67th-minute match sorts before one at half time. o2
                    // is compared against o1, which gives descending order.
                    String currentMinValue = o2.currentMinute.replace("+", "").replace("'", "").replace("HT", "45");
                    String selectedSortingValue = o1.currentMinute.replace("+", "").replace("'", "").replace("HT", "45");

                    int currentValue = ObjectsConvertorUtils.getIntegerValue(currentMinValue);
                    int selectedValue = ObjectsConvertorUtils.getIntegerValue(selectedSortingValue);
                    return Integer.compare(currentValue, selectedValue);

                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pin sort runs after the minute sort, so it receives an already minute-ordered
            // list.
            matchObjects = (ArrayList) ObjectsConvertorUtils.sortMatchesByPin(matchObjects);
        }
        if (homeAdapter != null)
            homeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showNoRecordFound(boolean show) {
        // The text is set on every call, so the empty-state message stays the in-play one whatever
        // state the view was in.
        noRecordFoundTV.setText(R.string.live_matches_show_here);
        noRecordFoundTV.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    protected void onDateUpdated() {
        onRefresh();
    }


    @Override
    public void onBack() {

        if (MainApplication.getAppActivity() != null) {
            // An unpin during the detail screen changes which matches are pinned, so a full
            // refresh is done; otherwise only a local re-sort is needed.
            if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                onRefresh();
            } else {
                if (homeAdapter != null) {
                    matchObjects = (ArrayList) ObjectsConvertorUtils.sortMatchesByPin(matchObjects);
                    homeAdapter.notifyDataSetChanged();
                }

            }
        }
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
            showCalendarIcon();
        }
    }
}
