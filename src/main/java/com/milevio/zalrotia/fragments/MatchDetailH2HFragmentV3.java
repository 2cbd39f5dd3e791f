/*
 * Shows head-to-head data for one match in three tabs: shared results, the home team's matches and
 * the away team's matches. Each tab is a RecyclerView with its own adapter over a list this
 * fragment owns. onCreateView reads the MatchObject and requests all three lists in one
 * MatchService call, and onMatchH2HDataCallback refills the lists in place and notifies the
 * adapters. The headings act as tabs: onClick unstyles all of them, highlights the chosen one,
 * shows its list and sets tabIndex, which showNoRecordFound reads to decide whether the
 * empty-state text appears. Pull-to-refresh repeats the fetch.
 */
package com.milevio.zalrotia.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.HeadToHeadRecyclerViewAdapterV2;
import com.milevio.zalrotia.models.HeadToHeadResult;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class MatchDetailH2HFragmentV3 extends BaseFragment implements View.OnClickListener, MatchService.MatchDetailsH2HCallback, SwipeRefreshLayout.OnRefreshListener {

    public MatchObject matchObject;

    /**
     * An instance method that builds a separate fragment. It is pushed only when f has a parent
     * fragment, which is cast to BaseContainerFragment; otherwise it is built and discarded.
     */
    public void show(Fragment f, MatchObject aMatchObject) {
        MatchDetailH2HFragmentV3 fragment = new MatchDetailH2HFragmentV3();
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchObject", aMatchObject);
        fragment.setArguments(bundle);

        if (f.getParentFragment() != null) {
            BaseContainerFragment parentFrag = (BaseContainerFragment) f.getParentFragment();
            parentFrag.replaceFragment(fragment, true);
        }
    }

    /**
     * Builds the fragment with its arguments but leaves placing it to the caller.
     */
    public static MatchDetailH2HFragmentV3 newInstance(MatchObject aMatchObject) {
        MatchDetailH2HFragmentV3 fragment = new MatchDetailH2HFragmentV3();
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchObject", aMatchObject);
        fragment.setArguments(bundle);
        return fragment;
    }

    private HeadToHeadRecyclerViewAdapterV2 mAdapterH2h;
    private HeadToHeadRecyclerViewAdapterV2 mAdapterHomeTeam;
    private HeadToHeadRecyclerViewAdapterV2 mAdapterAwayTeam;

    /**
     * These three lists are passed to the adapters by reference, so they are cleared and refilled,
     * never reassigned.
     */
    ArrayList<HeadToHeadResult> m_homeMatchesObjectList = new ArrayList<>();
    ArrayList<HeadToHeadResult> m_awayMatchesObjectList = new ArrayList<>();
    ArrayList<HeadToHeadResult> m_marketObjectListH2h = new ArrayList<>();

    RecyclerView rv_h2hMatchesList, rcv_homeMatches, rcv_awayMatches;

    private TextView tv_headToHeadHeading, tv_homeHeading, tvAwayHeading;
    /**
     * Selected tab: 0 is head-to-head, 1 is home and 2 is away.
     */
    int tabIndex;
    private TextView tv_noRecordFound;

    /**
     * Root view kept so setButtonSelectedView can pass it to the loader setup later.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.match_detail_match, container, false);

        if (getArguments() != null) {
            // Must be read before the adapters and the fetch below, because both use matchObject.
            matchObject = (MatchObject) getArguments().getSerializable("matchObject");
        }

        tv_noRecordFound = view.findViewById(R.id.tv_noRecordFound);
        tv_headToHeadHeading = view.findViewById(R.id.tv_headToHeadHeading);
        tv_homeHeading = view.findViewById(R.id.tv_homeHeading);
        tvAwayHeading = view.findViewById(R.id.tvAwayHeading);
        rcv_homeMatches = view.findViewById(R.id.rcv_homeMatches);
        rcv_awayMatches = view.findViewById(R.id.rcv_awayMatches);
        rv_h2hMatchesList = view.findViewById(R.id.rv_h2hMatchesList);

        rcv_homeMatches.setLayoutManager(new LinearLayoutManager(MainApplication.getAppActivity()));
        rcv_awayMatches.setLayoutManager(new LinearLayoutManager(MainApplication.getAppActivity()));
        rv_h2hMatchesList.setLayoutManager(new LinearLayoutManager(MainApplication.getAppActivity()));

        // Each newly created view starts on the head-to-head tab.
        tabIndex = 0;

        // The home and away adapters differ only in the integer argument; the head-to-head adapter
        // is the only one built with true.
        mAdapterHomeTeam = new HeadToHeadRecyclerViewAdapterV2(m_homeMatchesObjectList, matchObject, 0, false);
        mAdapterAwayTeam = new HeadToHeadRecyclerViewAdapterV2(m_awayMatchesObjectList, matchObject, 1, false);
        mAdapterH2h      = new HeadToHeadRecyclerViewAdapterV2(m_marketObjectListH2h, matchObject, 0, true);

        rcv_homeMatches.setAdapter(mAdapterHomeTeam);
        rcv_awayMatches.setAdapter(mAdapterAwayTeam);
        rv_h2hMatchesList.setAdapter(mAdapterH2h);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        tv_headToHeadHeading.setOnClickListener(this);
        tv_homeHeading.setOnClickListener(this);
        tvAwayHeading.setOnClickListener(this);

        fetchHeadToHeadObjects();

        invalidate(matchObject);
        return view;
    }

    private void fetchHeadToHeadObjects() {
        // matchId is turned into a String by concatenation. This fragment receives the result as
        // the callback.
        MatchService.fetchMatchDetailH2HAllTabData(""+matchObject.matchId, matchObject.sportId, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Match Details -> Head to Head -> " + matchObject.homeTeamName + " VS " + matchObject.awayTeamName + " -> " + matchObject.matchId);
    }

    @Override
    public void onMatchH2HDataCallback(ArrayList<HeadToHeadResult> h2hList, ArrayList<HeadToHeadResult> homeMatches, ArrayList<HeadToHeadResult> awayMatches, String errorMsg) {
        // The refresh spinner is stopped first, whatever the outcome.
        swipeRefreshLayout.setRefreshing(false);
        // An error shows its message. On success the text is reset to the default no-match string,
        // and showNoRecordFound decides its visibility at the end.
        if (errorMsg != null) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(tv_noRecordFound, errorMsg);
        } else {
            tv_noRecordFound.setText(R.string.no_match_found);
        }
        // Lists are cleared even when the fragment is detached, so stale rows never outlive a
        // response; they are refilled only while attached.
        m_marketObjectListH2h.clear();
        m_awayMatchesObjectList.clear();
        m_homeMatchesObjectList.clear();

        if (isAdded()) {
            // A null list hides its RecyclerView. Only a tab click, through setButtonSelectedView,
            // makes it visible again.
            if (h2hList != null) m_marketObjectListH2h.addAll(h2hList);
            else rv_h2hMatchesList.setVisibility(View.GONE);

            if (homeMatches != null) m_homeMatchesObjectList.addAll(homeMatches);
            else rcv_homeMatches.setVisibility(View.GONE);

            if (awayMatches != null) m_awayMatchesObjectList.addAll(awayMatches);
            else rcv_awayMatches.setVisibility(View.GONE);
        }

        mAdapterH2h.notifyDataSetChanged();
        mAdapterHomeTeam.notifyDataSetChanged();
        mAdapterAwayTeam.notifyDataSetChanged();

        // Runs after an error too. For example, an error with an empty head-to-head list on tab 0
        // leaves the error text visible.
        showNoRecordFound();
    }

    /**
     * Only swaps the field. It neither refetches nor updates the adapters, which received the
     * object when they were built.
     */
    public void invalidate(MatchObject aMatchObject) {
        matchObject = aMatchObject;
    }

    @Override
    public void onRefresh() {
        // The empty text stays hidden until the callback decides again.
        tv_noRecordFound.setVisibility(View.GONE);
        fetchHeadToHeadObjects();
    }

    private void showNoRecordFound() {
        // Example: on tab 1 with three home matches, the text becomes INVISIBLE, which keeps its
        // layout space, unlike GONE. An empty or null list makes it VISIBLE.
        if (tabIndex == 0) {
            tv_noRecordFound.setVisibility((m_marketObjectListH2h != null && m_marketObjectListH2h.size() > 0) ? View.INVISIBLE : View.VISIBLE);
        } else if (tabIndex == 1) {
            tv_noRecordFound.setVisibility((m_homeMatchesObjectList != null && m_homeMatchesObjectList.size() > 0) ? View.INVISIBLE : View.VISIBLE);
        } else if (tabIndex == 2) {
            tv_noRecordFound.setVisibility((m_awayMatchesObjectList != null && m_awayMatchesObjectList.size() > 0) ? View.INVISIBLE : View.VISIBLE);
        } else {
            // Any other index hides the text.
            tv_noRecordFound.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case resets every tab, selects one, then applies the same empty-list rule that
        // showNoRecordFound uses for that tab.
        switch (v.getId()) {

            case R.id.tvAwayHeading:
                setDefaultButtonView();
                setButtonSelectedView(tvAwayHeading,rcv_awayMatches, 2);
                tv_noRecordFound.setVisibility((m_awayMatchesObjectList != null && m_awayMatchesObjectList.size() > 0)? View.INVISIBLE : View.VISIBLE);
                break;

            case R.id.tv_headToHeadHeading:
                setDefaultButtonView();
                setButtonSelectedView(tv_headToHeadHeading, rv_h2hMatchesList, 0);
                tv_noRecordFound.setVisibility((m_marketObjectListH2h != null && m_marketObjectListH2h.size() > 0)? View.INVISIBLE : View.VISIBLE);
                break;

            case R.id.tv_homeHeading:
                setDefaultButtonView();
                setButtonSelectedView(tv_homeHeading, rcv_homeMatches, 1);
                tv_noRecordFound.setVisibility((m_homeMatchesObjectList != null && m_homeMatchesObjectList.size() > 0)? View.INVISIBLE : View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Unstyles all headings and hides all three lists, so after setButtonSelectedView only one
     * list is visible.
     */
    public void setDefaultButtonView(){
        tv_headToHeadHeading.setBackgroundResource(R.color.white);
        tv_homeHeading.setBackgroundResource(R.color.white);
        tvAwayHeading.setBackgroundResource(R.color.white);

        rv_h2hMatchesList.setVisibility(View.GONE);
        rcv_homeMatches.setVisibility(View.GONE);
        rcv_awayMatches.setVisibility(View.GONE);

        // When detached from an activity, a literal colour is used in place of the resource.
        tv_headToHeadHeading.setTextColor((getActivity() != null) ? getActivity().getResources().getColor(R.color.stats_grey_v3) : Color.parseColor("#ABABAB"));
        tv_homeHeading.setTextColor((getActivity() != null) ? getActivity().getResources().getColor(R.color.stats_grey_v3) : Color.parseColor("#ABABAB"));
        tvAwayHeading.setTextColor((getActivity() != null) ? getActivity().getResources().getColor(R.color.stats_grey_v3) : Color.parseColor("#ABABAB"));
        tv_headToHeadHeading.setTypeface(tv_headToHeadHeading.getTypeface(), Typeface.NORMAL);
        tv_homeHeading.setTypeface(tv_homeHeading.getTypeface(), Typeface.NORMAL);
        tvAwayHeading.setTypeface(tvAwayHeading.getTypeface(), Typeface.NORMAL);
        // Hidden here; each onClick case sets it again right after.
        tv_noRecordFound.setVisibility(View.INVISIBLE);
    }

    public void setButtonSelectedView(TextView headingTV, RecyclerView recyclerView, int aTabIndex){
        // The loader is set up over the chosen RecyclerView inside the stored root view before
        // that list is shown.
        setUpLoaderListView(view, recyclerView, R.layout.shimmer_loader_home, 15);
        headingTV.setBackgroundResource(R.drawable.shadow_only_bottom_orange_bg);
        headingTV.setTextColor((getActivity() != null) ? getActivity().getResources().getColor(R.color.stats_black_v3) : Color.parseColor("#141414"));
        headingTV.setTypeface(headingTV.getTypeface(), Typeface.BOLD);
        recyclerView.setVisibility(View.VISIBLE);
        // Set last; later callbacks use it to pick which list decides the empty text.
        tabIndex = aTabIndex;
    }

    @Override
    protected boolean isCalendarVisible() {
        // The calendar is hidden on this screen.
        return false;
    }
}
