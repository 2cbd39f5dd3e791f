/*
 * Shows a paged, sortable list of top-trend matches for the selected sport and date, sorted with
 * pinned leagues first. onRefresh clears the shared list, bumps a request generation and asks
 * MatchService for page 0. The scroll listener asks for later pages as the user nears the end.
 * onTopTrendsListCallback appends each accepted page, re-sorts it by pin value and notifies the
 * adapter. The isLoading flag keeps the scroll listener to one request at a time, and the
 * generation counter drops any response that a later refresh has made stale.
 */
package com.milevio.zalrotia.fragments;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.TopTrendsMatchesAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.interfaces.OnTopTrendsMatchItemClickedInterface;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.models.TopTrendsMatchObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TopTrendsFragment extends BaseFragment implements View.OnClickListener, MatchService.TopTrendsListCallback, OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener, OnTopTrendsMatchItemClickedInterface {
    TextView tv_highestMarkets, noRecordFoundTV;
    RecyclerView marketsListView;
    SwipeRefreshLayout swipeRefreshLayout;
    private Button btn_oddsFilter, btn_marketOrLeagueFilter, btn_probabilityFilter, btn_timeFilter;
    /**
     * Set before every fetch and cleared in the callback, so the scroll listener starts no second
     * page request while one is pending.
     */
    private boolean isLoading = false;

    /**
     * Kept up to date by the scroll listener, so onClick can ignore sort-button taps while the
     * list is moving.
     */
    private boolean isScrolling = false;

    int whichSortType = 3; // 3 for league, 7 for probability, 8 for odds, 5 for time
    int whichFilterType = 1;

    /**
     * Holds currentPage and totalPages; the server's object replaces it on each response that
     * carries one.
     */
    private Pagination paginationModel = new Pagination();
    /**
     * Only onRefresh increments this; a response is used only if its captured generation still
     * matches, so older in-flight requests are ignored.
     */
    private int requestGeneration = 0;
    public TopTrendsMatchesAdapter trendsAdapter;
    /**
     * The adapter gets this same list instance, so every clear or addAll here must be followed by
     * notifyDataSetChanged.
     */
    List<TopTrendsMatchObject> m_trendsObjectList = new ArrayList<>();
    LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_trends, container, false);


        // The fragment assumes it is hosted by HomeActivity; the cast fails inside any other
        // activity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        tv_highestMarkets = view.findViewById(R.id.tv_highestMarkets);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        marketsListView = view.findViewById(R.id.rcv_matchesListView);

        btn_oddsFilter = (Button) view.findViewById(R.id.btn_oddsFilter);
        btn_marketOrLeagueFilter = (Button) view.findViewById(R.id.btn_marketOrLeagueFilter);
        btn_probabilityFilter = (Button) view.findViewById(R.id.btn_probabilityFilter);
        btn_timeFilter = (Button) view.findViewById(R.id.btn_timeFilter);

        // Prepares the shimmer placeholder (15 rows) that showHideLoader toggles while a request
        // runs.
        setUpLoaderListView(view, swipeRefreshLayout, R.layout.shimmer_loader_home, 15);
        init();
        return view;
    }

    private void init() {


        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        marketsListView.setLayoutManager(layoutManager);
        trendsAdapter = new TopTrendsMatchesAdapter(false, this, getActivity(), m_trendsObjectList, this,this);
        marketsListView.setAdapter(trendsAdapter);

        btn_marketOrLeagueFilter.setText(getString(R.string.league));


        // A GONE button takes no taps, so sort type 8 cannot be chosen from this screen, although
        // onClick and changeColor still handle it.
        btn_oddsFilter.setVisibility(View.GONE);

        marketsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount = 0;
            int totalItemCount = 0;
            int firstVisibleItem = 0;

            final int visibleThreshold = 3;


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only DRAGGING and SETTLING count as scrolling; IDLE re-enables the sort buttons.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        Log.i("ScrollPOS", "ScrollPOS: idle");

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScrolling = true;
                        Log.i("ScrollPOS", "ScrollPOS: dragging");

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        Log.i("ScrollPOS", "ScrollPOS:  settling");

                        break;

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    //check for scroll down
                    if (!isLoading) {
                        // Example: 20 items, 6 visible, first visible at 11 gives 20 - 6 = 14 <=
                        // 11 + 3 = 14, so the next page is requested three rows before the end.
                        if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                            // End has been reached
                            if (paginationModel.currentPage < paginationModel.totalPages) {
                                // load more
                                if (paginationModel.currentPage < paginationModel.totalPages - 1) {
                                    // The flag is set before the page number is advanced so
                                    // further scroll events cannot start a duplicate request.
                                    isLoading = true;
                                    paginationModel.currentPage++;
                                    fetchEditorPredictions();
                                }

                            }
                        }
                    }

                }
            }
        });


        btn_marketOrLeagueFilter.setOnClickListener(this);
        btn_oddsFilter.setOnClickListener(this);
        btn_probabilityFilter.setOnClickListener(this);
        btn_timeFilter.setOnClickListener(this);

        whichFilterType = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0, so the list is rebuilt when the user returns to this
        // screen.
        onRefresh();

        tv_highestMarkets.setText(HomeActivity.currentSelectedSport.sportName + " " + getString(R.string.top_trends));

        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Top Trends");
        }
    }

    @Override
    protected boolean isSortContainerVisible() {
        return true;
    }

    @Override
    protected int getSortContainerColor() {
        return R.color.white;
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }

    @Override
    protected int getSortTextColor() {
        return R.color.stats_grey_v3;
    }

    @Override
    protected String getSortText() {
        return "Top trends";
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();

        // The calendar icon is shown only while the fragment is visible; the data reload happens
        // either way.
        if (isVisible()) {
            if (isCalendarVisible()) {
                showCalendarIcon();
            }
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        noRecordFoundTV.setVisibility(View.GONE);
        // The list is cleared here and the adapter is notified at once; responses to earlier
        // requests are dropped.
        m_trendsObjectList.clear();
        // The adapter is told right away so it never shows stale rows while the new request runs.
        trendsAdapter.notifyDataSetChanged();
        requestGeneration++;
        isLoading = true;
        // Restarts paging; the scroll listener only moves forward from this page.
        paginationModel.currentPage = 0;
        showHideLoader(true);
        fetchEditorPredictions();
    }


    private void fetchEditorPredictions() {
        isLoading = true;
        // The lambda keeps the generation that was current at request time, for comparison when
        // the response arrives.
        final int generation = requestGeneration;
        MatchService.fetchTopTrendsMatchList(HomeActivity.selectedDate, whichSortType, paginationModel.currentPage, (array, pagination, errorMessage) -> {
            if (generation == requestGeneration) {
                onTopTrendsListCallback(array, pagination, errorMessage);
            }
        });
        // Restyles the sort buttons on every fetch, so the highlight always matches the
        // whichSortType that was just sent.
        changeColor();
    }


    @Override
    public void onTopTrendsListCallback(List<TopTrendsMatchObject> array, Pagination pagination, String errorMessage) {
        // An error clears the rows and shows the message, but the adapter is only notified below
        // if the fragment is still added and visible.
        if (errorMessage != null) {
            m_trendsObjectList.clear();
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, errorMessage);
        }
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
        // Cleared even when the fragment is hidden, so paging can resume later.
        isLoading = false;


        // A response that arrives after the fragment is detached or hidden changes no data.
        if (isAdded() && isVisible()) {
            if (pagination != null) {
                // The server's pagination replaces the local one; the scroll listener advances
                // its page when it asks for the next one.
                paginationModel = pagination;
            }
            // Made INVISIBLE first; it is made VISIBLE again below when the array is null, or by
            // the sort when the list is empty.
            noRecordFoundTV.setVisibility(View.INVISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, errorMessage);
            if (array != null) {
                // Pages are appended, so page 0 must have been preceded by onRefresh's clear to
                // avoid duplicates.
                m_trendsObjectList.addAll(array);
                sortTopTrendsForPinLeagues();
            } else {
                m_trendsObjectList.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }

            trendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets isPinnedLeague = 1 on each match whose contestGroupId is in the saved pinned list, then
     * sorts the whole list by descending getPinValue. Marks are only ever set here, never cleared.
     * An empty list shows the no-record text instead.
     */
    private void sortTopTrendsForPinLeagues() {
        String pinnedLeagues = SharedPrefHandler.getPinnedLeagues();

        if (pinnedLeagues != null) {
            for (TopTrendsMatchObject matchesListObject : m_trendsObjectList) {
                if (ObjectsConvertorUtils.isLeaguePinned(pinnedLeagues, matchesListObject.contestGroupId + "")) {
                    matchesListObject.isPinnedLeague = 1;
                }
            }
        }

        if (m_trendsObjectList != null && m_trendsObjectList.size() > 0) {

            /** Sort pinned leagues first */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Both branches sort in descending order of pin value, so pinned matches come
                // first. Both sorts are stable, so matches with equal values keep the order they
                // arrived in.
                m_trendsObjectList.sort(Comparator.comparing(TopTrendsMatchObject::getPinValue, Comparator.reverseOrder()));
            } else {
                Collections.sort(m_trendsObjectList, (lhs, rhs) -> Double.compare(rhs.getPinValue(), lhs.getPinValue()));
            }

        } else {
            noRecordFoundTV.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onBack() {
        // After a detail screen, an unpin in that screen forces a full reload; otherwise only the
        // pinned order is recomputed on the current rows.
        if (MainApplication.getAppActivity() != null) {
            if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                onRefresh();
            } else {
                sortTopTrendsForPinLeagues();
                trendsAdapter.notifyDataSetChanged();
            }
            showCalendarIcon();
        }
    }

    /**
     * Redraws all rows after an item click so the adapter can show any state that click changed.
     */
    @Override
    public void onitemclickedTopTrends() {
        trendsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // Taps while the list is dragging or settling are dropped entirely, with no restyle and no
        // reload.
        if (!isScrolling) {
            switch (v.getId()) {
                case R.id.btn_probabilityFilter:
                    whichSortType = 7;
                    break;
                case R.id.btn_oddsFilter:
                    whichSortType = 8;
                    break;
                case R.id.btn_marketOrLeagueFilter:
                    whichSortType = 3;
                    break;
                case R.id.btn_timeFilter:
                    whichSortType = 5;
                    break;
            }
            // A new sort type restarts from page 0 through onRefresh, which also drops any page
            // request still in flight.
            changeColor();
            onRefresh();
        }
    }


    /**
     * Resets all four buttons to the plain style, then highlights the one that matches
     * whichSortType; a value outside 3, 5, 7 and 8 leaves none highlighted.
     */
    public void changeColor() {
        changeBtnColorBackground(btn_probabilityFilter, R.color.transparent, R.color.stats_grey_v3);
        changeBtnColorBackground(btn_marketOrLeagueFilter, R.color.transparent, R.color.stats_grey_v3);
        changeBtnColorBackground(btn_timeFilter, R.color.transparent, R.color.stats_grey_v3);
        changeBtnColorBackground(btn_oddsFilter, R.color.transparent, R.color.stats_grey_v3);

        switch (whichSortType) {
            case 7:
                changeBtnColorBackground(btn_probabilityFilter, (R.drawable.container_extra_round_white_bar), R.color.stats_black_v3);
                break;
            case 3:
                changeBtnColorBackground(btn_marketOrLeagueFilter, (R.drawable.container_extra_round_white_bar), R.color.stats_black_v3);
                break;
            case 5:
                changeBtnColorBackground(btn_timeFilter, (R.drawable.container_extra_round_white_bar), R.color.stats_black_v3);
                break;
            case 8:
                changeBtnColorBackground(btn_oddsFilter, (R.drawable.container_extra_round_white_bar), R.color.stats_black_v3);
                break;
        }
    }

    /**
     * Text colour is resolved through MainApplication's current activity, so that activity must be
     * non-null when this runs.
     */
    private void changeBtnColorBackground(Button btn, int backGround, int textColor) {
        btn.setBackgroundResource(backGround);
        btn.setTextColor(MainApplication.getAppActivity().getResources().getColor(textColor));
    }

}
