/*
 * Shows the matches for one market, fetched page by page from MatchService and drawn by one of six
 * adapters chosen from the market id in onCreateView. show() packs the market and bet name into
 * the arguments and pushes the fragment, and onCreateView reads them back, builds one adapter over
 * the shared matchObjects list and calls onRefresh. onRefresh resets the list and the page, and
 * loadData sends a numbered request. Only the newest response reaches onOtherMarketListCallback,
 * which appends it, takes the server's pagination and re-sorts. While resumed, a local broadcast
 * receiver pushes live match changes into the adapter, and the sort buttons change sortingVal and
 * reload.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.MarketDetailsFirstSetWinnerAdapter;
import com.milevio.zalrotia.adapters.MarketDetailsHighestScoringPeriodAdapter;
import com.milevio.zalrotia.adapters.MarketDetailsHomeWinBehindAdapter;
import com.milevio.zalrotia.adapters.MarketDetailsOverUnderPointsAdapter;
import com.milevio.zalrotia.adapters.MarketDetailsWinningMarginsAdapter;
import com.milevio.zalrotia.adapters.NewChildMarketsAdapter;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MarketsDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MatchService.OtherMarketListCallback, OnBackFromDetailInterface {

    RecyclerView marketsListView;
    TextView noRecordFoundTV;
    MarketDetailsFirstSetWinnerAdapter marketDetailsFirstSetWinnerAdapter;
    MarketDetailsHomeWinBehindAdapter marketDetailsHomeWinBehindAdapter;
    MarketDetailsWinningMarginsAdapter marketDetailsWinningMarginsAdapter;
    MarketDetailsHighestScoringPeriodAdapter marketDetailsHighestScoringPeriodAdapter;
    MarketDetailsOverUnderPointsAdapter marketDetailsOverUnderPointsAdapter;
    NewChildMarketsAdapter newChildMarketsAdapter;
    MarketObject marketObject;
    String betname = "";
    /**
     * Set before a request goes out and cleared only in the callback after its isAdded check, so
     * the scroll listener never asks for a second page while one is pending.
     */
    private boolean isLoading = false;
    private boolean isScrolling = false;
    /**
     * False only for scroll-triggered page loads, so appending a page keeps the visible list
     * instead of covering it with the shimmer loader.
     */
    private boolean canShowLoader = true;
    OnBackFromDetailInterface backInterface;
    TextView tv_marketHeading, tv_league, tv_probability, tv_odds;
    List<MarketObject> m_marketObjects = new ArrayList<>();
    List<MarketMatchObject> matchObjects = new ArrayList<>();
    /**
     * Replaced wholesale by the Pagination object of each response that carries one, so
     * currentPage and totalPages come from the server after the first page.
     */
    Pagination paginationModel = new Pagination();
    /**
     * Sort code sent with every fetch; 3 is the code the league button sets, so the first load
     * matches the league button.
     */
    int sortingVal = 3;
    /**
     * Incremented by each loadData call; a response is applied only if its captured number still
     * equals this, which drops replies overtaken by a refresh or sort change.
     */
    private int requestGeneration = 0;
    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts until at least one page has loaded. The adapters are checked in a
            // fixed order and the first non-null one gets the live data from HomeActivity's
            // SignalR match map; onCreateView sets exactly one of them.
            if (getActivity() != null && matchObjects != null && matchObjects.size() > 0) {
                HashMap<String, MatchObject> signalRUserList = ((HomeActivity) getActivity()).getSignalRMatchesList();
                if (newChildMarketsAdapter != null) {
                    Utils.changeLiveMarketsMatchesData(getActivity(), matchObjects, signalRUserList, newChildMarketsAdapter);
                } else if (marketDetailsFirstSetWinnerAdapter != null) {
                    Utils.changeLiveMarketsMatchesData(getActivity(), matchObjects, signalRUserList, marketDetailsFirstSetWinnerAdapter);
                } else if (marketDetailsHighestScoringPeriodAdapter != null) {
                    Utils.changeLiveMarketsMatchesData(getActivity(), matchObjects, signalRUserList, marketDetailsHighestScoringPeriodAdapter);
                } else if (marketDetailsWinningMarginsAdapter != null) {
                    Utils.changeLiveMarketsMatchesData(getActivity(), matchObjects, signalRUserList, marketDetailsWinningMarginsAdapter);
                } else if (marketDetailsHomeWinBehindAdapter != null) {
                    Utils.changeLiveMarketsMatchesData(getActivity(), matchObjects, signalRUserList, marketDetailsHomeWinBehindAdapter);
                } else if (marketDetailsOverUnderPointsAdapter != null) {
                    Utils.changeLiveMarketsMatchesData(getActivity(), matchObjects, signalRUserList, marketDetailsOverUnderPointsAdapter);
                }
            }
        }
    };

    /**
     * The market and bet name travel in the arguments and are read back in onCreateView. The back
     * callback is set as a field instead, and the fragment is added to the base container with the
     * flag set to true.
     */
    public static MarketsDetailFragment show(Fragment fragment, MarketObject marketObject, String betname,OnBackFromDetailInterface backInterface) {
        MarketsDetailFragment detailFragment = new MarketsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("marketObject", marketObject);
        // Stored with putSerializable but read with getString, which works because the value is a
        // String.
        args.putSerializable("betname", betname);
        detailFragment.setArguments(args);
        detailFragment.setBackInterface(backInterface);
        Utils.getBaseContainerFragment(fragment).addFragment(detailFragment, true);
        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Lets whoever opened this screen through show() react when it is destroyed.
        if(backInterface != null){
            backInterface.onBack();
        }
        super.onDestroy();
    }

    public void setBackInterface(OnBackFromDetailInterface backInterface) {
        this.backInterface = backInterface;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
            showCalendarIcon();
        }
        // Registered here and unregistered in onPause, so live match updates reach the list only
        // while the fragment is resumed.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver, new IntentFilter(Constants.matchListUpdated));


        if (isAdded()) {
            // Relies on marketObject having been read from the arguments in onCreateView.
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName+" -> Market Details -> "+marketObject.marketName+" -> "+marketObject.marketId);
        }

    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);

        super.onPause();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_details, container, false);
        if(getArguments() != null){
            marketObject = (MarketObject) getArguments().getSerializable("marketObject");
            betname = getArguments().getString("betname");
        }

        tv_marketHeading = view.findViewById(R.id.tv_marketHeading);
        tv_league = view.findViewById(R.id.tv_league);
        tv_probability = view.findViewById(R.id.tv_probability);
        tv_odds = view.findViewById(R.id.tv_odds);
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        marketsListView = view.findViewById(R.id.rcv_matchesListView);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        marketsListView.setHasFixedSize(true);

        // The first matching test wins. A market that is both an average market and a set-wise
        // market gets the highest-scoring-period adapter, and the over/under adapter is used only
        // when the stored sport id is 2. Every adapter is given the same matchObjects list, so
        // appending to that list and notifying is enough to redraw.
        if(Utils.isAverageMarket(marketObject.marketId) || Utils.isHighestScoringPeriodMarket(marketObject.marketId)){
            marketDetailsHighestScoringPeriodAdapter = new MarketDetailsHighestScoringPeriodAdapter(this, matchObjects, this);
            marketsListView.setAdapter(marketDetailsHighestScoringPeriodAdapter);
        }
        else if(marketObject.marketId == CommonKeys.MARKET_ID_WINNING_MARGIN){
            marketDetailsWinningMarginsAdapter = new MarketDetailsWinningMarginsAdapter(this, matchObjects, this);
            marketsListView.setAdapter(marketDetailsWinningMarginsAdapter);
        }
        else if(Utils.isSetWiseMarket(marketObject.marketId)){
            marketDetailsFirstSetWinnerAdapter = new MarketDetailsFirstSetWinnerAdapter(this, matchObjects, this);
            marketsListView.setAdapter(marketDetailsFirstSetWinnerAdapter);
        }
        else if(Utils.isFootballWinMarkets(marketObject.marketId)){
            marketDetailsHomeWinBehindAdapter = new MarketDetailsHomeWinBehindAdapter(this, matchObjects, this);
            marketsListView.setAdapter(marketDetailsHomeWinBehindAdapter);
        }
        else if(SharedPrefHandler.getSportID() == 2 && Utils.isOverUnderSetsMarket(marketObject.marketId)){
            marketDetailsOverUnderPointsAdapter = new MarketDetailsOverUnderPointsAdapter(this, matchObjects, this);
            marketsListView.setAdapter(marketDetailsOverUnderPointsAdapter);
        }
        else {
            newChildMarketsAdapter = new NewChildMarketsAdapter(matchObjects, this, this);
            marketsListView.setAdapter(newChildMarketsAdapter);
        }

        if(marketObject.marketName != null && !marketObject.marketName.isEmpty()){
            // When the bet name is part of the market name and the sport id is not 2, the heading
            // drops everything from the last "(" onwards. For example, "Match Total (Over)" is
            // shown as "Match Total " with its trailing space, and a name without "(" is kept
            // whole.
            if(betname != null && betname.length() > 0 && marketObject.marketName.contains(betname) && SharedPrefHandler.getSportID() != 2) {
                tv_marketHeading.setText(marketObject.marketName.substring(0,marketObject.marketName.contains("(") ? marketObject.marketName.lastIndexOf("(") : marketObject.marketName.length() ));
            }
            else {
                tv_marketHeading.setText(marketObject.marketName);
            }
        }

        tv_league.setOnClickListener(this);
        tv_probability.setOnClickListener(this);
        tv_odds.setOnClickListener(this);

        setUpLoaderListView(view, marketsListView, R.layout.shimmer_loader_home, 15);
        // Starts the first load, which clears the list and asks for page 0 with the full-screen
        // loader.
        if (m_marketObjects.isEmpty()) {
            onRefresh();
        }

        marketsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Number of rows left below the visible ones at which the next page is requested.
            final int visibleThreshold = 3;
            int firstVisibleItem, visibleItemCount, totalItemCount;
            private LinearLayoutManager mLayoutManager;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = recyclerView.getLayoutManager().getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls can trigger a load. With 20 items, 8 on screen and the
                // first visible at 9, 20 - 8 = 12 <= 9 + 3, so the next page is fetched.
                if (dy > 0) { //to check scroll is down
                    try {
                        if (!isLoading) {
                            if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                                // Together these mean currentPage < totalPages - 1. With
                                // totalPages 3, pages 1 and 2 are fetched in turn and loading
                                // stops on page 2.
                                if (paginationModel.currentPage < paginationModel.totalPages &&
                                        paginationModel.currentPage != paginationModel.totalPages - 1) {
                                    isLoading = true;
                                    paginationModel.currentPage += 1;
                                    canShowLoader = false;
                                    loadData();
                                }
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // isScrolling is kept so that onClick ignores taps on the sort buttons while the
                // list is being dragged or is still settling.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        isScrolling = false;
                        Log.i("ScrollPOS", "ScrollPOS: idle");
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        isScrolling = true;
                        Log.i("ScrollPOS", "ScrollPOS: dragging");
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        isScrolling = true;
                        Log.i("ScrollPOS", "ScrollPOS:  settling");
                        break;
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        canShowLoader = true;
        isLoading = true;
        matchObjects.clear();
        paginationModel.currentPage = 0;
        loadData();
    }

    public void loadData() {
        // Does nothing without a market or when its id is 0, so no request is sent.
        if(marketObject != null && marketObject.marketId != 0){
            if(canShowLoader){
                showHideLoader(true);
            }
            noRecordFoundTV.setVisibility(View.GONE);
            // Captured by the callback below. For example, if request 4 is in flight when a sort
            // button sends request 5, the late reply to 4 fails the check and is dropped.
            final int requestId = ++requestGeneration;
            MatchService.fetchMatchesByMarketList(marketObject.marketId+"",HomeActivity.selectedDate,paginationModel.currentPage,sortingVal,new MatchService.OtherMarketListCallback() {
                @Override
                public void onOtherMarketListCallback(List<MarketMatchObject> matches, Pagination pagination, String errorMessage) {
                    // Only the latest request's response is applied.
                    if (requestId == requestGeneration) {
                        MarketsDetailFragment.this.onOtherMarketListCallback(matches, pagination, errorMessage);
                    }
                }
            });
        }
    }

    @Override
    protected void onDateUpdated() {
        onRefresh();
    }


    @Override
    public void onOtherMarketListCallback(List<MarketMatchObject> matches, Pagination pagination, String errorMessage) {
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);
        if (errorMessage != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, errorMessage);
        }
        if (!isAdded())
            return;

        if (errorMessage == null) {
            // With no error, the empty-state text becomes the plain no-match message, replacing
            // any earlier error text.
            noRecordFoundTV.setText(getString(R.string.no_match_found));
        }

        if (matches != null) {
            // Appends rather than replaces, so scroll pages accumulate. A fresh load starts empty
            // because onRefresh clears the list first.
            matchObjects.addAll(matches);
            if (matchObjects.size() > 0) {
                noRecordFoundTV.setVisibility(View.INVISIBLE);
            }
            else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }
        }
        else {
            noRecordFoundTV.setVisibility(View.VISIBLE);
        }

        if (pagination != null) {
            // A null pagination keeps the previous model, including the currentPage the scroll
            // listener already advanced.
            paginationModel = pagination;
        }
        isLoading = false;

        notifyListChanged();

    }

    public void notifyListChanged(){
        // Referee markets are detected from the first row only. On API 24 and up, rows are ordered
        // by referee value, highest first, and ties are ordered by market name. Older versions
        // parse RefereeVal as a double and sort only by that, highest first.
        if(matchObjects != null && matchObjects.size() > 0 && Utils.isRefereeMarket(matchObjects.get(0))){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Highest referee value first, then by market name.
                Collections.sort(matchObjects,
                        Comparator.comparing(MarketMatchObject::getRefereeVal, Comparator.reverseOrder())
                                .thenComparing(MatchObject::getMarketName));

            }
            else {
                Collections.sort(matchObjects, (x, y) -> {
                    double one = Utils.getDouble(x.RefereeVal);
                    double two = Utils.getDouble(y.RefereeVal);
                    return Double.compare(two, one);
                });
            }
        }

        // Pin ordering runs after the referee sort on every update, and the returned list is
        // assigned back to matchObjects.
        matchObjects = ObjectsConvertorUtils.sortMarketMatchesByPin(matchObjects);

        if(marketsListView.getAdapter() != null){
            marketsListView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBack() {
        if(MainApplication.getAppActivity() != null ){
            if(((HomeActivity)MainApplication.getAppActivity()).getLeagueUnPinned()){
                ((HomeActivity)MainApplication.getAppActivity()).setLeagueUnPinned(false);
                onRefresh();
            }
            else {
                matchObjects = ObjectsConvertorUtils.sortMarketMatchesByPin(matchObjects);

                if(marketsListView.getAdapter() != null){
                    marketsListView.getAdapter().notifyDataSetChanged();
                }
            }
            showCalendarIcon();
        }
    }

    @Override
    public void onClick(View view) {
        // All three sort buttons are returned to the unselected look first, so after a tap exactly
        // one appears selected.
        if(!isScrolling) {
            tv_league.setBackgroundResource(R.color.transparent);
            tv_probability.setBackgroundResource(R.color.transparent);
            tv_odds.setBackgroundResource(R.color.transparent);

            tv_league.setTextColor(getActivity().getResources().getColor(R.color.stats_grey_v3));
            tv_probability.setTextColor(getActivity().getResources().getColor(R.color.stats_grey_v3));
            tv_odds.setTextColor(getActivity().getResources().getColor(R.color.stats_grey_v3));

            tv_league.setTypeface(tv_league.getTypeface(), Typeface.NORMAL);
            tv_probability.setTypeface(tv_probability.getTypeface(), Typeface.NORMAL);
            tv_odds.setTypeface(tv_odds.getTypeface(), Typeface.NORMAL);

            setButtonSelectedView((TextView) view);
        }
    }

    public void setButtonSelectedView(TextView btn){
        btn.setBackgroundResource(R.drawable.container_extra_round_white_bar);
        btn.setTextColor(getActivity().getResources().getColor(R.color.stats_black_v3));
        btn.setTypeface(btn.getTypeface(), Typeface.BOLD);

        // Maps each button to the sort code sent to the server (odds 8, league 3, probability 7),
        // then reloads from page 0 so the new order applies to every page.
        switch (btn.getId()) {
            case R.id.tv_odds:
                sortingVal = 8;
                break;
            case R.id.tv_league:
                sortingVal = 3;
                break;
            case R.id.tv_probability:
                sortingVal = 7;
                break;
        }
        onRefresh();
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }

    @Override
    protected boolean isSortContainerVisible() {
        return false;
    }
}
