/*
 * Shows recent form and head-to-head results for one match. One fetch sends two MatchService
 * requests: one returns separate home and away result lists, which onMatchesCallback caches. The
 * other returns head-to-head results, which onMatchListHeadToHeadCallback puts into the H2H list.
 * The Home, Away and All buttons choose which cached list feeds the main list through
 * m_currentTeam and updateCurrentDataSource, and All also shows the away list below it. The match
 * sits in a static field that newInstance, onCreateView and invalidate write, and that fetching
 * and the flag lookup read.
 */
package com.zalrotia.stats24.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.SimpleDividerItemDecoration;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.HeadToHeadResult;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.HeadToHeadRecyclerViewAdapter;
import com.zalrotia.stats24.adapters.MatchesInfoMatchesRecyclerViewAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailStatsFragment extends BaseFragment implements MatchService.MatchesTeamToTeamCallback, MatchService.MatchListHeadToHeadCallback, SwipeRefreshLayout.OnRefreshListener {


    /**
     * This field is static and shared by all instances. newInstance and invalidate overwrite it,
     * and onCreateView sets it back from the arguments when they hold a match.
     */
    public static MatchObject matchObject;

    /**
     * Cached results per side as last delivered by onMatchesCallback; the lists on screen are
     * copied from these.
     */
    ArrayList<HeadToHeadResult> m_homeMatchesObjectList = new ArrayList<>();
    ArrayList<HeadToHeadResult> m_awayMatchesObjectList = new ArrayList<>();

    /**
     * Backing list of the main adapter, refilled from the home or away cache according to
     * m_currentTeam.
     */
    ArrayList<HeadToHeadResult> m_currentObjectList = new ArrayList<>();
    /**
     * Backing list of the away adapter, which is visible only in the All view.
     */
    ArrayList<HeadToHeadResult> m_awayTeamsObects = new ArrayList<>();
    /**
     * Backing list of the head-to-head adapter, filled by onMatchListHeadToHeadCallback.
     */
    ArrayList<HeadToHeadResult> marketObjectListH2h = new ArrayList<>();


    /**
     * Picks which cached side the main list shows; the All button uses the home side too.
     */
    enum CurrentTeam {
        CURRENT_TEAM_HOME,
        CURRENT_TEAM_AWAY
    }
    private CurrentTeam m_currentTeam = CurrentTeam.CURRENT_TEAM_HOME;

    private Button homeButton;
    private Button awayButton;
    private Button allButton;
    RecyclerView marketsListView;
    RecyclerView awayTeamsListView;
    RecyclerView marketsListViewH2h;
    private MatchesInfoMatchesRecyclerViewAdapter mAdapter;
    private MatchesInfoMatchesRecyclerViewAdapter mAdapterAway;
    private HeadToHeadRecyclerViewAdapter mAdapterH2h;

    private TextView leagueName;
    private TextView leagueNameH2h;
    private TextView noRecordFoundTV;
    private TextView awayTeamHeading;

    private ImageView flagImageView;

    public MatchDetailStatsFragment() {
    }


    /**
     * Builds a new fragment for the given match and puts it in place through the parent of the
     * passed fragment. That parent must be a BaseContainerFragment or the cast fails.
     */
    public void show(Fragment fragment, MatchObject matchObject) {

        MatchDetailStatsFragment matchDetailStatsFragment=new MatchDetailStatsFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("matchObject",matchObject);
        matchDetailStatsFragment.setArguments(bundle);
        BaseContainerFragment parentFragment = (BaseContainerFragment) fragment.getParentFragment();
        parentFragment.replaceFragment(matchDetailStatsFragment, true);
    }

    /**
     * Writes the static match as well as the arguments, so code reading the static field sees this
     * match even before onCreateView runs.
     */
    public static MatchDetailStatsFragment newInstance(MatchObject matchObject) {
        MatchDetailStatsFragment fragment = new MatchDetailStatsFragment();
        MatchDetailStatsFragment.matchObject = matchObject;
        Bundle args = new Bundle();
        args.putSerializable("matchObject", matchObject);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Toggles the away heading and the away list together; only the All button passes true.
     */
    public void showAllTeamsData(boolean show){
        if (show) {
            awayTeamHeading.setVisibility(View.VISIBLE);
            awayTeamsListView.setVisibility(View.VISIBLE);
        } else {
            awayTeamHeading.setVisibility(View.GONE);
            awayTeamsListView.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.match_detail_match, container, false);
        // The static match is replaced only when the arguments carry one; otherwise the last value
        // written by any instance stays.
        if (getArguments() != null && getArguments().getSerializable("matchObject") != null) {
            matchObject = (MatchObject) getArguments().getSerializable("matchObject");
        }
        ((DrawerLocker)getActivity()).setDrawerEnabled(false);


       View headerView = rootView.findViewById(R.id.headToHeadHeader);
        flagImageView = (ImageView) headerView.findViewById(R.id.flagImageView);
        leagueName = (TextView) headerView.findViewById(R.id.marketName);

        awayTeamHeading = (TextView) rootView.findViewById(R.id.awayTeamHeading);


        noRecordFoundTV = (TextView) rootView.findViewById(R.id.noRecordFoundTV);
        homeButton = (Button) rootView.findViewById(R.id.homeButton);
        awayButton = (Button) rootView.findViewById(R.id.awayButton);
        allButton = (Button) rootView.findViewById(R.id.allButton);

        // A rebuilt view starts from the cached results, so lists loaded earlier reappear without
        // waiting for a request.
        m_currentObjectList.clear();
        m_currentObjectList.addAll(m_homeMatchesObjectList);
        m_awayTeamsObects.clear();
        m_awayTeamsObects.addAll(m_awayMatchesObjectList);

        // Each button sets the side, rebuilds the main list, labels the header, marks itself
        // selected and clears the other two buttons.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_currentTeam = CurrentTeam.CURRENT_TEAM_HOME;
                updateCurrentDataSource();
                leagueName.setText("Home");
                homeButton.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                awayButton.setBackgroundResource(R.color.transparent);
                allButton.setBackgroundResource(R.color.transparent);

                showAllTeamsData(false);
            }
        });

        // All shows the home results in the main list and the away results in the second list
        // below it.
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_currentTeam = CurrentTeam.CURRENT_TEAM_HOME;
                updateCurrentDataSource();
                leagueName.setText("Home");

                allButton.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                homeButton.setBackgroundResource(R.color.transparent);
                awayButton.setBackgroundResource(R.color.transparent);

                showAllTeamsData(true);
            }
        });

        awayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_currentTeam = CurrentTeam.CURRENT_TEAM_AWAY;
                updateCurrentDataSource();
                leagueName.setText("Away");
                awayButton.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                homeButton.setBackgroundResource(R.color.transparent);
                allButton.setBackgroundResource(R.color.transparent);

                showAllTeamsData(false);
            }
        });

        marketsListView = (RecyclerView) rootView.findViewById(R.id.marketslistView);
        awayTeamsListView = (RecyclerView) rootView.findViewById(R.id.awayTeamsListView);
        // Both adapters get the same row layout and match; they differ only in their list and in
        // the side passed later through setWhichTeam.
        mAdapter = new MatchesInfoMatchesRecyclerViewAdapter(m_currentObjectList, R.layout.row_match_detail_matches,matchObject);
        mAdapterAway = new MatchesInfoMatchesRecyclerViewAdapter(m_awayTeamsObects, R.layout.row_match_detail_matches,matchObject);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        awayTeamsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        marketsListView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        awayTeamsListView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        marketsListView.setAdapter(mAdapter);
        awayTeamsListView.setAdapter(mAdapterAway);


        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);


        setUpLoaderListView(rootView, marketsListView, R.drawable.matches_loader);
        setUpLoaderListView(rootView, awayTeamsListView, R.drawable.matches_loader);

        // Runs after the main lists and adapters exist, because it may start a fetch whose replies
        // update them.
        showH2hData(rootView);

        // The away list starts hidden, matching the Home side that m_currentTeam holds by default.
        showAllTeamsData(false);

        // Must come after flagImageView is found, since setcountry writes to it.
        invalidate(matchObject);

        return rootView;
    }


    private void showH2hData(View rootView) {

        View headerView = rootView.findViewById(R.id.headToHeadHeaderH2h);
        leagueNameH2h = (TextView) headerView.findViewById(R.id.marketName);

        marketsListViewH2h = (RecyclerView) rootView.findViewById(R.id.marketslistViewH2h);
        mAdapterH2h = new HeadToHeadRecyclerViewAdapter(marketObjectListH2h, R.layout.row_match_detail_head_to_head);
        marketsListViewH2h.setLayoutManager(new LinearLayoutManager(getActivity()));
        marketsListViewH2h.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        marketsListViewH2h.setAdapter(mAdapterH2h);
        setUpLoaderListView(rootView, marketsListViewH2h, R.drawable.matches_loader);
        leagueNameH2h.setText("H2H");

        // Either empty list starts fetchHeadToHeadObjects, which requests both data sets at once;
        // on a first display both checks pass, so that method runs twice.
        if (m_currentObjectList.isEmpty()) {
            fetchHeadToHeadObjects();
        }

        if (marketObjectListH2h.isEmpty()) {
            fetchHeadToHeadObjects();
        }

    }

    /**
     * Rebuilds the main list from the cache for the chosen side and tells the adapter which side
     * it shows, 0 for home and 1 for away.
     */
    private void updateCurrentDataSource() {
        m_currentObjectList.clear();
        if (m_currentTeam == CurrentTeam.CURRENT_TEAM_HOME) {
            m_currentObjectList.addAll(m_homeMatchesObjectList);
            mAdapter.setWhichTeam(0);
        } else {
            m_currentObjectList.addAll(m_awayMatchesObjectList);
            mAdapter.setWhichTeam(1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the match in the static field and reloads the flag for it; onCreateView calls it with
     * the match it has just read.
     */
    public void invalidate(MatchObject matchObject){

        MatchDetailStatsFragment.matchObject=matchObject;
        setcountry();
    }

    public void setcountry() {

        // The resource name is built from the country id, so countryId 42 looks up country_42.
        // getIdentifier returns 0 when no such drawable exists, which sends the code to the
        // fallback branch.
        int drawableId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
        Drawable drawable;

        try {

            if (drawableId > 0) {
                drawable = ContextCompat.getDrawable(MainApplication.context,
                        drawableId);
            } else {
                // A fixed fallback flag, used whenever the country's own drawable is not found.
                int flagId = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                drawable = ContextCompat.getDrawable(MainApplication.context,
                        flagId);
            }

        } catch(Exception e) {
            e.printStackTrace();
            drawable = null;
        }

        if(drawable!=null){
            flagImageView.setImageDrawable(drawable);
        }

        // The flag view ends hidden, whatever the lookup found.
        flagImageView.setVisibility(View.GONE);
    }


    @Override
    public void showCalendarIcon(){
        super.showCalendarIcon();

        HomeActivity activity = (HomeActivity) getActivity();
        if(activity!=null){
            View calendarView = activity.findViewById(R.id.calContainer);
            calendarView.setVisibility(View.GONE);

            View calendarImageView = activity.findViewById(R.id.calendarIcon);
            calendarImageView.setVisibility(View.GONE);
            View selectedTextView = activity.findViewById(R.id.selectedDateText);
            selectedTextView.setVisibility(View.GONE);
        }
    }


    @Override
    protected boolean isCalendarVisible() {
        return false;
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads both the per-side lists and the head-to-head list.
        fetchHeadToHeadObjects();
    }



    /**
     * Both requests start together and finish separately, and each callback turns the loader off,
     * so whichever returns first ends it.
     */
    private void fetchHeadToHeadObjects() {
        showHideLoader(true);

        // Returns the home and away result lists to onMatchesCallback.
        MatchService.fetchTeamToTeamMatchesResult(matchObject.contestGroupId, matchObject.homeTeamId, matchObject.awayTeamId, this);

        // Returns head-to-head results to onMatchListHeadToHeadCallback.
        MatchService.fetchMatchDetailHeadToHead(matchObject.homeTeamId, matchObject.awayTeamId, this, matchObject.matchId);
    }

    @Override
    public void onMatchesCallback(List<HeadToHeadResult> homeTeamMarketObjects, List<HeadToHeadResult> awayTeamMarketObjects, Exception error) {
        showSwipeRefreshLayout(false);
        showHideLoader(false);

        // The error text is set before the attachment check; if a home list still arrives, the
        // branch below hides the notice again.
        if(error != null){
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error.getMessage());
        }

        if (isAdded()) {

            if (homeTeamMarketObjects != null) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);

                clearSelection();

                m_homeMatchesObjectList.clear();
                m_homeMatchesObjectList.addAll(homeTeamMarketObjects);
                // addAll needs a non-null away list whenever the home list is non-null.
                m_awayMatchesObjectList.clear();
                m_awayMatchesObjectList.addAll(awayTeamMarketObjects);

                noRecordFoundTV.setVisibility(View.INVISIBLE);

                // Emptiness is judged on the home list alone, so an empty home list shows the
                // notice even when the away list has rows.
                if(homeTeamMarketObjects.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);

                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                }

            } else {
                m_homeMatchesObjectList.clear();
                m_awayMatchesObjectList.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText("No Record Found");

            }
            // Adapters are refreshed on the main thread after a second isAdded check, since the
            // fragment may detach before the task runs. The main list follows the side currently
            // chosen, and the away list always shows side 1.
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        updateCurrentDataSource();
                        m_awayTeamsObects.clear();
                        m_awayTeamsObects.addAll(m_awayMatchesObjectList);
                        mAdapterAway.setWhichTeam(1);
                        mAdapterAway.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Unlike onMatchesCallback, this reply never changes the notice text; a null or empty reply
     * just leaves the H2H list empty.
     */
    @Override
    public void onMatchListHeadToHeadCallback(List<HeadToHeadResult> marketObjects, Exception error) {
        showSwipeRefreshLayout(false);
        showHideLoader(false);
        if (isAdded()) {

            if (marketObjects != null) {

                clearSelection();

                marketObjectListH2h.clear();
                marketObjectListH2h.addAll(marketObjects);

                if(marketObjectListH2h.size() <= 0) {
                    marketObjectListH2h.clear();
                }

            } else {
                marketObjectListH2h.clear();
            }
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        mAdapterH2h.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
