/*
 * Shows past results between a match's home and away teams in a RecyclerView, under a header that
 * shows "H2H" and the match country's flag. onCreateView builds the list on marketObjectList,
 * starts a fetch when that list is empty, and then calls invalidate to fill the header. The match
 * is read from the matchObject field, which fetchHeadToHeadObjects fills from
 * SingletonMatchObjectClass when it is null. onMatchListHeadToHeadCallback replaces the rows,
 * shows an error or "No Record Found", and posts the adapter redraw to the UI thread.
 */
package com.zalrotia.stats24.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.SimpleDividerItemDecoration;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.HeadToHeadResult;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.adapters.HeadToHeadRecyclerViewAdapter;
import com.zalrotia.stats24.classes.SingletonMatchObjectClass;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailHeadtoHeadFragment extends BaseFragment implements MatchService.MatchListHeadToHeadCallback, SwipeRefreshLayout.OnRefreshListener {

    ArrayList<HeadToHeadResult> marketObjectList = new ArrayList<>();
    RecyclerView                marketsListView;
    public MatchObject          matchObject;
    private HeadToHeadRecyclerViewAdapter mAdapter;
    private TextView leagueName;
    private ImageView flagImageView;

    /**
     * Instance method that creates a new fragment rather than showing this one. tabFragment's
     * direct parent must be a BaseContainerFragment, since the cast assumes it.
     */
    public void show(Fragment tabFragment, MatchObject obj) {

        MatchDetailHeadtoHeadFragment userFragment = new MatchDetailHeadtoHeadFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchObject", obj);
        userFragment.setArguments(args);
        ((BaseContainerFragment) tabFragment.getParentFragment()).replaceFragment(userFragment, true);
    }

    /**
     * Hides the calendar container, icon and date text while this screen is shown.
     */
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
        View view = inflater.inflate(R.layout.match_detail_head_to_head, container, false);

        ((DrawerLocker) getActivity()).setDrawerEnabled(false);

        View headerView = view.findViewById(R.id.headToHeadHeader);
        flagImageView = (ImageView) headerView.findViewById(R.id.flagImageView);
        leagueName = (TextView) headerView.findViewById(R.id.marketName);

        // initialize recycle view
        marketsListView = (RecyclerView) view.findViewById(R.id.marketslistViewH2h);
        // The adapter holds marketObjectList by reference, so the callback refills that list in
        // place before notifying.
        mAdapter = new HeadToHeadRecyclerViewAdapter(marketObjectList, R.layout.row_match_detail_head_to_head);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // add a divider between recycle view items
        marketsListView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        marketsListView.setAdapter(mAdapter);

        // initialize no records found text view
        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTVH2h);

        // setup loading icon
        setUpLoaderListView(view, marketsListView, R.drawable.matches_loader);

        // initialize swipe view
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutH2h);
        swipeRefreshLayout.setOnRefreshListener(this);

        // fetch object data from server
        if(this.marketObjectList.isEmpty())
        {
            // On first creation this also loads matchObject from the singleton when the field is
            // null.
            fetchHeadToHeadObjects();
        }

        // Runs after the fetch so that matchObject has been loaded before setcountry reads its
        // countryId. If the list already has rows, the fetch is skipped and the field keeps the
        // match set earlier.
        invalidate(this.matchObject);

        return view;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onRefresh() {
        fetchHeadToHeadObjects();
    }

    /**
     * Stores the match and refreshes the header. The label is always the fixed text "H2H", and
     * only the flag depends on the match.
     */
    public void invalidate(MatchObject object)
    {
        this.matchObject = object;

        this.leagueName.setText("H2H");

        setcountry();
    }

    /**
     * A match must be set either in the field or in the singleton, because its team ids and match
     * id are read right after. The arguments go in the order home team, away team, callback, match
     * id.
     */
    private void fetchHeadToHeadObjects() {
        showHideLoader(true);
        if(matchObject == null)
        {
            matchObject = SingletonMatchObjectClass.getInstance().getMatchObject();
        }
        MatchService.fetchMatchDetailHeadToHead(matchObject.homeTeamId, matchObject.awayTeamId, this, matchObject.matchId);
    }

    @Override
    public void onMatchListHeadToHeadCallback(List<HeadToHeadResult> _matchObjects, Exception e)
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

        // A non-null list shows the list again. An empty list or a null list shows "No Record
        // Found", which replaces any error message set above.
        if(_matchObjects != null) {
            clearSelection();
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            this.marketObjectList.clear();
            this.marketObjectList.addAll(_matchObjects);
            this.noRecordFoundTV.setVisibility(View.INVISIBLE);
            if (this.marketObjectList.size() > 0) {
                this.noRecordFoundTV.setVisibility(View.INVISIBLE);
            } else {
                this.marketObjectList.clear();
                this.noRecordFoundTV.setVisibility(View.VISIBLE);
                this.noRecordFoundTV.setText("No Record Found");
            }
        }
        else
        {
            this.marketObjectList.clear();
            this.noRecordFoundTV.setVisibility(View.VISIBLE);
            this.noRecordFoundTV.setText("No Record Found");
        }
        // The redraw is posted to the application's activity UI thread and checks isAdded again,
        // since the fragment may be detached by the time it runs.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isAdded())
                    mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the drawable name from the match's countryId at runtime; for example, countryId 12
     * looks up country_12. getIdentifier returns 0 when no such drawable exists, and then the
     * fixed country_235 drawable is used instead. Any exception is printed, and the flag view
     * keeps its previous image.
     */
    public void setcountry() {

        int drawableResourceId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable",  MainApplication.context.getPackageName());
        Drawable drawable = null;
        try {
            if(drawableResourceId > 0){
                drawable = ContextCompat.getDrawable(MainApplication.context, drawableResourceId);
            }else{
                drawableResourceId = MainApplication.context.getResources().getIdentifier("country_235", "drawable",  MainApplication.context.getPackageName());
                drawable = ContextCompat.getDrawable(MainApplication.context, drawableResourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(drawable!=null)
            this.flagImageView.setImageDrawable(drawable);
    }
}
