/*
 * Loads betting tips for the date selected in HomeActivity and shows them in a RecyclerView, with
 * pull-to-refresh and a loader from the base class. Every fetch, whether first load, refresh or
 * date change, calls MatchService.fetchBettingTips, and the result arrives in
 * onMarketListCallback. That callback swaps the contents of m_marketObjectList in place and
 * switches between the list and a no-records message. The adapter holds a reference to that same
 * list, so the list is cleared and refilled rather than replaced. The calendar controls are shown
 * while this screen is active.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.BettingTipsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class BettingTipsFragment extends BaseFragment implements MatchService.MarketListCallback,
        SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    RecyclerView marketsListView;
    BettingTipsAdapter adapter;
    /**
     * This field outlives view recreation, so a rebuilt view shows the tips it already has without
     * a new fetch.
     */
    List<MarketObject> m_marketObjectList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    TextView noRecordFoundTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_betting_tips_list, container, false);
        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistView);

        adapter = new BettingTipsAdapter(
                false,
                BettingTipsFragment.this,
                getActivity(),
                m_marketObjectList,
                BettingTipsFragment.this);

        marketsListView.setAdapter(adapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setUpLoaderListView(view, marketsListView, R.drawable.home_loader);

        swipeRefreshLayout.setOnRefreshListener(this);
        // A fetch happens only when the retained list is empty; later rebuilds reuse what is held.
        if (m_marketObjectList.isEmpty()) {
            fetchEditorPredictions();
        }
        return view;
    }

    @Override
    public void onRefresh() {
        fetchEditorPredictions();
    }

    private void fetchEditorPredictions() {
        // The loader is shown before the request and is hidden first thing in the callback.
        showHideLoader(true);
        MatchService.fetchBettingTips(HomeActivity.selectedDate, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        fetchEditorPredictions();
    }

    @Override
    public void onMarketListCallback(List<MarketObject> marketObjectList, String failureMessage) {
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);

        // The failure text is shown first, but a usable list below overrides it. For example, a
        // message arriving with three tips still leaves the list visible and the message hidden.
        if (failureMessage != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            noRecordFoundTV.setText(failureMessage);
        }

        // This is skipped when the fragment is detached, so the views of a screen that is gone are
        // not touched.
        if (isAdded()) {
            if (marketObjectList != null) {
                // Any base-class selection is cleared before the rows are replaced.
                clearSelection();
                m_marketObjectList.clear();
                m_marketObjectList.addAll(marketObjectList);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);

                if (marketObjectList.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                } else {
                    // An empty list is treated like no data: the message shows and the list hides.
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    noRecordFoundTV.setText(failureMessage);
                }

            } else {
                m_marketObjectList.clear();
                swipeRefreshLayout.setVisibility(View.GONE);
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(failureMessage);
            }
        }

        // The redraw is posted through the app activity's runOnUiThread and checks isAdded again,
        // because the fragment may be detached by the time the runnable runs.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onback() {
        // Returning from a detail screen redraws the rows and restores the calendar controls.
        adapter.notifyDataSetChanged();
        showCalendarIcon();
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }
}
