/*
 * Shows the top predicted markets for the activity's selected date in one list, filtered by the
 * base-class status filter. Every resume, pull-to-refresh, date change and filter change calls
 * fetchMarketObjects, and onMarketListCallback replaces the list and switches between the list and
 * the no-record text. Unlike HighestMarketsFragment, filtering is done by the request, so the
 * filter handlers only set sortType and refetch. On creation it also opens the notifications
 * screen once if the push-launch preference flag is set.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.HomeAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements MatchService.MarketListCallback,
        SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {
    /**
     * Static, so it is reachable without a fragment reference; each onCreateView replaces it, so
     * it points at the most recently created view's adapter.
     */
    public static HomeAdapter homeAdapter;
    List<MarketObject> marketObjectList = new ArrayList<>();
    RecyclerView marketsListView;
    TextView noRecordFoundTV;
    TextView selectedDateText;
    TextView tv_highestMarkets;



    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
        marketsListView = view.findViewById(R.id.marketslistView);// set list view id
        homeAdapter = new HomeAdapter(false, this, getActivity(), marketObjectList, this);
        marketsListView.setAdapter(homeAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity())); // listview manager
        // swipeRefreshLayout is an inherited field, not one declared in this class.
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);// add swiper refresh layout
        noRecordFoundTV = view.findViewById(R.id.noRecordFoundTV);
        swipeRefreshLayout.setOnRefreshListener(this); // swipe refresh listener
        // These views are looked up in the activity's layout, not in this fragment's view.
        selectedDateText = getActivity().findViewById(R.id.selectedDateText);
        tv_highestMarkets = getActivity().findViewById(R.id.tv_highestMarkets);
        setUpLoaderListView(view, marketsListView, R.drawable.home_loader);

        addSportsListView(view);
        // Fetches only when the list is empty; onResume also fetches on every resume.
        if (marketObjectList.isEmpty()) {
            fetchMarketObjects();
        }
        checkNotificationScreenVisibility();
        return view;
    }

    /**
     * Clears the flag before opening the screen, so it opens only once per flag set. The
     * notifications screen is added on top of the tabs container rather than replacing it, and the
     * back stack entry lets Back remove it.
     */
    private void checkNotificationScreenVisibility() {
        SharedPrefHandler sharedPrefHandler = SharedPrefHandler.getInstance();
        boolean isAppStartedFromPushNotification = sharedPrefHandler.getBoolean("is_started_from_push_notification", false);
        if (isAppStartedFromPushNotification) {
            SharedPrefHandler.put("is_started_from_push_notification", false);
            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.tabscontainer, new NotificationsContainerFragment());
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setbuttonSelected();
    }

    /**
     * Clears all three filter buttons, then highlights the one matching sortType, so at most one
     * is highlighted.
     */
    private void setbuttonSelected() {
        allView.setBackgroundResource(R.color.transparent);
        upcomingView.setBackgroundResource(R.color.transparent);
        finishedView.setBackgroundResource(R.color.transparent);

        switch (sortType) {
            case All:
                allView.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                break;

            case UpComing:
                upcomingView.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                break;

            case Finished:
                finishedView.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                break;

            default:
                break;
        }
    }

    // fetch Market List coming from backend
    private void fetchMarketObjects() {
        // The date comes from the activity's static selectedDate, and the filter is sent as its
        // lowercased enum name, for example "finished".
        showHideLoader(true);
        noRecordFoundTV.setVisibility(View.INVISIBLE);
        MatchService.fetchTopTodayPrediction(HomeActivity.selectedDate, sortType.name().toLowerCase(), this);
    }


    @Override
    protected void onDateUpdated() {
        fetchMarketObjects();
    }

    /**
     * The spinners are stopped and any error is shown before the isAdded check, so those steps run
     * even after detach.
     */
    @Override
    public void onMarketListCallback(List<MarketObject> markets, String error) {
        showSwipeRefreshLayout(false);
        showHideLoader(false);
        if (error != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error);
        }
        if (!isAdded()) {
            return;
        }
        /*
        set new market object data
         */
        if (markets != null) {
            clearSelection();
            marketObjectList.clear();
            marketObjectList.addAll(markets);

            noRecordFoundTV.setVisibility(View.INVISIBLE);
            if (marketObjectList.size() > 0) {
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else { // if market object is empty then show no record found
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(error);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            marketObjectList.clear();
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error);
        }
        // The notify is posted to the application's current activity's UI thread, and it checks
        // isAdded again because the fragment may be detached by the time it runs.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /*
    after pull to refresh call it
     */
    @Override
    public void onRefresh() {
        fetchMarketObjects();
    }

    /**
     * Registers itself as the activity's current fragment while resumed; onPause resets this to
     * null.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchMarketObjects();
        HomeActivity.currentSelectedFragment = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity.currentSelectedFragment = null;
    }

    /**
     * The flag is ignored; each filter handler stores its filter and refetches.
     */
    @Override
    protected void upcomingSelected(boolean upcoming) {
        sortType = SortType.UpComing;
        fetchMarketObjects();
    }

    @Override
    protected void finishedSelected(boolean finished) {
        sortType = SortType.Finished;
        fetchMarketObjects();
    }

    @Override
    protected void allSelected(boolean all) {
        sortType = SortType.All;
        fetchMarketObjects();
    }

    /**
     * Called when returning from a detail screen; it redraws the list and restores the calendar
     * views.
     */
    @Override
    public void onback() {
        homeAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }

    @Override
    protected int getSortContainerColor() {
        return R.color.black_color;
    }

    @Override
    protected String getSortText() {
        return "Top events in top market";
    }

    @Override
    protected int getSortTextColor() {
        return R.color.white;
    }

    @Override
    protected boolean isSortContainerVisible() {
        return true;
    }
}
