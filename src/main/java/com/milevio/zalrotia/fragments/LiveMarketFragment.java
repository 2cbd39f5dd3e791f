/*
 * Shows in-play matches in a list that can be narrowed to one market, keeping a full copy of the
 * latest load beside the list that is actually displayed. parseData takes each load, copies every
 * match into originalList sorted by market name in descending order, and then either shows them
 * all or, when Constants.LIVE_SELECTED_MARKET is set, narrows matchObjects to that market through
 * onItemClick. updateAdapters orders the shown list by pin and gives it to the adapter that
 * onResume binds. A local "sportUpdated" broadcast is handled only between onResume and onPause;
 * it empties both lists and calls onRefresh.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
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
import com.milevio.zalrotia.adapters.NewHomeMatchesAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

 /**
  * originalList, declared on the class header line, keeps the full copy of the latest non-empty
  * load so a market filter can be reapplied without reloading, while the inherited matchObjects
  * holds only the rows on screen.
  */
 public class LiveMarketFragment  extends LiveMatchParentFragment implements SwipeRefreshLayout.OnRefreshListener,
OnItemClickInterface, OnBackFromDetailInterface {    List<MatchObject> originalList = new ArrayList<>();
    /**
     * Both flags are set true in onCreate and again in onCreateView; this class only writes them.
     */
    boolean canShowLoader = false, firstTimeShowAll = false;
    NewHomeMatchesAdapter homeAdapter;
    RecyclerView marketsListView;
    View view;
    TextView noRecordFoundTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowLoader = true;
        firstTimeShowAll = true;
    }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_feeds_markets, container, false);
    marketsListView = view.findViewById(R.id.rcv_matchesListView);
    marketsListView.setLayoutManager(new LinearLayoutManager(MainApplication.getAppActivity()));
    swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    swipeRefreshLayout.setOnRefreshListener(this);
    noRecordFoundTV=view.findViewById(R.id.tv_noRecordFound);
    noRecordFoundTV.setVisibility(View.INVISIBLE);
    setUpLoaderListView(view, marketsListView, R.layout.shimmer_loader_home, 15);
    canShowLoader = true;
    firstTimeShowAll = true;
    return view;
    }

    @Override
     public void onResume() {
     super.onResume();
         if (getActivity() != null) {
             ((HomeActivity) getActivity()).setDrawerEnabled(true);
         }
    // A new adapter is built on every resume around the current matchObjects, so the list is bound
    // again after returning from another screen. Stable ids let rows keep their views across the
    // full notifyDataSetChanged refreshes, and the null animator turns off item animations for
    // them.
    homeAdapter = new NewHomeMatchesAdapter(matchObjects, this, this);
    homeAdapter.setHasStableIds(true);
    marketsListView.setItemViewCacheSize(30);
    marketsListView.setHasFixedSize(false);
    marketsListView.setItemAnimator(null);
    marketsListView.setAdapter(homeAdapter);
    // The receiver is registered here and unregistered in onPause with the same instance, so sport
    // changes are handled only while this page is resumed.
    LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMessageReceiver, new IntentFilter("sportUpdated"));
          if (isAdded()){
              Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName+" -> In-Play -> Matches ->  Markets");
          }
    }

    @Override
    public void onPause() {
    LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMessageReceiver);
    super.onPause();
    }

    @Override
     public void onBack() {

        // If the activity reports a league was unpinned, the flag is cleared and the data is
        // reloaded; otherwise the current list is only sorted by pin again and given back to the
        // adapter.
        if (MainApplication.getAppActivity() != null) {
             if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                 ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                 onRefresh();
             } else {
                 if (homeAdapter != null) {

                     matchObjects = (ArrayList<MatchObject>) ObjectsConvertorUtils.sortMatchesByPin(matchObjects);
                     homeAdapter.setOriginalListData(matchObjects);
                     homeAdapter.notifyDataSetChanged();
                 }
             }
         }

    if (getActivity() != null) {
    ((HomeActivity) getActivity()).setDrawerEnabled(true);
    showCalendarIcon();
    }}


    /**
     * Sorts the list in place by market name in descending order, e.g. "Z", "M", "A", and leaves a
     * null or empty list alone. Both branches give this order: the API 24+ path uses
     * Comparator.comparing with reverseOrder, and the older path swaps the operands of compareTo.
     */
    public void sortMatchesListOnNames(List<MatchObject> originalList) {
        if (originalList != null && originalList.size() > 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Collections.sort(originalList, Comparator.comparing(MatchObject::getMarketName, Comparator.reverseOrder()));
        } else {
        Collections.sort(originalList, (o1, o2) -> o2.marketName.compareTo(o1.marketName));
        }}
        }


    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
         public void onReceive(Context context, Intent intent) {
            // Both lists are emptied before reloading, so a market filter has nothing to match
            // until parseData fills originalList again.
            originalList.clear();
            matchObjects.clear();
            onRefresh();
        }
    };

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
      protected void showNoRecordFound(boolean canShowNoRecordFoundText) {
      noRecordFoundTV.setText(R.string.live_matches_show_here);
      noRecordFoundTV.setVisibility(canShowNoRecordFoundText?View.VISIBLE:View.GONE);
      }


    @Override
    protected void parseData(List<MatchObject> matches) {
    // The refresh spinner is stopped first, so it also stops when matches is null.
    swipeRefreshLayout.setRefreshing(false);
        if (matches != null) {
    // matchObjects now points at the same list object as matches, so the clear in onItemClick
    // empties that list too; originalList is a separate copy.
    matchObjects = (ArrayList<MatchObject>) matches;

        // An empty load clears originalList and shows the no-record text, so the live counter sent
        // to HomeActivity becomes 0; otherwise the counter counts every loaded match, not only the
        // filtered ones.
        if(matchObjects.size()>0){
            originalList.clear();
        originalList.addAll(matchObjects);

        sortMatchesListOnNames(originalList );
            noRecordFoundTV.setVisibility(View.INVISIBLE);}

        else {originalList.clear();
        noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(R.string.live_mtach_show_here);
        }
        ((HomeActivity)MainApplication.getAppActivity()).updateLiveCounter(originalList.size());

    if (homeAdapter != null) {
    homeAdapter.setOriginalListData(matchObjects);
    homeAdapter.notifyDataSetChanged();
      }

    // This runs only while the fragment is attached. With no selected market, all matches are
    // shown in pin order; with one, onItemClick narrows the list. Example: loaded markets 7, 7 and
    // 9 with market 7 selected leave two rows.
    if (isAdded()) {
              sortMatchesListOnNames(matchObjects);
    if (Constants.LIVE_SELECTED_MARKET == null)
    updateAdapters();
    else onItemClick(Constants.LIVE_SELECTED_MARKET.marketId, 0, 0);
    }} else {
    homeAdapter.notifyDataSetChanged();
    }

    }

     @Override
     public void onItemClick(int marketId, int competitionID, int position) {
         // Rebuilds matchObjects from originalList, keeping each row whose marketId matches;
         // competitionID and position are not used. Filtering always starts from the full copy, so
         // switching from market 7 to market 9 still finds the market 9 rows.
         List<MatchObject> obj = new ArrayList<>();
         if (originalList != null) {

             for (int counter = 0; counter < originalList.size(); counter++)

                 if (originalList.get(counter).marketId == marketId) {
                     obj.add(originalList.get(counter));
                 }

            matchObjects.clear();
            matchObjects.addAll(obj);
             sortMatchesListOnNames(matchObjects);
             // Only the visibility of the empty-state text changes here; its message stays as
             // parseData or showNoRecordFound last set it.
             if(obj.size()<=0){
                 noRecordFoundTV.setVisibility(View.VISIBLE);
             }else
                 noRecordFoundTV.setVisibility(View.GONE);
         }
         updateAdapters();
     }

     private void updateAdapters() {
     // Pin ordering runs after the name sort, and its result replaces matchObjects before the
     // adapter is given that list.
     matchObjects = (ArrayList<MatchObject>) ObjectsConvertorUtils.sortMatchesByPin(matchObjects);

    if (homeAdapter != null) {
    homeAdapter.setOriginalListData(matchObjects);
    homeAdapter.notifyDataSetChanged();
    }}

}
