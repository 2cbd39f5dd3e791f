/*
 * RecyclerView row for a full match that finds its views by id instead of using data binding. The
 * constructor looks up every widget once and attaches this holder as the click listener.
 * invalidate stores the match, fills the text through setValuesOnView, resets visibility to the
 * upcoming-match defaults, and then overrides them for playable odds, live play or a finished
 * match. Betslip styling, images and the pin icon come last, so the betslip helper sees the final
 * visibility. onClick reads the match saved by the last invalidate.
 */
package com.milevio.zalrotia.viewHolders.Matches;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewTodayMatchesSeperateViewHolderAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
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

import java.util.Objects;

public class FullMatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Widgets looked up once in the constructor and reused each time the holder is rebound.
     */
    LinearLayout liCountryContainer, liMatchInfo, liScoreContainer, liProbabilityContainer, liOddsContainer, liMarketContainer, liAddContainer;
    ImageView imgCountry, imgHome, imgAway, imgBookmaker, imgBetStatus;
    TextView tvCountry, tvContest, tvLiveMinutes, tvHome, tvAway, tvHomeScores, tvAwayScores, tvMatchTime, tvProbability, tvOddsValue, tvMarket, tvAdd;
    CircleProgressBar barProbability;
    Fragment referenceFragment;
    OnBackFromDetailInterface backFromDetailInterface;
    /**
     * Told to refresh after a betslip toggle in onClick.
     */
    NewTodayMatchesSeperateViewHolderAdapter adapter;
    /**
     * Set by invalidate and read by setValuesOnView and onClick; null until the first bind.
     */
    MatchObject matchObject;


    public FullMatchViewHolder(View itemView, Fragment referenceFragment,
                               NewTodayMatchesSeperateViewHolderAdapter adapter,
                               OnBackFromDetailInterface backFromDetailInterface) {
        super(itemView);
        this.referenceFragment = referenceFragment;
        this.adapter = adapter;
        this.backFromDetailInterface = backFromDetailInterface;


        // Each cast assumes the widget type in the row layout. A layout that uses another view
        // type for one of these ids fails here with a ClassCastException.
        liCountryContainer = (LinearLayout) itemView.findViewById(R.id.liCountryContainer);
        liMatchInfo = (LinearLayout) itemView.findViewById(R.id.liMatchInfo);
        liScoreContainer = (LinearLayout) itemView.findViewById(R.id.liScoreContainer);
        liProbabilityContainer = (LinearLayout) itemView.findViewById(R.id.liProbabilityContainer);
        liOddsContainer = (LinearLayout) itemView.findViewById(R.id.liOddsContainer);
        liMarketContainer = (LinearLayout) itemView.findViewById(R.id.liMarketContainer);
        liAddContainer = (LinearLayout) itemView.findViewById(R.id.liAddContainer);

        imgCountry = (ImageView) itemView.findViewById(R.id.imgCountry);
        imgHome = (ImageView) itemView.findViewById(R.id.imgHome);
        imgAway = (ImageView) itemView.findViewById(R.id.imgAway);
        imgBookmaker = (ImageView) itemView.findViewById(R.id.imgBookmaker);
        imgBetStatus = (ImageView) itemView.findViewById(R.id.imgBetStatus);

        tvCountry = (TextView) itemView.findViewById(R.id.tvCountry);
        tvContest = (TextView) itemView.findViewById(R.id.tvContest);
        tvLiveMinutes = (TextView) itemView.findViewById(R.id.tvLiveMinutes);
        tvHome = (TextView) itemView.findViewById(R.id.tvHome);
        tvAway = (TextView) itemView.findViewById(R.id.tvAway);
        tvHomeScores = (TextView) itemView.findViewById(R.id.tvHomeScores);
        tvAwayScores = (TextView) itemView.findViewById(R.id.tvAwayScores);
        tvMatchTime = (TextView) itemView.findViewById(R.id.tvMatchTime);
        tvProbability = (TextView) itemView.findViewById(R.id.tvProbability);
        tvOddsValue = (TextView) itemView.findViewById(R.id.tvOddsValue);
        tvMarket = (TextView) itemView.findViewById(R.id.tvMarket);
        tvAdd = (TextView) itemView.findViewById(R.id.tvAdd);

        // Must follow the lookups, since setClickHandlers uses the fields they fill.
        setClickHandlers();
    }

    /**
     * Six views route to onClick, where the switch tells them apart by view id.
     */
    public void setClickHandlers() {

        liCountryContainer.setOnClickListener(this);
        liMatchInfo.setOnClickListener(this);
        liProbabilityContainer.setOnClickListener(this);
        liMarketContainer.setOnClickListener(this);
        liAddContainer.setOnClickListener(this);
        imgBookmaker.setOnClickListener(this);
    }

    /**
     * Assigns the field before calling setValuesOnView, which reads most values from
     * this.matchObject rather than from its parameter.
     */
    public void invalidate(MatchObject object) {
        this.matchObject = object;
        setValuesOnView(object);

        // Recycled holders keep the previous row's visibility, so every bind starts from the
        // upcoming-match layout: time shown, with score, minute and result icon hidden.
        imgBetStatus.setVisibility(View.GONE);
        tvLiveMinutes.setVisibility(View.GONE);
        liScoreContainer.setVisibility(View.GONE);
        tvMatchTime.setVisibility(View.VISIBLE);

        // Odds such as "1.85" show the betslip and odds views. Null, empty or "0" hides them with
        // INVISIBLE, which keeps their space in the row.
        if (matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0")) {
            liAddContainer.setVisibility(View.VISIBLE);
            liOddsContainer.setVisibility(View.VISIBLE);
        } else {
            liAddContainer.setVisibility(View.INVISIBLE);
            liOddsContainer.setVisibility(View.INVISIBLE);
        }

        // Live matches swap the kick-off time for the orange minute or status and show the score.
        if (Utils.isMatchLive(matchObject)) {
            ViewUtils.setLiveMinuetsOnView(matchObject, tvLiveMinutes);
            tvLiveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            tvLiveMinutes.setVisibility(View.VISIBLE);
            liScoreContainer.setVisibility(View.VISIBLE);
            tvMatchTime.setVisibility(View.GONE);
        } else if (Utils.isMatchFinished(matchObject.matchStatusId)) {
            // Status text turns grey. A null or empty status leaves tvLiveMinutes with whatever
            // text it already had.
            if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                tvLiveMinutes.setText(matchObject.matchStatus);
                tvLiveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
            }
            tvMatchTime.setVisibility(View.GONE);

            liAddContainer.setVisibility(View.GONE);
            liScoreContainer.setVisibility(View.VISIBLE);
            tvLiveMinutes.setVisibility(View.VISIBLE);

            imgBetStatus.setVisibility(View.VISIBLE);

            // Only a thumbFlag of exactly "1" gives the green tick. Null, empty or any other
            // value, such as "0", gives the red cross.
            if (matchObject.thumbFlag==null || matchObject.thumbFlag.isEmpty()){

                imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                imgBetStatus.setBackgroundResource((R.drawable.bg_red));
            }else if (Objects.equals(matchObject.thumbFlag, "1")){
                imgBetStatus.setImageResource(R.drawable.ic_tick_white);
                imgBetStatus.setBackgroundResource(R.drawable.bg_green);
            }else {
                imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                imgBetStatus.setBackgroundResource((R.drawable.bg_red));
            }



        }

        // Runs after the visibility settings above: a VISIBLE button is styled by betslip state,
        // an INVISIBLE one loses its click listener, and a GONE one is left as it is.
        ViewUtils.handleAddMatchContainer(liAddContainer, tvAdd, matchObject);
        // Country, team and bookmaker images are set from ids and logos held on the match.
        CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), imgCountry, matchObject.countryId, matchObject.leagueId);
        Utils.setReducedTeamImageLogo(matchObject.homeTeamLogo, matchObject.homeTeamId, imgHome);
        Utils.setReducedTeamImageLogo(matchObject.awayTeamLogo, matchObject.awayTeamId, imgAway);
        Utils.setBookmakerImageView(matchObject.bookMakerId, imgBookmaker);

        // The contest label gets the black or plain pin depending on whether its league is pinned.
        ViewUtils.handlePinImage(tvContest, matchObject);
    }

    /**
     * Fills the row's text. The market name comes from the parameter and the rest from the
     * matchObject field, so invalidate must set the field first.
     */
    private void setValuesOnView(MatchObject object) {
        if (object.marketName != null && object.marketName.length() > 0) {
            // For over/under-sets markets, the bet name is appended in brackets unless the market
            // name already contains it. For example, "Total Sets" with bet "Over 3.5" gives "Total
            // Sets (Over 3.5) ", trailing space included.
            if (Utils.isOverUnderSetsMarket(object.marketId)) {

                tvMarket.setText(object.marketName.contains(object.betName) ? object.marketName : object.marketName + " (" + object.betName + ") ");
            } else {
                tvMarket.setText(object.marketName);
            }

        } else {
            // Cleared so a recycled row does not keep the previous market.
            tvMarket.setText("");
        }
        tvCountry.setText(matchObject.getCountryName());
        tvContest.setText(matchObject.getContestGroupName());

        tvMatchTime.setText(matchObject.getMatchTime());
        // Index 0 fills the home score and index 1 the away score.
        tvHomeScores.setText(matchObject.getMatchScore(0));
        tvAwayScores.setText(matchObject.getMatchScore(1));
        tvHome.setText(matchObject.homeTeamName);
        tvAway.setText(matchObject.awayTeamName);

        // When isUKOddType is true, nonUKOdds is passed through fetchOddsValue; otherwise the odd
        // string is shown as it is. In both cases null or "0" gives empty text.
        if (Utils.isUKOddType()) {
            tvOddsValue.setText(matchObject.nonUKOdds != null && !matchObject.nonUKOdds.equalsIgnoreCase("0") ? ObjectsConvertorUtils.fetchOddsValue(matchObject.nonUKOdds) : "");
        } else {
            tvOddsValue.setText(matchObject.odd != null && !matchObject.odd.equalsIgnoreCase("0") ? matchObject.odd : "");
        }
    }

    /**
     * Same routing as the data-binding holder, except that the betslip toggle restyles the fields
     * found in the constructor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liCountryContainer:
                // Esports leagues open a different detail screen, which also takes the country
                // name and id.
                if (Utils.isEsportSelected()) {
                    LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                } else {
                    LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                }

                break;
            case R.id.liMatchInfo:
                MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                break;
            case R.id.liMarketContainer:
                // The market screen receives a market object derived from the match, plus the bet
                // name.
                MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, backFromDetailInterface);
                break;
            case R.id.liAddContainer:

                // A stored match is removed and the button returns to the orange add look.
                // Otherwise any entry found by the two-parameter check is removed first, so the
                // add replaces it. The selected drawable differs from the one ViewUtils uses when
                // binding.
                if (matchObject != null) {
                    if (Utils.checkIfMatchIsFavourite(matchObject)) {
                        SharedPrefHandler.removeFavorite(matchObject);

                        liAddContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                        tvAdd.setText(R.string.betslip);
                        tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                    } else {
                        if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                            SharedPrefHandler.removeFavorite(matchObject);
                        }
                        SharedPrefHandler.addFavorite(matchObject);

                        liAddContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                        tvAdd.setText(R.string.in_betslip);
                        tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    // Follows the basket-counter refresh above, which requires the app activity to
                    // be a HomeActivity, and then asks the adapter to refresh its rows.
                    adapter.notifyChangesInAdapter();
                }

                break;
            case R.id.liProbabilityContainer:
                // Probability taps only show a tooltip anchored to the tapped view.
                Utils.showToolTip(v);
                break;
        }
    }

}
