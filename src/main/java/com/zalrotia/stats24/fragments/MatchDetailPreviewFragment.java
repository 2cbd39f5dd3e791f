/*
 * Lists preview articles for one match. The match travels in the arguments; onCreateView reads it,
 * sets up a divided list over matchPreviewList and requests previews only when that list is empty.
 * The first load and pull-to-refresh both go through fetchMatchPreviews. onNewsPreviewsCallback
 * then picks one of three outcomes: an error message, the refreshed list, or a no-record notice.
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
import com.zalrotia.stats24.Common.SimpleDividerItemDecoration;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Models.PreviewObject;
import com.zalrotia.stats24.Services.MatchService;
import com.zalrotia.stats24.Services.NewsPreviewsService;
import com.zalrotia.stats24.adapters.MatchPreviewAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailPreviewFragment extends BaseFragment implements NewsPreviewsService.NewsPreviewsCallback, SwipeRefreshLayout.OnRefreshListener {

    public MatchObject  matchObject;


    RecyclerView marketsListView;

    /**
     * Belongs to the fragment instance, so loaded previews outlive a view rebuild. The adapter is
     * built over it, so it is changed in place rather than replaced.
     */
    List<PreviewObject> matchPreviewList = new ArrayList<>();
    private MatchPreviewAdapter mAdapter;

    public MatchDetailPreviewFragment() {}

    TextView noRecordFoundTV;

    /**
     * The match goes into the arguments bundle, so it comes back when the fragment is recreated.
     */
    public static MatchDetailPreviewFragment newInstance(MatchObject  matchObject) {
        MatchDetailPreviewFragment fragment = new MatchDetailPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchObject", matchObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.match_detail_preview, container, false);
        ((DrawerLocker)getActivity()).setDrawerEnabled(false);
        matchObject = (MatchObject) getArguments().getSerializable("matchObject");
        marketsListView = (RecyclerView) rootView.findViewById(R.id.marketslistView);
        noRecordFoundTV = (TextView) rootView.findViewById(R.id.noRecordFoundTV);


        mAdapter = new MatchPreviewAdapter(getActivity().getApplicationContext(), matchPreviewList, R.layout.match_preview_row);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        marketsListView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        marketsListView.setAdapter(mAdapter);


        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // A rebuilt view reuses previews already loaded; only an empty list triggers a request.
        if (matchPreviewList.isEmpty() || matchPreviewList.size() <= 0) {
           fetchMatchPreviews();
        }

        return rootView;

    }

    @Override
    public void showCalendarIcon(){
        super.showCalendarIcon();

        HomeActivity activity = (HomeActivity) getActivity();
        if(activity!=null){
            View calendarView = activity.findViewById(R.id.calContainer);
            calendarView.setVisibility(View.GONE);

            View calendarImageView = activity.findViewById(R.id.calendarIcon);
            calendarImageView.setVisibility(View.GONE);
            View selectedTextView = activity.findViewById(R.id.selectedDateText);
            selectedTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        fetchMatchPreviews();
    }




    private void fetchMatchPreviews() {
       // Only the match id is sent, and the reply comes back to onNewsPreviewsCallback because
       // this fragment is the listener.
       MatchService.fetchPreviewMatches(matchObject.matchId, this);
    }


    @Override
    public void onNewsPreviewsCallback(List<PreviewObject> previews, Exception exception) {

        // The refresh spinner is stopped before any branch, so it stops on success, failure and
        // empty replies alike.
        swipeRefreshLayout.setRefreshing(false);
        // An error takes precedence over any list: the list view is hidden, the message is shown
        // and the rows already held are not cleared.
        if(exception != null){
            noRecordFoundTV.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            noRecordFoundTV.setText(exception.getMessage());
        } else if (previews != null && previews.size() > 0){
            noRecordFoundTV.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            matchPreviewList.clear();
            matchPreviewList.addAll(previews);
            mAdapter.notifyDataSetChanged();
        } else{
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText("No Record Found");
            swipeRefreshLayout.setVisibility(View.GONE);
        }



    }
}
