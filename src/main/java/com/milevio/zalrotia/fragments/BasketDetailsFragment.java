/*
 * Shows the user's basket: favorites saved through SharedPrefHandler are turned into a JSON list
 * of BasketParamsObject, sent to MatchService.fetchBasketList, and the returned bookmaker rows are
 * sorted by total odds and listed. Data is fetched again on each resume, on swipe-to-refresh and
 * on return from a detail screen, and the lowest/highest buttons only re-sort the rows already
 * loaded. The activity's delete icon opens a confirmation dialog, and onConfirmed removes every
 * stored favorite. mMatchReceiver is registered in onResume and unregistered in onPause, and it
 * only redraws the current rows.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewBasketMatchesAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.dialogs.CustomDialog;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BasketParamsObject;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BasketDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnBackFromDetailInterface, View.OnClickListener, CustomDialog.OnConfirmListener {
    NewBasketMatchesAdapter newBasketMatchesAdapter;
    RecyclerView marketsListView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView noRecordFoundTV;
    Button btnLowerOdds, btnHighestOdds;
    ImageView clearAllBtn;
    String response;

    List<BookMakerObject> bookMakerObjects = new ArrayList<>();
    List<MatchObject> matchObjectList = new ArrayList<>();
    boolean canShowLoader = false;
    boolean isLowestSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_basket_details, container, false);
        if(getActivity() != null){
            ((HomeActivity)getActivity()).setDrawerEnabled(true);
        }

        marketsListView = fragmentView.findViewById(R.id.rcv_matchesListView);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds this same bookMakerObjects list, so later code clears and refills it
        // in place and then notifies the adapter, rather than assigning a new list.
        newBasketMatchesAdapter = new NewBasketMatchesAdapter(bookMakerObjects, this, this);
        // Stable ids are turned on before setAdapter, because RecyclerView refuses the change once
        // the adapter has observers.
        newBasketMatchesAdapter.setHasStableIds(true);
        marketsListView.setItemViewCacheSize(20);
        marketsListView.setAdapter(newBasketMatchesAdapter);
        marketsListView.setItemAnimator(null);
        noRecordFoundTV = fragmentView.findViewById(R.id.tv_noRecordFound);
        noRecordFoundTV.setText(MainApplication.getAppActivity().getResources().getString(R.string.empty_basket));
        swipeRefreshLayout = fragmentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // marketsListView is the data container, so while the 15 shimmer rows are shown the match
        // list is hidden.
        setUpLoaderListView(fragmentView, marketsListView, R.layout.shimmer_loader_home, 15);

        addSportsListView(fragmentView);
        btnLowerOdds = fragmentView.findViewById(R.id.btnLowerOdds);
        btnHighestOdds = fragmentView.findViewById(R.id.btnHighestOdds);

        // clearAllBtn is the activity's deleteIcon, so its clicks reach onClick under the
        // R.id.deleteIcon case.
        clearAllBtn = showDeleteAllIcon(true);

        btnLowerOdds.setOnClickListener(this);
        btnHighestOdds.setOnClickListener(this);
        clearAllBtn.setOnClickListener(this);

        SharedPrefHandler.getFavorites();

        // The empty-basket text appears at once when nothing is saved, before any fetch result
        // arrives.
        if(SharedPrefHandler.getFavorites().size() == 0){
            noRecordFoundTV.setVisibility(View.VISIBLE);
        }

        // Makes the first fetch, started from onResume, show the shimmer loader.
        canShowLoader = true;
        return fragmentView;
    }

    @Override
    public void onRefresh() {
        // Set again so that this fetch shows the shimmer loader, like the first one.
        canShowLoader = true;
        // The adapter is notified of the cleared list here. Rows refill when the response arrives.
        bookMakerObjects.clear();
        newBasketMatchesAdapter.notifyDataSetChanged();
        noRecordFoundTV.setVisibility(View.GONE);
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity())
                .registerReceiver(mMatchReceiver, new IntentFilter(Constants.matchListUpdated));
        HomeActivity.fragmentName = this;
        refreshData();
        if(isAdded()){
            // paramsList was just rebuilt by refreshData, so with 3 saved favorites the event
            // reads "<sport> -> BetSlip -> 3 Matches".
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> BetSlip -> "+paramsList.size()+" Matches");
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        if(getActivity() != null){
            ((HomeActivity)getActivity()).setDrawerEnabled(true);
        }

        // Icons are only changed while this fragment is on screen; since isCalendarVisible returns
        // false here, this branch does not run.
        if (isVisible()) {
            if(isCalendarVisible()) {
                showCalendarIcon();
                showDeleteAllIcon(true);
            }
        }
    }

    @Override
    public void onPause() {
        // Hides the activity's delete icon so that other screens don't show it, and unregisters
        // the receiver registered in onResume.
        showDeleteAllIcon(false);
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);
        super.onPause();
    }

    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts once the fragment is detached, and only redraws when rows are
            // already loaded.
            if(getActivity() == null) return;
            if(bookMakerObjects.size() > 0) {
                newBasketMatchesAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Rebuilt on each conversion; onResume reads its size for the analytics event.
     */
    List<BasketParamsObject> paramsList = new ArrayList<>();

    /**
     * Each saved favorite gives one entry with its bet name, market id and match id, and every
     * entry gets the same stored country code and name. With no favorites the list is empty and
     * Gson writes "[]". The result is also kept in the response field.
     */
    private String convertFavMatchesToJson() {
        paramsList.clear();
        List<MatchObject> matchObjects1 = SharedPrefHandler.getFavorites();
        String countryCode = SharedPrefHandler.getCountryCode();
        String countryName = SharedPrefHandler.getCountryLocation();
        if (matchObjects1 != null && matchObjects1 .size() > 0) {
            for (MatchObject matchObject : matchObjects1 ) {
                BasketParamsObject basketParamsObject = new BasketParamsObject();
                basketParamsObject.betName = matchObject.betName;
                basketParamsObject.marketId = matchObject.marketId;
                basketParamsObject.matchId = matchObject.matchId;
                basketParamsObject.countryCode = countryCode;
                basketParamsObject.countryName = countryName;
                paramsList.add(basketParamsObject);
            }
        }
        Gson gson = new Gson();
        response = gson.toJson(paramsList);
        Log.i("Stats", "Basket Response : " + response);
        return response;
    }

    public void refreshData(){
        response = convertFavMatchesToJson();
        fetchBasketsObjects();
    }

    private void fetchBasketsObjects () {
        // The loader is shown only when canShowLoader is true, which is on the first load and on
        // swipe; later resumes refresh without it because the callback resets the flag.
        if(canShowLoader) {
            showHideLoader(true);
        }
        Log.i("Stats", "Basket Response : " + "API Called");

       MatchService.fetchBasketList(response,(matches, error) -> {
            showHideLoader(false);
            canShowLoader = false;
            swipeRefreshLayout.setRefreshing(false);
            // An empty basket comes back as "No Match Found"; any other error is shown instead of
            // the empty-basket text.
            noRecordFoundTV.setText(R.string.empty_basket);
            if (error != null) {
                noRecordFoundTV.setVisibility(View.VISIBLE);
                if (!error.equals("No Match Found")) StringUtils.showNoRecordFound(noRecordFoundTV, error);
            }

            // The row list is replaced only while the fragment is added and visible; otherwise the
            // rows already shown are kept.
            if (isAdded() && isVisible()) {
                bookMakerObjects.clear();
                if (matches != null) {
                    bookMakerObjects.addAll(matches);
                    if(bookMakerObjects.size() > 0){
                        // INVISIBLE keeps the text's layout space while rows are shown.
                        noRecordFoundTV.setVisibility(View.INVISIBLE);
                    }else{
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                }
                sortList();
            }
        });
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onBack() {
        refreshData();
        if(getActivity() != null){
            ((HomeActivity)getActivity()).setDrawerEnabled(true);
            showCalendarIcon();
            showDeleteAllIcon(true);
        }
    }


    private void sortList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Sorts ascending by total odds: on API 24 and above through the getTotalOdds
            // comparator, below that by parsing totalOdds with Utils.getDouble.
            Collections.sort(bookMakerObjects, Comparator.comparing(BookMakerObject::getTotalOdds));
        }else{
            Collections.sort(bookMakerObjects, (o1, o2) -> Double.compare(Utils.getDouble(o1.totalOdds), Utils.getDouble(o2.totalOdds)));
        }
        // isLowestSelected starts false, so by default the list is highest first: odds 1.5, 3.2,
        // 2.0 sort to 1.5, 2.0, 3.2 and are then reversed to 3.2, 2.0, 1.5.
        if (!isLowestSelected)
            Collections.reverse(bookMakerObjects);
        newBasketMatchesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLowerOdds:
                // The first button passed gets the selected style and the second gets the
                // unselected one; then only the loaded rows are re-sorted, with no new fetch.
                Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), btnLowerOdds, btnHighestOdds);
                isLowestSelected = true;
                sortList();
                break;

            case R.id.btnHighestOdds:
                Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), btnHighestOdds, btnLowerOdds);
                isLowestSelected = false;
                sortList();
                break;
            case R.id.deleteIcon:
                // This fragment is the dialog's listener, so confirming runs onConfirmed.
                new CustomDialog().showDialog(MainApplication.getAppActivity(), "Delete All Odds?", "Are you sure to remove all odds from your basket?", this);
                break;
            default:
                // Only the three ids above are expected; a click from any other view throws.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    public void onConfirmed() {
        // Both stored favorite lists are cleared and the activity's basket counter is updated; the
        // rows are emptied locally without a new fetch.
        SharedPrefHandler.removeAllFavorite();
        SharedPrefHandler.removeAllIgnoredFavorite();
        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
        bookMakerObjects.clear();
        newBasketMatchesAdapter.notifyDataSetChanged();
        noRecordFoundTV.setText(R.string.empty_basket);
        noRecordFoundTV.setVisibility(View.VISIBLE);
    }
}
