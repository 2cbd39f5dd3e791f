/*
 * Binds each MatchObject in a list to a match-detail stats row inflated from
 * row_match_detail_info_new, finding its views once in the holder and refilling them on every
 * bind. invalidate decides what the row shows from the market id, match status, odds and
 * bookmaker: the market name, a probability circle, the odds, a final score badge in green or red,
 * or win/draw/lose percentage bars for football win markets. Taps show a tooltip, open the
 * bookmaker link, or toggle the match in the favourites kept by SharedPrefHandler. After a toggle
 * the basket counter in HomeActivity is updated and the whole list is rebound, so the add/added
 * labels follow the stored state.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;
import java.util.Objects;

public class NewMatchDetailStatsInfoAdapter extends RecyclerView.Adapter {
    MatchObject matchObject;
    List<MatchObject> matchObjects;
    Fragment fragment;

    public NewMatchDetailStatsInfoAdapter(Fragment fragment, MatchObject matchObject, List<MatchObject> matchObjects) {
        this.matchObject = matchObject;
        this.matchObjects = matchObjects;
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same index
        // and is never recycled across positions.
        return position;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_detail_info_new, parent, false);
        return new ViewHolder(v, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(matchObjects.get(position));
    }

    public void notifyChangesInAdapter() {
        // Rebinding every row re-reads the favourite state, which is how the add/added labels on
        // other rows stay current after a toggle.
        this.notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        // The id is simply the index, so it changes whenever items shift position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        if (matchObjects != null)
            return matchObjects.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * This is the match last bound to this holder; onClick acts on it, separately from the
         * adapter-level field of the same name.
         */
        MatchObject matchObject;
        public LinearLayout li_statsInfoContainer, li_probabilityContainer, li_oddsContainer, li_winPercentageContainer;
        public RelativeLayout rl_addMatchContainer, rl_finishedMatchScoreContainer;
        public TextView tv_marketName, tv_probabilityValue, tv_oddsValue, tv_scoreValue, tv_winMarketName, tv_wonPercentageValue, tv_drawPercentageValue, tv_losePercentageValue, tv_dummyAdd;
        public ImageView img_match_detail_icon, img_bookmakerLogo, add_basket;
        public CircleProgressBar bar_probabilityProgressBar;
        public ProgressBar bar_wonPercentage, bar_drawPercentage, bar_losePercentage;
        public Fragment referenceFragment;
        View referenceView;

        /**
         * Looks up every child view once here, so later binds only set values and visibility; the
         * layout must contain each id with the cast type, or the casts and setClickHandlers fail.
         */
        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            this.referenceFragment = fragment;
            this.referenceView = itemView;
            li_statsInfoContainer = (LinearLayout) itemView.findViewById(R.id.li_statsInfoContainer);
            li_probabilityContainer = (LinearLayout) itemView.findViewById(R.id.li_probabilityContainer);
            li_oddsContainer = (LinearLayout) itemView.findViewById(R.id.li_oddsContainer);
            li_winPercentageContainer = (LinearLayout) itemView.findViewById(R.id.li_winPercentageContainer);
            rl_addMatchContainer = (RelativeLayout) itemView.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer = (RelativeLayout) itemView.findViewById(R.id.rl_finishedMatchScoreContainer);

            tv_marketName = (TextView) itemView.findViewById(R.id.tv_marketName);
            tv_probabilityValue = (TextView) itemView.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = (TextView) itemView.findViewById(R.id.tv_oddsValue);
            tv_scoreValue = (TextView) itemView.findViewById(R.id.tv_scoreValue);
            tv_winMarketName = (TextView) itemView.findViewById(R.id.tv_winMarketName);
            tv_wonPercentageValue = (TextView) itemView.findViewById(R.id.tv_wonPercentageValue);
            tv_drawPercentageValue = (TextView) itemView.findViewById(R.id.tv_drawPercentageValue);
            tv_losePercentageValue = (TextView) itemView.findViewById(R.id.tv_losePercentageValue);
            tv_dummyAdd = (TextView) itemView.findViewById(R.id.tv_dummyAdd);

            img_match_detail_icon = (ImageView) itemView.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = (ImageView) itemView.findViewById(R.id.img_bookmakerLogo);
            add_basket = (ImageView) itemView.findViewById(R.id.add_basket);

            bar_probabilityProgressBar = (CircleProgressBar) itemView.findViewById(R.id.bar_probabilityProgressBar);
            bar_wonPercentage = (ProgressBar) itemView.findViewById(R.id.bar_wonPercentage);
            bar_drawPercentage = (ProgressBar) itemView.findViewById(R.id.bar_drawPercentage);
            bar_losePercentage = (ProgressBar) itemView.findViewById(R.id.bar_losePercentage);

            setClickHandlers();
        }

        /**
         * Only the bookmaker logo, add container and both probability views respond to taps; the
         * row itself is not clickable.
         */
        public void setClickHandlers() {
            img_bookmakerLogo.setOnClickListener(this);
            rl_addMatchContainer.setOnClickListener(this);
            bar_probabilityProgressBar.setOnClickListener(this);
            tv_probabilityValue.setOnClickListener(this);
        }

        /**
         * Views are reset from scratch on each bind because holders are recycled, so every
         * visibility set here has to cover both the shown and the hidden case.
         */
        public void invalidate(MatchObject matchObject) {
            this.matchObject = matchObject;

            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {

                // For these three market kinds the bet name is appended unless the market name
                // already contains it; for example market "Over/Under Sets" with bet "Over 3.5"
                // gives "Over/Under Sets (Over 3.5) ", trailing space included.
                if (Utils.isOverUnderSetsMarket(this.matchObject.marketId) || Utils.isHighestScoringPeriodMarket(this.matchObject.marketId)
                        || Utils.isFirstSetWinnerMarket(this.matchObject.marketId)) {
                    tv_marketName.setText(this.matchObject.marketName.contains(this.matchObject.betName) ? this.matchObject.marketName : this.matchObject.marketName + " (" + this.matchObject.betName + ") ");
                } else {
                    tv_marketName.setText(matchObject.marketName);
                }

            } else {
                tv_marketName.setText("");
            }
            // An empty or null totalValue gives "0%" text and zero progress; otherwise the value
            // is formatted by Utils, and the circle's progress is truncated to an int.
            tv_probabilityValue.setText(matchObject.totalValue != null && matchObject.totalValue.length() > 0 ? Utils.getProgressPercentage(matchObject) : "0%");
            bar_probabilityProgressBar.setProgress(matchObject.totalValue != null && matchObject.totalValue.length() > 0 ? (int) Utils.getFloatPieChartValue(matchObject) : 0);

            // End and start colours are the same resource, so the circle is drawn in a single
            // colour chosen from the match's probability.
            bar_probabilityProgressBar.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchMatchProbabilityCircleColor(matchObject)));
            bar_probabilityProgressBar.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchMatchProbabilityCircleColor(matchObject)));

            // The add container is shown only when the odd is present and is not "0"; later steps
            // may hide it again for finished matches or bookmaker rules.
            rl_addMatchContainer.setVisibility(matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0") ?
                    View.VISIBLE : View.GONE);

            if (matchObject.matchScore != null && matchObject.matchScore.length() > 0) {
                tv_scoreValue.setText(matchObject.matchScore);
            } else {
                // Without a ready score string, one is assembled from the home and away scores
                // around the dash resource.
                tv_scoreValue.setText(matchObject.homeTeamScore + " " + MainApplication.context.getString(R.string.dash) + " " + matchObject.awayTeamScore);
            }

            // A finished match can no longer be added, and its score badge is coloured by
            // thumbFlag: "1" gives green, while null, empty or any other value gives red.
            if (Utils.isMatchFinished(this.matchObject.matchStatusId)) {
                rl_addMatchContainer.setVisibility(View.GONE);
                // the score is shown only when there is one and the market is not an average market
                if (tv_scoreValue.getText().length() > 0 && !tv_scoreValue.getText().toString().trim().equalsIgnoreCase(MainApplication.context.getString(R.string.dash))) {
                    rl_finishedMatchScoreContainer.setVisibility(Utils.isAverageMarket(this.matchObject.marketId) ? View.GONE : View.VISIBLE);
                } else {
                    rl_finishedMatchScoreContainer.setVisibility(View.GONE);
                }
                tv_scoreValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));
                if (this.matchObject.thumbFlag == null || this.matchObject.thumbFlag.isEmpty()) {
                    tv_scoreValue.setBackgroundResource(R.drawable.btn_round_border_red_v3);
                } else if (Objects.equals(this.matchObject.thumbFlag, "1")) {
                    tv_scoreValue.setBackgroundResource(R.drawable.btn_round_border_green_v3);
                } else {
                    tv_scoreValue.setBackgroundResource(R.drawable.btn_round_border_red_v3);
                }
            }
            // Odds text appears only for a present, non-"0" odd, taking odd in UK odds mode and
            // nonUKOdds otherwise; the container stays visible for an odd of "0" but shows empty
            // text.
            tv_oddsValue.setText(matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0") ?
                    Utils.isUKOddType() ? matchObject.odd : matchObject.nonUKOdds : "");
            li_oddsContainer.setVisibility(matchObject.odd != null && matchObject.odd.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            Utils.setBookmakerImageView(matchObject.bookMakerId, img_bookmakerLogo);

            // Average markets hide both the probability circle and the odds;
            // highest-scoring-period markets hide only the circle. INVISIBLE keeps their space in
            // the layout.
            if (Utils.isAverageMarket(this.matchObject.marketId)) {
                bar_probabilityProgressBar.setVisibility(View.INVISIBLE);
                li_oddsContainer.setVisibility(View.INVISIBLE);
            } else if (Utils.isHighestScoringPeriodMarket(this.matchObject.marketId)) {
                bar_probabilityProgressBar.setVisibility(View.INVISIBLE);
            } else {
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
            }

            // The add label and icon mirror the stored favourite state whenever the add container
            // is visible.
            if (rl_addMatchContainer.getVisibility() == View.VISIBLE && matchObject != null) {
                if (!Utils.checkIfMatchIsFavourite(matchObject)) {
                    tv_dummyAdd.setText(R.string.add);
                    add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                } else {
                    tv_dummyAdd.setText(R.string.added);
                    add_basket.setImageResource(R.drawable.tick_added);
                }
            } else if (rl_addMatchContainer.getVisibility() == View.INVISIBLE) {
                rl_addMatchContainer.setOnClickListener(null);
            }

            // These two blocks are mutually exclusive: football win markets show the win/draw/lose
            // bars, and every other market shows the stats block.
            li_statsInfoContainer.setVisibility(Utils.isFootballWinMarkets(this.matchObject.marketId) ? View.GONE : View.VISIBLE);
            li_winPercentageContainer.setVisibility(Utils.isFootballWinMarkets(this.matchObject.marketId) ? View.VISIBLE : View.GONE);
            tv_winMarketName.setText(this.matchObject.marketName != null && this.matchObject.marketName.length() > 0 ?
                    this.matchObject.marketName : "");
            // Missing percentages are passed as "0" rather than null, so each bar and label is
            // always refreshed and none keeps a value from an earlier bind.
            setBarAndProbabilityValue(tv_wonPercentageValue, bar_wonPercentage, matchObject.totalWonVal != null && matchObject.totalWonVal.length() > 0 ?
                    matchObject.totalWonVal : "0");
            setBarAndProbabilityValue(tv_drawPercentageValue, bar_drawPercentage, matchObject.totalDrawVal != null && matchObject.totalDrawVal.length() > 0 ?
                    matchObject.totalDrawVal : "0");
            setBarAndProbabilityValue(tv_losePercentageValue, bar_losePercentage, matchObject.totalLoseVal != null && matchObject.totalLoseVal.length() > 0 ?
                    matchObject.totalLoseVal : "0");

            // hide the add container when there is no usable bookmaker
            if (this.matchObject.bookMakerId.equalsIgnoreCase("0") || this.matchObject.bookMakerId.isEmpty() || this.matchObject.bookmakerLogo.isEmpty()) {
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }
            if (HomeActivity.geoBookmakersMap != null)
                if (HomeActivity.geoBookmakersMap.containsKey(!this.matchObject.bookMakerId.isEmpty() ? Long.parseLong(this.matchObject.bookMakerId) : 0)) {
                    rl_addMatchContainer.setVisibility(View.INVISIBLE);
                }
        }

        /**
         * Label text is the rounded double with "%"; the bar uses Math.round of the float and
         * picks its colour from it: a value parsing to 72.4 rounds to 72, above 60 but not 85, so
         * orange; above 85 is green, 60 or below red.
         */
        private void setBarAndProbabilityValue(TextView tv, ProgressBar bar, String originalValue) {
            tv.setText(originalValue != null && originalValue.length() > 0 ? (int) Utils.round(ObjectsConvertorUtils.getDoubleValue(originalValue), 0) + "%" : "0%");
            bar.setProgress(originalValue != null && originalValue.length() > 0 ?
                    Math.round(ObjectsConvertorUtils.getFloatValue(originalValue)) : 0);

            if (originalValue != null && originalValue.length() > 0) {
                if (Math.round(ObjectsConvertorUtils.getFloatValue(originalValue)) > 85) {
                    bar.setProgressDrawable(MainApplication.getAppActivity().getResources().getDrawable(R.drawable.progress_bar_green));
                } else if (Math.round(ObjectsConvertorUtils.getFloatValue(originalValue)) > 60) {
                    bar.setProgressDrawable(MainApplication.getAppActivity().getResources().getDrawable(R.drawable.progress_bar_orange));
                } else {
                    bar.setProgressDrawable(MainApplication.getAppActivity().getResources().getDrawable(R.drawable.progress_bar_red));
                }
            }

        }

        @Override
        public void onClick(View view) {
            // Both probability views share one tooltip case, so a tap on either shows the same
            // tooltip.
            switch (view.getId()) {
                case R.id.bar_probabilityProgressBar:
                case R.id.tv_probabilityValue:
                    Utils.showToolTip(view);
                    break;
                case R.id.img_bookmakerLogo: // Here Bookmaker link will go
                    Utils.openLinkInBrowser(matchObject.bookmakerLink);
                    break;
                case R.id.rl_addMatchContainer: //This is to add match
                    // Toggles favourite state: a full match is removed; otherwise any entry found
                    // by the two-parameter check is removed before the add, and the add also plays
                    // the fly-to-basket animation from this row.
                    if (matchObject != null) {
                        if (Utils.checkIfMatchIsFavourite(matchObject)) {
                            SharedPrefHandler.removeFavorite(matchObject);

                            tv_dummyAdd.setText(R.string.add);
                            add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                        } else {

                            if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)){
                                SharedPrefHandler.removeFavorite(matchObject);
                            }
                            SharedPrefHandler.addFavorite(matchObject);
                            Utils.startAnimationToBasket(referenceView, referenceFragment);

                            tv_dummyAdd.setText(R.string.added);
                            add_basket.setImageResource(R.drawable.tick_added);
                        }

                        ((HomeActivity) (MainApplication.getAppActivity())).updateBasketCounter();
                        // HomeActivity must be the current app activity for the cast above; the
                        // full rebind then brings every row's add label in line with the stored
                        // favourites.
                        notifyChangesInAdapter();
                    }

                    break;
            }
        }
    }

}
