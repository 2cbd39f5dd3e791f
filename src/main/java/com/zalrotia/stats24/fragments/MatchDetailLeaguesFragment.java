/*
 * Shows the league result list for one match inside the match detail screen. newInstance stores
 * the match in the arguments, and onCreateView reads it back and builds the list over
 * marketObjectList. onCreateView starts a fetch only when that list is still empty. The first load
 * and pull-to-refresh both send the match and team ids to MatchService, which reports back through
 * onLeagueResultCallback. That method refills the list in place and posts the adapter refresh to
 * the UI thread.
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
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.LeagueResultObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.MatchDetailStatAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailLeaguesFragment extends BaseFragment implements MatchService.LeagueResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public MatchObject matchObject;
        /**
         * Backing list handed to the adapter. It belongs to the fragment instance, so it outlives
         * a view rebuild, and it is only ever cleared and refilled, never reassigned.
         */
        List<LeagueResultObject> marketObjectList = new ArrayList<>();

        RecyclerView marketsListView;
        MatchDetailStatAdapter homeAdapter;

    public MatchDetailLeaguesFragment() {
    }

    public static MatchDetailLeaguesFragment newInstance(MatchObject matchObject) {
        MatchDetailLeaguesFragment fragment = new MatchDetailLeaguesFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("matchObject",matchObject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_match_detail, container, false);
        ((DrawerLocker)getActivity()).setDrawerEnabled(false);
        // Arguments are set only by newInstance; a fragment built another way has none, and this
        // line then throws.
        matchObject = (MatchObject)getArguments().getSerializable("matchObject");
        marketsListView = (RecyclerView) rootView.findViewById(R.id.marketslistView);
        homeAdapter = new MatchDetailStatAdapter(matchObject, marketObjectList);
        marketsListView.setAdapter(homeAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));


        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        noRecordFoundTV = (TextView) rootView.findViewById(R.id.noRecordFoundTV);
        setUpLoaderListView(rootView, marketsListView, R.drawable.league_table_loader);

        // Fetches only when nothing is cached, so a rebuilt view on the same instance shows the
        // rows it already has without a new request.
        if (marketObjectList.isEmpty() || marketObjectList.size() <= 0) {
            fetchLeagueResult();
        }
        return rootView;
    }

    @Override
    public void showCalendarIcon(){
        // The base behaviour runs first, and the three calendar views are hidden after it, so the
        // hidden state is what remains.
        super.showCalendarIcon();

        // The cast requires the host to be HomeActivity.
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
        fetchLeagueResult();
    }

    private void fetchLeagueResult() {
        showHideLoader(true);
// The fragment itself is the callback, so the reply arrives in onLeagueResultCallback.
MatchService.fetchLeagueResult(matchObject.matchId,matchObject.contestGroupId,matchObject.homeTeamId,matchObject.awayTeamId,this);
    }

    @Override
    public void onLeagueResultCallback(List<LeagueResultObject> marketObjects, Exception error) {
        // Both indicators are stopped before any branch, so they stop on success, error and empty
        // replies alike.
        showSwipeRefreshLayout(false);
        showHideLoader(false);

        // An error hides the list and shows its message; if a list also came back, the branch
        // below makes the list visible again and clears the notice.
        if(error != null){
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error.getMessage());
            swipeRefreshLayout.setVisibility(View.GONE);

        }
        // Views and the list are touched only while the fragment is attached, since the reply can
        // come after it has left the screen.
        if (isAdded()) {

            if (marketObjects != null) {
                clearSelection();
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                marketObjectList.clear();
                marketObjectList.addAll(marketObjects);
                noRecordFoundTV.setVisibility(View.INVISIBLE);

                // An empty reply from the server lands here, so the list stays empty and the
                // notice text is shown instead.
                if(marketObjectList.size() <= 0) {
                    marketObjectList.clear();
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                }

            } else {
                marketObjectList.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                // For a null list the error message is used when there is one; with no error the
                // generic text is shown.
                noRecordFoundTV.setText(error != null ? error.getMessage() : "No Record Found");

            }
            // The adapter refresh is posted to the main thread. The fragment is checked again
            // because it can detach before the posted task runs.
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        homeAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }



}
