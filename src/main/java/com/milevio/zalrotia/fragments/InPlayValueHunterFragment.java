/*
 * Shows in-play value-bet entries in a RecyclerView and reloads them from
 * InPlayValueBetHunterService for the selected date. Reloads happen every 20 seconds while the
 * fragment is resumed, on swipe refresh and on date change. The callback refills the shared list
 * in place, sorts it by the active mode and notifies the adapter. Two buttons switch that mode,
 * and a second stable sort then moves entries from pinned leagues ahead. The shimmer loader shows
 * only for the first load and for manual refreshes, which canShowLoader tracks.
 */
package com.milevio.zalrotia.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.InPlayValueBetHunterAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.InPlayValueBetHunter;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.InPlayValueBetHunterService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InPlayValueHunterFragment extends BaseFragment implements View.OnClickListener,
		InPlayValueBetHunterService.InPlayValueBetHunterCallback, OnBackFromDetailInterface,
		SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener{
	
	View view;
	RecyclerView rcv_matchesListView;
	/**
	 * The same list instance goes to the adapter in onCreateView and is only cleared and refilled
	 * afterwards, never replaced, so the adapter keeps seeing current data.
	 */
	List<InPlayValueBetHunter> m_inPlayValueBetHunterObjects = new ArrayList<>();
	InPlayValueBetHunterAdapter inPlayValueBetHunterAdapter;
	
	Button btnValueSort,btnHighestBetSort;
	
	/**
	 * True sorts by value and false by highest odds. It is reused when new data arrives and on
	 * return from detail, so the chosen order survives each reload.
	 */
	boolean flagIsValueOrNot = true;
	/**
	 * True while the list is dragging or settling; onClick drops sort taps until the scroll state
	 * returns to idle.
	 */
	boolean isScrolling = false;
	TextView noRecordFoundTV;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_inplay_value_hunter, container, false);
		noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		
		rcv_matchesListView = (RecyclerView) view.findViewById(R.id.rcv_matchesListView);
		rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		
		inPlayValueBetHunterAdapter = new InPlayValueBetHunterAdapter(this, m_inPlayValueBetHunterObjects, this);
		rcv_matchesListView.setAdapter(inPlayValueBetHunterAdapter);
		
		btnValueSort = view.findViewById(R.id.btnValueSort);
		btnHighestBetSort = view.findViewById(R.id.btnHighestBetSort);
		
		btnValueSort.setOnClickListener(this);
		btnHighestBetSort.setOnClickListener(this);
		
		rcv_matchesListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						isScrolling = false;
						Log.i("ScrollPOS", "ScrollPOS: idle");
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
						isScrolling = true;
						Log.i("ScrollPOS", "ScrollPOS: dragging");
						break;
					case RecyclerView.SCROLL_STATE_SETTLING:
						isScrolling = true;
						Log.i("ScrollPOS", "ScrollPOS:  settling");
						break;
				}
			}
		});
		setUpLoaderListView(view, swipeRefreshLayout, R.layout.shimmer_loader_inplay_valuebet, 15);
		// Only the first fetch shows the shimmer; the callback resets this to false, so the
		// 20-second polls refresh silently.
		canShowLoader = true;
		return view;
		
	}
	
	Handler handlerRefreshData = new Handler();
	boolean canShowLoader = false;
	// Reloads the list every 20 seconds while the fragment is resumed
	Runnable runnableRefreshData = new Runnable() {
		@Override
		public void run() {
			fetchData();
			// Reposting itself after each fetch keeps the cycle going until onPause removes all
			// callbacks.
			handlerRefreshData.postDelayed(this, 20000);
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null) {
			((HomeActivity) getActivity()).setDrawerEnabled(false);
			showCalendarIcon();
		}
		if (handlerRefreshData != null) {
			// Posting rather than delaying runs a fetch at once on every resume; onPause clears
			// the chain, so resumes never stack two loops.
			handlerRefreshData.post(runnableRefreshData);
		}
		if (this.isAdded()) {
			Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> In-Play Value Hunter -> List ");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (handlerRefreshData != null) {
			handlerRefreshData.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public void onRefresh() {
		// Clears stale rows and forces the loader back on before refetching.
		m_inPlayValueBetHunterObjects.clear();
		canShowLoader = true;
		fetchData();
	}
	
	private void fetchData() {
		if (canShowLoader) {
			showHideLoader(true);
		}
		// Hides any earlier empty or error message while the request is running.
		noRecordFoundTV.setVisibility(View.GONE);
		InPlayValueBetHunterService.fetchInPlayValueBetHunter(HomeActivity.selectedDate, this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public void OnInPlayValueBetHunterCallback(ArrayList<InPlayValueBetHunter> matchObjectArray, Exception ex) {
		// The error text is set even when the fragment is hidden. If a list also arrives, the
		// branch below hides it again; for a null list it stays visible.
		if (ex != null) {
			noRecordFoundTV.setVisibility(View.VISIBLE);
			StringUtils.showNoRecordFound(noRecordFoundTV, ex);
		}
		
		// Results arriving while detached or hidden are dropped, and the spinner, loader and
		// canShowLoader are left as they were.
		if (this.isAdded() && this.isVisible()) {
			if (matchObjectArray != null) {
				noRecordFoundTV.setVisibility(View.INVISIBLE);
				// Restores the default text, which an earlier error may have replaced.
				noRecordFoundTV.setText(R.string.no_match_found);
				m_inPlayValueBetHunterObjects.clear();
				if (matchObjectArray.size() > 0) {
					m_inPlayValueBetHunterObjects.addAll(matchObjectArray);
					// Sorting here keeps the user's chosen order after every 20-second reload.
					sortList(flagIsValueOrNot);
					
				} else {
					noRecordFoundTV.setVisibility(View.VISIBLE);
				}
			} else {
				m_inPlayValueBetHunterObjects.clear();
				noRecordFoundTV.setVisibility(View.VISIBLE);
			}
			
			notifyListingData();
			swipeRefreshLayout.setRefreshing(false);
			showHideLoader(false);
			canShowLoader = false;
		}
	}
	
	private void notifyListingData() {
		if (isAdded() && isVisible()) {
			// The notify is posted to the RecyclerView's queue, so it runs on the UI thread.
			rcv_matchesListView.post(() -> inPlayValueBetHunterAdapter.notifyDataSetChanged());
		}
	}

    @Override
	protected boolean isCalendarVisible() {
		return true;
	}

    @Override
    protected void onDateUpdated() {
        // Refetches for the new date without resetting canShowLoader, so the loader shows only if
        // the first load never finished.
        fetchData();
    }
	
	@Override
	public void onBack() {
		if (MainApplication.getAppActivity() != null) {
			// sortList only ever sets isPinnedLeague to 1, so a league unpinned in detail is
			// cleared only by refetching fresh objects.
			if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
				((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
				onRefresh();
			} else {
				if (inPlayValueBetHunterAdapter != null) {
					sortList(flagIsValueOrNot);
					inPlayValueBetHunterAdapter.notifyDataSetChanged();
				}
			}
            showCalendarIcon();
		}
	}
	
	@Override
	public void onClick(View v) {
		// While the list is moving, a sort tap does nothing at all, including the button
		// highlight.
		if(!isScrolling){
			switch (v.getId()){
				case R.id.btnValueSort:{
					flagIsValueOrNot = true;
					sortList(true);
					notifyListingData();
					// The pressed button is passed first so it gets the selected style.
					Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(),btnValueSort,btnHighestBetSort);
				}break;
				
				case R.id.btnHighestBetSort:{
					flagIsValueOrNot = false;
					sortList(false);
					notifyListingData();
					Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(),btnHighestBetSort,btnValueSort);
				}break;
			}
		}
	}

	/**
	 * Sorts descending on the chosen key. API 24 and later use Comparator.comparing with
	 * reverseOrder; older APIs get the same order from a lambda that swaps the Double.compare
	 * arguments.
	 */
	private void sortList(boolean isVALUE) {
			if (isVALUE){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Collections.sort(m_inPlayValueBetHunterObjects,
							Comparator.comparing(InPlayValueBetHunter::fetchValueInDouble, Comparator.reverseOrder()));
				}else {
					Collections.sort(m_inPlayValueBetHunterObjects, (lhs, rhs) -> Double.compare(rhs.fetchValueInDouble(),lhs.fetchValueInDouble()));
				}
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Collections.sort(m_inPlayValueBetHunterObjects,
							Comparator.comparing(InPlayValueBetHunter::fetchHighestOddsValueInDouble, Comparator.reverseOrder()));
				}else {
					Collections.sort(m_inPlayValueBetHunterObjects, (lhs, rhs) -> Double.compare(rhs.fetchHighestOddsValueInDouble(),lhs.fetchHighestOddsValueInDouble()));
					
				}
			}
		
		// Pin grouping runs only when the stored pinned-league string is non-empty; otherwise the
		// key sort stands alone.
		String val = SharedPrefHandler.getPinnedLeagues();
		if (val != null && val.length() > 0) {
			for (InPlayValueBetHunter obj : m_inPlayValueBetHunterObjects){
				String contestGroupId = String.valueOf(obj.contestGroupId);
				if (ObjectsConvertorUtils.isLeaguePinned(val, contestGroupId)) {
					obj.isPinnedLeague = 1;
				}
			}
			if (m_inPlayValueBetHunterObjects.size() > 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// Collections.sort is stable, so entries with equal getPinValue keep their key
					// order. If getPinValue gives 1 for B and C and 0 for A, an order of B, A, C
					// becomes B, C, A.
					Collections.sort(m_inPlayValueBetHunterObjects, Comparator.comparing(MatchObject::getPinValue, Comparator.reverseOrder()));
				}else {
					Collections.sort(m_inPlayValueBetHunterObjects, (lhs, rhs) -> Double.compare(rhs.getPinValue(),lhs.getPinValue()));
					
				}
			}
		}
	}
}
