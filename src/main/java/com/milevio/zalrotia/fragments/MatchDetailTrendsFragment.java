/*
 * Shows trend data for one match, split into a home-team list and an away-team list, with both
 * team names and logos above them. The match arrives in the argument bundle, while the
 * back-from-detail callback is set straight on the instance. Each fetch hides the content and the
 * empty text, then asks MatchService for the top trends. onMatchTopTrendDataCallback keeps the
 * single returned object only when the match has sport id 1. The header and both adapters are then
 * built on the UI thread from that object. Item clicks in either adapter come back through
 * onitemclickedTopTrends, which redraws both lists.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.TopTrendsCommentsAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.interfaces.OnTopTrendsMatchItemClickedInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.TopTrendsMatchObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailTrendsFragment extends BaseFragment implements MatchService.MatchDetailsTopTrendCallback, SwipeRefreshLayout.OnRefreshListener, OnTopTrendsMatchItemClickedInterface {
    public MatchObject matchObject;
    /**
     * Passed on to both trends adapters when they are built in the callback.
     */
    OnBackFromDetailInterface onBackFromDetailInterface;
    TextView tv_noRecordFound;
    ImageView img_teamA;
    ImageView img_teamB;

    TextView tv_homeTeamName;
    TextView tv_awayTeamName;
    RecyclerView rcv_homeTeamTrends;
    TopTrendsCommentsAdapter homeTrendsAdapter;
    TopTrendsCommentsAdapter awayTrendsAdapter;

    RecyclerView rcv_awayTeamTrends;
    /**
     * Holds at most one trends object: the callback clears the list and then adds the single
     * reply.
     */
    List<TopTrendsMatchObject> marketObjectList = new ArrayList<>();

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    public MatchDetailTrendsFragment() {
    }

    public static MatchDetailTrendsFragment newInstance(MatchObject matchObject, OnBackFromDetailInterface onBackFromDetailInterface) {
        MatchDetailTrendsFragment fragment = new MatchDetailTrendsFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchObject", matchObject);
        fragment.setArguments(args);
        // Unlike the match, the interface is set on the instance directly and is not put into the
        // arguments.
        fragment.setOnBackFromDetailInterface(onBackFromDetailInterface);
        return fragment;
    }

    public void setOnBackFromDetailInterface(OnBackFromDetailInterface onBackFromDetailInterface) {
        this.onBackFromDetailInterface = onBackFromDetailInterface;
    }

    /**
     * Root view kept as a field so the adapters built later in the callback can be given it.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_match_trend, container, false);

        if (getArguments() != null) {
            matchObject = (MatchObject) getArguments().getSerializable("matchObject");
        }
        img_teamA = (ImageView) view.findViewById(R.id.img_teamA);
        img_teamB = (ImageView) view.findViewById(R.id.img_teamB);

        tv_homeTeamName = view.findViewById(R.id.tv_homeTeamName);
        tv_awayTeamName = view.findViewById(R.id.tv_awayTeamName);

        tv_noRecordFound = (TextView) view.findViewById(R.id.tv_noRecordFound);
        rcv_homeTeamTrends = (RecyclerView) view.findViewById(R.id.rcv_homeTeamTrends);
        rcv_homeTeamTrends.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_awayTeamTrends = (RecyclerView) view.findViewById(R.id.rcv_awayTeamTrends);
        rcv_awayTeamTrends.setLayoutManager(new LinearLayoutManager(getActivity()));


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Requests data on the first view creation; onResume also requests on every resume.
        if (marketObjectList.isEmpty()) {
            fetchMarketObjects();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchMarketObjects();


        if (isAdded())
            Utils.sendAnalyticsEvent((HomeActivity.currentSelectedSport.sportName + " -> Match Details -> Trends -> " + matchObject.homeTeamName
                    + " VS " + matchObject.awayTeamName + " -> " + matchObject.matchId));
    }

    @Override
    public void onRefresh() {
        fetchMarketObjects();
    }

    private void fetchMarketObjects() {
        // Both the message and the list area stay hidden until a reply arrives.
        tv_noRecordFound.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        // The match id and the sport id are both sent as strings built by concatenation.
        MatchService.fetchMatchDetailTopTrendsData("" + matchObject.matchId, "" + matchObject.sportId, this);
    }

    /**
     * The parameter shadows the field: matchObject is the trends reply, while this.matchObject is
     * the fragment's match.
     */
    @Override
    public void onMatchTopTrendDataCallback(TopTrendsMatchObject matchObject, String exceptionMessage) {
        swipeRefreshLayout.setRefreshing(false);
        // An error returns before the list is cleared, so a trends object from an earlier reply is
        // kept.
        if (exceptionMessage != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
            tv_noRecordFound.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(tv_noRecordFound, exceptionMessage);
            return;
        }
        this.marketObjectList.clear();
        // Sets the fallback text now, but keeps it invisible unless one of the branches below
        // shows it.
        tv_noRecordFound.setText(R.string.no_match_found);
        tv_noRecordFound.setVisibility(View.INVISIBLE);
        if (isAdded()) {
            // Data is kept only when the fragment's match has sport id 1; with sport id 2, for
            // example, the no-record text shows, the list stays empty and the UI-thread block
            // builds no adapters.
            if (matchObject != null && this.matchObject.sportId == 1) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                this.marketObjectList.add(matchObject);
                if (marketObjectList.size() <= 0) {
                    tv_noRecordFound.setVisibility(View.VISIBLE);
                }
            } else {
                tv_noRecordFound.setVisibility(View.VISIBLE);
            }
            // Header and adapter work is posted to the UI thread and checks isAdded again, since
            // the fragment may detach before the posted block runs.
            MainApplication.getAppActivity().runOnUiThread(() -> {
                if (isAdded()) {
                    if (marketObjectList != null && marketObjectList.size() > 0) {
                        TopTrendsMatchObject trendsObject = marketObjectList.get(0);
                        // A null or empty team name is shown as empty text.
                        tv_homeTeamName.setText(trendsObject.HomeTeamName != null && trendsObject.HomeTeamName.length() > 0 ? trendsObject.HomeTeamName : "");
                        tv_awayTeamName.setText(trendsObject.AwayTeamName != null && trendsObject.AwayTeamName.length() > 0 ? trendsObject.AwayTeamName : "");
                        // Logos are taken from the fragment's match, not from the trends reply.
                        Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, this.matchObject.homeTeamId, img_teamA);
                        Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, this.matchObject.awayTeamId, img_teamB);
                        // Copies the country and competition fields from the fragment's match onto
                        // the trends object before the adapters receive it.
                        trendsObject.countryId = this.matchObject.countryId;
                        trendsObject.contestGroupId = this.matchObject.contestGroupId;
                        trendsObject.countryName = this.matchObject.countryName;
                        trendsObject.contestGroupName = this.matchObject.contestGroupName;
                        // New adapters are built on each reply, and both are given this fragment
                        // as the click listener, so a click in either list reaches
                        // onitemclickedTopTrends.
                        homeTrendsAdapter = new TopTrendsCommentsAdapter(this, view, trendsObject.homeMarketsList, trendsObject,
                                onBackFromDetailInterface, this);
                        rcv_homeTeamTrends.setAdapter(homeTrendsAdapter);
                        awayTrendsAdapter = new TopTrendsCommentsAdapter(this, view, trendsObject.awayMarketsList, trendsObject,
                                onBackFromDetailInterface, this);
                        rcv_awayTeamTrends.setAdapter(awayTrendsAdapter);
                    }
                }
            });
        }
    }

    /**
     * Redraws both adapters, because both were given the same trends object, so a change made from
     * one list must also show in the other.
     */
    @Override
    public void onitemclickedTopTrends() {
        homeTrendsAdapter.notifyDataSetChanged();
        awayTrendsAdapter.notifyDataSetChanged();
    }
}
