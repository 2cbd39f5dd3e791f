/*
 * Lists every market in a ListView and opens the chosen market's detail screen. onCreateView binds
 * the adapter to m_marketObjects, adds the base class's sports list and loader, and fetches when
 * the list is empty. loadData shows the loader and asks MatchService for all markets, and
 * onMarketListCallback refills the list and toggles the empty message. The fragment passes itself
 * as the back listener to the detail screen, so onback redraws the rows and shows the toolbar back
 * icon again, which onPause hides.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.MarketsAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MarketsFragment extends BaseFragment implements MatchService.MarketListCallback,
        OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    View            view;
    ListView        marketsListView;
    /**
     * Shared by reference with MarketsAdapter, so the callback refills it in place instead of
     * replacing it.
     */
    List<MarketObject> m_marketObjects = new ArrayList<>();
    MarketsAdapter  marketsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_markets, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
        swipeRefreshLayout      = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout      .setOnRefreshListener(this);
        // noRecordFoundTV and swipeRefreshLayout are not declared in this class, so these
        // assignments fill fields inherited from BaseFragment.
        this.noRecordFoundTV    = (TextView) view.findViewById(R.id.noRecordFoundTV);
        this.marketsListView    = (ListView) view.findViewById(R.id.marketslistView);
        this.marketsListView    .setOnItemClickListener(this);
        this.marketsAdapter     = new MarketsAdapter(getContext(), m_marketObjects);
        this.marketsListView    .setAdapter(this.marketsAdapter);
        this.addSportsListView  (view);
        setUpLoaderListView     (view, marketsListView, R.drawable.list_loader);
        // Fetch only when no rows are held, so re-creating the view keeps the list already loaded.
        if(this.m_marketObjects.isEmpty())
        {
            loadData();
        }
        return view;
    }

    private void loadData()
    {
        showHideLoader(true);
        MatchService.fetchAllMarketList(this);
    }

    /**
     * Hides the calendar container, icon and date text, and shows a back icon that calls the
     * activity's onBackPressed. The null check covers a fragment that is no longer attached.
     */
    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity = (HomeActivity) getActivity();
        if(activity != null) {
            activity.findViewById(R.id.calContainer)        .setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon)        .setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText)    .setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon)            .setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon)            .setOnClickListener(new View.OnClickListener() {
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
        final HomeActivity activity = (HomeActivity) getActivity();
        if(activity != null) {
            // Hides the back icon on pause so it does not stay visible over the next screen.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    @Override
    public void onMarketListCallback(List<MarketObject> _marketObjects, String error) {

        // The loader, the spinner and the error text are handled before the isAdded check below.
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);
        if(error != null) {
            this.noRecordFoundTV.setVisibility(View.VISIBLE);
            this.noRecordFoundTV.setText(error);
        }

        if(!isAdded())
            return;

        // A non-null list replaces the rows. An empty list shows the message view with the error
        // text; when error is null, TextView shows empty text.
        if(_marketObjects != null) {
            clearSelection();
            m_marketObjects.clear();
            m_marketObjects.addAll(_marketObjects);
            this.noRecordFoundTV.setVisibility(View.INVISIBLE);
            if (m_marketObjects.size() > 0) {
                this.noRecordFoundTV.setVisibility(View.INVISIBLE);
            } else {
                this.noRecordFoundTV.setVisibility(View.VISIBLE);
                this.noRecordFoundTV.setText(error);
            }
        }
        else
        {
            // A null list clears the rows and shows the message view with the error text.
            m_marketObjects.clear();
            this.noRecordFoundTV.setVisibility(View.VISIBLE);
            this.noRecordFoundTV.setText(error);
        }
        // The redraw is posted to the application's activity UI thread and checks isAdded again,
        // since it runs later and the fragment may have been detached by then.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isAdded())
                    marketsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void onDateUpdated() {
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes m_marketObjects directly, since the adapter was built on that same
        // list.
        MarketsDetailFragment.show(this, m_marketObjects.get(position), this);
    }

    @Override
    public void onback() {
        // On return from the detail screen, redraws the rows and shows the back icon again.
        marketsAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
