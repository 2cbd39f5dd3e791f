/*
 * Lists the matches or markets for one market on the date held in HomeActivity.selectedDate,
 * fetched through MatchService. The market arrives as a Serializable argument. onCreateView picks
 * one of five adapters by market id, binding the list to either matchObjects or m_marketObjects,
 * and onRefresh asks MatchService for data with this fragment as both callbacks.
 * onOtherMarketListCallback refills matchObjects and onMarketListCallback refills m_marketObjects;
 * each then calls notifyset, which notifies whichever adapter was created. The host's calendar
 * views are shown by showCalendarIcon and hidden again on pause, and destruction reports back to
 * the opener through backInterface.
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
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.MarketDetailAdapter;
import com.zalrotia.stats24.adapters.MarketDetailsFirstSetWinnerAdapter;
import com.zalrotia.stats24.adapters.MarketDetailsHighestScoringPeriodAdapter;
import com.zalrotia.stats24.adapters.MarketDetailsHomeWinBehindAdapter;
import com.zalrotia.stats24.adapters.MarketDetailsWinningMarginsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MarketsDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MatchService.OtherMarketListCallback,
        MatchService.MarketListCallback,OnBackFromDetailInterface {

    View view;
    RecyclerView marketsListView;
    MarketObject marketObject;
    /**
     * m_marketObjects backs only the generic MarketDetailAdapter, and matchObjects backs the four
     * market-specific adapters. Both lists live as long as the fragment, not just its view.
     */
    List<MarketObject> m_marketObjects = new ArrayList<>();
    List<MatchObject> matchObjects = new ArrayList<>();
    /**
     * At most one of these five adapter fields is set per fragment, matching the branch taken in
     * onCreateView.
     */
    MarketDetailAdapter marketsAdapter;
    MarketDetailsHighestScoringPeriodAdapter marketDetailsHighestScoringPeriodAdapter;
    MarketDetailsFirstSetWinnerAdapter marketDetailsFirstSetWinnerAdapter;
    MarketDetailsWinningMarginsAdapter marketDetailsWinningMarginsAdapter;
    MarketDetailsHomeWinBehindAdapter marketDetailsHomeWinBehindAdapter;

    OnBackFromDetailInterface backInterface;

    TextView noRecordFoundTV;
    TextView tv_highestMarkets;

    /**
     * Builds the fragment with the market in its arguments (left out when null) and adds it
     * through the container Utils finds for fromFrag. backInterface is kept only on the instance,
     * not in the Bundle.
     */
    public static MarketsDetailFragment show(Fragment fromFrag, MarketObject marketObject, OnBackFromDetailInterface backInterface) {

        MarketsDetailFragment fragment = new MarketsDetailFragment();
        Bundle args = new Bundle();
        if (marketObject != null) {
            args.putSerializable("marketObject", marketObject);
        }
        fragment.setArguments(args);
        fragment.setBackInterface(backInterface);
        Utils.getBaseContainerFragment(fromFrag).addFragment(fragment,
                true);
        return fragment;
    }

    public void setBackInterface(OnBackFromDetailInterface backInterface) {
        this.backInterface = backInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_market_details, container, false);


        if (getActivity() != null) {
            // The host activity must implement DrawerLocker; the drawer is enabled while this page
            // is built.
            DrawerLocker drawer = (DrawerLocker) getActivity();
            drawer.setDrawerEnabled(true);
        }

        if (getArguments() != null && getArguments().containsKey("marketObject")) {
            marketObject = (MarketObject) getArguments().getSerializable("marketObject");
        }

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);
        tv_highestMarkets = view.findViewById(R.id.tv_highestMarkets);

        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistView);

        // With no market, the view stays empty: no adapter, no fetch and no title. Otherwise ids
        // 84, 72 and 55, and then any id accepted by Utils.isFootballWinMarkets, get an adapter
        // over matchObjects. Every other id falls back to MarketDetailAdapter over
        // m_marketObjects.
        if(marketObject!=null) {
            // Some markets have their own adapter, keyed by market id
            if (marketObject.marketId.equalsIgnoreCase("84")) {
                marketDetailsHighestScoringPeriodAdapter = new MarketDetailsHighestScoringPeriodAdapter(this, matchObjects, this);
                marketsListView.setAdapter(marketDetailsHighestScoringPeriodAdapter);
            } else if (marketObject.marketId.equalsIgnoreCase("72")) {
                marketDetailsFirstSetWinnerAdapter = new MarketDetailsFirstSetWinnerAdapter(this, matchObjects, this);
                marketsListView.setAdapter(marketDetailsFirstSetWinnerAdapter);
            } else if (marketObject.marketId.equalsIgnoreCase("55")) {
                marketDetailsWinningMarginsAdapter = new MarketDetailsWinningMarginsAdapter(this, matchObjects, this);
                marketsListView.setAdapter(marketDetailsWinningMarginsAdapter);
            } else if (Utils.isFootballWinMarkets(marketObject.marketId)) {
                marketDetailsHomeWinBehindAdapter = new MarketDetailsHomeWinBehindAdapter(this, matchObjects, this);
                marketsListView.setAdapter(marketDetailsHomeWinBehindAdapter);
            } else {
                marketsAdapter = new MarketDetailAdapter(false, this, getActivity(), m_marketObjects, this);
                marketsListView.setAdapter(marketsAdapter);
            }
            marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

            setUpLoaderListView(view, marketsListView, R.drawable.home_loader);

            // The lists outlive the view, so a rebuilt view whose generic market list is already
            // loaded skips the fetch. For the four market-specific adapters m_marketObjects stays
            // empty, so they always fetch here.
            if (m_marketObjects.isEmpty()) {
                onRefresh();
            }
            // Names containing (Yes) or (No) are shown whole. Others are cut before their last
            // opening parenthesis, so "Total Goals (Over)" becomes "Total Goals " with its
            // trailing space, and a name without "(" is kept unchanged.
            if (marketObject.marketName.contains("(Yes)") || marketObject.marketName.contains("(No)")) {
                tv_highestMarkets.setText(marketObject.marketName);
            } else {
                tv_highestMarkets.setText(marketObject.marketName.substring(0, marketObject.marketName.contains("(") ? marketObject.marketName.lastIndexOf("(") : marketObject.marketName.length()));
            }
            tv_highestMarkets.setOnClickListener(null);
            noRecordFoundTV.setOnClickListener(null);
        }
        return view;
    }

    /**
     * After the base behaviour, shows the host's calendar container, icon and date text, and hides
     * its back icon.
     */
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


    /**
     * Hides all four host views, so the calendar stays hidden after this page pauses until
     * showCalendarIcon runs again.
     */
    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the opener is told while this fragment still exists;
        // with no back interface, nothing is reported.
        if(backInterface!=null){
            backInterface.onback();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        showHideLoader(true);
        // Needs a market, its id and a selected date. If any is missing, the loader and swipe
        // spinner are stopped so they do not stay visible.
        if (marketObject != null && marketObject.marketId != null
                && HomeActivity.selectedDate != null) {

            // This fragment is passed as both callback types; whichever one MatchService calls
            // decides whether matchObjects or m_marketObjects is refilled.
            MatchService.fetchMatchesByMarketList(marketObject.marketId, HomeActivity.selectedDate, this, this);
        } else {
            showHideLoader(false);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDateUpdated() {
        onRefresh();
    }

    @Override
    public void onOtherMarketListCallback(List<MatchObject> otherMarketListData, String errorMessage) {
        // The loader and spinner stop even when the fragment is detached; the list is changed only
        // while the fragment is added.
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);
        if (errorMessage != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(errorMessage);
        }
        if (isAdded()) {
            if (otherMarketListData != null) {
                clearSelection();
                matchObjects.clear();
                matchObjects.addAll(otherMarketListData);
                // A non-null list hides any error text set just above; only an empty result shows
                // No Record Found.
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if (matchObjects.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                }
            } else {
                matchObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText("No Record Found");
            }
            // Posted to the activity's UI thread. isAdded is checked again because the fragment
            // may be detached by the time the runnable runs.
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (isAdded()) {
                        notifyset();
                    }
                }
            });
        }
    }

    /**
     * Reads the name straight from the arguments rather than the marketObject field, so it works
     * before onCreateView. Returns an empty string when no market was passed.
     */
    @Override
    protected String getSortText() {
        if (getArguments() != null && getArguments().containsKey("marketObject")) {
            MarketObject object = (MarketObject) getArguments().getSerializable("marketObject");
            if (object != null) {
                return object.marketName;
            }
        }
        return "";
    }

    /**
     * Runs when something holding this fragment as its OnBackFromDetailInterface calls onback,
     * such as a MarketsDetailFragment being destroyed. It refetches and shows the calendar views
     * again.
     */
    @Override
    public void onback() {
        onRefresh();
        showCalendarIcon();
    }

    @Override
    public void onMarketListCallback(List<MarketObject> marketObjectList, String error) {
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);

        // An error also hides the whole swipe layout; it is shown again only when a later
        // non-empty list arrives.
        if (error != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        if (isAdded()) {
            if (marketObjectList != null) {
                clearSelection();
                m_marketObjects.clear();
                m_marketObjects.addAll(marketObjectList);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if (m_marketObjects.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    // On an empty list, the error message, when there is one, takes the place of
                    // the No Record Found text.
                    noRecordFoundTV.setText(error != null ? error : "No Record Found");
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                m_marketObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(error);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (isAdded()) {
                        notifyset();
                    }
                }
            });
        }
    }

    /**
     * The else-if order follows onCreateView's branches. Since at most one adapter field is ever
     * set, only that adapter is notified, and none at all if no market was given.
     */
    public void notifyset() {
        if (marketDetailsHighestScoringPeriodAdapter != null) {
            marketDetailsHighestScoringPeriodAdapter.notifyDataSetChanged();
        } else if (marketDetailsFirstSetWinnerAdapter != null) {
            marketDetailsFirstSetWinnerAdapter.notifyDataSetChanged();
        } else if (marketDetailsWinningMarginsAdapter != null) {
            marketDetailsWinningMarginsAdapter.notifyDataSetChanged();
        } else if (marketDetailsHomeWinBehindAdapter != null) {
            marketDetailsHomeWinBehindAdapter.notifyDataSetChanged();
        } else if (marketsAdapter != null) {
            marketsAdapter.notifyDataSetChanged();
        }
    }
}
