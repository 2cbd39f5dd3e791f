/*
 * Shows a pull-to-refresh list of won matches for the selected sport. onCreateView binds an
 * adapter to matchObjects, and both onResume and onRefresh call fetchMatchesList. That method asks
 * LiveNowMatchService for the matches, orders them by total value and then by pin, and notifies
 * the adapter. canShowLoader makes the loader appear only after creation and after a manual
 * refresh, not on every resume. onBack reloads the list when HomeActivity reports an unpinned
 * league, and otherwise only re-sorts it by pin.
 */
package com.milevio.zalrotia.fragments;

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
import com.milevio.zalrotia.adapters.FreezedWonAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.LiveNowMatchService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    FreezedWonAdapter homeAdapter;
    RecyclerView marketsListView;
    TextView noRecordFoundTV;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Handed to the adapter in onCreateView; fetchMatchesList clears and refills it on each
     * response.
     */
    List<MatchObject> matchObjects = new ArrayList<>();
    /**
     * Set by onCreate and by each pull-to-refresh, and cleared when a response arrives, so later
     * resumes reload without the loader.
     */
    Boolean canShowLoader = false;

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    /**
     * Puts a new WonFragment with an empty bundle into the base container that holds the given
     * fragment.
     */
    public void show(Fragment fragment) {
        WonFragment fragment1 = new WonFragment();
        Bundle bundle = new Bundle();
        fragment1.setArguments(bundle);
        Utils.getBaseContainerFragment(fragment).replaceFragment(fragment1, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchMatchesList();
        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> In-Play Matches -> Won Matches -> Listings");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowLoader = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeds, container, false);
        // The host is cast to HomeActivity, so this fragment needs that activity as its host.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        marketsListView = view.findViewById(R.id.rcv_matchesListView);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeAdapter = new FreezedWonAdapter(this, matchObjects, this);
        // Must come before setAdapter: RecyclerView rejects changing stable ids once an adapter
        // has observers.
        homeAdapter.setHasStableIds(true);
        marketsListView.setItemViewCacheSize(30);
        marketsListView.setHasFixedSize(false);
        marketsListView.setAdapter(homeAdapter);
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        noRecordFoundTV.setVisibility(View.INVISIBLE);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        setUpLoaderListView(view, marketsListView, R.layout.shimmer_loader_home, 15);
        return view;
    }

    @Override
    public void onRefresh() {
        canShowLoader = true;
        // Hides the empty-state text while the refresh is running.
        noRecordFoundTV.setVisibility(View.GONE);
        fetchMatchesList();
    }

    private void fetchMatchesList() {
        if (canShowLoader)
            showHideLoader(true);
        LiveNowMatchService.fetchLiveMatchListFreezedWon((matches, error) -> {
            // The loader, the flag and the swipe spinner are reset for every outcome, before the
            // attached check below.
            showHideLoader(false);
            canShowLoader = false;
            swipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                noRecordFoundTV.setVisibility(View.VISIBLE);
                StringUtils.showNoRecordFound(noRecordFoundTV, error);
            }
            // The list is changed only while the fragment is attached and visible; otherwise only
            // the adapter is notified.
            if (isAdded() && isVisible()) {
                matchObjects.clear();
                if (error == null)
                    noRecordFoundTV.setText(R.string.no_match_found);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if (matches != null && matches.size() > 0) {
                    matchObjects.addAll(matches);
                    // Highest total value first
                    Collections.sort(matchObjects, (o1, o2) -> Double.compare(Utils.getDouble(o2.totalValue), Utils.getDouble(o1.totalValue)));
                    // sortMatchesByPin then reorders the value-sorted list by pin, and its result
                    // replaces matchObjects; e.g. totals 3 and 10 are first ordered 10, 3.
                    matchObjects = ObjectsConvertorUtils.sortMatchesByPin(matchObjects);
                } else
                    noRecordFoundTV.setVisibility(View.VISIBLE);
            }
            homeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onBack() {
        if (MainApplication.getAppActivity() != null) {
            // The flag is cleared before onRefresh so that the next return does not reload again;
            // with no unpinned league the current data is only re-sorted.
            if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                onRefresh();
            } else {
                // homeAdapter is null until onCreateView has run.
                if (homeAdapter != null) {
                    matchObjects = ObjectsConvertorUtils.sortMatchesByPin(matchObjects);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
