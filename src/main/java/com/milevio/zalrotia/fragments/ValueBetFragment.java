/*
 * Lists value bets for the selected date, page by page, with pinned leagues first, and patches
 * live score and odds data into the rows from broadcasts. onRefresh resets to page 0 and calls
 * loadData. The scroll listener advances the page and loads without the shimmer loader.
 * onValueBetsCallback merges each page, re-sorts it and updates the empty-state text. The
 * broadcast receiver is registered in onResume and unregistered in onPause, so live updates reach
 * only the fragment in the foreground.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.ValueBetAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.models.ValueBet;
import com.milevio.zalrotia.services.ValueBetService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ValueBetFragment extends BaseFragment implements ValueBetService.ValueBetsCallback, SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    View view;
    RecyclerView valueBetsListView;

    ValueBetAdapter valueBetAdapter;
    TextView noRecordFoundTV;
    /**
     * The adapter holds this same list, so changes here need notifyDataSetChanged before they
     * show.
     */
    ArrayList<ValueBet> m_valueBetObjects;
    private Pagination paginationModel = new Pagination();
    LinearLayoutManager layoutManager;
    private boolean isLoading = false;
    /**
     * True for a refresh and false for scroll paging, so the full-screen shimmer appears only when
     * the list is reloaded from the start.
     */
    private boolean canShowLoader = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sure_bet, container, false);

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        m_valueBetObjects = new ArrayList<>();
        valueBetsListView = (RecyclerView) view.findViewById(R.id.rcv_matchesListView);
        // requireActivity throws if the fragment is not attached when its view is built.
        layoutManager = new LinearLayoutManager(requireActivity());
        valueBetsListView.setLayoutManager(layoutManager);
        valueBetAdapter = new ValueBetAdapter(this, m_valueBetObjects, this);
        valueBetsListView.setAdapter(valueBetAdapter);

        setUpLoaderListView(view, valueBetsListView, R.layout.shimmer_loader_home, 15);

        valueBetsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount = 0;
            int totalItemCount = 0;
            int firstVisibleItem = 0;

            final int visibleThreshold = 3;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    //check for scroll down
                    if (!isLoading) {
                        // Example: 30 items, 8 visible, first visible at 19 gives 30 - 8 = 22 <=
                        // 19 + 3 = 22, so the next page is fetched.
                        if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                            // End has been reached
                            if (paginationModel.currentPage < paginationModel.totalPages) {
                                // load more
                                if (paginationModel.currentPage != paginationModel.totalPages - 1) {
                                    paginationModel.currentPage++;
                                    // The loader flag is cleared before loadData runs so the
                                    // shimmer does not cover rows already shown.
                                    canShowLoader = false;
                                    isLoading = true;
                                    loadData();
                                }
                            }
                        }
                    }

                }
            }

        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register mMatchReceiver to receive live match updates.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver,
                new IntentFilter(Constants.matchListUpdated));

        showCalendarIcon();
        // Each resume reloads from page 0, so data is fresh after a return from another screen.
        onRefresh();

        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Value Prices -> Listings");
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }

    @Override
    public void onRefresh() {
        noRecordFoundTV.setVisibility(View.GONE);
        // The flags and page number are reset before loadData because loadData reads canShowLoader
        // and currentPage.
        canShowLoader = true;
        isLoading = true;
        m_valueBetObjects.clear();
        paginationModel.currentPage = 0;
        loadData();
    }


    /**
     * Only starts the request; the results come back through onValueBetsCallback, since this
     * fragment is passed as the callback.
     */
    public void loadData() {
        noRecordFoundTV.setVisibility(View.GONE);
        if (canShowLoader) {
            showHideLoader(true);
        }

        ValueBetService.fetchValueBets(HomeActivity.selectedDate, paginationModel.currentPage, this);
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();

        onRefresh();
    }

    @Override
    public void onValueBetsCallback(ArrayList<ValueBet> array, Pagination pagination, Exception e) {
        // On error the message is shown; with no error the text is set to a "check again" message
        // that is shown only if the list turns out empty.
        if (e != null) {

            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, e);

        } else {
            noRecordFoundTV.setText(R.string.check_again_in_7_days);
        }

        if (isAdded()) {
            if (array != null) {
                // Page 0 clears again, so a first page that arrives twice does not double the
                // rows.
                if (paginationModel.currentPage == 0) {
                    m_valueBetObjects.clear();
                }

                m_valueBetObjects.addAll(array);

                // Re-sorts the whole merged list, so pinned matches from later pages move ahead of
                // unpinned ones from earlier pages.
                sortValueBetsforPinLeagues();

                noRecordFoundTV.setVisibility(View.GONE);
                if (m_valueBetObjects.size() > 0) {
                    noRecordFoundTV.setVisibility(View.GONE);
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                }
                // The pagination is taken only with data, so a failed page keeps the old
                // totalPages.
                if (pagination != null) {
                    paginationModel = pagination;
                }
            } else {
                // On a null array the page number is rolled back, so the next scroll retries the
                // same page. Example: a failed page 2 returns currentPage to 1.
                if (paginationModel.currentPage > 0) {
                    paginationModel.currentPage--;
                }
                // The empty state shows only when nothing was ever loaded; a failed later page
                // keeps the existing rows on screen.
                if (paginationModel.currentPage == 0 && m_valueBetObjects.size() == 0) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                } else {
                    noRecordFoundTV.setVisibility(View.GONE);
                }
            }

            // Loading is ended only while the fragment is added; a response that arrives after it
            // is detached leaves isLoading unchanged.
            isLoading = false;
            showSwipeRefreshLayout(false);
            showHideLoader(false);
            valueBetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBack() {

        if (MainApplication.getAppActivity() != null) {
            if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                onRefresh();
            } else {
                if (valueBetAdapter!=null){
                    for (ValueBet matchesListObject : m_valueBetObjects) {
                        // Every mark is reset first, so a league unpinned in the detail screen
                        // loses its place at the top before the re-sort.
                        matchesListObject.isPinnedLeague = 0;
                    }

                    sortValueBetsforPinLeagues();
                    valueBetAdapter.notifyDataSetChanged();
                }
            }
            showCalendarIcon();
        }

    }

    /**
     * Sets isPinnedLeague = 1 for matches whose contestGroupId is in the saved pinned list, then
     * sorts by descending getPinValue so pinned leagues lead; both sorts are stable and keep the
     * server order within each group.
     */
    private void sortValueBetsforPinLeagues() {
        String pinnedLeagues = SharedPrefHandler.getPinnedLeagues();

        if (pinnedLeagues != null) {
            // ValueBet items are iterated as MatchObject, whose fields and getPinValue the pin
            // check and sort use.
            for (MatchObject matchesListObject : m_valueBetObjects) {
                if (ObjectsConvertorUtils.isLeaguePinned(pinnedLeagues, matchesListObject.contestGroupId + "")) {
                    matchesListObject.isPinnedLeague = 1;
                }
            }
        }

        if (m_valueBetObjects != null && m_valueBetObjects.size() > 0) {

            /** Sort pinned leagues first */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                m_valueBetObjects.sort(Comparator.comparing(MatchObject::getPinValue, Comparator.reverseOrder()));
            } else {
                Collections.sort(m_valueBetObjects, (lhs, rhs) -> Double.compare(rhs.getPinValue(), lhs.getPinValue()));
            }
        }
    }

    @Override
    public void onPause() {
        // Unregister since the fragment is no longer in the foreground
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);
        super.onPause();
    }


    /**
     * On each match-list broadcast, copies live fields from HomeActivity's socket match map into
     * the rows already shown, then redraws them. It does nothing when the list is empty or the
     * fragment has no activity.
     */
    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValueBetFragment.this.getActivity() != null && m_valueBetObjects != null && m_valueBetObjects.size() > 0) {
                HashMap<String, MatchObject> matchList = ((HomeActivity) getActivity()).getSignalRMatchesList();
                if (matchList != null && matchList.size() > 0) {
                    for (MatchObject match : m_valueBetObjects) {
                        // Each listed match is looked up in the socket map; a match not found
                        // there keeps its current values.
                        MatchObject socketMatch = Utils.fetchLiveMatchFromSocketMap(match, matchList);


                        if (socketMatch != null) {
                            match.currentMinute = socketMatch.currentMinute;
                            match.homeTeamScore = socketMatch.homeTeamScore;
                            match.awayTeamScore = socketMatch.awayTeamScore;
                            match.matchScore = socketMatch.matchScore;
                            match.matchStatus = socketMatch.matchStatus;
                            match.matchStatusId = socketMatch.matchStatusId;

                            // Odds, value and bookmaker data are copied only when the live entry
                            // is for the same market, so a row never shows prices from another
                            // market.
                            if (match.marketId == socketMatch.marketId) {
                                match.totalValue = socketMatch.totalValue;
                                match.odd = ObjectsConvertorUtils.fetchDecimalOddsValue(socketMatch.odd);
                                match.nonUKOdds = ObjectsConvertorUtils.fetchUKOddsValue(socketMatch.odd);
                                match.bookMakerId = socketMatch.bookMakerId;
                                match.bookmakerLogo = socketMatch.bookmakerLogo;
                                match.bookmakerLink = socketMatch.bookmakerLink;
                            }
                            Log.i("Sockets", "Match = " + socketMatch.matchId + " Minutes = " + socketMatch.getCurrentMinute());
                        }
                    }
                }
                // One redraw per broadcast, after all rows are patched, rather than one per match.
                valueBetAdapter.notifyDataSetChanged();
            }
        }
    };
}
