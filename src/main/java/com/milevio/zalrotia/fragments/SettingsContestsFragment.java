/*
 * Lists the contest groups of one country taken from the LeagueObject in the arguments, with
 * search filtering and pull-to-refresh. init starts the adapter over that league's own
 * contestGroups list, and every resume calls MatchService.fetchAllLeagueList. The callback refills
 * the same list with the groups of each returned country whose countryId matches, removes repeated
 * contestGroupIds keeping the first, and hands the result to the adapter. onRefresh empties the
 * list and shows the loader before fetching again.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.SettingsContestsAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsContestsFragment extends BaseFragment implements MatchService.LeagueListCallback, OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener {


    RecyclerView leaguesContestListView;
    TextView headingTextView, noRecordFoundTV;
    LinearLayout li_leaguesListContainer;
    List<LeagueContestObject> m_leagueObjects;

    LeagueObject leagueObject;

    /**
     * Stores the league under "leagueObject", the key init reads back; the fragment is only
     * swapped in when the caller has a parent fragment, cast to BaseContainerFragment.
     */
    public static SettingsContestsFragment show(Fragment currentFragment, LeagueObject leagueObject) {
        SettingsContestsFragment leagueContestsFragment = new SettingsContestsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("leagueObject", leagueObject);
        leagueContestsFragment.setArguments(bundle);
        if (currentFragment.getParentFragment() != null) {
            ((BaseContainerFragment) currentFragment.getParentFragment()).replaceFragment(leagueContestsFragment, true);
        }
        return leagueContestsFragment;
    }

    SettingsContestsAdapter leaguesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records this fragment in a static field on HomeActivity each time its view is built.
        HomeActivity.fragmentName = this;

        View view = inflater.inflate(R.layout.fragment_leagues_contests, container, false);

        headingTextView = view.findViewById(R.id.headingText);
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        li_leaguesListContainer = view.findViewById(R.id.li_leaguesListContainer);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        leaguesContestListView = view.findViewById(R.id.rcv_matchesListView);

        addSearchView(view);
        setUpLoaderListView(view, swipeRefreshLayout, R.layout.shimmer_loader_leagues, 15);
        // Setup happens once per view here; resume only reloads data.
        init();
        return view;
    }


    private void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        if (getArguments() != null) {
            leagueObject = (LeagueObject) getArguments().getSerializable("leagueObject");
        }

        if (leagueObject != null) {
            // No copy is made: the adapter, onRefresh's clear and the callback's refill all work
            // on the same list object the league holds.
            m_leagueObjects = leagueObject.contestGroups;
        }

        leaguesContestListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        leaguesAdapter = new SettingsContestsAdapter(m_leagueObjects, leagueObject, this, this);
        leaguesContestListView.setAdapter(leaguesAdapter);

        headingTextView.setText(leagueObject.countryName);

        headingTextView.setVisibility(View.VISIBLE);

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

                leaguesAdapter.getFilter().filter(searchView.getText().toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches on every resume, so returning from another screen reloads the groups.
        loadData();
        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Settings -> Contests");
    }


    @Override
    public void onRefresh() {
        noRecordFoundTV.setVisibility(View.GONE);

        // Empties the shared list before the fetch; the loader stays up until the callback hides
        // it.
        m_leagueObjects.clear();

        showHideLoader(true);

        loadData();
    }

    private void loadData() {
        MatchService.fetchAllLeagueList(this);
    }

    @Override
    public void onLeagueListCallback(List<LeagueObject> countryLeagues, List<LeagueObject> bookmakerLeagues, String errorResponse) {
        // Stops the pull spinner before any guard, so it ends even when the fragment is no longer
        // shown.
        swipeRefreshLayout.setRefreshing(false);
        // The error text shows even if the fragment is gone. When still visible, the text is
        // kept and the no-match string is used only when there is no error.
        if (errorResponse != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, errorResponse);
        }
        // Returns if the fragment is not added or not visible; the loader stays as it was in that
        // case.
        if (!isAdded() || !isVisible())
            return;

        m_leagueObjects.clear();
        if (errorResponse == null)
            noRecordFoundTV.setText(R.string.no_match_found);
        // Null countryLeagues leaves the list empty and shows the no-record text; the adapter
        // still gets the empty list below.
        if (countryLeagues == null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
        } else {
            noRecordFoundTV.setVisibility(View.INVISIBLE);

            // Takes groups only from countries whose countryId equals the shown league's; for
            // entries with ids 4, 9, 4 and a shown id 4, the groups of both id-4 entries are
            // appended in order.
            for (int i = 0; i < countryLeagues.size(); i++) {
                if (countryLeagues.get(i).countryId == leagueObject.countryId) {
                    m_leagueObjects.addAll(countryLeagues.get(i).contestGroups);
                }
            }

            if (m_leagueObjects.size() <= 0) {
                noRecordFoundTV.setVisibility(View.VISIBLE);
            } else {
                noRecordFoundTV.setVisibility(View.INVISIBLE);
            }
        }

        if (isAdded()) {
            // Drop contest groups with a duplicate contestGroupId
            List<LeagueContestObject> tempLeagueObject = new ArrayList<>(m_leagueObjects);
            // Copies then clears so the list object keeps its identity while the loop rebuilds it;
            // contestGroupIds 5, 7, 5 become 5, 7, the first occurrence winning.
            m_leagueObjects.clear();

            for (int i = 0; i < tempLeagueObject.size(); i++) {
                if (!compareExistAlready(m_leagueObjects, tempLeagueObject.get(i))) {
                    m_leagueObjects.add(tempLeagueObject.get(i));
                }
            }

            leaguesAdapter.setData(m_leagueObjects);
            leaguesAdapter.notifyDataSetChanged();
        }

        // Runs on every path past the visibility guard, including a null or empty result.
        showHideLoader(false);
    }

    /**
     * Scans listLeagues for a matching contestGroupId and stops at the first match; an empty list
     * gives false. Called once per item, the dedupe makes up to n×n comparisons.
     */
    public boolean compareExistAlready(List<LeagueContestObject> listLeagues, LeagueContestObject leagueObject2) {

        boolean leagueAlreadyExist = false;
        for (int j = 0; j < listLeagues.size(); j++) {
            if (listLeagues.get(j).contestGroupId == leagueObject2.contestGroupId) {
                leagueAlreadyExist = true;
                break;
            }
        }
        return leagueAlreadyExist;

    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onBack() {
        // Refreshes rows to reflect changes made on the detail screen; no refetch happens here.
        leaguesAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
