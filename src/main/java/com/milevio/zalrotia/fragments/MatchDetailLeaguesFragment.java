/*
 * Shows the league table of the competition a match belongs to, together with a colour-code legend
 * built from the table rows. The match comes from the argument bundle. onCreateView builds one
 * list for the table rows and one for the legend, and starts a request only when no rows are held
 * yet. onSingleLeagueTableCallback replaces both lists from the reply and picks the empty-state
 * text. It shows the legend heading only when there are legend entries. Pull-to-refresh repeats
 * the same request.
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
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.ColorCodeViewAdapter;
import com.milevio.zalrotia.adapters.MatchDetailLeaguesTableAdapter;
import com.milevio.zalrotia.models.LeagueResultObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.TeamColorModel;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailLeaguesFragment extends BaseFragment implements MatchService.SingleLeagueTableCallback, SwipeRefreshLayout.OnRefreshListener {
    public MatchObject matchObject;
    public View parentLayout;
    TextView tvInfoHeading;
    RecyclerView marketsListView, rcv_leageColors;
    TextView noRecordFoundTV;
    /**
     * Table rows; the field keeps its instance and is only cleared and refilled, and that instance
     * is what the table adapter is given in onCreateView.
     */
    List<LeagueResultObject> marketObjectList = new ArrayList<>();
    /**
     * Legend entries, derived from the table rows by Utils.addAllColorObjects.
     */
    ArrayList<TeamColorModel> teamColorModels = new ArrayList<>();
    MatchDetailLeaguesTableAdapter homeAdapter;
    ColorCodeViewAdapter colorCodeViewAdapter;

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }


    public static MatchDetailLeaguesFragment newInstance(MatchObject matchObject) {
        MatchDetailLeaguesFragment fragment = new MatchDetailLeaguesFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchObject", matchObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_detail, container, false);
        if (getArguments() != null) {
            matchObject = (MatchObject) getArguments().getSerializable("matchObject");
        }
        tvInfoHeading = view.findViewById(R.id.tvInfoHeading);
        marketsListView = (RecyclerView) view.findViewById(R.id.rcv_matchesListView);
        rcv_leageColors = (RecyclerView) view.findViewById(R.id.rcv_leageColors);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The legend list uses the application-level activity as its context, unlike the table
        // list, which uses getActivity().
        rcv_leageColors.setLayoutManager(new LinearLayoutManager(MainApplication.getAppActivity()));

        homeAdapter = new MatchDetailLeaguesTableAdapter(this, matchObject, marketObjectList);
        colorCodeViewAdapter = new ColorCodeViewAdapter(teamColorModels);
        marketsListView.setAdapter(homeAdapter);
        rcv_leageColors.setAdapter(colorCodeViewAdapter);


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        noRecordFoundTV = (TextView) view.findViewById(R.id.tv_noRecordFound);

        parentLayout = (View) view.findViewById(R.id.parentlayout);
        parentLayout.setVisibility(View.VISIBLE);

        // The lists belong to the fragment, not the view, so a view rebuilt while rows are still
        // held skips the request.
        if (marketObjectList.isEmpty()) {
            fetchLeagueResult();
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // Logs a path such as "Football -> Match Details -> Leagues Data -> A VS B -> 42" for
            // a match with id 42.
            Utils.sendAnalyticsEvent((HomeActivity.currentSelectedSport.sportName + " -> Match Details -> Leagues Data" + " -> " + matchObject.homeTeamName + " VS " + matchObject.awayTeamName + " -> " + matchObject.matchId));
        }
    }

    @Override
    public void onRefresh() {
        noRecordFoundTV.setVisibility(View.GONE);
        fetchLeagueResult();
    }

    private void fetchLeagueResult() {
        // The table is keyed by the match's contestGroupId, not its match id, so every match in
        // the same competition asks for the same table.
        MatchService.GetSingleLeagueTable("" + matchObject.contestGroupId, matchObject.sportId, this);
    }

    @Override
    public void onSingleLeagueTableCallback(ArrayList<LeagueResultObject> leagueResultObjects, String exceptionMessage) {
        swipeRefreshLayout.setRefreshing(false);
        // Both lists are cleared before the isAdded check, so a reply that reaches a detached
        // fragment still empties them.
        this.marketObjectList.clear();
        teamColorModels.clear();
        noRecordFoundTV.setVisibility(View.INVISIBLE);

        if (isAdded()) {
            // Three outcomes: an error hides the list area and shows the message, a non-null reply
            // fills the rows and the legend, and a null reply shows the no-match text.
            if (exceptionMessage != null) {
                swipeRefreshLayout.setVisibility(View.GONE);
                noRecordFoundTV.setVisibility(View.VISIBLE);
                StringUtils.showNoRecordFound(noRecordFoundTV, exceptionMessage);
            } else if (leagueResultObjects != null) {
                this.marketObjectList.addAll(leagueResultObjects);
                teamColorModels.addAll(Utils.addAllColorObjects(leagueResultObjects));

                // Shows the list area again, since an earlier error may have hidden it.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Example: an empty but non-null reply keeps the list area visible and also shows
                // the no-match text.
                if (marketObjectList.size() <= 0) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(R.string.no_match_found);
                }
            } else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(R.string.no_match_found);
            }

            if (isAdded()) {
                // With no legend entries, such as after an error or an empty reply, the legend
                // heading is hidden.
                tvInfoHeading.setVisibility(teamColorModels.isEmpty() ? View.GONE : View.VISIBLE);
                homeAdapter.notifyDataSetChanged();
                colorCodeViewAdapter.notifyDataSetChanged();
            }

        }
    }
}
