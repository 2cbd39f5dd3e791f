/*
 * Lists sure bets for HomeActivity.selectedDate, fetched through SureBetService. A fetch starts on
 * each resume, on a swipe refresh, on a date change and on first view creation when the list is
 * empty. Results arrive in onSureBetsCallback, which replaces m_sureBetObjects, then filters and
 * sorts it in sortSureBetsMatches before notifying the adapter. Between onResume and onPause a
 * local broadcast receiver copies live scores and odds from HomeActivity's SignalR map into the
 * listed items. onBack either reloads or clears and re-applies the pinned-league marks.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.SureBetAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.CountryModel;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.SureBet;
import com.milevio.zalrotia.services.SureBetService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SureBetFragment extends BaseFragment implements SureBetService.SureBetCallback, SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {
    TextView noRecordFoundTV;
    View view;
    RecyclerView sureBetListView;
    SureBetAdapter sureBetAdapter;
    /**
     * Passed to the adapter created in onCreateView; each place that changes this list or its
     * items then calls notifyDataSetChanged.
     */
    List<SureBet> m_sureBetObjects = new ArrayList<>();
    /**
     * Handles each matchListUpdated broadcast while registered, merging live data from
     * HomeActivity's SignalR map into the items already in the list.
     */
    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(getActivity()!=null){
                if(m_sureBetObjects!=null && m_sureBetObjects.size()>0){
                    HashMap<String, MatchObject> m_signalRLiveMatches=((HomeActivity)getActivity()).getSignalRMatchesList();
                    if(m_signalRLiveMatches!=null && m_signalRLiveMatches.size()>0){
                        // Each SureBet is treated as a MatchObject here; items with no entry in
                        // the socket map are left unchanged.
                        for (MatchObject match:m_sureBetObjects){
                            MatchObject signalObject = Utils.fetchLiveMatchFromSocketMap(match,m_signalRLiveMatches);
                            if(signalObject!=null){
                                match.currentMinute=signalObject.currentMinute;
                                match.homeTeamScore=signalObject.homeTeamScore;
                                match.awayTeamScore=signalObject.awayTeamScore;
                                match.matchScore=signalObject.matchScore;
                                match.matchStatus=signalObject.matchStatus;
                                match.matchStatusId=signalObject.matchStatusId;
                                // Score, minute and status are copied for every matched game.
                                // Odds, total and bookmaker are copied only when the live entry is
                                // for the same market, so a price from another market never
                                // replaces this bet's price.
                                if(match.marketId==signalObject.marketId) {
                                    match.totalValue=signalObject.totalValue;
                                    match.odd=ObjectsConvertorUtils.fetchDecimalOddsValue(signalObject.odd);
                                    match.nonUKOdds=ObjectsConvertorUtils.fetchUKOddsValue(signalObject.odd);
                                    match.bookMakerId=signalObject.bookMakerId;
                                    match.bookmakerLogo=signalObject.bookmakerLogo;
                                    match.bookmakerLink=signalObject.bookmakerLink;
                                }
                                Log.i("Sockets","Match = "+signalObject.matchId+" Minutes = "+signalObject.getCurrentMinute());
                            }
                        }
                    }
                    // Runs whenever the list is non-empty, even when the socket map was empty and
                    // nothing changed.
                    sureBetAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so broadcasts are not handled while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);
        super.onPause();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sure_bet, container, false);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        noRecordFoundTV=view.findViewById(R.id.tv_noRecordFound);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        sureBetListView=view.findViewById(R.id.rcv_matchesListView);
        sureBetListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sureBetAdapter=new SureBetAdapter(getActivity(),m_sureBetObjects,this,this);
        sureBetListView.setAdapter(sureBetAdapter);
        setUpLoaderListView(view,sureBetListView,R.layout.shimmer_loader_surebet,15);
        // Fetches here only when the list is empty, so a rebuilt view shows data still held in the
        // list at once; onResume reloads in any case.
        if (m_sureBetObjects.isEmpty()) {
            loadData();
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume registers the receiver and starts a fresh fetch through onRefresh.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver,new IntentFilter(Constants.matchListUpdated));
        showCalendarIcon();
        onRefresh();
        if(isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName+" -> Sure Prices -> Listings");
    }

    private void loadData() {
        showHideLoader(true);
        // The result comes back through onSureBetsCallback, since this fragment is passed as the
        // callback.
        SureBetService.fetchSureBets(HomeActivity.selectedDate, this);
    }

    @Override
    public void onRefresh() {
        noRecordFoundTV.setVisibility(View.GONE);
        loadData();
    }
    @Override
    public void onSureBetsCallback(ArrayList<SureBet> sureBets, Exception e) {
        // The loaders are hidden and any error text is set before the added and visible checks, so
        // these update even when the result itself is dropped.
        showSwipeRefreshLayout(false);
        showHideLoader(false);
        if (e != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, e);
        }
        // A result that arrives while the fragment is not added or not visible is dropped, and the
        // list keeps its previous contents.
        if (isAdded()) {
            if (isVisible()) {
                if (sureBets != null) {
                    // The list is replaced rather than merged, and it is filtered and sorted
                    // before the adapter is notified.
                    m_sureBetObjects.clear();
                    m_sureBetObjects.addAll(sureBets);
                    sortSureBetsMatches();
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                    if (sureBets.size() > 0) {
                        noRecordFoundTV.setVisibility(View.INVISIBLE);
                    } else {
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                        StringUtils.showNoRecordFound(noRecordFoundTV, e);
                    }
                } else {
                    // A null result is handled like an empty one: the list is cleared and the
                    // no-record text is shown.
                    m_sureBetObjects.clear();
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    StringUtils.showNoRecordFound(noRecordFoundTV, e);
                }
                sureBetAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBack() {
        if (MainApplication.getAppActivity() != null) {
            // If a league was unpinned elsewhere, the flag is reset and the data reloaded.
            // Otherwise every pin mark is cleared and sortSureBetsMatches marks again only the
            // leagues still saved in SharedPrefHandler.
            if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                onRefresh();
            } else if (sureBetAdapter != null) {
                for (SureBet match : m_sureBetObjects)
                    match.isPinnedLeague = 0;
                sortSureBetsMatches();
                sureBetAdapter.notifyDataSetChanged();
            }
            showCalendarIcon();
        }
    }

    /**
     * True when the geo bookmaker map holds the id of any of the three bookmakers. Each id is
     * parsed as a long, and an empty id is looked up as 0. Text that is not a number throws
     * NumberFormatException, which nothing here catches.
     */
    private boolean isAnyBookmakerHidden(SureBet sureBet){
        if(HomeActivity.geoBookmakersMap!=null && HomeActivity.geoBookmakersMap.size()>0){
            return HomeActivity.geoBookmakersMap.containsKey(!sureBet.homeBookmakerId.isEmpty()?Long.parseLong(sureBet.homeBookmakerId):0)
                    || HomeActivity.geoBookmakersMap.containsKey(!sureBet.awayBookmakerId.isEmpty()?Long.parseLong(sureBet.awayBookmakerId):0)
                    || HomeActivity.geoBookmakersMap.containsKey(!sureBet.drawBookmakerId.isEmpty()?Long.parseLong(sureBet.drawBookmakerId):0);
        }
        return false;
    }
    /**
     * Filters the list, marks pinned leagues, then sorts, all in place on m_sureBetObjects.
     */
    private void sortSureBetsMatches() {
        List<SureBet> onlyBookmakerHiddenSureBet = new ArrayList<>();
        for (SureBet match : m_sureBetObjects){
            if(isAnyBookmakerHidden(match)){
                onlyBookmakerHiddenSureBet.add(match);
            }
        }
        // The list is narrowed only when at least one bet matches. With 5 bets of which 2 match, 2
        // remain; if none match, all 5 stay.
        if (onlyBookmakerHiddenSureBet.size() > 0) {
            m_sureBetObjects.clear();
            m_sureBetObjects.addAll(onlyBookmakerHiddenSureBet);
        }
        // This step only sets flags to 1; clearing them is left to onBack.
        String pinnedLeagueIds = SharedPrefHandler.getPinnedLeagues();
        if (pinnedLeagueIds != null) {
            for (SureBet match : m_sureBetObjects) {
                if (ObjectsConvertorUtils.isLeaguePinned(pinnedLeagueIds, match.contestGroupId + ""))
                    match.isPinnedLeague = 1;
            }
        }
        if (m_sureBetObjects != null && m_sureBetObjects.size() > 0) {
            // Both branches sort by getPinValue in descending order; Comparator.comparing needs
            // API level 24, so older devices use the lambda. For example, pin values 0, 1, 0, 1
            // become 1, 1, 0, 0. Collections.sort is stable, so bets with equal values keep their
            // previous order.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                Collections.sort(m_sureBetObjects, (sureBet1, sureBet2) ->
                        Double.compare(sureBet2.getPinValue(), sureBet1.getPinValue()));
            } else
                Collections.sort(m_sureBetObjects,
                        Comparator.comparing(MatchObject::getPinValue, Comparator.reverseOrder()));
        }
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        onRefresh();
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }
}
