/*
 * Shows the filtered live matches sorted by totalValue, highest first. The parent fetches and
 * filters the matches and calls parseData here, which sorts matchObjects and refreshes the
 * adapter. onResume builds a new adapter on the current list, calls onBack and registers a
 * sport-change receiver that onPause removes. It differs from the odds tab in its sort key, its
 * adapter argument and a receiver that does not clear the list.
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

import androidx.annotation.Nullable;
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

public class LiveProbabilityFragment extends LiveMatchParentFragment implements SwipeRefreshLayout.OnRefreshListener,  OnBackFromDetailInterface {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onCreate and onCreateView set the flag, so the first fetch for a new view shows the
        // loader.
        canShowLoader = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeds, container, false);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
        }
        rcv_matchesListView = view.findViewById(R.id.rcv_matchesListView);
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        noRecordFoundTV.setVisibility(View.INVISIBLE);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // A shimmer placeholder layout is attached to the list while data loads.
        setUpLoaderListView(view, rcv_matchesListView, R.layout.shimmer_loader_home, 15);
        canShowLoader = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume on the current matchObjects.
        homeAdapter = new NewLiveBindingMultiViewHolderAdapter(matchObjects, LiveProbabilityFragment.this, 7, this);
        homeAdapter.setHasStableIds(true);
        rcv_matchesListView.setItemViewCacheSize(30);
        rcv_matchesListView.setHasFixedSize(false);
        rcv_matchesListView.setItemAnimator(null);
        rcv_matchesListView.setAdapter(homeAdapter);
        onBack();
        // Runs alongside the parent's receiver for the same action, which reloads the list from
        // HomeActivity.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMessageReceiver, new IntentFilter("sportUpdated"));
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> In-Play -> Matches ->  Probability");
        }
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMessageReceiver);
        // super.onPause is called afterwards and removes the parent's receiver.
        super.onPause();
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the odds tab, the list is not cleared; this only stops the spinner.
            onRefresh();
        }
    };

    @Override
    protected void parseData(List<MatchObject> listData) {
        swipeRefreshLayout.setRefreshing(false);
        // Reset here as well as in the parent callback, so a later fetch does not show the loader.
        canShowLoader = false;
        if (listData != null) {
            matchObjects = (ArrayList<MatchObject>) listData;
            // Sorts highest totalValue first, for example 0.8 before 0.3, with values read through
            // Utils.getDouble.
            Collections.sort(matchObjects, (matchOne, matchTwo) -> {
                final double first = Utils.getDouble(matchOne.totalValue);
                final double second = Utils.getDouble(matchTwo.totalValue);
                //Descending order in case you want to reverse Order, just switch
                return Double.compare(second, first);
            });
            // The list returned by sortMatchesByPin replaces matchObjects after the value sort.
            matchObjects = (ArrayList<MatchObject>) ObjectsConvertorUtils.sortMatchesByPin(matchObjects);
        }
        // The adapter exists only after onResume, so a result that arrives before it is only
        // stored.
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showNoRecordFound(boolean isRecordEmpty) {
        noRecordFoundTV.setText(R.string.live_matches_show_here);
        noRecordFoundTV.setVisibility(isRecordEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBack() {
        // Unlike the odds tab, the pin check runs only while attached to an activity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
            showCalendarIcon();
            if (MainApplication.getAppActivity() != null) {
                // A league unpinned elsewhere clears the flag and stops the spinner. Otherwise the
                // list is put back into pin order and redrawn.
                if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                    ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                    onRefresh();
                } else if(homeAdapter != null) {
                    matchObjects = (ArrayList<MatchObject>) ObjectsConvertorUtils.sortMatchesByPin(matchObjects);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

}
