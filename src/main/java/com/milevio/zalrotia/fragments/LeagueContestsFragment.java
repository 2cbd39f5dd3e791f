/*
 * Lists one country's contest groups, taken from the LeagueObject passed in the arguments, with a
 * text filter over the adapter. The first rows come from that object's contestGroups. Each resume
 * and each swipe refresh fetches all leagues through MatchService. The callback collects contest
 * groups from leagues with the same countryId, drops repeated contestGroupIds on the UI thread and
 * hands the result to the adapter.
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
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.LeagueContestsAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class LeagueContestsFragment extends BaseFragment implements MatchService.LeagueListCallback,
		OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener {
	
	List<LeagueContestObject> m_leagueObjects;
	LeagueObject leagueObject;
	LeagueContestsAdapter leaguesAdapter;
	
	
	RecyclerView leaguesContestListView;
	LinearLayout li_leaguesListContainer;
	
	TextView headingTextView;
	TextView noRecordFoundTV;
	
	/**
	 * Serializes the league into the arguments. The fragment is pushed only when the caller has a
	 * parent fragment, which is cast to BaseContainerFragment, but it is returned either way.
	 */
	public static LeagueContestsFragment show(Fragment fragment, LeagueObject leagueObject) {
		LeagueContestsFragment fragment1 = new LeagueContestsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("leagueObject", leagueObject);
		fragment1.setArguments(bundle);
		if (fragment.getParentFragment() != null) {
			((BaseContainerFragment) fragment.getParentFragment()).replaceFragment(fragment1, true);
		}
		return fragment1;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HomeActivity.fragmentName = LeagueContestsFragment.this;
		View view = inflater.inflate(R.layout.fragment_leagues_contests, container, false);
		headingTextView = (TextView) view.findViewById(R.id.headingText);
		noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
		li_leaguesListContainer = (LinearLayout) view.findViewById(R.id.li_leaguesListContainer);
		swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
		leaguesContestListView = (RecyclerView) view.findViewById(R.id.rcv_matchesListView);
		
		addSearchView(view);
		setUpLoaderListView(view, swipeRefreshLayout, R.layout.shimmer_loader_leagues, 15);
		// init must follow the view lookups and addSearchView, because it uses swipeRefreshLayout,
		// the list view and searchView.
		init();
		
		return view;
	}
	
	private void init() {
		swipeRefreshLayout.setOnRefreshListener(this);
		
		if (getArguments() != null) {
			leagueObject = (LeagueObject) getArguments().getSerializable("leagueObject");
		}
		if (leagueObject != null) {
			// Assigns the deserialized object's own contestGroups list, so later clear and add
			// calls edit that list.
			m_leagueObjects = leagueObject.contestGroups;
		}
		leaguesContestListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		leaguesAdapter = new LeagueContestsAdapter(m_leagueObjects, leagueObject, this, this);
		leaguesContestListView.setAdapter(leaguesAdapter);
		headingTextView.setText(leagueObject.countryName);
		headingTextView.setVisibility(View.VISIBLE);
		
		//list search filter
		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Hides the search icon while any text is typed.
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
				// Each edit refilters with the whole current text.
				leaguesAdapter.getFilter().filter(searchView.getText().toString());
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loads on every resume, including each return to this fragment.
		loadData();
		if (this.isAdded()) {
			Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Leagues -> League List -> Contest List");
		}
	}
	
	@Override
	public void onRefresh() {
		noRecordFoundTV.setVisibility(View.GONE);
		m_leagueObjects.clear();
		showHideLoader(true);
		loadData();
	}
	
	private void loadData() {
		MatchService.fetchAllLeagueList(this);
	}
	
	@Override
	public void onLeagueListCallback(List<LeagueObject> leagueObjects, List<LeagueObject> pinnedLeagueObjects, String error) {
		// The spinner stops before the visibility check, so it ends even when the result is
		// dropped.
		swipeRefreshLayout.setRefreshing(false);
		if (error != null) {
			noRecordFoundTV.setVisibility(View.VISIBLE);
			StringUtils.showNoRecordFound(noRecordFoundTV, error);
		}
		if (this.isAdded() && this.isVisible()) {
			m_leagueObjects.clear();
			if (error == null) {
				noRecordFoundTV.setText(R.string.no_match_found);
			}
			if (leagueObjects != null) {
				noRecordFoundTV.setVisibility(View.INVISIBLE);
				for (int i = 0; i < leagueObjects.size(); i++) {
					// Matches by countryId; every matching league adds all of its contest groups.
					if (leagueObjects.get(i).countryId == leagueObject.countryId) {
						m_leagueObjects.addAll(leagueObjects.get(i).contestGroups);
					}
				}
				if (m_leagueObjects.size() > 0) {
					noRecordFoundTV.setVisibility(View.INVISIBLE);
				} else {
					noRecordFoundTV.setVisibility(View.VISIBLE);
				}
			} else {
				noRecordFoundTV.setVisibility(View.VISIBLE);
			}
			
			// Drops repeats and keeps first occurrences: contestGroupIds 7, 9, 7 become 7, 9. A
			// snapshot is needed because m_leagueObjects is cleared and rebuilt from it.
			MainApplication.getAppActivity().runOnUiThread(() -> {
				if (LeagueContestsFragment.this.isAdded()) {
					List<LeagueContestObject> leagueContestsList = new ArrayList<>(m_leagueObjects);
					m_leagueObjects.clear();
					for (int i = 0; i < leagueContestsList.size(); i++) {
						if (!compareExistAlready(m_leagueObjects, leagueContestsList.get(i))) {
							m_leagueObjects.add(leagueContestsList.get(i));
						}
					}
					leaguesAdapter.setData(m_leagueObjects);
					leaguesAdapter.notifyDataSetChanged();
				}
			});
			showHideLoader(false);
		}
	}
	
	/**
	 * Linear scan that returns true as soon as any element shares the contestGroupId, so
	 * deduplicating n groups costs about n squared comparisons.
	 */
	public boolean compareExistAlready(List<LeagueContestObject> list, LeagueContestObject leagueContestObject) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).contestGroupId == leagueContestObject.contestGroupId) {
				return true;
			}
		}
		return false;
	}

    @Override
	protected boolean isCalendarVisible() {
		return false;
	}

    @Override
	public void onBack() {
		// Only redraws the existing rows; no fetch happens here.
		leaguesAdapter.notifyDataSetChanged();
        showCalendarIcon();
	}
	
}
