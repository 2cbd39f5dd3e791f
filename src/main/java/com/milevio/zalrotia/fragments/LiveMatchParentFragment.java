/*
 * Loads the live match list for the current sport, filters it and hands the result to subclasses
 * through the parseData and showNoRecordFound hooks. onResume first starts a fetch through
 * LiveNowMatchService, whose onLiveMatchesListCallback result is passed to handleDataChanges. It
 * then registers mMatchReceiver, which takes the list already held by HomeActivity and also
 * reaches handleDataChanges. handleDataChanges rebuilds matchObjects, the list subclasses show,
 * and refills the static socketGroupedMatchesMap on API results. onPause undoes the receiver
 * registration.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewLiveBindingMultiViewHolderAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.LiveNowMatchService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LiveMatchParentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LiveNowMatchService.LiveFeedMatchListCallback {
    RecyclerView rcv_matchesListView;
    TextView noRecordFoundTV;
    ArrayList<MatchObject> matchObjects = new ArrayList<>();
    NewLiveBindingMultiViewHolderAdapter homeAdapter;
    /**
     * True from view creation until the first fetch result arrives, so only the first fetch after
     * the view exists shows the loader.
     */
    boolean canShowLoader = false;


    /**
     * Uses the in-play list HomeActivity already holds instead of fetching. A non-empty list is
     * passed with an empty method string, so it takes the ungrouped broadcast path. A null or
     * empty list is routed through onLiveMatchesListCallback as an error, which hides the loader
     * and shows the empty state.
     */
    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                ArrayList<MatchObject> inPlayMatchesList = ((HomeActivity) getActivity()).getInPlayMatchesList();
                if (inPlayMatchesList != null && inPlayMatchesList.size() > 0) {
                    handleDataChanges(inPlayMatchesList, "");
                } else {
                    onLiveMatchesListCallback(null, "No live match at the moment");
                }
            }
        }
    };

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
    @Override
    public void onPause() {
        // A single unregister call removes both filter registrations made in onResume.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);
        super.onPause();
    }

    @Override
    public void onRefresh() {
        try {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
        }
        // The fetch starts before the receivers are registered, so a broadcast can arrive before
        // or after the API result, and whichever runs last sets matchObjects.
        fetchMarketObjects();
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver, new IntentFilter("sportUpdated"));
        // The same receiver is registered a second time, for the match-list update action, so both
        // actions trigger the same reload from HomeActivity.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver, new IntentFilter(Constants.matchListUpdated));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        canShowLoader = true;
    }

    /**
     * The loader is shown only while canShowLoader is set. This fragment is passed as the
     * callback, and the result returns through onLiveMatchesListCallback.
     */
    public void fetchMarketObjects() {
        if (canShowLoader) {
            showHideLoader(true);
        }
        LiveNowMatchService.fetchLiveMatchesList(LiveMatchParentFragment.this);
    }

    /**
     * Empty hook; subclasses override it to toggle their empty-state view.
     */
    protected void showNoRecordFound(boolean isRecordEmpty) {
    }

    /**
     * Empty hook that receives the filtered list; subclasses override it to sort and display.
     */
    protected void parseData(List<MatchObject> listData) {
    }

    @Override
    protected void onDateUpdated() {
        fetchMarketObjects();
    }

    @Override
    public void onLiveMatchesListCallback(List<MatchObject> list, String error) {
        // The loader is hidden and the flag reset before the data is handled, so later fetches run
        // without the loader.
        showHideLoader(false);
        canShowLoader = false;
        // Any non-null error clears matchObjects and shows the empty state.
        if (error != null) {
            handleDataChanges(null, error);
            showNoRecordFound(true);
        } else {
            // The "API" tag selects the grouping and bookmaker path in handleDataChanges.
            handleDataChanges(list, "API");
        }
    }

    /**
     * Static, so a single map is shared by every instance. It groups API entries under a key of
     * matchId, marketId and betName joined by R.string.dash, and is emptied and refilled on each
     * API pass.
     */
    public static HashMap<String, ArrayList<MatchObject>> socketGroupedMatchesMap = new HashMap<>();

    private void handleDataChanges(List<MatchObject> list, String method) {
        // Cleared before the visibility check, so a call made while hidden still leaves the list
        // empty.
        matchObjects.clear();
        if (isAdded() && isVisible()) {
            double nonUKOddsVal;

            if (list != null && list.size() > 0) {
                MatchObject matchObject = list.get(0);

                // Only the first entry's sportId is compared, so the whole list is accepted or
                // rejected together. On a mismatch nothing is added and showNoRecordFound is not
                // called.
                if (matchObject.sportId == SharedPrefHandler.getSportID()) {
                    // The check ignores case; any other tag, including the empty string from the
                    // receiver, takes the else branch.
                    if (method.equalsIgnoreCase("API")) {

                        ArrayList<MatchObject> adminApprovedBookMakerList = new ArrayList<>();
                        ArrayList<MatchObject> nonAdminApprovedBookMakerList = new ArrayList<>();

                        for (MatchObject object : list) {
                            String bookmakerID = object.bookMakerId;
                            // Entries whose bookmaker Utils.isBookmakerHidden reports are kept
                            // apart from the others. Every entry lands in exactly one of the two
                            // lists.
                            if (Utils.isBookmakerHidden(bookmakerID)) {
                                nonAdminApprovedBookMakerList.add(object);
                            } else {
                                adminApprovedBookMakerList.add(object);
                            }
                        }

                        if (socketGroupedMatchesMap == null) {
                            socketGroupedMatchesMap = new HashMap<>();
                        } else {
                            socketGroupedMatchesMap.clear();
                        }

                        // Entries that share matchId, marketId and betName end up in one list. For
                        // example, two prices for the same bet from different bookmakers form a
                        // two-item group.
                        for (MatchObject activeMatch : list) {
                            ArrayList<MatchObject> tempList;
                            String key = activeMatch.matchId + getString(R.string.dash) + activeMatch.marketId + getString(R.string.dash) + activeMatch.betName;
                            if (socketGroupedMatchesMap.containsKey(key)) {
                                tempList = socketGroupedMatchesMap.get(key);
                                // Guards against a key that is present with a null value.
                                if (tempList == null) {
                                    tempList = new ArrayList<>();
                                }
                            } else {
                                tempList = new ArrayList<>();
                            }
                            tempList.add(activeMatch);
                            socketGroupedMatchesMap.remove(key);
                            socketGroupedMatchesMap.put(key, tempList);
                        }

                        for (String key : socketGroupedMatchesMap.keySet()) {
                            ArrayList<MatchObject> tempList = socketGroupedMatchesMap.get(key);
                            if (tempList != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // Sorts descending, so index 0 holds the highest value; for
                                    // example odds 2.5 and 1.8 sort to [2.5, 1.8]. Below API level
                                    // N the same order is built with a lambda.
                                    Collections.sort(tempList, Comparator.comparing(MatchObject::getOddsVal, Comparator.reverseOrder()));
                                } else {
                                    Collections.sort(tempList, (lhs, rhs) -> {
                                        //Descending order in case you want to reverse Order, just switch
                                        return Double.compare(rhs.getOddsVal(), lhs.getOddsVal());
                                    });
                                }
                                // The sort works in place on the list the map already holds, so
                                // the order is in place even below API level N, where no replace
                                // is made.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    socketGroupedMatchesMap.replace(key, tempList);
                                }
                            }
                        }

                        for (String key : socketGroupedMatchesMap.keySet()) {
                            ArrayList<MatchObject> tempList = socketGroupedMatchesMap.get(key);
                            if (tempList != null) {
                                // After sorting, index 0 is the entry with the highest getOddsVal
                                // in the group.
                                MatchObject matchObject1 = tempList.get(0);
                                if (matchObject1 != null) {
                                    if (adminApprovedBookMakerList.contains(matchObject1)) {
                                        // An entry is kept only when its marketId is non-zero, its
                                        // odd is non-empty and its nonUKOdds is at least the
                                        // stored minimum. For example, with a minimum of 1.5 an
                                        // entry at 1.4 is dropped.
                                        if (matchObject1.marketId != 0 && (matchObject1.odd != null && matchObject1.odd.length() > 0)) {
                                            if (ObjectsConvertorUtils.getDoubleValue(matchObject1.nonUKOdds) >= ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getMinOddsValue())) {
                                                matchObjects.add(matchObject1);
                                            }
                                        }
                                    } else if (nonAdminApprovedBookMakerList.contains(matchObject1)) {
                                        // The top entry comes from a hidden bookmaker, so the rest
                                        // of the group is scanned in descending order. For
                                        // example, in [2.5 hidden, 1.8 shown, 1.6 shown] the 1.8
                                        // entry is the candidate.
                                        boolean isFound = false;
                                        //find the next entry from an approved bookmaker
                                        for (int k = 1; k < tempList.size(); k++) {
                                            MatchObject matchObject2 = tempList.get(k);
                                            if (matchObject2 != null && adminApprovedBookMakerList.contains(matchObject2)) {
                                                if (matchObject2.marketId != 0 && (matchObject2.odd != null && matchObject2.odd.length() > 0)) {
                                                    if (ObjectsConvertorUtils.getDoubleValue(matchObject2.nonUKOdds) >= ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getMinOddsValue())) {
                                                        matchObjects.add(matchObject2);
                                                    }
                                                }
                                                // Set once a shown-bookmaker entry is found, even if
                                                // it fails the checks, so the group then adds
                                                // nothing and the fallback below is skipped.
                                                isFound = true;
                                                break;
                                            }
                                        }
                                        if (!isFound) {
                                            // No shown bookmaker priced this bet, so the top entry
                                            // is kept with its bookmaker fields blanked. The
                                            // change is made on the object itself, so it is also
                                            // seen through the list that was passed in.
                                            matchObject1.bookMakerId = "";
                                            matchObject1.bookmakerLogo = "";
                                            matchObject1.bookmakerLink = "";
                                            matchObject1.bookmakerName = "";

                                            if (matchObject1.marketId != 0 && (matchObject1.odd != null && matchObject1.odd.length() > 0)) {
                                                if (ObjectsConvertorUtils.getDoubleValue(matchObject1.nonUKOdds) >= ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getMinOddsValue())) {
                                                    matchObjects.add(matchObject1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // Broadcast path, with no grouping and no bookmaker check. An entry needs
                        // a non-empty odd and nonUKOdds at or above the minimum, as on the API path.
                        String oddStr;
                        // The order of the incoming list is kept, and entries are not
                        // de-duplicated.
                        for (int i = 0; i < list.size(); i++) {
                            MatchObject activeMatch = list.get(i);
                            if (activeMatch.odd != null && activeMatch.odd.length() > 0) {
                                oddStr = activeMatch.nonUKOdds;
                                nonUKOddsVal = ObjectsConvertorUtils.getDoubleValue(oddStr);
                                if (nonUKOddsVal >= ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getMinOddsValue())) {
                                    matchObjects.add(activeMatch);
                                }
                            }
                        }
                    }
                    // Called whenever the sport matched, even if the filters kept no entries.
                    showNoRecordFound(false);
                }
            }

            int totalLiveMatches = 0;
            if (matchObjects != null) {
                // The counter is the number of entries that passed filtering; zero when the sport
                // did not match or the list was empty.
                totalLiveMatches = matchObjects.size();
            } else {
                showNoRecordFound(true);
            }

            if (getActivity() != null) {
                ((HomeActivity) getActivity()).updateLiveCounter(totalLiveMatches);
            }
            // matchObjects itself is passed, so subclasses receive and may replace the same list.
            parseData(matchObjects);
        }
    }
}
