/*
 * Shows the detail rows of one match in a RecyclerView; the match arrives as a serialized
 * MatchObject under "matchObject", set by newInstance. onCreateView reads that argument, builds
 * MatchDetailAdapter with the match and marketObjectList, and fetches when the list is empty;
 * pull-to-refresh runs the same fetch. onMatchListCallback replaces the rows and sets the message
 * text. When no rows or no list arrive and the parent is a MatchDetailsViewPagerFragment, it asks
 * that parent to switch to tab 1.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.MatchDetailAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailInfoFragment extends BaseFragment implements MatchService.MatchListCallback, SwipeRefreshLayout.OnRefreshListener  {

    List<MatchObject> marketObjectList = new ArrayList<>();
    RecyclerView marketsListView;
    public MatchObject matchObject;
    MatchDetailAdapter homeAdapter;

    /**
     * Stores the match in the argument Bundle, where onCreateView reads it back.
     */
    public static MatchDetailInfoFragment newInstance(MatchObject obj) {
        MatchDetailInfoFragment userFragment = new MatchDetailInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchObject", obj);
        userFragment.setArguments(args);
        return userFragment;
    }

    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity = (HomeActivity) getActivity();
        if(activity != null) {
            activity.findViewById(R.id.calContainer)        .setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon)        .setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText)    .setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_match_detail, container, false);

        ((DrawerLocker) getActivity()).setDrawerEnabled(false);

        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistView);
        // Read before the adapter is built and before the fetch, which uses its matchId. A missing
        // argument leaves the field null.
        matchObject = (MatchObject) getArguments().getSerializable("matchObject");

        // The adapter gets marketObjectList by reference, so the callback refills it in place.
        homeAdapter = new MatchDetailAdapter(getActivity(), this, matchObject, marketObjectList);
        marketsListView.setAdapter(homeAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);

        setUpLoaderListView(view, marketsListView, R.drawable.match_info_loader);

        // Fetch only when no rows are held, so re-creating the view keeps the rows already loaded.
        if(this.marketObjectList.isEmpty() || this.marketObjectList.size()==0)
            fetchMarketObjects();

        return view;
    }


    @Override
    public void onRefresh() {
        fetchMarketObjects();
    }

    private void fetchMarketObjects() {

        showHideLoader(true);
        MatchService.fetchMatchDetail(matchObject.matchId, this);
    }

    @Override
    public void onMatchListCallback(List<MatchObject> _matchObjects, Exception e)
    {
        showSwipeRefreshLayout(false);
        showHideLoader(false);

        // An error shows its message and hides the list, before the isAdded check.
        if(e != null)
        {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(e.getMessage());
            swipeRefreshLayout.setVisibility(View.GONE);
        }

        if(!isAdded())
            return;

        if (_matchObjects != null) {
            // A non-null list shows the list again.
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            clearSelection();
            this.marketObjectList.clear();
            this.marketObjectList.addAll(_matchObjects);

            this.noRecordFoundTV.setVisibility(View.INVISIBLE);

            if (this.marketObjectList.size() > 0) {
                this.noRecordFoundTV.setVisibility(View.INVISIBLE);
            } else {
                this.marketObjectList.clear();
                this.noRecordFoundTV.setVisibility(View.VISIBLE);
                this.noRecordFoundTV.setText("No Record Found");
                if(getParentFragment() instanceof MatchDetailsViewPagerFragment)
                    ((MatchDetailsViewPagerFragment) getParentFragment()).switchTab(1);
            }
        } else {
            // A null list keeps an error message set above and writes "No Record Found" only when
            // there was no exception; it also calls switchTab(1) inside the pager.
            this.marketObjectList.clear();
            this.noRecordFoundTV.setVisibility(View.VISIBLE);
            if(e == null)
                this.noRecordFoundTV.setText("No Record Found");
            if(getParentFragment() instanceof MatchDetailsViewPagerFragment)
                ((MatchDetailsViewPagerFragment) getParentFragment()).switchTab(1);
        }
        // The redraw is posted to the application's activity UI thread and checks isAdded again,
        // since the fragment may be detached by the time it runs.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isAdded())
                    homeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
