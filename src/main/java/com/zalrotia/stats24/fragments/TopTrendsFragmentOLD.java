/*
 * Older top-trends screen that lists MarketObject rows through a static TopTrendsOLDAdapter and
 * keeps the navigation drawer enabled. onCreateView binds the list to m_marketObjectList.
 * onMarketListCallback replaces that list's contents and updates the empty-state label, then
 * notifies the adapter on the UI thread. While this screen is shown, the header swaps the calendar
 * controls for a back icon, and onPause hides that icon again.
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

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.TopTrendsOLDAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class TopTrendsFragmentOLD extends BaseFragment implements
         MatchService.MarketListCallback, OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView marketsListView;

    List<MarketObject> m_marketObjectList = new ArrayList<>();

    TextView noRecordFoundTV;
    /**
     * Static, so it is shared across instances and replaced by each onCreateView. The callback's
     * runnable notifies whichever adapter the field holds when it runs.
     */
    public static TopTrendsOLDAdapter trendsAdapter;
    TextView tv_highestMarkets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistView);
        noRecordFoundTV = view.findViewById(R.id.noRecordFoundTV);
        tv_highestMarkets = view.findViewById(R.id.tv_highestMarkets);
        trendsAdapter = new TopTrendsOLDAdapter(false, this, getActivity(), m_marketObjectList, this);
        marketsListView.setAdapter(trendsAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // swipeRefreshLayout is the inherited field, not one declared here. It is bound before
        // this class sets its refresh listener on it.
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        setUpLoaderListView(view, marketsListView, R.drawable.home_loader);
        swipeRefreshLayout.setOnRefreshListener(this);
        if (m_marketObjectList.isEmpty()) {
            fetchEditorPredictions();
        }
        tv_highestMarkets.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onRefresh() {
        fetchEditorPredictions();
    }

    private void fetchEditorPredictions() {
        showHideLoader(true);
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null) {
            // Hides the date controls and shows a back icon that calls the activity's
            // onBackPressed.
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null) {
            // Only the back icon is hidden here; the calendar controls are left as they are.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        fetchEditorPredictions();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onMarketListCallback(final List<MarketObject> marketList, String errorMessage) {

        showSwipeRefreshLayout(false);
        showHideLoader(false);

        // The error text is set before the isAdded check, and an error alone does not clear
        // m_marketObjectList. The rows change only in the branches below.
        if (errorMessage != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(errorMessage);
        }
        if (!isAdded()) {
            return;
        }
        if (marketList != null) {
            // Resets the inherited selection and replaces the rows in place, since the adapter
            // holds this same list.
            clearSelection();
            m_marketObjectList.clear();
            m_marketObjectList.addAll(marketList);
            noRecordFoundTV.setVisibility(View.INVISIBLE);
            if (marketList.size() > 0) {
                noRecordFoundTV.setVisibility(View.INVISIBLE);


            } else {
                // An empty list shows the label with errorMessage as its text, which may be null.
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(errorMessage);
            }
        } else {
            m_marketObjectList.clear();
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(errorMessage);
        }
        // Posted to the UI thread through the application's activity and guarded by isAdded once
        // more, because the fragment may be detached before the runnable runs.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    trendsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onback() {
        // Redraws rows after returning from a detail screen and shows the back icon again.
        trendsAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
