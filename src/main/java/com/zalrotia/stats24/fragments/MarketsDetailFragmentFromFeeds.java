/*
 * Shows the matches of one market, passed in as a serialized MarketObject under the "marketObject"
 * argument, in a RecyclerView with pull-to-refresh. show builds the fragment, attaches the back
 * listener and asks the container two parent levels up to swap it in. onCreateView binds the
 * adapter to marketObjects and starts the first fetch when that list is empty. onRefresh and date
 * changes ask MatchService for the market's matches on HomeActivity.selectedDate, and
 * onMarketListCallback refills both lists. originalMarketObjects keeps the last fetched result,
 * and the upcoming and finished handlers restore the displayed list from it.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.MarketDetailAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MarketsDetailFragmentFromFeeds extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MatchService.MarketListCallback, OnBackFromDetailInterface {

    View            view;
    RecyclerView    marketsListView;
    /**
     * Rows the adapter displays; it is cleared and refilled in place so the adapter keeps pointing
     * at the same list object.
     */
    List<MarketObject> marketObjects = new ArrayList<>();
    /**
     * Last fetched result, kept apart from marketObjects so the filter handlers can rebuild the
     * displayed rows from it.
     */
    List<MarketObject> originalMarketObjects = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    OnBackFromDetailInterface backInterface;
    MarketDetailAdapter marketsAdapter;

    /**
     * The grandparent of tabFragment must be a BaseContainerFragment, since the cast below assumes
     * it. The back listener is set as a field on the new instance, not stored in the argument
     * Bundle.
     */
    public static MarketsDetailFragmentFromFeeds show(Fragment tabFragment, MarketObject marketObject,
                                               OnBackFromDetailInterface backInterface)
    {
        MarketsDetailFragmentFromFeeds userFragment = new MarketsDetailFragmentFromFeeds();
        Bundle args = new Bundle();
        args.putSerializable("marketObject", marketObject);
        userFragment.setArguments(args);
        userFragment.setBackInterface(backInterface);

        BaseContainerFragment parentFragment = (BaseContainerFragment) tabFragment.getParentFragment().getParentFragment();
        parentFragment.replaceFragment(userFragment, true);

        return userFragment;
    }

    public void setBackInterface(OnBackFromDetailInterface backInterface) {
        this.backInterface = backInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view                        = inflater.inflate(R.layout.fragment_home, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(false);

        this.swipeRefreshLayout     = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout     .setOnRefreshListener(this);
        this.marketsListView        = (RecyclerView) view.findViewById(R.id.marketslistView);
        // The adapter receives marketObjects by reference, so every update below mutates that list
        // and then calls notifyDataSetChanged.
        this.marketsAdapter         = new MarketDetailAdapter(true, this, getActivity(), marketObjects, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        this.marketsListView        .setLayoutManager(mLayoutManager);
        this.marketsListView        .setAdapter(this.marketsAdapter);

        // Fetch only when nothing is held yet, so re-creating the view while this instance still
        // has rows does not load them again.
        if(this.marketObjects.isEmpty()) {
            onRefresh();
        }

        return view;
    }

    @Override
    public void onRefresh()
    {
        // The spinner is turned on through post rather than directly, so it takes effect once the
        // layout is ready, including the first call made from onCreateView.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // Without the argument no fetch starts, and the spinner turned on above stays on.
        MarketObject marketObject = (MarketObject) getArguments().getSerializable("marketObject");
        if(marketObject!=null)
            MatchService.fetchMatchesByMarketList(marketObject.marketId, HomeActivity.selectedDate, null, this);
    }

    @Override
    protected void onDateUpdated() {
        onRefresh();
    }

    @Override
    public void onMarketListCallback(List<MarketObject> _marketObjects, String error) {
        // The result can arrive after the fragment was detached, when its views must not be
        // touched.
        if(!isAdded())
            return;
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result clears the rows already loaded and shows the error, if any, in
        // the empty message.
        if(this.marketObjects == null || this.originalMarketObjects == null || _marketObjects==null || _marketObjects.isEmpty())
        {
            clearSelection();
            this.originalMarketObjects.clear();
            this.marketObjects.clear();
            this.marketsAdapter.notifyDataSetChanged();
            view.findViewById(R.id.noRecordFoundTV).setVisibility(View.VISIBLE);
            // With a null error the message view keeps whatever text it already had.
            if (error != null)
                ((TextView) view.findViewById(R.id.noRecordFoundTV)).setText(error);
            return;
        }
        // The new rows go into both lists: originalMarketObjects as the copy to restore from,
        // marketObjects as what the adapter shows.
        clearSelection();
        this.originalMarketObjects.clear();
        this.originalMarketObjects.addAll(_marketObjects);
        this.marketObjects.clear();
        this.marketObjects.addAll(_marketObjects);
        this.marketsAdapter.notifyDataSetChanged();
        view.findViewById(R.id.noRecordFoundTV).setVisibility(View.GONE);
    }

    @Override
    protected String getSortText() {

        // The label is the market's name, or an empty string when the argument is missing.
        MarketObject marketObject = (MarketObject) getArguments().getSerializable("marketObject");
        if(marketObject!=null)
            return marketObject.marketName;

        return "";
    }


    /**
     * Both filter handlers ignore isSelected and restore the full fetched list, so upcoming and
     * finished show the same rows here.
     */
    @Override
    protected void upcomingSelected(boolean isSelected) {
        this.marketObjects.clear();
        this.marketObjects.addAll(this.originalMarketObjects);
        this.marketsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void finishedSelected(boolean isSelected) {
        this.marketObjects.clear();
        this.marketObjects.addAll(this.originalMarketObjects);
        this.marketsAdapter.notifyDataSetChanged();
    }

    /**
     * Called on return from a detail screen: redraws the rows and restores the toolbar icons
     * through showCalendarIcon.
     */
    @Override
    public void onback() {
        marketsAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
