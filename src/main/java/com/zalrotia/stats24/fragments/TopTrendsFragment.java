/*
 * Shows top-trend matches for the date selected in HomeActivity. They are fetched through
 * MatchService on first view, swipe, date change, sort change and filter change.
 * m_marketObjectList is the list the adapter draws, and originalMarketObjects keeps the last
 * server result so the filters can put it back. The sort mode lives in the static whichSortType:
 * every fetch sends it, and the sort label cycles it through 3, 2 and 4. Results arrive in
 * onTopTrendsListCallback, which rewrites both lists and the empty-state label, then notifies the
 * adapter on the UI thread.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Interfaces.OnTopTrendsMatchItemClickedInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.TopTrendsMatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.TopTrendsMatchesAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class TopTrendsFragment extends BaseFragment implements
         MatchService.TopTrendsListCallback, OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener, OnTopTrendsMatchItemClickedInterface {

    RecyclerView marketsListView;

    List<TopTrendsMatchObject> m_marketObjectList = new ArrayList<>();

    TextView noRecordFoundTV;
    public TopTrendsMatchesAdapter trendsAdapter;
    TextView changeTextView;
    TextView tv_highestMarkets;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static, so the chosen mode is shared by every instance of this fragment and survives view
     * recreation. It starts at 3, and only the three getMarketObjectSorted methods change it, to
     * 2, 3 or 4.
     */
    static int whichSortType = 3;

    List<TopTrendsMatchObject> originalMarketObjects = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_trends, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(false);
        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistView);
        noRecordFoundTV = view.findViewById(R.id.noRecordFoundTV);
        tv_highestMarkets = view.findViewById(R.id.tv_highestMarkets);
        // The adapter is built over m_marketObjectList itself, so every change below edits that
        // list in place with clear and addAll, then calls notifyDataSetChanged.
        trendsAdapter = new TopTrendsMatchesAdapter(false, this, getActivity(), m_marketObjectList, this, this);
        marketsListView.setAdapter(trendsAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        changeTextView = view.findViewById(R.id.changeTextView);
        setUpLoaderListView(view, marketsListView, R.drawable.home_loader);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The list is kept with the fragment instance, so a recreated view reuses rows already
        // loaded instead of fetching again.
        if (m_marketObjectList.isEmpty()) {
            fetchEditorPredictions();
        }
        tv_highestMarkets.setVisibility(View.GONE);
        // Each tap moves the mode one step and fetches: 3 becomes 2 with label "Probability", 2
        // becomes 4 with "Time", and 4 becomes 3 with "League". The label names the mode just
        // chosen. Any other value changes nothing.
        changeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        return view;
    }

    @Override
    public void onRefresh() {
        fetchEditorPredictions();
    }

    /**
     * The request carries the selected date, the mode as a string (for example "2") and the
     * lower-cased name of the inherited sortType. The answer comes back in
     * onTopTrendsListCallback.
     */
    private void fetchEditorPredictions() {
        showHideLoader(true);
        MatchService.fetchTopTrendsMatchList(HomeActivity.selectedDate, whichSortType + "", sortType.name().toLowerCase(), this);
    }

    @Override
    public void showCalendarIcon() {
        // Shows the date controls on the host activity and hides the back icon, though a click
        // listener that calls onBackPressed is still attached to it.
        super.showCalendarIcon();
        HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Hides all four header controls that showCalendarIcon may have changed, so the next
        // screen starts without them.
        super.onPause();
        HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        // The selected date is part of every request, so a new date needs a new fetch.
        fetchEditorPredictions();
    }

    @Override
    protected boolean isSortContainerVisible() {
        return true;
    }

    @Override
    protected String getSortText() {
        return "Top trends";
    }

    @Override
    protected int getSortTextColor() {
        return R.color.white;
    }

    @Override
    protected int getSortContainerColor() {
        return R.color.black_color;
    }

    @Override
    protected void upcomingSelected(boolean isSelected) {
        // With isSelected true, the list stays empty until the fetch started by sortList returns.
        // With false, it is refilled from the last server result with no request.
        m_marketObjectList.clear();
        if (isSelected) {
            sortList();
        } else {
            m_marketObjectList.addAll(originalMarketObjects);
        }
        trendsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void finishedSelected(boolean isSelected) {
        // Same handling as upcomingSelected: cleared, then either re-fetched or restored from
        // originalMarketObjects.
        m_marketObjectList.clear();
        if (isSelected) {
            sortList();
        } else {
            m_marketObjectList.addAll(originalMarketObjects);
        }
        trendsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void allSelected(boolean isSelected) {
        m_marketObjectList.clear();
        // Restores the last result first, so rows stay on screen while sortList fetches again.
        m_marketObjectList.addAll(originalMarketObjects);
        sortList();
        trendsAdapter.notifyDataSetChanged();
    }

    /**
     * For modes 2, 3 and 4, each branch calls the method that sets that same mode, so this
     * re-fetches with the mode unchanged. For example, mode 2 calls
     * getMarketObjectSortedProbabalilty, which sets 2 again.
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
     * Each of these three sets the mode and starts a fetch. Nothing is reordered locally; the new
     * mode takes effect only through the request it sends.
     */
    public void getMarketObjectSortedTime() {
        whichSortType = 4;
        fetchEditorPredictions();
    }

    public void getMarketObjectSortedLeague() {
        whichSortType = 3;
        fetchEditorPredictions();
    }

    public void getMarketObjectSortedProbabalilty() {
        whichSortType = 2;
        fetchEditorPredictions();
    }


    @Override
    public void onback() {
        // Redraws the rows after a detail screen closes and restores the header controls.
        trendsAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onTopTrendsListCallback(List<TopTrendsMatchObject> trendsList, String errorMessage) {
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
        // The error path clears both lists before the isAdded check, so even a detached fragment
        // drops its data. The adapter is then not notified.
        if (errorMessage != null) {
            originalMarketObjects.clear();

            m_marketObjectList.clear();

            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(errorMessage);
        }
        if (!isAdded()) {
            return;
        }
        if (trendsList != null) {
            // A successful list resets the inherited selection and replaces the rows.
            clearSelection();
            m_marketObjectList.clear();
            m_marketObjectList.addAll(trendsList);
            // Keep an independent copy so the displayed list can be restored after filtering
            originalMarketObjects = new ArrayList<>(m_marketObjectList);
            noRecordFoundTV.setVisibility(View.INVISIBLE);
            // An empty result shows the label with errorMessage as its text, which may be null
            // when the service reported no error.
            if (trendsList.size() > 0) {
                noRecordFoundTV.setVisibility(View.INVISIBLE);


            } else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(errorMessage);
            }
        } else {
            // A null list clears the rows and shows the label, whether or not an error came with
            // it.
            m_marketObjectList.clear();
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(errorMessage);
        }
        // The notify is posted to the UI thread through the application's activity. It checks
        // isAdded again because the fragment may be detached by the time the runnable runs.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    trendsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onitemclickedTopTrends() {
        // Redraws every row after the adapter reports an item click.
        trendsAdapter.notifyDataSetChanged();
    }
}
