/*
 * Shows the contest groups of one country's LeagueObject, which show() passes in the arguments,
 * with a search box that filters the rows and a tap that opens LeagueDetailFragment. At first the
 * list is the argument object's contestGroups with duplicates removed through a HashSet. On each
 * resume or swipe refresh, MatchService.fetchAllLeagueList returns all leagues, and the callback
 * rebuilds the list from the contest groups of every entry whose countryId matches ignoring case.
 * It then drops repeats by contestGroupId on the UI thread and hands the list to the adapter.
 * showCalendarIcon hides the calendar controls and shows a back icon that pops this fragment;
 * onPause hides that icon.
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

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.LeagueContestObject;
import com.zalrotia.stats24.Models.LeagueObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.LeagueContestsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LeagueContestsFragment extends BaseFragment implements MatchService.LeagueListCallback, OnBackFromDetailInterface, AdapterView.OnItemClickListener , SwipeRefreshLayout.OnRefreshListener {


    LeagueContestsAdapter leaguesAdapter;
    List<LeagueContestObject> m_leagueObjects;
    EditText searchView;
    TextView headingTextView;
    ImageView crossText;
    LeagueObject leagueObject;
    ListView marketsListView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stores the league under "leagueObject" and swaps the new fragment into the caller's parent.
     * The caller must be nested in a BaseContainerFragment: any other parent type throws
     * ClassCastException, and a null parent throws NullPointerException.
     */
    public static LeagueContestsFragment show(Fragment fragment, LeagueObject leagueObject) {
        LeagueContestsFragment leagueContestsFragment = new LeagueContestsFragment();

        Bundle args = new Bundle();
        args.putSerializable("leagueObject", leagueObject);
        leagueContestsFragment.setArguments(args);

        BaseContainerFragment parentFragment = (BaseContainerFragment) fragment.getParentFragment();
        parentFragment.replaceFragment(leagueContestsFragment, true);

        return leagueContestsFragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        HomeActivity.fragmentName = this;
        View view = inflater.inflate(R.layout.fragment_leagues_contests, container, false);
        marketsListView = view.findViewById(R.id.marketslistView);
        headingTextView = view.findViewById(R.id.headingText);
        crossText = (ImageView) view.findViewById(R.id.crossText);
        leagueObject = (LeagueObject) getArguments().getSerializable("leagueObject");
        // This assignment shares the list, not a copy, so the dedup below and every later clear
        // and refill also change leagueObject.contestGroups.
        m_leagueObjects = leagueObject.contestGroups;
        // Drops duplicates as judged by LeagueContestObject's equals and hashCode; the original
        // order is lost because HashSet keeps none.
        Set<LeagueContestObject> hs = new HashSet<>();
        hs.addAll(m_leagueObjects);
        m_leagueObjects.clear();
        m_leagueObjects.addAll(hs);


        leaguesAdapter = new LeagueContestsAdapter(getActivity(), this, m_leagueObjects, leagueObject);
        marketsListView.setAdapter(leaguesAdapter);
        marketsListView.setOnItemClickListener(this);
        noRecordFoundTV = view.findViewById(R.id.noRecordFoundTV);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);


        headingTextView.setText(leagueObject.countryName);
        headingTextView.setVisibility(View.VISIBLE);
        // Must run here, because onResume and onRefresh set the hint on searchView and would fail
        // if it were still null.
        addSearchView(view);
        setUpLoaderListView(view, marketsListView,R.drawable.list_loader);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        searchView.setHint("Search " + HomeActivity.currentSelectedSport.sportName + "...");
        // Reloads on every resume, including a return from the detail screen.
        loadData();
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once; loadData shows the fragment's own loader in its place.
        swipeRefreshLayout.setRefreshing(false);
        searchView.setHint("Search " + HomeActivity.currentSelectedSport.sportName + "...");
        loadData();
    }

    private void loadData() {
        showHideLoader(true);
        MatchService.fetchAllLeagueList(this);
    }

    @Override
    public void onLeagueListCallback(List<LeagueObject> leagueObjects, Exception e) {
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);
        if (e != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(e.getMessage());
        }
        if (isAdded()) {
            if (leagueObjects != null) {
                clearSelection();
                m_leagueObjects.clear();
                for(int i=0; i< leagueObjects.size(); i++)
                {
                    // Several league entries can share a country; the contest groups of every
                    // matching entry are appended in order, so duplicates can appear and are
                    // removed on the UI thread below.
                    if(leagueObjects.get(i).countryId.equalsIgnoreCase(leagueObject.countryId))
                    {
                        m_leagueObjects.addAll(leagueObjects.get(i).contestGroups);
                    }
                }
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if(m_leagueObjects.size()>0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                else {
                    m_leagueObjects.clear();
                    swipeRefreshLayout.setVisibility(View.GONE);
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                }
            } else {
                m_leagueObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                // With a null list, an error message wins over the default text.
                noRecordFoundTV.setText(e != null ? e.getMessage() : "No Record Found");
            }

            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {

                        // Drop entries with a duplicate contest group id
                        List<LeagueContestObject> leagueContestsList = new ArrayList<>();
                        leagueContestsList.addAll(m_leagueObjects);
                        m_leagueObjects.clear();
                        // Keeps the first entry for each contest group id. For example, ids 5, 7,
                        // 5 become 5, 7. Each check scans the kept entries, so the cost grows with
                        // the square of the list size.
                        for (int i = 0; i < leagueContestsList.size(); i++) {
                            if(!compareExistAlready(m_leagueObjects,leagueContestsList.get(i)))
                            {
                                m_leagueObjects.add(leagueContestsList.get(i));
                            }
                        }
                        leaguesAdapter.setData(m_leagueObjects);

                        leaguesAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Returns true at the first element whose contestGroupId equals the given one under ==, and
     * false for an empty list.
     */
    public boolean compareExistAlready(List<LeagueContestObject> leagueObjects, LeagueContestObject leagueObject)
    {
        for(int i=0; i<leagueObjects.size(); i++)
        {
            if(leagueObjects.get(i).contestGroupId==leagueObject.contestGroupId)
            {
                return true;
            }
        }
        return false;
    }

    private void addSearchView(View view) {
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, which hides the keyboard. Other actions
                // return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });

        searchView.setHint("Search " + HomeActivity.currentSelectedSport.sportName + "...");
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text.
                if (s.length() > 0) {
                    crossText.setVisibility(View.VISIBLE);
                } else {
                    crossText.setVisibility(View.GONE);
                }
                // Refilters on every edit, including the clearing done by the cross icon.
                leaguesAdapter.getFilter().filter(searchView.getText().toString());
            }
        });
        crossText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the icon and refilters
                // with an empty query.
                searchView.setText("");
            }
        });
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
            // The listener is set again on each call, so the shared back icon always pops this
            // fragment's container.
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing if no container fragment is found.
                    if(Utils.getBaseContainerFragment(LeagueContestsFragment.this)!=null)
                        Utils.getBaseContainerFragment(LeagueContestsFragment.this).popFragment();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            // Only the back icon is hidden; the calendar controls stay as showCalendarIcon left
            // them.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Utils.hideKeyboard(getActivity());
        // The position is read through the adapter, so it points into the rows the adapter
        // currently holds, which may be filtered; this fragment is passed as the listener that
        // later receives onback.
        LeagueDetailFragment.show(this, leaguesAdapter.getItem(position),position,leagueObject,this);
    }

    TextView noRecordFoundTV;

    @Override
    public void onback() {
        // Redraws rows on return from the detail screen and sets up the header icons again.
        leaguesAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
