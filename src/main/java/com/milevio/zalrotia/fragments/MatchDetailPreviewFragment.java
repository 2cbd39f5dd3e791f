/*
 * Lists the preview items for one match in a pull-to-refresh view. The match comes from the
 * argument bundle, and onCreateView binds the adapter to the fragment's list. It requests previews
 * only while that list is empty. The request goes through MatchService with this fragment as the
 * NewsPreviewsCallback. onNewsPreviewsCallback then either replaces the list or hides it behind a
 * fixed message.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.MatchPreviewAdapter;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.PreviewObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.services.NewsPreviewsService;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailPreviewFragment extends BaseFragment implements NewsPreviewsService.NewsPreviewsCallback, SwipeRefreshLayout.OnRefreshListener {
    public MatchObject matchObject;
    TextView tv_noRecordFound;
    RecyclerView rcv_matchesPreviewsListView;
    private MatchPreviewAdapter mAdapter;
    /**
     * Kept for the fragment's lifetime and only cleared and refilled, so the list given to the
     * adapter is the one the callback updates.
     */
    List<PreviewObject> matchPreviewList = new ArrayList<>();

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    public MatchDetailPreviewFragment() {
    }

    public static MatchDetailPreviewFragment newInstance(MatchObject matchObject) {
        MatchDetailPreviewFragment fragment = new MatchDetailPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchObject", matchObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_detail_preview, container, false);

        if (getArguments() != null) {
            matchObject = (MatchObject) getArguments().getSerializable("matchObject");
        }
        tv_noRecordFound = (TextView) view.findViewById(R.id.tv_noRecordFound);
        rcv_matchesPreviewsListView = (RecyclerView) view.findViewById(R.id.rcv_matchesPreviewsListView);
        rcv_matchesPreviewsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MatchPreviewAdapter(getActivity(), matchPreviewList);
        rcv_matchesPreviewsListView.setAdapter(mAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Loaded items outlive a rebuilt view, so the request is made only when nothing has been
        // loaded before.
        if (matchPreviewList.isEmpty()) {
            fetchMatchPreviews();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event path names this tab "News", for example "Football -> Match Details -> News ->
        // A VS B -> 42".
        if (isAdded())
            Utils.sendAnalyticsEvent((HomeActivity.currentSelectedSport.sportName + " -> Match Details -> News -> " + matchObject.homeTeamName
                    + " VS " + matchObject.awayTeamName + " -> " + matchObject.matchId));

    }

    @Override
    public void onRefresh() {
        // Hides the message while the repeat request runs.
        tv_noRecordFound.setVisibility(View.GONE);
        fetchMatchPreviews();
    }

    private void fetchMatchPreviews() {
        // Previews are keyed by match id, which is sent as a string built by concatenation.
        MatchService.fetchMatchDetailPreviewsData("" + matchObject.matchId, matchObject.sportId, this);
    }

    @Override
    public void onNewsPreviewsCallback(List<PreviewObject> previewList, String exceptionMessage) {
        swipeRefreshLayout.setRefreshing(false);
        // An error shows the fixed text "No Feature Found" rather than the server message, and it
        // hides the list area.
        if (exceptionMessage != null) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            tv_noRecordFound.setText("No Feature Found");
        } else if (previewList != null && previewList.size() > 0) {
            tv_noRecordFound.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            matchPreviewList.clear();
            matchPreviewList.addAll(previewList);
            mAdapter.notifyDataSetChanged();
        } else {
            tv_noRecordFound.setVisibility(View.VISIBLE);
            tv_noRecordFound.setText("No Preview Found");
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }
}
