/*
 * Binds one match row in a RecyclerView and turns taps on it into detail screens. The constructor
 * looks up the row's views and registers this holder as click listener on the country and
 * match-info containers. invalidate fills the views from a MatchObject and keeps that object, so
 * onClick opens league, esports league or match details for the last bound match. Match status
 * picks the layout: live rows show orange minutes and the score, finished rows grey status text
 * and the score, and other rows only the match time. Flag, team logos and pin icon are set in a
 * task posted to a Handler.
 */
package com.milevio.zalrotia.viewHolders.Matches;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

public class NonMarketMatchViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    LinearLayout liCountryContainer;
    LinearLayout liMatchInfoContainer;
    LinearLayout liScoreContainer;
    LinearLayout liOddsContainer;

    ImageView imgFlag;
    ImageView imgHome;
    ImageView imgAway;
    ImageView imgDetail;

    TextView tvCountry;
    TextView tvContest;
    TextView tvLiveMinutes;
    TextView tvMatchTime;

    TextView tvHomeTeam;
    TextView tvAwayTeam;
    TextView tvHomeScores;
    TextView tvAwayScores;

    /**
     * Host fragment and back callback kept from construction and passed unchanged to every detail
     * screen's show call.
     */
    Fragment referenceFragment;
    /**
     * Null until invalidate first runs; onClick always reads the match bound most recently.
     */
    MatchObject matchObject;
    OnBackFromDetailInterface backFromDetailInterface;

    public NonMarketMatchViewHolder(View itemView, final Fragment referenceFragment,
                                    OnBackFromDetailInterface backFromDetailInterface) {
        super(itemView);
        this.referenceFragment = referenceFragment;
        this.backFromDetailInterface = backFromDetailInterface;

        liCountryContainer = itemView.findViewById(R.id.liCountryContainer);
        liMatchInfoContainer = itemView.findViewById(R.id.liMatchInfoContainer);
        liScoreContainer = itemView.findViewById(R.id.liScoreContainer);
        liOddsContainer = itemView.findViewById(R.id.liOddsContainer);

        imgFlag = itemView.findViewById(R.id.imgFlag);
        imgHome = itemView.findViewById(R.id.imgHome);
        imgAway = itemView.findViewById(R.id.imgAway);
        imgDetail = itemView.findViewById(R.id.imgDetail);

        tvCountry = itemView.findViewById(R.id.tvCountry);
        tvContest = itemView.findViewById(R.id.tvContest);
        tvLiveMinutes = itemView.findViewById(R.id.tvLiveMinutes);
        tvMatchTime = itemView.findViewById(R.id.tvMatchTime);

        tvHomeTeam = itemView.findViewById(R.id.tvHomeTeam);
        tvAwayTeam = itemView.findViewById(R.id.tvAwayTeam);
        tvHomeScores = itemView.findViewById(R.id.tvHomeScores);
        tvAwayScores = itemView.findViewById(R.id.tvAwayScores);

        // Listeners are registered once per holder, not on each bind, so rebinding a recycled row
        // keeps them.
        setClickHandlers();
    }

    public void setClickHandlers() {
        liCountryContainer.setOnClickListener(this);
        liMatchInfoContainer.setOnClickListener(this);
    }

    /**
     * Each branch below sets the visibility of tvLiveMinutes, tvMatchTime and the score container,
     * so a recycled row never keeps the previous match's state.
     */
    public void invalidate(MatchObject matchObject, int sortValue) {
        this.matchObject = matchObject;

        // The country header is hidden only when sortValue is 3 and the match has canShowHeader
        // false. Every other sortValue always shows it.
        boolean hideCountryHeader = sortValue == 3 && !matchObject.canShowHeader;
        liCountryContainer.setVisibility(hideCountryHeader ? View.GONE : View.VISIBLE);

        tvCountry.setText(this.matchObject.getCountryName());
        tvContest.setText(this.matchObject.getContestGroupName());

        tvMatchTime.setText(this.matchObject.getMatchTime());
        // Index 0 gives the home score and 1 the away score; both are set even when the score
        // container is hidden later.
        tvHomeScores.setText(this.matchObject.getMatchScore(0));
        tvAwayScores.setText(this.matchObject.getMatchScore(1));

        tvHomeTeam.setText(this.matchObject.homeTeamName);
        tvAwayTeam.setText(this.matchObject.awayTeamName);

        // Live is tested before finished, so a match matching both checks is shown as live.
        if (Utils.isMatchLive(this.matchObject)) {
            // The live minutes text comes from ViewUtils here, unlike the finished branch, which
            // writes matchStatus itself.
            ViewUtils.setLiveMinuetsOnView(this.matchObject, tvLiveMinutes);
            tvLiveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            tvLiveMinutes.setVisibility(View.VISIBLE);
            liScoreContainer.setVisibility(View.VISIBLE);
            tvMatchTime.setVisibility(View.GONE);
        } else if (Utils.isMatchFinished(this.matchObject.matchStatusId)) {
            if (this.matchObject.matchStatus != null && this.matchObject.matchStatus.length() > 0) {
                tvLiveMinutes.setText(this.matchObject.matchStatus);
            } else {
                // Cleared rather than left alone because a recycled view may still show another
                // match's minutes or status.
                tvLiveMinutes.setText("");
            }
            tvLiveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
            tvMatchTime.setVisibility(View.GONE);
            liScoreContainer.setVisibility(View.VISIBLE);
            tvLiveMinutes.setVisibility(View.VISIBLE);
        } else {
            // Not started or other statuses show only the scheduled time, with no score or
            // minutes.
            tvMatchTime.setVisibility(View.VISIBLE);
            tvLiveMinutes.setVisibility(View.GONE);
            liScoreContainer.setVisibility(View.GONE);
        }

        // A no-argument Handler posts to the calling thread's Looper, so this block runs after
        // invalidate returns. It reads this.matchObject when it runs, so if the row is rebound
        // first, the images come from the newer match.
        final Handler handler = new Handler();
        handler.post(() -> {
            CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), imgFlag, this.matchObject.countryId, this.matchObject.leagueId);
            Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, this.matchObject.homeTeamId, imgHome);
            Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, this.matchObject.awayTeamId, imgAway);
            ViewUtils.handlePinImage(tvContest, this.matchObject);
        });
    }

    @Override
    public void onClick(View view) {
        // The id of the tapped view picks the destination, and each pair of ids shares one branch.
        switch (view.getId()) {
            case R.id.li_countryNameContainer:
            case R.id.liCountryContainer:
                // With esports selected, the esports league screen also gets the country name and
                // id; otherwise the plain league screen gets only the match.
                if (Utils.isEsportSelected()) {
                    LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName,
                            matchObject.countryId, backFromDetailInterface);
                } else {
                    LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                }
                break;
            case R.id.li_marketContainer:
                // The market detail object is derived from the match by the converter, and betName
                // is passed along with it.
                MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, backFromDetailInterface);
                break;
            case R.id.li_matchInfoLayout:
            case R.id.liMatchInfoContainer:
                // Opens the match detail pager for the bound match.
                MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                break;
        }
    }
}
