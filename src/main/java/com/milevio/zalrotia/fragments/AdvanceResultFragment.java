/*
 * Shows bookmaker results for a bet-hunter search, in either pre-match or in-play mode, using
 * filter IDs passed in as fragment arguments. The static show method writes the filters into a
 * Bundle and hands a new instance to the base container's replaceFragment. onCreateView reads the
 * filters back and wires up the list, adapter and swipe-to-refresh. onResume starts loading: one
 * fetch for pre-match, or a self-reposting Handler runnable for in-play that onPause cancels.
 * fetchMarketObjects sends the filters to MatchService, and its callback refills the list shared
 * with the adapter.
 */
package com.milevio.zalrotia.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewBetHuntMatchesAdapter;
import com.milevio.zalrotia.enums.BetHuntModeEnum;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment serves as its own swipe-refresh listener and as the back interface given to the
 * adapter.
 */
public class AdvanceResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {
    protected TextView noRecordFoundTV;
    protected TextView tv_heading;
    NewBetHuntMatchesAdapter groupedMatchesAdapter;
    RecyclerView marketsListView;
    OnBackFromDetailInterface backFromDetailInterface;
    /**
     * All filters are kept as strings, filled from the arguments in onCreateView, and
     * fetchMarketObjects may later rewrite empty market, league and bet IDs to "0".
     */
    String oddsID, minOddsID, marketID, leagueID, betID, probabilityID, betType, currentMode, toDate, fromDate, intervalID;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * onCreateView replaces this empty instance with the arguments Bundle.
     */
    Bundle bundle = new Bundle();

    /**
     * The adapter holds this same list, so callbacks clear and refill it in place rather than
     * assigning a new list, then call notifyDataSetChanged.
     */
    List<BookMakerObject> marketObjectList = new ArrayList<>();

    /**
     * onPause sets this to null, and onResume creates a new one when in-play mode resumes.
     */
    Handler handlerRefreshData = new Handler();
    /**
     * When true, the next fetch shows the loader. It is set on view creation and on manual
     * refresh, and cleared after every response, so periodic in-play reloads run without the
     * loader.
     */
    boolean canShowLoader = false;

    /**
     * The caller's bundle is written into and becomes the arguments. A mode other than PREMATCH or
     * INPLAY writes no "mode" key, so onCreateView reads "0" and sets neither heading.
     */
    public static AdvanceResultFragment show(
            Fragment source,
            BetHuntModeEnum betHuntMode,
            String oddsID,
            String minOddsID,
            String marketID,
            String leagueID,
            String betID,
            String probabilityID,
            String intervalID,
            String toDate,
            String fromDate,
            String betType,
            Bundle bundle,
            OnBackFromDetailInterface backInterface
    ) {
        AdvanceResultFragment frag = new AdvanceResultFragment();
        bundle.putString("odds_id", oddsID);
        bundle.putString("min_odds_id", minOddsID);
        bundle.putString("market_id", marketID);
        bundle.putString("league_id", leagueID);
        bundle.putString("bet_id", betID);
        bundle.putString("probability_id", probabilityID);
        if (betHuntMode == BetHuntModeEnum.PREMATCH) {
            bundle.putString("mode", "PREMATCH");
            bundle.putString("interval_id", intervalID);
            bundle.putString("from_date", fromDate);
            bundle.putString("to_date", toDate);
        } else if (betHuntMode == BetHuntModeEnum.INPLAY) {
            bundle.putString("mode", "INPLAY");
            bundle.putString("betType", betType);
        }
        frag.setArguments(bundle);
        // The back interface is held on this instance only, not in the arguments Bundle.
        frag.setBackInterface(backInterface);
        Utils.getBaseContainerFragment(source).replaceFragment(frag, true);
        return frag;
    }

    private void setBackInterface(OnBackFromDetailInterface backFromDetailInterface) {
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_adv_home, container, false);
        // Missing keys fall back to "0" for IDs and "" for dates. For example, an INPLAY launch
        // stores no interval_id, so intervalID becomes "0".
        bundle = getArguments();
        oddsID = bundle.getString("odds_id", "0");
        minOddsID = bundle.getString("min_odds_id", "0");
        marketID = bundle.getString("market_id", "0");
        leagueID = bundle.getString("league_id", "0");
        betID = bundle.getString("bet_id", "0");
        probabilityID = bundle.getString("probability_id", "0");
        intervalID = bundle.getString("interval_id", "0");
        toDate = bundle.getString("to_date", "");
        fromDate = bundle.getString("from_date", "");
        betType = bundle.getString("betType", "0");
        currentMode = bundle.getString("mode", "0");
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        tv_heading = view.findViewById(R.id.tv_heading);
        marketsListView = view.findViewById(R.id.rcv_matchesListView);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupedMatchesAdapter = new NewBetHuntMatchesAdapter(marketObjectList, currentMode, betType, this, this);
        marketsListView.setAdapter(groupedMatchesAdapter);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        if (currentMode.equalsIgnoreCase("PREMATCH")) {
            tv_heading.setText(R.string.Bet_Hunter_Pre_Match);
        } else if (currentMode.equalsIgnoreCase("INPLAY")) {
            tv_heading.setText(R.string.Bet_Hunter_In_Play);
        }
        // The shimmer loader is set up with 15 placeholder rows, and setting canShowLoader makes
        // the first fetch from onResume show it.
        setUpLoaderListView(view, marketsListView, R.layout.shimmer_loader_home, 15);
        canShowLoader = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
            showCalendarIcon();
        }

        if (currentMode.equalsIgnoreCase("INPLAY")) {
            // onPause nulls the handler, so a resumed in-play screen needs a fresh one before
            // posting.
            if (handlerRefreshData == null) {
                handlerRefreshData = new Handler();
            }
            if (handlerRefreshData != null) {
                // In-play results are reloaded every 15 seconds
                Runnable runnableRefreshData = new Runnable() {
                    @Override
                    public void run() {
                        fetchMarketObjects();
                        handlerRefreshData.postDelayed(this, 15000);
                    }
                };
                // post runs the first fetch immediately instead of waiting out the delay.
                handlerRefreshData.post(runnableRefreshData);
            }
        } else {
            fetchMarketObjects();
        }

        if (isAdded()) {
            // The event text joins the sport name, a fixed path and the mode, for example ending
            // in "Result -> INPLAY".
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> BetHunt -> Result -> " + currentMode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentMode.equalsIgnoreCase("INPLAY")) {
            if (handlerRefreshData != null) {
                // Passing null removes every pending runnable and message on this handler, which
                // stops the in-play loop.
                handlerRefreshData.removeCallbacksAndMessages(null);
                handlerRefreshData = null;
            }
        }
    }

    @Override
    public void onRefresh() {
        // The empty-state text is hidden and the loader re-enabled so a manual pull shows loading.
        noRecordFoundTV.setVisibility(View.GONE);
        canShowLoader = true;
        fetchMarketObjects();
    }

    private void fetchMarketObjects() {

        if (canShowLoader) {
            showHideLoader(true);
        }
        // Empty market, league and bet IDs are sent as "0", matching the defaults from
        // onCreateView; the other filters are passed unchanged.
        if (marketID.equalsIgnoreCase("")) {
            marketID = "0";
        }
        if (leagueID.equalsIgnoreCase("")) {
            leagueID = "0";
        }
        if (betID.equalsIgnoreCase("")) {
            betID = "0";
        }
        MatchService.fetchMatchAdvList(oddsID, minOddsID, marketID, leagueID, betID, probabilityID,
                betType, intervalID, fromDate, toDate, currentMode, new MatchService.BookMakerListCallback() {
                    @Override
                    public void onBookMakerListCallback(List<BookMakerObject> list, String errorMessage) {
                        // An error shows the empty-state text before the attached-and-visible
                        // check below.
                        if (errorMessage != null) {
                            noRecordFoundTV.setVisibility(View.VISIBLE);
                            noRecordFoundTV.setText(R.string.no_match_found);
                        }

                        // The list is only updated while the fragment is attached and visible;
                        // otherwise the response is dropped, though the spinner and loader are
                        // still reset below.
                        if (isAdded() && isVisible()) {
                            marketObjectList.clear();
                             noRecordFoundTV.setText(R.string.no_match_found);
                            // The text is hidden here and shown again below when the result is
                            // null or empty.
                            noRecordFoundTV.setVisibility(View.INVISIBLE);
                            if (list != null) {
                                marketObjectList.addAll(list);
                                if (marketObjectList.size() <= 0)
                                    noRecordFoundTV.setVisibility(View.VISIBLE);
                                if (currentMode.equalsIgnoreCase("PREMATCH")) {
                                    // API 24 and later use Comparator.comparing with the getter,
                                    // while older versions use a lambda on the field. Both use
                                    // String.compareTo, which is case-sensitive, so "Zeta" sorts
                                    // before "alpha".
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Collections.sort(marketObjectList, Comparator.comparing(BookMakerObject::getBookmakerName));
                                    } else {
                                        Collections.sort(marketObjectList, (o1, o2) -> o1.bookmakerName.compareTo(o2.bookmakerName));
                                    }
                                }
                            }
                            else
                            {
                                noRecordFoundTV.setVisibility(View.VISIBLE);
                            }
                            groupedMatchesAdapter.notifyDataSetChanged();
                        }

                        // This reset runs whether or not the list was updated, ending the refresh
                        // spinner and loader and clearing canShowLoader so the next automatic
                        // reload stays silent.
                        swipeRefreshLayout.setRefreshing(false);
                        showHideLoader(false);
                        canShowLoader=false;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The caller is notified every time this view is destroyed, such as when the fragment is
        // popped.
        if (backFromDetailInterface != null) {
            backFromDetailInterface.onBack();
        }
    }

    @Override
    public void onBack() {
        // Called on return from a detail screen, this restores the calendar icon and redraws the
        // current rows.
        showCalendarIcon();
        if (groupedMatchesAdapter != null)
            groupedMatchesAdapter.notifyDataSetChanged();
    }
}
