/*
 * Shows the statistics rows for one match in a pull-to-refresh list and keeps them in step with
 * live match updates. The match travels in the argument bundle built by newInstance and is read
 * back in onCreateView, which also wires the adapter to the fragment's list. Each resume registers
 * a local broadcast receiver and requests the stats, and onPause unregisters the receiver. The
 * service reply lands in onMatchListCallback, which refills the list and sets the empty-state
 * text. When nothing comes back, it asks a parent pager fragment to move to another tab.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewMatchDetailStatsInfoAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchDetailInfoStatsFragment extends BaseFragment implements MatchService.MatchListCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The match whose stats are shown; it is set from the arguments in onCreateView and read by
     * every fetch and analytics call.
     */
    public MatchObject matchObject;
    RecyclerView rcv_matchesListView;
    TextView noRecordFoundTV;

    NewMatchDetailStatsInfoAdapter newMatchDetailStatsInfoAdapter;
    /**
     * Never reassigned, only cleared and refilled, so the instance passed to the adapter in
     * onCreateView is the one that the callback and the receiver update.
     */
    List<MatchObject> matchObjects = new ArrayList<>();

    public MatchDetailInfoStatsFragment() {
    }

    /**
     * Stores the match under the key "matchObject", the same key onCreateView reads it back with.
     */
    public static MatchDetailInfoStatsFragment newInstance(MatchObject matchObject) {
        MatchDetailInfoStatsFragment fragment = new MatchDetailInfoStatsFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchObject", matchObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_detail_stats_info, container, false);

        if (getArguments() != null) {
            matchObject = (MatchObject) getArguments().getSerializable("matchObject");
        }

        rcv_matchesListView = (RecyclerView) view.findViewById(R.id.rcv_matchesListView);
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newMatchDetailStatsInfoAdapter = new NewMatchDetailStatsInfoAdapter(this, matchObject, matchObjects);
        rcv_matchesListView.setAdapter(newMatchDetailStatsInfoAdapter);

        noRecordFoundTV = (TextView) view.findViewById(R.id.tv_noRecordFound);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Hands the list and the shimmer layout to the base class's loader setup; showHideLoader
        // switches that loader on and off around each fetch.
        setUpLoaderListView(view, rcv_matchesListView, R.layout.shimmer_loader_match_detail, 15);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so live updates only reach this fragment
        // while it is resumed.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver,
                new IntentFilter(Constants.matchListUpdated));
        // Runs on every resume, so coming back to this tab always reloads the stats.
        fetchMarketObjects();
        // Logs a path such as "Football -> Match Details -> Stats Info -> A VS B -> 42" for a
        // match with id 42.
        if (isAdded())
            Utils.sendAnalyticsEvent((HomeActivity.currentSelectedSport.sportName + " -> Match Details -> Stats Info -> " + matchObject.homeTeamName
                    + " VS " + matchObject.awayTeamName + " -> " + matchObject.matchId));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);
        super.onPause();
    }

    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early when the fragment is detached, before the HomeActivity cast below.
            if (getActivity() == null) {
                return;
            }
            // Skips merging while no rows are loaded; otherwise the live match map from
            // HomeActivity is merged into the loaded rows and the adapter by
            // Utils.changeLiveMatchesData.
            if (matchObjects != null && matchObjects.size() > 0) {
                HashMap<String, MatchObject> list = ((HomeActivity) getActivity()).getSignalRMatchesList();
                Utils.changeLiveMatchesData(getActivity(), matchObjects, list, newMatchDetailStatsInfoAdapter);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Hides the empty-state text while the new request runs.
        noRecordFoundTV.setVisibility(View.GONE);
        fetchMarketObjects();
    }

    private void fetchMarketObjects() {
        showHideLoader(true);
        // The match id is sent as a string built by concatenation; the reply comes back to
        // onMatchListCallback.
        MatchService.fetchMatchStatsDetail("" + matchObject.matchId, matchObject.sportId, this);
    }

    /**
     * The parameter shadows the field, so this.matchObjects is the shown list and matchObjects is
     * the server reply.
     */
    @Override
    public void onMatchListCallback(ArrayList<MatchObject> matchObjects, String exceptionMessage) {
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
        // On an error the list area is hidden and the message is shown; the code still goes on to
        // clear the list below.
        if (exceptionMessage != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, exceptionMessage);
        }
        this.matchObjects.clear();
        // With no error the text is reset to the generic no-match string, so a later empty result
        // shows that string rather than an old error.
        if (exceptionMessage == null) {
            noRecordFoundTV.setText(R.string.no_match_found);
        }
        // When the fragment is detached or hidden, the emptied list is still pushed to the adapter
        // so that it shows no old rows.
        if (!isAdded() || !isVisible()) {
            newMatchDetailStatsInfoAdapter.notifyDataSetChanged();
            return;
        }
        if (matchObjects != null) {
            this.matchObjects.addAll(matchObjects);
            noRecordFoundTV.setVisibility(View.INVISIBLE);
            // Example: a reply with zero matches leaves size 0, so the empty text shows and
            // changeTab moves the pager on.
            if (this.matchObjects.size() <= 0) {
                noRecordFoundTV.setVisibility(View.VISIBLE);
                changeTab();
            }
        } else {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            changeTab();
        }
        newMatchDetailStatsInfoAdapter.notifyDataSetChanged();
    }

    public void changeTab() {
        // Acts only when esports are not selected and the parent is a
        // MatchDetailsViewPagerFragment; otherwise the empty tab stays on screen.
        if (!Utils.isEsportSelected() && getParentFragment() instanceof MatchDetailsViewPagerFragment) {
            ((MatchDetailsViewPagerFragment) getParentFragment()).switchTab();
        }
    }
}
