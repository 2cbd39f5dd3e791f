/*
 * Shows the top trends for one match as two lists, one for the home team and one for the away
 * team. The match is serialized into the arguments by newInstance and read back in onCreateView,
 * and its matchId drives fetchMarketObjects, which runs on first view creation while no list is
 * held, on every resume and on each swipe refresh. MatchService answers through
 * onTopTrendsListCallback, which replaces the held list and switches between the lists and a
 * message text. It then builds both adapters on the app activity's UI thread from the first trends
 * object. A click in either adapter comes back through onitemclickedTopTrends, which redraws both
 * lists.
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
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Models.TopTrendsMatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.TopTrendsCommentsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailTrendsFragment extends BaseFragment implements MatchService.TopTrendsListCallback, SwipeRefreshLayout.OnRefreshListener, OnTopTrendsMatchItemClickedInterface {
    /**
     * Static, so all instances share it; each onCreateView overwrites it from that fragment's
     * arguments, and fetchMarketObjects reads its matchId.
     */
    public static MatchObject matchObject;
    TextView homeTeamNameHeading;
    TextView awayTeamNameHeading;

    RecyclerView homeTeamTrendsListView;
    RecyclerView awayTeamTrendsListView;

    /**
     * Only the first element is ever rendered: its homeMarketsList and awayMarketsList feed the
     * two adapters.
     */
    List<TopTrendsMatchObject> marketObjectList = new ArrayList<>();
    TopTrendsCommentsAdapter homeTeamAdapter;
    TopTrendsCommentsAdapter awayTeamAdapter;
    OnBackFromDetailInterface onBackFromDetailInterface;

    /**
     * The match travels in the arguments bundle under "matchObject", while the back listener is
     * set only as a field on the new instance.
     */
    public static MatchDetailTrendsFragment newInstance(MatchObject matchObject, OnBackFromDetailInterface onBackFromDetailInterface) {

        MatchDetailTrendsFragment fragment = new MatchDetailTrendsFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchObject", matchObject);
        fragment.setArguments(args);
        fragment.setOnBackFromDetailInterface(onBackFromDetailInterface);
        return fragment;
    }

    public void setOnBackFromDetailInterface(OnBackFromDetailInterface onBackFromDetailInterface) {
        this.onBackFromDetailInterface = onBackFromDetailInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_trend, container, false);

        ((DrawerLocker) getActivity()).setDrawerEnabled(false);

        // getArguments is non-null only when the fragment was created through newInstance.
        matchObject = (MatchObject) getArguments().getSerializable("matchObject");

        homeTeamNameHeading = view.findViewById(R.id.homeTeamNameHeading);
        awayTeamNameHeading = view.findViewById(R.id.awayTeamNameHeading);

        homeTeamTrendsListView = view.findViewById(R.id.homeTeamTrendsListView);
        awayTeamTrendsListView = view.findViewById(R.id.awayTeamTrendsListView);
        homeTeamTrendsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        awayTeamTrendsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);

        setUpLoaderListView(view, homeTeamTrendsListView, R.drawable.home_loader);
        setUpLoaderListView(view, awayTeamTrendsListView, R.drawable.home_loader);

        // The fetch is skipped when a list is already held, for example when the view is rebuilt
        // on the same fragment instance.
        if (marketObjectList.isEmpty()) {
            fetchMarketObjects();
        }

        return view;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    /**
     * After the base behaviour, hides the calendar container, the icon and the selected date text
     * on the host activity, returning early once the fragment is detached.
     */
    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity homeActivity = ((HomeActivity)getActivity());
        if(homeActivity == null)
            return;
        homeActivity.findViewById(R.id.calContainer).setVisibility(View.GONE);
        homeActivity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
        homeActivity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchMarketObjects();
    }

    @Override
    public void onRefresh() {
        fetchMarketObjects();
    }

    /**
     * The result arrives asynchronously in onTopTrendsListCallback, which turns the loader back
     * off.
     */
    private void fetchMarketObjects() {
        showHideLoader(true);
        MatchService.fetchMatchDetailTopTrends(matchObject.matchId, this);
    }

    @Override
    public void onTopTrendsListCallback(List<TopTrendsMatchObject> trendsList, String error) {

        showHideLoader(false);
        showSwipeRefreshLayout(false);
        // The error is shown before the isAdded check. With a null list, the error text is written
        // again below, and "No Record Found" is used when there is no error.
        if (error != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error);
        }

        if (isAdded()) {
            if (trendsList != null) {
                clearSelection();
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                marketObjectList.clear();
                marketObjectList.addAll(trendsList);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                // An empty but non-null list hides the lists and shows "No Record Found", while a
                // list with items keeps the lists visible.
                if (marketObjectList.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                marketObjectList.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(error != null ? error : "No Record Found");
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            // isAdded is checked again because the runnable runs later, and the fragment may be
            // detached by then. When the list is empty, the existing adapters are left in place
            // inside the hidden lists.
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        if (marketObjectList != null && marketObjectList.size() > 0) {
                            TopTrendsMatchObject trendsObject = marketObjectList.get(0);
                            // A null or empty team name gives a blank heading rather than keeping
                            // the previous text.
                            if (trendsObject.HomeTeamName != null && trendsObject.HomeTeamName.length() > 0) {
                                homeTeamNameHeading.setText(trendsObject.HomeTeamName);
                            } else {
                                homeTeamNameHeading.setText("");
                            }
                            if (trendsObject.AwayTeamName != null && trendsObject.AwayTeamName.length() > 0) {
                                awayTeamNameHeading.setText(trendsObject.AwayTeamName);
                            } else {
                                awayTeamNameHeading.setText("");
                            }

                            // Both adapters share the same trendsObject and get this fragment as
                            // their click listener, so a click in either list reaches
                            // onitemclickedTopTrends.
                            homeTeamAdapter = new TopTrendsCommentsAdapter(MatchDetailTrendsFragment.this, trendsObject.homeMarketsList,
                                    trendsObject, onBackFromDetailInterface, MatchDetailTrendsFragment.this);
                            awayTeamAdapter = new TopTrendsCommentsAdapter(MatchDetailTrendsFragment.this, trendsObject.awayMarketsList,
                                    trendsObject, onBackFromDetailInterface, MatchDetailTrendsFragment.this);
                            homeTeamTrendsListView.setAdapter(homeTeamAdapter);
                            awayTeamTrendsListView.setAdapter(awayTeamAdapter);
                            homeTeamAdapter.notifyDataSetChanged();
                            awayTeamAdapter.notifyDataSetChanged();
                        }

                    }
                }
            });
        }
    }

    /**
     * Redraws both lists so that a change made through one adapter shows in both. Both adapters
     * exist here, because clicks come only from adapters, and the two are always created together.
     */
    @Override
    public void onitemclickedTopTrends() {
        homeTeamAdapter.notifyDataSetChanged();
        awayTeamAdapter.notifyDataSetChanged();
    }
}
