/*
 * Shows the user's saved favorite matches grouped by bookmaker. Each refresh, on resume or swipe,
 * reads favorites from SharedPrefHandler and serializes them with Gson. It sends them through
 * MatchService.fetchBasketList and copies the returned BookMakerObject list into the list the
 * adapter holds. The placeholder loader appears only on the first refresh after onCreate. Clear
 * All wipes stored favorites and ignored favorites, updates the activity's basket counter and
 * empties the list. The calendar views are always hidden on this screen.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.ViewHolder.BasketFooterHolder;
import com.zalrotia.stats24.adapters.BasketSectionHeaderFooterAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class BasketDetailsFragment extends BaseFragment implements MatchService.BasketListCallback, SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface
{
    /**
     * This exact list instance is handed to the adapter, so it is only changed in place with clear
     * and addAll, never reassigned.
     */
    List<BookMakerObject> marketObjectList = new ArrayList<>();
    BasketSectionHeaderFooterAdapter basketSectionHeaderFooterAdapter;
    RecyclerView marketsListView;
    Button clearAllBtn;
    TextView noRecordFoundTV;

    List<MatchObject> matchObjectList = new ArrayList<>();
    String response;
    private Boolean clearFlag;
    /**
     * Set true in onCreate and consumed by the first RefreshData, so later resumes and swipes
     * refresh without the placeholder.
     */
    private Boolean canShowLoader = false;

    SwipeRefreshLayout swipeRefreshLayout;

    public static void show(Fragment fragment) {

        BasketDetailsFragment basketDetailsFragmentFragment = new BasketDetailsFragment();

        Utils.getBaseContainerFragment(fragment).addFragment(basketDetailsFragmentFragment, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        matchObjectList = SharedPrefHandler.getFavorites();

        canShowLoader = true;
        clearFlag = true;
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View inflatedView = inflater.inflate(R.layout.fragment_basket_details, container, false);

        clearFlag = false;

        // The footer's static total is reset before the adapter is built, and again before each
        // rebind, so every bind pass starts from the same value.
        BasketFooterHolder.totalOdds = 1.0;
        marketsListView = (RecyclerView)inflatedView.findViewById(R.id.marketslistView);

        basketSectionHeaderFooterAdapter = new BasketSectionHeaderFooterAdapter(marketObjectList, BasketDetailsFragment.this,getActivity(),this);
        marketsListView.setAdapter(basketSectionHeaderFooterAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) inflatedView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // marketsListView is the data container, so showHideLoader swaps it with the placeholder
        // list.
        setUpLoaderListView(inflatedView,marketsListView, R.drawable.home_loader);
        addSportsListView(inflatedView);

        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        marketsListView.setLayoutManager(linearLayoutManagerVertical);

        clearAllBtn = (Button) inflatedView.findViewById(R.id.clearAllBtn);
        noRecordFoundTV = (TextView)inflatedView.findViewById(R.id.noRecordFoundTV);

        // The click handler is attached only if favorites exist when the view is created.
        // Otherwise the button gets no handler and the empty-basket text shows at once.
        if (SharedPrefHandler.getFavorites()!=null && SharedPrefHandler.getFavorites().size()>0) {

            clearAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View V) {
                    try {
                        // Stored data is cleared before the counter and the in-memory list. Any
                        // exception is printed and swallowed, so later steps may be skipped.
                        SharedPrefHandler.removeAllFavorite();

                        SharedPrefHandler.removeAllIgnoredFavorite();

                        if (MainApplication.getAppActivity()!=null && MainApplication.getAppActivity() instanceof HomeActivity){

                            ((HomeActivity)MainApplication.getAppActivity()).updateBasketCounter();
                        }

                        marketObjectList.clear();
                        basketSectionHeaderFooterAdapter.notifyDataSetChanged();
                        clearFlag = true;
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                        noRecordFoundTV.setText(getActivity().getResources().getString(R.string.empty_basket));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }else {

            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(getActivity().getResources().getString(R.string.empty_basket));
        }

        Log.d("stat244", "onCreateView: Response "+response);

        return inflatedView;
    }

    @Override
    public void onRefresh() {

        RefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume already runs updateFragment, so it runs twice per resume before the
        // refresh.
        updateFragment();
        RefreshData();
    }

    public void RefreshData(){

        if(canShowLoader){
            canShowLoader = false;
            showHideLoader(true);
        }


        matchObjectList = SharedPrefHandler.getFavorites();
        // Favorites are reloaded on every refresh and the whole list becomes the request body;
        // Gson turns a null list into the text "null".
        response = new Gson().toJson(matchObjectList);



        fetchMarketObjects();
    }

    public void notifyChanges(){
        basketSectionHeaderFooterAdapter.notifyDataSetChanged();
    }

    private void fetchMarketObjects() {


        // Disabled while the request is outstanding and re-enabled at the start of the callback,
        // whatever the outcome.
        clearAllBtn.setEnabled(false);

        MatchService.fetchBasketList(response, new MatchService.BasketListCallback() {
            @Override
            public void onBasketListCallback(List<BookMakerObject> responseObject,Exception ex) {

                showHideLoader(false);
                clearAllBtn.setEnabled(true);
                if (ex  != null){

                    // The error text is set before the isAdded check and may be replaced below.
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(ex.getMessage());
                }

                // Stops once the fragment is detached, since the steps below use the adapter, the
                // swipe layout and resources.
                if (!isAdded()) return;

                Log.d("stats244", "onBasketListCallback: false " );

                // A non-null result replaces the contents. An empty list shows the empty-basket
                // text; otherwise the text is hidden.
                if (responseObject!= null) {



                    marketObjectList.clear();

                    marketObjectList.addAll(responseObject);

                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                    if (responseObject.size()>0) {

                        noRecordFoundTV.setVisibility(View.INVISIBLE);
                    } else {
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                        noRecordFoundTV.setText(MainApplication.getAppActivity().getResources().getString(R.string.empty_basket));

                    }


                } else {

                    marketObjectList.clear();
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    // With no exception, or one whose message equals "123", the empty-basket text
                    // is shown. Any other exception keeps its own message from above.
                    if (ex == null || "123".equals(ex.getMessage())) {
                        noRecordFoundTV.setText(MainApplication.getAppActivity().getResources().getString(R.string.empty_basket));
                    }
                }

                swipeRefreshLayout.setRefreshing(false);

                // The rebind runs on the UI thread. isAdded is checked again because the runnable
                // may run after the fragment detaches.
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {

                                basketSectionHeaderFooterAdapter.getItemCount();
                                BasketFooterHolder.totalOdds = 1.0;
                                basketSectionHeaderFooterAdapter.notifyDataSetChanged();
                                basketSectionHeaderFooterAdapter.getItemCount();

                        }

                    }
                });
            }
        });
    }

    @Override
    protected void updateFragment() {
        // Runs the base checks, then hides the back button on the host activity again.
        super.updateFragment();
        HomeActivity  homeActivity = (HomeActivity) getActivity();
        homeActivity.showBackButton(false);
    }

    @Override
    public void showCalendarIcon() {
        // The base call may show the calendar; it is hidden again here, so this screen never shows
        // it.
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBasketListCallback(List<BookMakerObject> responseObject, Exception ex) {

    }

    public void hideClearAllButton(){
        SharedPrefHandler.getFavorites();

        if (SharedPrefHandler.getFavorites()!=null){
            SharedPrefHandler.getFavorites().size();
        }


    }

    @Override
    public void onback() {
        basketSectionHeaderFooterAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
