/*
 * Search-as-you-type screen: once the box holds more than two characters, each further change asks
 * MatchService for matching search strings. The reply replaces searchStringList and refreshes the
 * adapter, while the cross icon and search icon show which state the box is in. Pull-to-refresh
 * and a date change both empty the box and the list instead of querying again. Replies are applied
 * only while the fragment is added and visible and the box still holds more than two characters.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewSearchStringAdapter;
import com.milevio.zalrotia.models.ModelSearchString;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements MatchService.GeneralSearchCallback, SwipeRefreshLayout.OnRefreshListener {

    View view;
    TextView headingText, noRecordFoundTV;
    /**
     * Backing list shared with the adapter; only cleared and refilled in place so the adapter
     * keeps seeing the same object.
     */
    List<ModelSearchString> searchStringList = new ArrayList<>();
    NewSearchStringAdapter newSearchStringAdapter;
    EditText searchView;
    RecyclerView leaguesListView;
    ImageView crossText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_leagues, container, false);

        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);

        noRecordFoundTV = (TextView) view.findViewById(R.id.tv_noRecordFound);
        headingText = (TextView) view.findViewById(R.id.headingText);
        crossText = (ImageView) view.findViewById(R.id.crossText);
        searchView = (EditText) view.findViewById(R.id.searchView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        leaguesListView = (RecyclerView) view.findViewById(R.id.rcv_matchesListView);
        leaguesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newSearchStringAdapter = new NewSearchStringAdapter(searchStringList, this);
        leaguesListView.setAdapter(newSearchStringAdapter);

        headingText.setVisibility(View.GONE);
        addSearchView(view);
        addSportsListView(view);

        setUpLoaderListView(view, leaguesListView, R.layout.shimmer_loader_leagues, 15);

        //Add Text Change Listener
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence characterSequence, int i, int i1, int i2) {
                // Example: "abc" (3 characters) sends a request, "ab" keeps the previous results
                // but hides the cross, and "a" or an empty box clears the list.
                if (characterSequence.length() > 2) {
                    crossText.setVisibility(View.VISIBLE);
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    loadData(characterSequence.toString());
                } else {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_search_icon_grey_v3, 0);
                    crossText.setVisibility(View.GONE);
                    if (characterSequence.length() <= 1) {
                        searchStringList.clear();
                    }
                    newSearchStringAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the keyboard on every resume so the user can type straight away.
        Utils.showKeyboard(this.requireActivity());
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> " + "Search Screen" + "  ");
        }
    }

    @Override
    public void onRefresh() {
        noRecordFoundTV.setVisibility(View.GONE);
        // Setting empty text fires onTextChanged with length 0, which clears the list too; the
        // clear below repeats it directly.
        searchView.setText("");
        searchStringList.clear();
        newSearchStringAdapter.notifyDataSetChanged();
        // Nothing is fetched on refresh, so the spinner is stopped at once.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadData(String stringData) {
        showHideLoader(true);
        MatchService.GetCoreGeneralSearchStrings(stringData, this);
    }

    @Override
    protected void onDateUpdated() {
        // A date change is handled as a reset: the box is emptied and onRefresh clears the
        // results.
        searchView.setText("");
        onRefresh();
    }

    @Override
    public void onGeneralSearchListCallback(ArrayList<ModelSearchString> results, String errorMessage) {
        showHideLoader(false);
        // On success the message is hidden but given the default text, ready for an empty result.
        if (errorMessage != null) {

            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, errorMessage);
        } else {
            noRecordFoundTV.setVisibility(View.INVISIBLE);
            noRecordFoundTV.setText(R.string.no_match_found);
        }

        // The list is cleared first so each reply replaces the earlier one instead of adding to
        // it.
        if (isAdded() && isVisible()) {
            searchStringList.clear();
            // Checks the box's current text again, so a reply that arrives after the user has cut
            // the text to two characters or fewer is not shown.
            if (results != null && searchView.getText().length() > 2) {
                searchStringList.addAll(results);
                if (searchStringList.size() <= 0) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                }
            } else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }

            newSearchStringAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
