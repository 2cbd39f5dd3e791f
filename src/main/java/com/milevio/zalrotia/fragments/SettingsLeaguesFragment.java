/*
 * League choice list for notification settings, with search filtering and pull-to-refresh. Each
 * resume builds a new adapter over the static leagueGroupList, attaches a search watcher and calls
 * onRefresh, which starts the spinner and asks MatchService.fetchNotificationSettingsLeagueList.
 * The callback refills that static list, puts an "any" entry first, and redraws on a later
 * main-loop turn. onBack redraws rows after a detail screen returns.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.SettingsLeaguesAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsLeaguesFragment extends BaseFragment implements MatchService.LeagueListCallback, OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so the list outlives this fragment, and every instance reads and refills the same
     * entries.
     */
    public static List<LeagueObject> leagueGroupList = new ArrayList<>();
    TextView tv_mainHeading;
    RecyclerView rcv_matchesListView;
    SettingsLeaguesAdapter leaguesAdapter;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Creates the fragment and swaps it in through the caller's parent, cast to
     * BaseContainerFragment; without a parent fragment it is returned unattached.
     */
    public static SettingsLeaguesFragment show(Fragment fragment) {
        SettingsLeaguesFragment leaguesFragment = new SettingsLeaguesFragment();
        if (fragment.getParentFragment() != null) {
            ((BaseContainerFragment) fragment.getParentFragment()).replaceFragment(leaguesFragment, true);
        }
        return leaguesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.favourite_leagues_fragment, container, false);

        tv_mainHeading = rootView.findViewById(R.id.tv_mainHeading);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        rcv_matchesListView = rootView.findViewById(R.id.rcv_matchesListView);
        addSearchView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Settings -> Leagues");

        // Runs on every resume, so the adapter is rebuilt and the leagues refetched each time the
        // screen returns.
        init();
    }

    private void init() {
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaguesAdapter = new SettingsLeaguesAdapter(leagueGroupList, this, this);
        rcv_matchesListView.setAdapter(leaguesAdapter);

        tv_mainHeading.setText(R.string.select_leagues);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_search_icon_grey_v3, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    crossText.setVisibility(View.VISIBLE);
                } else {
                    crossText.setVisibility(View.GONE);
                }

                // Filters on the field's full text after every edit, so clearing it passes an
                // empty string.
                leaguesAdapter.getFilter().filter(searchView.getText().toString());
            }
        });

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner runs until the callback stops it on either the null or the filled path; a
        // callback that returns early because the fragment is detached leaves it as it is.
        swipeRefreshLayout.setRefreshing(true);
        MatchService.fetchNotificationSettingsLeagueList(this);
    }

    @Override
    public void onLeagueListCallback(List<LeagueObject> countryLeagues, List<LeagueObject> bookmakerLeagues, String errorResponse) {

        // Stops before touching views or the shared list when detached.
        if (!isAdded()) {
            return;
        }

        // The list is cleared after the null check. A null response keeps the shared list as it
        // was and only stops the spinner.
        if (countryLeagues == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        leagueGroupList.clear();


        // The response replaces the whole list, and setData points the adapter at this same static
        // list.
        leagueGroupList.addAll(countryLeagues);

        // Prepend an "any" entry with countryId 0
        if (leagueGroupList.size() > 0) {
            // Only a non-empty result gets the extra entry with countryId 0, empty contestGroups
            // and the localised "any" name; 5 countries give 6 rows.
            LeagueObject anyLeagueObject = new LeagueObject();
            anyLeagueObject.contestGroups = new ArrayList<>();
            // getString needs the fragment attached, which the guard above ensures.
            anyLeagueObject.countryName = getString(R.string.any);
            anyLeagueObject.countryId = 0;
            leagueGroupList.add(0, anyLeagueObject);
        }
        leaguesAdapter.setData(leagueGroupList);

        // Handler() binds to the calling thread's looper, so the redraw and the spinner stop run
        // after this callback returns rather than inside it.
        Handler mainHandler = new Handler();
        Runnable myRunnable = () -> {
            leaguesAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        };
        mainHandler.post(myRunnable);
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onBack() {
        // Redraws so selections changed on a detail screen show without a refetch.
        leaguesAdapter.notifyDataSetChanged();
    }
}
