/*
 * Base class for fragments that show date- and sport-dependent data. Each instance keeps its own
 * copy of the date and sport chosen in HomeActivity's static fields. On resume it compares them,
 * and on any of four local broadcasts it reloads, calling the onDateUpdated hook when they differ.
 * Subclasses turn on features by overriding small hooks such as isSortContainerVisible,
 * isCalendarVisible and the *Selected callbacks. They call helpers to add a sports strip, split
 * matches into finished and upcoming with Utils.isMatchFinished, and swap a placeholder loader
 * list with the real data view.
 */
package com.zalrotia.stats24.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.SportsListService;
import com.zalrotia.stats24.adapters.LoaderAdapter;
import com.zalrotia.stats24.adapters.SportsListAdapter;
import com.zalrotia.stats24.classes.SportObj;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment{

    protected TextView noRecordFoundTV;
    protected SwipeRefreshLayout swipeRefreshLayout;
    SportsListAdapter sportsListAdapter;
    ListView loaderListView;
    RecyclerView sportsRecyclerView;
    /**
     * Assigned only by setUpSortView when the sort container exists and is visible, so they stay
     * null in fragments without a sort bar.
     */
    View finishedView, upcomingView, allView;
    /**
     * View hidden while the loader list shows; set by setUpLoaderListView and read by
     * showHideLoader.
     */
    View dataContainer;

    /**
     * Static, so one value is shared by every fragment instance; showBackIcon reads it.
     */
    public static boolean showBackButton;
    /**
     * Captured once when the instance is built; updateFragment compares it with
     * HomeActivity.selectedDate to detect a change made while this fragment was not resumed.
     */
    protected String currentDate = HomeActivity.selectedDate;
    protected SportObj sportObj = HomeActivity.currentSelectedSport;

    /**
     * Defaults to All; setUpSortView uses it to preselect a tab, and the tab click listeners
     * overwrite it.
     */
    protected SortType sortType = SortType.All;

    protected enum SortType {
        All, UpComing, Finished
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("Tag", "setUserVisibleHint");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // One receiver is registered for four actions, and each of them leads to the same reload
        // in onReceive.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("DateUpdated"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("sportUpdated"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Constants.selectedTimeZone));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Constants.selectedOddType));
    }

    @Override
    public void onDestroy() {

        // LocalBroadcastManager.getInstance returns a process-wide singleton, so the activity
        // context reaches the same manager the receiver was registered with in onAttach.
        if (MainApplication.getAppActivity() != null)
            LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-runs the change checks, so a date or sport picked on another screen is
        // applied when this one returns.
        updateFragment();
    }

    /**
     * Example: currentDate "d1" and HomeActivity.selectedDate "d2" sets currentDate to "d2" and
     * calls onDateUpdated once. If either is null, nothing happens. If the date and sport both
     * changed, onDateUpdated runs twice.
     */
    protected void updateFragment() {
        showCalendarIcon();
        if (currentDate != null && HomeActivity.selectedDate != null && !currentDate.equals(HomeActivity.selectedDate)){
            currentDate = HomeActivity.selectedDate;
            onDateUpdated();
        }

        // The empty branch covers "no change or not enough data": any missing sport id, or equal
        // ids. Only two different non-null ids adopt the new sport and reload.
        if (sportObj == null || sportObj.sportId == null
                || HomeActivity.currentSelectedSport== null
                || HomeActivity.currentSelectedSport.sportId == null
                || sportObj.sportId.equals(HomeActivity.currentSelectedSport.sportId)){
        } else {

            sportObj = HomeActivity.currentSelectedSport;
            onDateUpdated();
        }
        // The cast assumes the host is a HomeActivity; any other activity type throws
        // ClassCastException here.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if(homeActivity!=null){

            homeActivity.showBackButton(false);
        }
    }

    /**
     * No-op hooks for subclasses; the *Selected ones are called with true from the sort tab click
     * listeners.
     */
    protected void clearSelection(){}

    protected void allSelected(boolean selected){}

    protected void finishedSelected(boolean selected){}

    protected void upcomingSelected(boolean selected){}

    /**
     * Reloads data and redraws the sports strip. It does not copy the new date or sport into
     * currentDate or sportObj; only updateFragment does that.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDateUpdated();
            updateSportRecyclerView();
        }
    };

    /**
     * Hides the calendar views first and shows them again only if the subclass allows it. It looks
     * them up through the application's current activity rather than getActivity.
     */
    public void showCalendarIcon(){
        HomeActivity activity = (HomeActivity) MainApplication.getAppActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);

            if (isCalendarVisible()){
                activity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.calendarIcon).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.selectedDateText).setVisibility(View.VISIBLE);
            }
        }
    }

    public void showBackIcon(){
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            getActivity().findViewById(R.id.backIcon).setVisibility(View.GONE);

            // The icon ends visible only when the shared static flag is set and the host is a
            // HomeActivity.
            if (showBackButton) {
                getActivity().findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            } 
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup sorting
        setUpSortView(view);
    }

    /**
     * Default sort bar settings: no text or icon, black container, white text. The colors are
     * resource ids, resolved later through ContextCompat.
     */
    protected String getSortText() {
        return "";
    }

    protected Drawable getSortIcon() {
        return null;
    }

    protected int getSortContainerColor() {
        return R.color.black_color;
    }

    protected int getSortTextColor() {
        return R.color.white;
    }

    /**
     * The sort bar is hidden and the calendar shown unless a subclass overrides these.
     */
    protected boolean isSortContainerVisible() {
        return false;
    }

    protected boolean isCalendarVisible() {
        return true;
    }

    protected void onDateUpdated(){}

    protected void setUpSortView(View view)
    {
        if (view != null) {
            // Layouts without a sortContainer get no sort setup at all. When it exists, the
            // sortText, finished, upcoming and all views are expected in the same layout.
            RelativeLayout sortContainer = (RelativeLayout) view.findViewById(R.id.sortContainer);
            if (sortContainer != null) {
                if (!isSortContainerVisible()) {
                    sortContainer.setVisibility(View.GONE);
                    return;
                }
                sortContainer.setBackgroundColor(ContextCompat.getColor(getContext(), getSortContainerColor()));

                TextView sortText = (TextView) view.findViewById(R.id.sortText);
                sortText.setText(getSortText());
                sortText.setTextColor(ContextCompat.getColor(getContext(), getSortTextColor()));
                sortText.setCompoundDrawables(getSortIcon(), null, null, null);

                finishedView = view.findViewById(R.id.finished);
                upcomingView = view.findViewById(R.id.upcoming);
                allView = view.findViewById(R.id.all);

                // The initial tab is marked with the selected state, while clicks below change
                // background resources instead; the two mechanisms are independent.
                if (sortType == SortType.All) {
                    allView.setSelected(true);
                } else if (sortType == SortType.UpComing) {
                    upcomingView.setSelected(true);
                } else if (sortType == SortType.Finished) {
                    finishedView.setSelected(true);
                }

                // Each tab listener follows the same pattern: record the sort type, clear the
                // other two tabs' backgrounds, highlight the clicked view, then notify the
                // subclass hook.
                finishedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        sortType = SortType.Finished;
                        allView.setBackgroundResource(R.color.transparent);
                        upcomingView.setBackgroundResource(R.color.transparent);
                        view.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                        finishedSelected(true);
                    }
                });
                upcomingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        sortType = SortType.UpComing;
                        allView.setBackgroundResource(R.color.transparent);
                        finishedView.setBackgroundResource(R.color.transparent);
                        view.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                        upcomingSelected(true);
                    }
                });
                allView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        sortType = SortType.All;
                        upcomingView.setBackgroundResource(R.color.transparent);
                        finishedView.setBackgroundResource(R.color.transparent);
                        view.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                        allSelected(true);
                    }
                });

            }
        }
    }

    // Filter sortType
    protected List<MarketObject> sortMarket(List<MarketObject> markets, SortType sortType)
    {
        // Builds new MarketObjects holding only the matching matches and drops markets left empty.
        // Example: a market with three matches, one finished, yields a finished copy with one
        // match and an upcoming copy with two. The markets argument must be non-null.
        List<MarketObject> finishedMarkets = new ArrayList<>();
        List<MarketObject> upcomingMarkets = new ArrayList<>();
        for (MarketObject market : markets){

            // Split the market's matches into finished and upcoming ones
            List<MatchObject> finishedMatches = new ArrayList<>();
            List<MatchObject> upcomingMatches = new ArrayList<>();
            for (MatchObject matchObject : market.getMatchesArray()) {

                if (Utils.isMatchFinished(matchObject)) {
                    finishedMatches.add(matchObject);
                } else {
                    upcomingMatches.add(matchObject);
                }
            }

            // Add new market to the markets list
            if (!finishedMatches.isEmpty()) {
                finishedMarkets.add(new MarketObject(market, finishedMatches));
            }
            if (!upcomingMatches.isEmpty()) {
                upcomingMarkets.add(new MarketObject(market, upcomingMatches));
            }
        }
        // Any sort type other than Finished, including All, returns the upcoming list.
        if (sortType == SortType.Finished) {
            return finishedMarkets;
        }

        return upcomingMarkets;
    }

    /*
     * Sort Matches
     * */
    protected List<MatchObject> sortMatch(List<MatchObject> matches, SortType sortType)
    {
        List<MatchObject> finishedMatches = new ArrayList<>();
        List<MatchObject> upcomingMatches = new ArrayList<>();

        // A null list gives empty results instead of failing.
        if (matches != null){

            for (MatchObject match : matches) {
                if (Utils.isMatchFinished(match)) {
                    finishedMatches.add(match);
                } else {
                    upcomingMatches.add(match);
                }
            }
        }
        if (sortType == SortType.Finished){
            return finishedMatches;
        }

        return upcomingMatches;
    }

    /**
     * Posting defers the change to the layout's message queue, so it also works when called before
     * the view is laid out. The swipeRefreshLayout field must already be assigned.
     */
    protected void showSwipeRefreshLayout(final boolean value) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(value);
            }
        });
    }

    protected void addSportsListView(View inflatedView) {
        sportsRecyclerView = (RecyclerView) inflatedView.findViewById(R.id.sportsRecycleView);
        if (sportsRecyclerView != null) {
            // The fetch is asynchronous. A null response leaves the strip untouched, and a
            // non-null one makes it visible as a horizontal list with a new adapter.
            SportsListService.fetchSportsList(new SportsListService.SportsListCallback() {
                @Override
                public void onSportsListCallback(ArrayList<SportObj> responseObject, Exception ex) {
                    if (responseObject != null) {
                        sportsRecyclerView.setVisibility(View.VISIBLE);
                        sportsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        sportsListAdapter = new SportsListAdapter(BaseFragment.this, responseObject);
                        sportsRecyclerView.setAdapter(sportsListAdapter);
                    }
                }
            });
        }

    }

    /**
     * Redraws the strip after a broadcast so the highlighted sport follows the new selection.
     */
    private void updateSportRecyclerView() {
        if (sportsListAdapter != null)
            sportsListAdapter.notifyDataSetChanged();
    }

    /**
     * Expects the layout to contain sportsRecycleView.
     */
    public void disableSportsRecyclerView(View inflatedView) {
        sportsRecyclerView = (RecyclerView) inflatedView.findViewById(R.id.sportsRecycleView);
        sportsRecyclerView.setVisibility(View.GONE);
    }

    public void setUpLoaderListView(View inflatedView, View dataContainer, @DrawableRes int icon) {
        // Ten placeholder rows by default.
        setUpLoaderListView(inflatedView, dataContainer, icon, 10);
    }

    public void setUpLoaderListView(View inflatedView, View dataContainer, @DrawableRes int icon, int itemCount) {

        // The loader starts hidden. A null dataContainer keeps the one stored by an earlier call.
        loaderListView = (ListView) inflatedView.findViewById(R.id.loaderListView);
        if (dataContainer != null) {
            this.dataContainer = dataContainer;
        }
        if (loaderListView != null) {
            loaderListView.setVisibility(View.GONE);
            loaderListView.setAdapter(new LoaderAdapter(MainApplication.context, icon, itemCount));
        }
    }

    /**
     * True shows the placeholder rows and hides the data; false does the reverse. It does nothing
     * when the layout has no loader list.
     */
    public void showHideLoader(final boolean value) {
        if (loaderListView != null) {
            loaderListView.setVisibility(value ? View.VISIBLE : View.GONE);
            dataContainer.setVisibility(value ? View.GONE : View.VISIBLE);
        }
    }

}
