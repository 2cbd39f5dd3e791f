/*
 * Shows matches from the highest-market service in one of two lists and lets the user cycle the
 * requested ordering between league, probability and time. Both lists use adapters over the same
 * marketObjects list, and the league list is shown only when the mode is 3. loadData sends the
 * mode and the base-class status filter to MatchService, and onMatchListCallback fills the lists
 * and re-enables the toggle. originalMarketObjects keeps the last full result, so the Upcoming,
 * Finished and All handlers can rebuild marketObjects from it without refetching before they
 * request a new ordering.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.HighestMatchAdapter;
import com.milevio.zalrotia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HighestMarketsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        MatchService.MatchListCallback, OnBackFromDetailInterface {
    List<MatchObject> marketObjects = new ArrayList<>();
    HighestMatchAdapter marketsAdapter;
    HighestMatchAdapter marketsAdapterLeagues;
    /**
     * Static, so the mode is shared by every instance and survives the fragment being recreated;
     * loadData sends it as the request's mode string.
     */
    static int whichSortType = 3;// 2 = probabilty, 3 = leagues, 4 = time
    /**
     * Holds the last full result from the service; the status filter handlers rebuild
     * marketObjects from it.
     */
    List<MatchObject> originalMarketObjects = new ArrayList<>();

    SwipeRefreshLayout swipeRefreshLayout;
    TextView noRecordFoundTV, changeTextView;
    RecyclerView marketsListView;
    ImageView todays_highest_icon;

    View view;
    RecyclerView marketslistViewLeagues;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_matches, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);

        todays_highest_icon = view.findViewById(R.id.todays_highest_icon);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        marketsListView = view.findViewById(R.id.marketslistView);
        changeTextView = view.findViewById(R.id.changeTextView);

        marketslistViewLeagues = view.findViewById(R.id.marketslistViewLeagues);

        // Both adapters wrap the same marketObjects list and differ only in the int argument, so
        // any change to that list must be followed by a notify on both.
        marketsAdapter = new HighestMatchAdapter(false, this, getActivity(), marketObjects, 0, this);
        marketsAdapterLeagues = new HighestMatchAdapter(false, this, getActivity(), marketObjects, 3, this);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        marketslistViewLeagues.setLayoutManager(new LinearLayoutManager(getActivity()));

        marketsListView.setAdapter(marketsAdapter);
        marketslistViewLeagues.setAdapter(marketsAdapterLeagues);
        noRecordFoundTV = view.findViewById(R.id.noRecordFoundTV);
        noRecordFoundTV.setVisibility(View.INVISIBLE);
        // setUpLoaderListView and addSportsListView come from the base class; the loader is tied
        // to the flat list.
        setUpLoaderListView(view, marketsListView, R.drawable.home_loader);
        addSportsListView(view);
        // Fetches only when nothing is cached, so a recreated view reuses rows already held by
        // this instance.
        if (marketObjects.isEmpty()) {
            loadData();
        }
        // Hidden until the callback decides which of the two lists to show, unless rows are
        // already loaded.
        marketsListView.setVisibility(View.GONE);
        // With rows already loaded and any mode other than 3, the flat list is shown; in mode 3
        // the league list keeps its layout visibility.
        if (!marketObjects.isEmpty() && whichSortType != 3) {
            marketslistViewLeagues.setVisibility(View.GONE);
            marketsListView.setVisibility(View.VISIBLE);
        }

        //sorting data
        changeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichSortType == 3) {
                    changeTextView.setText("Probability ");
                    getMarketObjectSortedProbabalilty();
                } else if (whichSortType == 4) {
                    changeTextView.setText("League ");
                    getMarketObjectSortedLeague();
                } else if (whichSortType == 2) {
                    changeTextView.setText("Time ");
                    getMarketObjectSortedTime();
                }
            }
        });

        todays_highest_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon reuses the label's click handler, so both controls advance the same
                // cycle.
                changeTextView.performClick();
            }
        });


        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setbuttonSelected();
    }

    /**
     * Clears all three filter buttons before highlighting the one that matches the base-class
     * sortType, so at most one button is highlighted.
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

    /**
     * Brings back the activity-level calendar views that onPause hides.
     */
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
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Runs for every response: it re-enables the toggle that loadData disabled and stops both
     * spinners before checking for an error.
     */
    @Override
    public void onMatchListCallback(List<MatchObject> matchObjects, Exception error) {
        changeTextView.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);

        // On error, both lists are emptied and the message replaces the list area; this step runs
        // before the isAdded check.
        if (error != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error.getMessage());
            originalMarketObjects.clear();
            marketObjects.clear();
            marketsAdapter.notifyDataSetChanged();
            marketsAdapterLeagues.notifyDataSetChanged();
            swipeRefreshLayout.setVisibility(View.GONE);
        }

        if (!isAdded()) {
            return;
        }
        // originalMarketObjects now refers to the service's list, while marketObjects receives its
        // own copy of the elements for the adapters.
        if (matchObjects != null) {
            clearSelection();
            originalMarketObjects.clear();
            originalMarketObjects = matchObjects;
            marketObjects.clear();
            marketObjects.addAll(matchObjects);

            noRecordFoundTV.setVisibility(View.INVISIBLE);
            if (marketObjects.size() > 0) {
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                noRecordFoundTV.setText("No Record Found");
            }

            // The mode picks the visible list. For example, with mode 3 only the league adapter is
            // notified and its list is shown; with mode 2 or 4 the flat list is shown.
            if (whichSortType == 3) {
                marketsAdapterLeagues.notifyDataSetChanged();
                marketslistViewLeagues.setVisibility(View.VISIBLE);
                marketsListView.setVisibility(View.GONE);
            } else {
                marketsAdapter.notifyDataSetChanged();
                marketslistViewLeagues.setVisibility(View.GONE);
                marketsListView.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Rebuilds the shared list from the cached full result, filtered by the base class's
     * sortMatch. It then calls sortList, which starts a new fetch in the current mode, so the
     * callback later replaces this filtered list.
     */
    @Override
    protected void upcomingSelected(boolean selected) {
        marketObjects.clear();
        if (selected) {
            marketObjects.addAll(sortMatch(originalMarketObjects, SortType.UpComing));
            sortList();
        } else {
            marketObjects.addAll(originalMarketObjects);
        }
        marketsAdapter.notifyDataSetChanged();
        marketsAdapterLeagues.notifyDataSetChanged();
    }

    @Override
    protected void finishedSelected(boolean selected) {
        marketObjects.clear();
        if (selected) {
            marketObjects.addAll(sortMatch(originalMarketObjects, SortType.Finished));
            sortList();
        } else {
            marketObjects.addAll(originalMarketObjects);
        }
        marketsAdapter.notifyDataSetChanged();
        marketsAdapterLeagues.notifyDataSetChanged();
    }

    /**
     * The flag is ignored; the full cached result is restored whatever value it has.
     */
    @Override
    protected void allSelected(boolean selected) {
        marketObjects.clear();
        marketObjects.addAll(originalMarketObjects);
        sortList();
        marketsAdapter.notifyDataSetChanged();
        marketsAdapterLeagues.notifyDataSetChanged();
    }

    /**
     * Ordering is not done locally; each of these setters stores the mode and fetches, so the
     * server returns rows for that mode.
     */
    public void getMarketObjectSortedTime() {
        whichSortType = 4;
        loadData();
    }

    public void getMarketObjectSortedLeague() {
        whichSortType = 3;
        loadData();
    }

    public void getMarketObjectSortedProbabalilty() {
        whichSortType = 2;
        loadData();
    }

    /**
     * Parses the joined "date time" with the default locale; for example "05 Mar" and "07:30"
     * become "05 Mar 07:30". Because the pattern has no year, SimpleDateFormat fills in 1970.
     * Returns null if parsing fails, and as a side effect it sets the shared mode to 0.
     */
    public Date getDateObject(String date, String time) {
        whichSortType = 0;
        Date date_value = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "dd MMM hh:mm");
            date_value = sdf.parse(date + " " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_value;
    }

    /**
     * Returns 0 for null or empty input; otherwise it uses Double.parseDouble, so "2.5" gives 2.5
     * and non-numeric text throws NumberFormatException.
     */
    private double getDouble(String response) {
        if (response != null && response.length() > 0) {
            return Double.parseDouble(response);
        }
        return 0;
    }

    /**
     * Refetches in the current mode; for a mode outside 2, 3 and 4 it does nothing.
     */
    private void sortList() {
        if (whichSortType == 3) {
            getMarketObjectSortedLeague();
        } else if (whichSortType == 2) {
            getMarketObjectSortedProbabalilty();
        } else if (whichSortType == 4) {
            getMarketObjectSortedTime();
        }
    }

    /**
     * Base-class hook for a date change; it refetches with the current mode and filter.
     */
    @Override
    protected void onDateUpdated() {
        loadData();
    }

    /**
     * Disables the toggle until the callback re-enables it, so taps can't be made while a request
     * is pending. The mode is sent as a string (3 becomes "3") and the filter as its lowercased
     * enum name (UpComing becomes "upcoming").
     */
    private void loadData() {
        showHideLoader(true);
        changeTextView.setEnabled(false);
        MatchService.fetchMatchesForHighestMarket("" + whichSortType, sortType.name().toLowerCase(), this);
    }

    /**
     * Called when returning from a detail screen; it redraws both lists and restores the calendar
     * views.
     */
    @Override
    public void onback() {
        marketsAdapter.notifyDataSetChanged();
        marketsAdapterLeagues.notifyDataSetChanged();
        showCalendarIcon();
    }

    /**
     * Base-class hooks that style the sort bar black with white text, keep it visible and hide the
     * calendar.
     */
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

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

}
