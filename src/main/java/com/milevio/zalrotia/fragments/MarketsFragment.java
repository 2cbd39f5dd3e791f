/*
 * Lists all markets in one unpaged fetch and runs the search box text through MarketsAdapter's
 * filter. Every onResume and every pull-to-refresh fetches again through
 * MatchService.fetchAllMarketList. The callback refills m_marketObjects, hands the list to the
 * adapter and sets the empty-state text. onBack only redraws the rows, with no new fetch.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.MarketsAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MarketsFragment extends BaseFragment implements MatchService.MarketListCallback, OnBackFromDetailInterface,SwipeRefreshLayout.OnRefreshListener {

    RecyclerView marketsListView;
    TextView noRecordFoundTV;
    MarketsAdapter marketsAdapter;
    List<MarketObject> m_marketObjects = new ArrayList<>();
    LinearLayout
            li_leaguesListContainer;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_markets, container, false);

        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        li_leaguesListContainer = view.findViewById(R.id.li_leaguesListContainer);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        marketsListView = view.findViewById(R.id.rcv_matchesListView);
        addSearchView(view);
        addSportsListView(view);
        setUpLoaderListView(view, li_leaguesListContainer, R.layout.shimmer_loader_leagues, 15);


        init();

        return view;
    }

    private void init(){
        swipeRefreshLayout.setOnRefreshListener(this);


        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        marketsAdapter = new MarketsAdapter(m_marketObjects, this, this);
        marketsListView.setAdapter(marketsAdapter);

        // While text is present the search icon is hidden and the clear control is shown. Every
        // edit, including clearing the text, re-runs the adapter filter on the full text.
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_search_icon_grey_v3, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    crossText.setVisibility(View.VISIBLE);
                } else {
                    crossText.setVisibility(View.GONE);
                }
                marketsAdapter.getFilter().filter(searchView.getText().toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() != null){
            ((HomeActivity)getActivity()).setDrawerEnabled(false);
        }
        // Fetches on every resume, including a return from a detail screen, so the list is rebuilt
        // each time.
        loadData();

        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName+" -> Market List ");
        }

    }

    private void loadData() {
        showHideLoader(true);

        MatchService.fetchAllMarketList(this);
    }


    @Override
    public void onMarketListCallback(List<MarketObject> marketListsModel, String errorMessage) {
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);
        if (errorMessage != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, errorMessage);
        }
        if (!isAdded() || !isVisible())
            return;

        // Cleared before filling, so a repeated fetch replaces the rows instead of adding to them.
        m_marketObjects.clear();
        noRecordFoundTV.setVisibility(View.INVISIBLE);

        if (marketListsModel != null) {
            m_marketObjects.addAll(marketListsModel);
            noRecordFoundTV.setVisibility(View.INVISIBLE);
            // An empty but non-null result shows the no-leagues text. A null result shows the
            // error message instead.
            noRecordFoundTV.setText(R.string.no_leagues_found);

            if (m_marketObjects.size() <= 0) {
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }
        } else {
            m_marketObjects.clear();
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, errorMessage);

        }

        // The adapter gets the same list object this fragment fills, and is then told to redraw.
        marketsAdapter.setData(m_marketObjects);
        marketsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        // Hides the empty-state text and clears the rows before the new fetch, so stale markets
        // are not shown while it loads.
        noRecordFoundTV.setVisibility(View.GONE);
        m_marketObjects.clear();
        showHideLoader(true);
        loadData();
    }

    @Override
    protected void onDateUpdated() {
        onRefresh();
    }


    @Override
    public void onBack() {
        marketsAdapter.notifyDataSetChanged();

        showCalendarIcon();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
