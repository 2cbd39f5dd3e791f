/*
 * Shows the results of an advanced search in a swipe-to-refresh list. The search filters arrive as
 * string arguments. A refresh, or the first creation while the list is empty, picks the pre-match
 * or in-play service call from the mode argument. The callback replaces the contents of the shared
 * list, switches between the list and the "no record" text, and asks the adapter to redraw on the
 * UI thread. While this screen is shown, the activity's calendar controls are hidden and a back
 * icon pops it from its container.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.AdvanceSearchAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class AdvanceResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    /**
     * Filter values read from the arguments. Any key that is absent becomes an empty string.
     */
    String O_ID, M_ID, L_ID, B_ID, P_ID, currentMode, INTERVAL;
    String betType;
    RecyclerView marketsListView;
    SwipeRefreshLayout swipeRefreshLayout;
    AdvanceSearchAdapter homeAdapter;
    protected TextView noRecordFoundTV;
    protected TextView heading;
    /**
     * The adapter holds this same list. Fetches clear and refill it in place instead of replacing
     * it, so the adapter sees the new rows once it is notified.
     */
    List<BookMakerObject> marketObjectList = new ArrayList<>();
    /**
     * Argument keys that callers must use when they build this fragment's Bundle.
     */
    public static final String TAG_ODD_ID = "o_id";
    public static final String TAG_MARKET_ID = "m_id";
    public static final String TAG_LEAGUE_ID = "l_id";
    public static final String TAG_BET_ID = "b_id";
    public static final String TAG_PROBABILITY_ID = "p_id";
    public static final String TAG_BETHUNT_MODE = "mode";
    public static final String TAG_INTERVAL = "interval";
    public static final String TAG_BETTYPE = "betType";
    Bundle bundle = new Bundle();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adv_home, container, false);

        // The fragment expects to be created with arguments. Each getString call falls back to ""
        // for a missing key.
        bundle = getArguments();
        O_ID = bundle.getString(TAG_ODD_ID, "");
        M_ID = bundle.getString(TAG_MARKET_ID, "");
        L_ID = bundle.getString(TAG_LEAGUE_ID, "");
        B_ID = bundle.getString(TAG_BET_ID, "");
        P_ID = bundle.getString(TAG_PROBABILITY_ID, "");
        INTERVAL = bundle.getString(TAG_INTERVAL, "");
        betType = bundle.getString(TAG_BETTYPE, "");
        currentMode = bundle.getString(TAG_BETHUNT_MODE, "");
        marketsListView = v.findViewById(R.id.marketslistView);

        // The fragment is passed twice, presumably as host and as OnBackFromDetailInterface, so
        // onback is called after a detail screen closes.
        homeAdapter = new AdvanceSearchAdapter(this,getActivity(), marketObjectList, currentMode, betType, this);
        marketsListView.setAdapter(homeAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        noRecordFoundTV = v.findViewById(R.id.noRecordFoundTV);
        heading = v.findViewById(R.id.heading);
        setUpLoaderListView(v, marketsListView, R.drawable.home_loader);

        // The list field outlives the view. When the view is recreated, for example on return from
        // the back stack, existing results are shown without a new fetch.
        if (marketObjectList.isEmpty()) onRefresh();

        return v;
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity=(HomeActivity)getActivity();
        if(activity!=null)
        {
            View calendarContainer=activity.findViewById(R.id.calContainer);
            calendarContainer.setVisibility(View.GONE);
            View calendarView=activity.findViewById(R.id.calendarIcon);
            calendarView.setVisibility(View.GONE);
            View selectedDateTextView=activity.findViewById(R.id.selectedDateText);
            selectedDateTextView.setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseContainerFragment container=Utils.getBaseContainerFragment(AdvanceResultFragment.this);
                    container.popFragment();
                }
            });
        }
    }
    @Override
    public void onPause() {
        // Hides the back icon again so that other screens do not inherit it.
        HomeActivity activity=(HomeActivity)getActivity();
        if(activity!=null)
        {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
        super.onPause();
    }


    @Override
    public void onRefresh() {
        // Only "PREMATCH" and "INPLAY", compared without case, trigger a fetch. Any other mode
        // shows the loader and fetches nothing.
        showHideLoader(true);
        if (currentMode.equalsIgnoreCase("PREMATCH")) {
            heading.setText("Pre-Match");
            fetchMarketObjects();
        } else if (currentMode.equalsIgnoreCase("INPLAY")) {
            heading.setText("In Play");
            fetchMarketObjectsInPlay();
        }
    }

    private void fetchMarketObjectsInPlay() {
        swipeRefreshLayout.setRefreshing(true);
        // The in-play call receives "0" in place of an empty market or league id. These fields
        // keep "0" afterwards, while the pre-match path passes them through unchanged.
        if (M_ID.equalsIgnoreCase("")) M_ID = "0";
        if (L_ID.equalsIgnoreCase("")) L_ID = "0";
        MatchService.fetchMatchInPlayAdvList(O_ID, M_ID, L_ID, B_ID, P_ID, betType, new MatchService.BookMakerListCallback() {
            @Override
            public void onBookMakerListCallback(List<BookMakerObject> response, Exception exception) {
                showHideLoader(false);
                swipeRefreshLayout.setRefreshing(false);
                // On error the exception's message is shown as is. The else-if means the isAdded
                // check and the adapter update are skipped in this case.
                if (exception != null) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(exception.getMessage());
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else if (isAdded()) {
                    // A null response and an empty list both end on "No Record Found". A non-empty
                    // list shows the list and hides the text.
                    if (response != null) {
                        marketObjectList.clear();
                        marketObjectList.addAll(response);
                        noRecordFoundTV.setVisibility(View.INVISIBLE);
                        if (marketObjectList.size() > 0) {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            noRecordFoundTV.setVisibility(View.INVISIBLE);
                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            noRecordFoundTV.setVisibility(View.VISIBLE);
                            noRecordFoundTV.setText("No Record Found");
                        }
                    } else {
                        marketObjectList.clear();

                        swipeRefreshLayout.setVisibility(View.GONE);
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                        noRecordFoundTV.setText("No Record Found");
                    }

                    // The redraw is posted through the application's activity, and isAdded is
                    // checked again inside it, because the fragment may be detached by the time
                    // the runnable runs.
                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) homeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }


    private void fetchMarketObjects() {
        swipeRefreshLayout.setRefreshing(true);
        // The pre-match call takes INTERVAL where the in-play call takes betType.
        MatchService.fetchMatchAdvList(O_ID, M_ID, L_ID, B_ID, P_ID, INTERVAL, new MatchService.BookMakerListCallback() {
            @Override
            public void onBookMakerListCallback(List<BookMakerObject> response, Exception exception) {
                showHideLoader(false);
                swipeRefreshLayout.setRefreshing(false);
                // Unlike the in-play path, an error here does not return early. It sets the empty
                // state and then still falls into the isAdded block below, which decides the final
                // state from the response.
                if (exception != null) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                }

                if (isAdded()) {
                    if (response != null) {
                        marketObjectList.clear();
                        marketObjectList.addAll(response);
                        noRecordFoundTV.setVisibility(View.INVISIBLE);
                        if (marketObjectList.size() > 0) {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            noRecordFoundTV.setVisibility(View.INVISIBLE);
                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            noRecordFoundTV.setVisibility(View.VISIBLE);
                            noRecordFoundTV.setText("No Record Found");
                        }
                    } else {
                        marketObjectList.clear();

                        swipeRefreshLayout.setVisibility(View.GONE);
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                        noRecordFoundTV.setText("No Record Found");
                    }
                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded())
                            homeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void showSwipeRefreshLayout(final boolean value) {
        // Posting to the view defers the change to the UI thread queue, so callers on any thread
        // can toggle the spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(value);
            }
        });
    }

    @Override
    public void onback() {
        homeAdapter.notifyDataSetChanged();
        this.showCalendarIcon();
    }
}
