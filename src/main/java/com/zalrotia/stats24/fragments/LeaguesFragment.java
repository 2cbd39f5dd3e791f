/*
 * Lists the leagues of the current sport with a search box, and opens either a country's contests
 * or a league's matches when a row is tapped. onCreateView binds the adapter to m_leagueObjects
 * and loads once. MatchService returns the data through onLeagueListCallback, which refills that
 * list. Typing filters the adapter, and the clear button empties the box, which filters again.
 * Screens opened from here get this fragment as their back interface, and their onback call makes
 * this screen redraw and restore its toolbar.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.LeagueContestObject;
import com.zalrotia.stats24.Models.LeagueObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.LeaguesAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class LeaguesFragment extends BaseFragment implements MatchService.LeagueListCallback,
        OnBackFromDetailInterface,SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    LeaguesAdapter leaguesAdapter;
    ListView marketsListView;
    /**
     * Shared with the adapter and refilled in place by onLeagueListCallback; kept across view
     * recreation, so an existing list skips a reload.
     */
    List<LeagueObject> m_leagueObjects = new ArrayList<>();
    EditText searchView;
    ImageView crossText;
    TextView noRecordFoundTV;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leagues, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        marketsListView = view.findViewById(R.id.marketslistView);
        crossText = view.findViewById(R.id.crossText);
        leaguesAdapter = new LeaguesAdapter(MainApplication.getAppActivity(),m_leagueObjects);
        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);
        marketsListView.setAdapter(leaguesAdapter);
        marketsListView.setOnItemClickListener(this);
        addSearchView(view);
        addSportsListView(view);
        setUpLoaderListView(view, marketsListView, R.drawable.list_loader);
        // Loads only when the list is empty, so returning from a detail screen keeps the earlier
        // results.
        if (m_leagueObjects.isEmpty())
            loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the hint again on resume, since HomeActivity.currentSelectedSport may have changed
        // while this screen was in the background.
        searchView.setHint("Search "+ HomeActivity.currentSelectedSport.sportName+"...");
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }

    }

    private void addSearchView(View view) {
        searchView=(EditText) view.findViewById(R.id.searchView);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                 @Override
                                                 public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                     // The search action only closes the keyboard and is
                                                     // consumed; filtering already happens as the user
                                                     // types.
                                                     if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                                         Utils.hideKeyboard(getActivity());
                                                         return true;
                                                     }
                                                     return false;
                                                 }
                                             });
        searchView.setHint("Search "+ HomeActivity.currentSelectedSport.sportName+"...");
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box has text.
                if(s.length() > 0){
                    crossText.setVisibility(View.VISIBLE);
                }else{
                    crossText.setVisibility(View.GONE);
                }
                // Filters with the whole current text, so the clear button setting "" restores the
                // full list.
                leaguesAdapter.getFilter().filter(searchView.getText().toString());
            }
        });

        crossText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText("");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Updates the hint as well, since a refresh may follow a sport change.
        searchView.setHint("Search "+ HomeActivity.currentSelectedSport.sportName+"...");
        loadData();
    }

    private void loadData(){
        showHideLoader(true);
        MatchService.fetchAllLeagueList(this);
    }

    @Override
    public void onLeagueListCallback(List<LeagueObject> list, Exception e) {
        // Both spinners are stopped first so they end even if the fragment is no longer added.
        showSwipeRefreshLayout(false);
        showHideLoader(false);
        if(e != null){
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(e.getMessage());
        }
        if(isAdded()){
            // A non-null list replaces the contents and clears the selection; an empty one still
            // shows the no-record text, and a null one clears everything.
            if(list != null){
                clearSelection();
                m_leagueObjects.clear();
                m_leagueObjects.addAll(list);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if(list.size()>0){
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                }else{
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                }
            }else{
                m_leagueObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText("No Record Found");
            }
            // The adapter is updated on the app activity's UI thread, and isAdded is checked again
            // because the fragment may be detached before the Runnable runs.
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isAdded()){
                        leaguesAdapter.setData(m_leagueObjects);
                        leaguesAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Utils.hideKeyboard(getActivity());
        // The position refers to the adapter's possibly filtered rows, so it is checked against
        // the adapter's count and the item is read from the adapter, not from m_leagueObjects.
        if(leaguesAdapter != null && leaguesAdapter.getCount()>position){
            LeagueObject ob = leaguesAdapter.getItem(position);
            // A country row opens its contest list. Any other row opens the matches of its first
            // contest group, or of an empty contest object when the league has none, with this
            // fragment passed as the back interface.
            if(ob.isCountryObject()){
                //Open child leagues
                LeagueContestsFragment.show(this, leaguesAdapter.getItem(position));
            }else{
                //Open games
                if(ob.contestGroups.size()>0)
                    LeagueDetailFragment.show(this, ob.contestGroups.get(0),0,ob,this);
                else
                    LeagueDetailFragment.show(this,new LeagueContestObject(),0,ob,this);
            }
        }
    }

    @Override
    protected void onDateUpdated() {
        onRefresh();
    }

    @Override
    public void onback() {
        leaguesAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
