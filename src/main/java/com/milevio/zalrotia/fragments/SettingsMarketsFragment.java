/*
 * Shows the market list for a settings screen. onResume runs init, which sets up the list and the
 * search box and ends with onRefresh, which asks MatchService for all markets with this fragment
 * as the callback. The result refills the shared m_marketsObjects list, topped by a "Select All"
 * row, and hands it to the adapter, whose filter follows the search text. onCreateView must have
 * found the views and called addSearchView before init uses them.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.SettingsMarketsAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsMarketsFragment extends BaseFragment implements MatchService.MarketListCallback, OnBackFromDetailInterface,
        SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;
    SettingsMarketsAdapter marketsAdapter;
    /**
     * Handed to the adapter at construction and again through setData; each market response clears
     * and refills it in place.
     */
    List<MarketObject> m_marketsObjects = new ArrayList<>();
    TextView tv_mainHeading;
    RecyclerView rcv_matchesListView;

    /**
     * Only when fromFragment has a parent fragment is that parent cast to BaseContainerFragment
     * and given the new fragment with true; with no parent the fragment is returned without being
     * shown.
     */
    public static SettingsMarketsFragment show(Fragment fromFragment) {
        SettingsMarketsFragment fragment = new SettingsMarketsFragment();
        if (fromFragment.getParentFragment() != null)
            ((BaseContainerFragment) fromFragment.getParentFragment()).replaceFragment(fragment, true);
        return fragment;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favourite_leagues_fragment, container, false);
        tv_mainHeading = (TextView) v.findViewById(R.id.tv_mainHeading);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        rcv_matchesListView = (RecyclerView) v.findViewById(R.id.rcv_matchesListView);
        addSearchView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Settings -> Market");
        }
        // init runs on every resume, so each return to this screen builds a new adapter and
        // fetches the markets again.
        init();
    }

    private void init() {
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        marketsAdapter = new SettingsMarketsAdapter(SettingsMarketsFragment.this, m_marketsObjects, this);
        rcv_matchesListView.setAdapter(marketsAdapter);
        tv_mainHeading.setText(R.string.select_markets);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The grey search icon shows only while the box is empty.
                if (charSequence.length() > 0) {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_search_icon_grey_v3, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    crossText.setVisibility(View.VISIBLE);
                } else {
                    crossText.setVisibility(View.GONE);
                }
                // Filters on every edit with the full current text, including an empty string.
                marketsAdapter.getFilter().filter(searchView.getText().toString());
            }
        });

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Empties the search box and starts the spinner before the fetch; onMarketListCallback
        // stops the spinner.
        searchView.setText("");
        swipeRefreshLayout.setRefreshing(true);
        MatchService.fetchAllMarketList(this);
    }

    @Override
    public void onMarketListCallback(List<MarketObject> list, String error) {
        // Returns early only when the fragment is neither added nor visible.
        if (!isAdded() && !isVisible())
            return;
        // The list is cleared first, so a null list leaves it empty; setData and
        // notifyDataSetChanged run only for a non-null list.
        m_marketsObjects.clear();
        if (list != null) {
            m_marketsObjects.addAll(list);

            // The Select All row (marketId 0, sortOrder 0) goes in at index 0 only when at least
            // one market came back, so an empty response shows no rows.
            if (m_marketsObjects.size() > 0) {
                MarketObject marketObject = new MarketObject();
                marketObject.marketId = 0;
                marketObject.marketName = "Select All";
                marketObject.sortOrder = 0;
                m_marketsObjects.add(0, marketObject);
            }

            marketsAdapter.setData(m_marketsObjects);
            marketsAdapter.notifyDataSetChanged();
        }
        // The spinner stops on every path past the guard, including null and error results.
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onBack() {
        marketsAdapter.notifyDataSetChanged();
    }

}
