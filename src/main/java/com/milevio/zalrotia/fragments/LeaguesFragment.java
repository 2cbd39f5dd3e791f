/*
 * League listing with search. Each resume, pull-to-refresh or date change fetches all leagues
 * through MatchService.fetchAllLeagueList. onLeagueListCallback receives two lists: one feeds
 * leaguesListView and the other feeds the adapter behind rcv_filteredLeaguesListView. Typing
 * filters that second adapter and swaps which RecyclerView is visible, so only one list shows at a
 * time.
 */
package com.milevio.zalrotia.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.LeaguesAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class LeaguesFragment extends BaseFragment implements MatchService.LeagueListCallback, OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both lists are handed to their adapters at construction and refilled in place by the
     * callback.
     */
    List<LeagueObject> m_leagueObjects = new ArrayList<>();
    List<LeagueObject> filteredLeagueObjects = new ArrayList<>();
    RecyclerView leaguesListView;
    RecyclerView rcv_filteredLeaguesListView;
    TextView noRecordFoundTV;
    LinearLayout li_leaguesListContainer;
    LeaguesAdapter leaguesAdapter;
    LeaguesAdapter filteredLeaguesAdapter;


    /**
     * addSearchView and addSportsListView must run before init, because init attaches a listener
     * to searchView; swipeRefreshLayout must also be assigned before the loader setup and init use
     * it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leagues, container, false);
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rcv_filteredLeaguesListView = view.findViewById(R.id.rcv_filteredLeaguesListView);
        li_leaguesListContainer = view.findViewById(R.id.li_leaguesListContainer);
        leaguesListView = view.findViewById(R.id.rcv_matchesListView);
        addSearchView(view);
        addSportsListView(view);
        setUpLoaderListView(view, swipeRefreshLayout, R.layout.shimmer_loader_leagues, 15);
        init();
        return view;
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        rcv_filteredLeaguesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        filteredLeaguesAdapter = new LeaguesAdapter(filteredLeagueObjects, this, this);
        rcv_filteredLeaguesListView.setAdapter(filteredLeaguesAdapter);

        leaguesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaguesAdapter = new LeaguesAdapter(m_leagueObjects, this, this);
        leaguesListView.setAdapter(leaguesAdapter);

        // Every edit refilters the filtered adapter with the full text. afterTextChanged then
        // shows the filtered list while text is present and the full list when the box is empty.
        searchView.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() > 0) {
                    crossText.setVisibility(View.VISIBLE);
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    crossText.setVisibility(View.GONE);
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_search_icon_grey_v3, 0);
                }
                filteredLeaguesAdapter.getFilter().filter(searchView.getText().toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    rcv_filteredLeaguesListView.setVisibility(View.VISIBLE);
                    leaguesListView.setVisibility(View.GONE);
                    crossText.setVisibility(View.VISIBLE);
                } else {
                    rcv_filteredLeaguesListView.setVisibility(View.GONE);
                    leaguesListView.setVisibility(View.VISIBLE);
                    crossText.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * INVISIBLE rather than GONE hides the message while keeping its space in the layout.
     */
    public void showNoDataBasedOnSearchResults(boolean shouldShow) {
        noRecordFoundTV.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> League -> League Listing ");
        }
        // Refetches on every resume, including a return from a league detail screen.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The held leagues are cleared before the fetch, but the adapters are only notified once
        // the callback arrives.
        noRecordFoundTV.setVisibility(View.GONE);
        m_leagueObjects.clear();
        showHideLoader(true);
        loadData();
    }

    private void loadData() {
        MatchService.fetchAllLeagueList(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onLeagueListCallback(List<LeagueObject> leagueObjects, List<LeagueObject> filteredLeagueObjects, String error) {
        swipeRefreshLayout.setRefreshing(false);
        if (error != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, error);
        }
        if (isAdded() && this.isVisible()) {
            // A non-null result that is empty replaces any error text with no_match_found. A null
            // result keeps the error text and shows no_match_found only when no error was given.
            if (leagueObjects != null) {
                this.m_leagueObjects.clear();
                this.filteredLeagueObjects.clear();
                this.m_leagueObjects.addAll(leagueObjects);
                // The parameter shadows the field of the same name, so this. picks out the field;
                // the parameter must be non-null whenever leagueObjects is.
                this.filteredLeagueObjects.addAll(filteredLeagueObjects);
                if (leagueObjects.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                    leaguesAdapter.setData(this.m_leagueObjects);
                    filteredLeaguesAdapter.setData(this.filteredLeagueObjects);
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(R.string.no_match_found);
                }
            } else {
                this.m_leagueObjects.clear();
                this.filteredLeagueObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                if (error == null) {
                    noRecordFoundTV.setText(R.string.no_match_found);
                }
            }
            leaguesAdapter.notifyDataSetChanged();
            filteredLeaguesAdapter.notifyDataSetChanged();
            showHideLoader(false);
        }
    }

    /**
     * Resets the search hint and refetches the listing.
     */
    @Override
    protected void onDateUpdated() {
        searchView.setHint("Search...");
        onRefresh();
    }

    /**
     * Redraws the full league list and restores the calendar icon when a detail screen reports
     * that it closed.
     */
    @Override
    public void onBack() {
        leaguesAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
