/*
 * Binds a list of ValueBet items to RecyclerView rows, each showing market, league, teams, match
 * time or live score, a probability ring, odds and expected return, plus a button that adds the
 * bet to or removes it from the betslip favourites. onBindViewHolder passes each item to
 * ViewHolder.invalidate, which resets the row's visibility, picks a live, finished or other
 * layout, and posts image loading and the return figures to a Handler. Clicks on a row's
 * containers open league, market or match detail screens from the ValueBetFragment given to the
 * adapter, each with the shared back interface. Toggling the betslip writes through
 * SharedPrefHandler, updates the HomeActivity basket counter and rebinds every row.
 */
package com.milevio.zalrotia.adapters;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.fragments.ValueBetFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.ValueBet;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint({"SetTextI18n", "DefaultLocale"})
public class ValueBetAdapter extends RecyclerView.Adapter<ValueBetAdapter.ViewHolder> {

    // Host fragment handed to every holder, which uses it as the parent when opening detail
    // screens and when running the add-to-basket animation.
    ValueBetFragment fragment;
    ArrayList<ValueBet> valueBetObjects;
    // Passed unchanged to every detail screen opened from a row click.
    OnBackFromDetailInterface backInterface;

    public ValueBetAdapter(ValueBetFragment fragment, ArrayList<ValueBet> valueBetObjects, OnBackFromDetailInterface backInterface) {
        this.fragment = fragment;
        this.valueBetObjects = valueBetObjects;
        this.backInterface = backInterface;
    }

    @Override
    public ValueBetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.valuebet_adapter_row, parent, false);
        return new ValueBetAdapter.ViewHolder(listItem, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull ValueBetAdapter.ViewHolder holder, int position) {
        // Reads the item at the holder's absolute adapter position, so the list must still hold an
        // entry at that index when binding happens.
        holder.invalidate(valueBetObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    // Rebinds every row, so each row reapplies its betslip button styling from the stored
    // favourite state after a toggle.
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and yields zero rows.
        return valueBetObjects != null ? valueBetObjects.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView only reuses a holder for a row of
        // the same type, so a holder stays tied to the position it was created for.
        return position;
    }

    // Holds one row's views and the item currently shown in it, and acts as the single click
    // listener for the row's tappable parts.
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_marketName, tv_countryName, tv_contestLeagueGroup, tv_nsyTime, tv_liveMinutes, tv_scoreValue;
        public TextView tv_homeTeamName, tv_awayTeamName;
        public TextView tv_liveScoresHome, tv_liveScoresAway;
        public TextView tv_probabilityValue, tv_oddsValue, tv_dummyAdd, expectedReturnTV, tv_valueForBet;
        public CircleProgressBar bar_probabilityProgressBar;
        public ImageView img_countryFlag, img_homeTeam, img_awayTeam, img_match_detail_icon, add_basket;
        public ImageView img_bookmakerLogo, imgBetStatus;
        public ImageView iv_live;
        public LinearLayout li_marketContainer, li_countryNameContainer, li_matchInfoLayout, li_probabilityContainer;
        public LinearLayout li_nsyTimeContainer, li_liveMinutesContainer, li_liveScoreContainer;
        public RelativeLayout rl_addMatchContainer, rl_finishedMatchScoreContainer;

        /**
         * The item last passed to invalidate; onClick and the posted lambda read this field, not
         * the bind argument, so they always see the most recent binding. It is null until the
         * first bind.
         */
        ValueBet ValueBetObject;
        Fragment referenceFragment;
        View referenceView;

        /**
         * Looks up every child view once when the holder is created, so invalidate only sets
         * values.
         */
        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            this.referenceFragment = fragment;
            this.referenceView = itemView;
            li_marketContainer = itemView.findViewById(R.id.li_marketContainer);
            li_countryNameContainer = itemView.findViewById(R.id.li_countryNameContainer);
            li_matchInfoLayout = itemView.findViewById(R.id.li_matchInfoLayout);
            li_probabilityContainer = itemView.findViewById(R.id.li_probabilityContainer);
            li_nsyTimeContainer = itemView.findViewById(R.id.li_nsyTimeContainer);
            li_liveMinutesContainer = itemView.findViewById(R.id.li_liveMinutesContainer);
            li_liveScoreContainer = itemView.findViewById(R.id.li_liveScoreContainer);

            rl_addMatchContainer = itemView.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer = itemView.findViewById(R.id.rl_finishedMatchScoreContainer);

            tv_marketName = itemView.findViewById(R.id.tv_marketName);
            tv_countryName = itemView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = itemView.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = itemView.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = itemView.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = itemView.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = itemView.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = itemView.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = itemView.findViewById(R.id.tv_staticTwoName);
            tv_probabilityValue = itemView.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = itemView.findViewById(R.id.tv_oddsValue);
            tv_scoreValue = itemView.findViewById(R.id.tv_scoreValue);
            tv_dummyAdd = itemView.findViewById(R.id.tv_dummyAdd);

            img_countryFlag = itemView.findViewById(R.id.img_countryFlag);
            iv_live = itemView.findViewById(R.id.iv_live);
            img_homeTeam = itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam = itemView.findViewById(R.id.img_awayTeam);
            img_match_detail_icon = itemView.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = itemView.findViewById(R.id.img_bookmakerLogo);
            imgBetStatus = itemView.findViewById(R.id.imgBetStatus);
            add_basket = itemView.findViewById(R.id.add_basket);
            expectedReturnTV = itemView.findViewById(R.id.expectedReturnTV);
            tv_valueForBet = itemView.findViewById(R.id.tv_valueForBet);


            bar_probabilityProgressBar = itemView.findViewById(R.id.bar_probabilityProgressBar);

            // Registers this holder for six views; onClick tells them apart by view id.
            setClickHandlers();
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_probabilityValue || id == R.id.bar_probabilityProgressBar) {
                Utils.showToolTip(view);
            } else if (id == R.id.li_countryNameContainer) {
                // E-sports items open the e-sports league screen, which takes the country name and
                // id as separate arguments; all others open the general league screen.
                if (Utils.isEsportSelected()) {
                    LeaguesDetailsESportsFragment.show(referenceFragment, ValueBetObject, ValueBetObject.countryName, ValueBetObject.countryId, backInterface);
                } else {
                    LeagueDetailFragment.show(referenceFragment, ValueBetObject, backInterface);
                }

            } else if (id == R.id.li_marketContainer) {
                // The market screen gets a market object built from the bound bet, with the bet
                // name as a separate argument.
                MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(ValueBetObject), ValueBetObject.betName, backInterface);
            } else if (id == R.id.li_matchInfoLayout) {
                MatchDetailsViewPagerFragment.show(referenceFragment, ValueBetObject, backInterface);
            } else if (id == R.id.rl_addMatchContainer) {
                if (ValueBetObject != null) {
                    // Flips the favourite state and restyles the button at once: removing shows
                    // the orange bordered betslip label with a plus icon, adding runs the basket
                    // animation and shows the in-betslip label with no icon.
                    if (Utils.checkIfMatchIsFavourite(ValueBetObject)) {
                        SharedPrefHandler.removeFavorite(ValueBetObject);
                        rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                        tv_dummyAdd.setText(R.string.betslip);
                        tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                    } else {
                        SharedPrefHandler.addFavorite(ValueBetObject);
                        Utils.startAnimationToBasket(referenceView, referenceFragment);
                        rl_addMatchContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                        tv_dummyAdd.setText(R.string.in_betslip);
                        tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    notifyChangesInAdapter();
                }
            }
        }

        public void setClickHandlers() {
            li_marketContainer.setOnClickListener(this);
            li_countryNameContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);
            tv_probabilityValue.setOnClickListener(this);
            bar_probabilityProgressBar.setOnClickListener(this);
            rl_addMatchContainer.setOnClickListener(this);
        }

        /**
         * Binds one item to the row. Because holders are recycled, it first resets shared views to
         * a base state, then reveals containers per match state, then adjusts for market-less
         * rows, odds and bookmaker, and finally posts image and return work to a Handler.
         */
        public void invalidate(final ValueBet valueBetObject) {
            ValueBetObject = valueBetObject;

            if (valueBetObject.marketName != null && valueBetObject.marketName.length() > 0) {
                if (Utils.isOverUnderSetsMarket(ValueBetObject.marketId)) {
                    // For over/under sets markets the bet name is appended unless the market name
                    // already contains it, e.g. market "Total Sets" with bet "Over 3.5" gives
                    // "Total Sets (Over 3.5) " with a trailing space.
                    tv_marketName.setText(ValueBetObject.marketName.contains(ValueBetObject.betName) ? ValueBetObject.marketName : ValueBetObject.marketName + " (" + ValueBetObject.betName + ") ");
                } else {
                    tv_marketName.setText(ValueBetObject.marketName);
                }
            } else {
                tv_marketName.setText("");
            }

            li_marketContainer.setVisibility(ValueBetObject.marketName != null && ValueBetObject.marketName.length() > 0 ? View.VISIBLE : View.GONE);
            tv_countryName.setText(ValueBetObject.countryName != null && ValueBetObject.countryName.length() > 0 ? ValueBetObject.countryName : "");
            tv_contestLeagueGroup.setText(ValueBetObject.contestGroupName != null && ValueBetObject.contestGroupName.length() > 0 ? ValueBetObject.contestGroupName : "");


            li_marketContainer.setVisibility(ValueBetObject.marketName != null && ValueBetObject.marketName.length() > 0 ? View.VISIBLE : View.GONE);

            tv_nsyTime.setText(ValueBetObject.getMatchTime());

            // Minute text gets an apostrophe, e.g. "57" shows as "57'", and a missing minute shows
            // "0'"; the live and finished branches below may overwrite it.
            tv_liveMinutes.setText(ValueBetObject.currentMinute != null && ValueBetObject.currentMinute.length() > 0 ? ValueBetObject.currentMinute + "'" : "0'");
            tv_liveScoresHome.setText(ValueBetObject.getMatchScore(0));
            tv_liveScoresAway.setText(ValueBetObject.getMatchScore(1));

            // Every state-dependent container is hidden here so that views left visible by a
            // previous item never leak into this one; the branches below show only what applies.
            imgBetStatus.setVisibility(View.GONE);
            li_nsyTimeContainer.setVisibility(View.GONE);
            li_liveMinutesContainer.setVisibility(View.GONE);
            li_liveScoreContainer.setVisibility(View.GONE);
            rl_finishedMatchScoreContainer.setVisibility(View.GONE);
            // The betslip button starts visible only when the item has odds; later steps may still
            // hide it.
            rl_addMatchContainer.setVisibility(ValueBetObject.odd != null && ValueBetObject.odd.length() > 0 ? View.VISIBLE : View.GONE);
            // Finished-score text is the home score, the dash string and the away score, separated
            // by spaces.
            tv_scoreValue.setText(ValueBetObject.getMatchScore(0) + " " + MainApplication.context.getString(R.string.dash) + " " + ValueBetObject.getMatchScore(1));


            // Live rows show the minute and score containers, with the minute text in orange; all
            // other rows show the time container.
            if (Utils.isMatchLive(ValueBetObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                setLiveMinuetsOnView(ValueBetObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            } else {
                li_nsyTimeContainer.setVisibility(View.VISIBLE);
                if (Utils.isMatchFinished(ValueBetObject.matchStatusId)) {
                    // For finished matches the time slot shows the status text instead of the
                    // match time, and the minute text is also set to that status in grey.
                    tv_nsyTime.setText(valueBetObject.matchStatus != null && valueBetObject.matchStatus.length() > 0 ? valueBetObject.matchStatus : "");
                    if (ValueBetObject.matchStatus != null && ValueBetObject.matchStatus.length() > 0) {
                        tv_liveMinutes.setText(ValueBetObject.matchStatus);
                        tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                    }

                    // A finished match swaps the betslip button for the final score and the
                    // win/lose badge.
                    rl_addMatchContainer.setVisibility(View.GONE);
                    rl_finishedMatchScoreContainer.setVisibility(View.VISIBLE);
                    imgBetStatus.setVisibility(View.VISIBLE);
                    tv_scoreValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));

                    // Finished match: green tick when the bet won ("1"), red cross otherwise
                    if (ValueBetObject.thumbFlag == null || ValueBetObject.thumbFlag.isEmpty()) {
                        imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                        imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                    } else {
                        if (Objects.equals(ValueBetObject.thumbFlag, "1")) {
                            imgBetStatus.setImageResource(R.drawable.ic_tick_white);
                            imgBetStatus.setBackgroundResource(R.drawable.bg_green);
                        } else {
                            imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                            imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                        }
                    }
                }
            }

            tv_homeTeamName.setText(ValueBetObject.homeTeamName != null && ValueBetObject.homeTeamName.length() > 0 ? ValueBetObject.homeTeamName : "");
            tv_awayTeamName.setText(ValueBetObject.awayTeamName != null && ValueBetObject.awayTeamName.length() > 0 ? ValueBetObject.awayTeamName : "");
            // Probability text is the rounded total value with a percent sign, or "0%" when
            // missing.
            tv_probabilityValue.setText(ValueBetObject.totalValue != null && ValueBetObject.totalValue.length() > 0 ? (int) Utils.round(ObjectsConvertorUtils.getDoubleValue(ValueBetObject.totalValue), 0) + "%" : "0%");
            // Ring progress is the total value rounded with Math.round, e.g. "67.6" gives 68.
            bar_probabilityProgressBar.setProgress(ValueBetObject.totalValue != null && ValueBetObject.totalValue.length() > 0 ? Math.round(ObjectsConvertorUtils.getFloatValue(ValueBetObject.totalValue)) : 0);
            // Start and end colors get the same value-based color, so the ring is drawn in one
            // solid color.
            bar_probabilityProgressBar.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(ValueBetObject.totalValue)));
            bar_probabilityProgressBar.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(ValueBetObject.totalValue)));


            // Rows without a market name hide the market and probability views and show the match
            // detail icon instead. The finished-score container is INVISIBLE rather than GONE for
            // unfinished matches, so it keeps its layout space.
            if ((valueBetObject.marketName != null) && (valueBetObject.marketName.length() > 0)) {
                li_marketContainer.setVisibility(View.VISIBLE);
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);
            } else {
                li_marketContainer.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                rl_finishedMatchScoreContainer.setVisibility(Utils.isMatchFinished(valueBetObject.matchStatusId) ? View.VISIBLE : View.INVISIBLE);
                rl_addMatchContainer.setVisibility(View.GONE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
            }

            // Odds text shows only when odd is non-empty and not "0"; it uses odd in UK odds mode
            // and nonUKOdds otherwise.
            tv_oddsValue.setText(valueBetObject.odd != null && (valueBetObject.odd.length() > 0) && (!valueBetObject.odd.equalsIgnoreCase("0")) ? Utils.isUKOddType() ? valueBetObject.odd : valueBetObject.nonUKOdds : "");
            // Button styling reflects the saved favourite state and is applied only while the
            // button is visible.
            if (rl_addMatchContainer.getVisibility() == View.VISIBLE && ValueBetObject != null)
                if (!Utils.checkIfMatchIsFavourite(ValueBetObject)) {
                    rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                    tv_dummyAdd.setText(R.string.betslip);
                    tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                } else {
                    rl_addMatchContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_v3);
                    tv_dummyAdd.setText(R.string.in_betslip);
                    tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            else if (rl_addMatchContainer.getVisibility() == View.INVISIBLE) {
                rl_addMatchContainer.setOnClickListener(null);
            }

            // The Handler is bound to the calling thread's looper, so this work runs after
            // invalidate returns, on that same thread.
            android.os.Handler handler = new android.os.Handler();
            handler.post(() -> {

                // Return value is read as a percentage, e.g. "112.5" shows 1.125 as the value and
                // (int)(112.5 - 100) = 12, i.e. "12%", as the expected return.
                double data = ObjectsConvertorUtils.getDoubleValue(ValueBetObject.returnValue);
                String returnValue = String.valueOf(data / 100);
                String expectedReturn = (int) (data - 100) + "%";
                expectedReturnTV.setText(expectedReturn);
                tv_valueForBet.setText(returnValue);


                // Loads the country flag, both team logos and the bookmaker logo, then applies the
                // probability and pin handling for the bound item.
                CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, ValueBetObject.countryId, ValueBetObject.leagueId);
                Utils.setReducedTeamImageLogo(ValueBetObject.homeTeamLogo, ValueBetObject.homeTeamId, img_homeTeam);
                Utils.setReducedTeamImageLogo(ValueBetObject.awayTeamLogo, ValueBetObject.awayTeamId, img_awayTeam);
                Utils.setBookmakerImageView(ValueBetObject.bookMakerId, img_bookmakerLogo);
                ViewUtils.handleProbabilityContainer(bar_probabilityProgressBar, tv_probabilityValue, ValueBetObject);
                ViewUtils.handlePinImage(tv_contestLeagueGroup, ValueBetObject);
            });

            // Hide the betslip button when there is no usable bookmaker for this bet
            if (ValueBetObject.bookMakerId.equalsIgnoreCase("0") || ValueBetObject.bookMakerId.isEmpty() || ValueBetObject.bookmakerLogo.isEmpty()) {
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }

            // The map is keyed by Long bookmaker id, with an empty id looked up as 0L. A non-empty
            // id must parse as a long, or Long.parseLong throws NumberFormatException. A match
            // hides the betslip button.
            if (HomeActivity.geoBookmakersMap != null && HomeActivity.geoBookmakersMap.containsKey(!ValueBetObject.bookMakerId.isEmpty() ? Long.parseLong(ValueBetObject.bookMakerId) : 0L)) {
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }
        }


        /**
         * Takes MatchObject, so it accepts the ValueBet passed in. Half-time shows the half-time
         * string; for sports flagged to show status, the status replaces the text only when
         * non-empty and otherwise the minute set earlier stays; all others show the minute with an
         * apostrophe or nothing.
         */
        private void setLiveMinuetsOnView(MatchObject valueBetObject) {
            if (Utils.isMatchHalfTime(valueBetObject)) {
                tv_liveMinutes.setText(R.string.ht);
            } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(valueBetObject)) {
                if (valueBetObject.matchStatus != null && valueBetObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(valueBetObject.matchStatus);
                }
            } else {
                tv_liveMinutes.setText(valueBetObject.currentMinute != null && valueBetObject.currentMinute.length() > 0 ? valueBetObject.currentMinute + "'" : "");
            }
        }

    }
}
