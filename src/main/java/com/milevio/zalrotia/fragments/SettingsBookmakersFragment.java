/*
 * Shows the bookmaker list of the settings screens, with a search filter and pull-to-refresh. Each
 * resume builds a new adapter over the single m_bookmakersObjects list, attaches one search
 * watcher and calls onRefresh, which clears the search and asks MatchService for all bookmakers.
 * The callback refills that same list in place and puts a "Select All" row first. On a later
 * main-loop turn it drops hidden bookmakers and redraws.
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
import com.milevio.zalrotia.adapters.SetingsBookmakersAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsBookmakersFragment extends BaseFragment implements MatchService.AllBookmakersListCallback, OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener {

    TextView tv_mainHeading;
    TextView tv_noRecordFound;
    RecyclerView rcv_matchesListView;
    SetingsBookmakersAdapter setingsBookmakersAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One list for the fragment's lifetime: it is passed to the adapter and refilled in place,
     * never reassigned.
     */
    List<BookMakerObject> m_bookmakersObjects = new ArrayList<>();
    /**
     * Kept so the next init can detach the previous watcher from the shared search field.
     */
    TextWatcher searchTextWatcher;

    /**
     * Builds the fragment and, when the caller sits inside a container fragment, swaps it in with
     * replaceFragment(..., true); with no parent fragment the instance is returned without being
     * shown.
     */
    public static SettingsBookmakersFragment show(Fragment fragment) {
        SettingsBookmakersFragment bookmakersFragment = new SettingsBookmakersFragment();
        if (fragment.getParentFragment() != null) {
            ((BaseContainerFragment) fragment.getParentFragment()).replaceFragment(bookmakersFragment, true);
        }
        return bookmakersFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.favourite_leagues_fragment, container, false);

        tv_mainHeading = rootView.findViewById(R.id.tv_mainHeading);
        tv_noRecordFound = rootView.findViewById(R.id.tv_noRecordFound);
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
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Settings -> Bookmaker");

        init();
    }

    private void init() {
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setingsBookmakersAdapter = new SetingsBookmakersAdapter(this, m_bookmakersObjects, this);
        rcv_matchesListView.setAdapter(setingsBookmakersAdapter);

        tv_mainHeading.setText(R.string.select_bookmakers);

        // init runs on every resume, so detaching the old watcher keeps one filter listener on the
        // search field instead of adding another each time.
        if (searchTextWatcher != null) {
            searchView.removeTextChangedListener(searchTextWatcher);
        }
        searchTextWatcher = new TextWatcher() {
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

                setingsBookmakersAdapter.getFilter().filter(searchView.getText().toString());
            }
        };
        searchView.addTextChangedListener(searchTextWatcher);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing the text first fires the watcher attached in init, which hides the cross and
        // refilters with an empty string before new data arrives.
        searchView.setText("");
        swipeRefreshLayout.setRefreshing(true);
        MatchService.fetchAllBookmakersList(this);
    }

    @Override
    public void onBookmakersListCallback(List<BookMakerObject> bookMakerObjects, String errorResponse) {
        // Returns only when the fragment is neither added nor visible; if either holds, the list
        // is rebuilt.
        if (!isAdded() && !isVisible())
            return;

        m_bookmakersObjects.clear();
        // A null list leaves the list cleared, shows the empty text and stops the spinner, without
        // redrawing the adapter.
        if (bookMakerObjects == null) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }


        m_bookmakersObjects.addAll(bookMakerObjects);

        // Prepend a "Select All" entry with id "0"
        if (m_bookmakersObjects.size() > 0) {
            // Only a non-empty result gets the extra row, so 3 bookmakers give 4 rows with "Select
            // All" at index 0, and an empty result stays empty.
            BookMakerObject bookMakerObject = new BookMakerObject();
            bookMakerObject.bookMakerId = "0";
            bookMakerObject.bookmakerName = "Select All";
            m_bookmakersObjects.add(0, bookMakerObject);
        }
        setingsBookmakersAdapter.setData(m_bookmakersObjects);
        // Handler() binds to the calling thread's looper, so the runnable runs after this callback
        // returns; hidden bookmakers, including the "0" row if it is flagged, are removed only
        // then.
        Handler mainHandler = new Handler();
        Runnable myRunnable = () -> {
            removeHiddenBookmakers();
            setingsBookmakersAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        };
        mainHandler.post(myRunnable);


        // Computed from the list as it stands now, before the posted runnable removes hidden
        // entries.
        tv_noRecordFound.setVisibility(m_bookmakersObjects.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the entries Utils.isBookmakerHidden does not flag, then refills the field list in
     * place so the list object handed to the adapter keeps its identity.
     */
    private void removeHiddenBookmakers() {
        List<BookMakerObject> tempList = new ArrayList<>();
        for (BookMakerObject bookMakerObject: m_bookmakersObjects) {
            if (!Utils.isBookmakerHidden(bookMakerObject.bookMakerId)) {
                tempList.add(bookMakerObject);
            }
        }

        m_bookmakersObjects.clear();
        m_bookmakersObjects.addAll(tempList);
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onBack() {
        // Redraws rows so choices changed on a detail screen show without refetching.
        setingsBookmakersAdapter.notifyDataSetChanged();
    }
}
