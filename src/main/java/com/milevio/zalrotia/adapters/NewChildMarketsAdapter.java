/*
 * Binds a list of market entries, each tied to one match, to RecyclerView rows. Each row shows the
 * country and league, the kick-off time or live state, the market name, the probability, the odds,
 * the bookmaker and a betslip button. onBindViewHolder hands each entry to ViewHolder.invalidate,
 * which sets text and visibility in a fixed order where later steps override earlier ones, then
 * posts the team, probability and image work to the current looper. Taps open league, match or
 * market detail screens through the host fragment and pass on the adapter's back callback. The
 * betslip button adds or removes the entry in shared preferences and then rebinds every row.
 */
package com.milevio.zalrotia.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.List;
import java.util.Objects;

public class NewChildMarketsAdapter extends RecyclerView.Adapter<NewChildMarketsAdapter.ViewHolder> {
    /**
     * Backing list, read on every bind and count; it may be null, in which case the adapter
     * reports zero rows.
     */
    List<com.milevio.zalrotia.models.MarketMatchObject> matchObjects;
    /**
     * Host fragment handed to each ViewHolder, which uses it to open detail screens and to run the
     * basket animation.
     */
    private final Fragment fragment;
    /**
     * Back callback passed on to every detail screen opened from a row; the inner ViewHolder reads
     * it directly from this adapter.
     */
    private OnBackFromDetailInterface onBack;


    public NewChildMarketsAdapter(List<com.milevio.zalrotia.models.MarketMatchObject> matchObjects, Fragment fragment, OnBackFromDetailInterface onBack) {
        this.matchObjects = matchObjects;
        this.fragment = fragment;
        this.onBack = onBack;
    }



    /**
     * Returning the position makes every row its own view type, so a holder created for one
     * position is never pooled for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each holder gets the host fragment here because its click handling opens screens from that
     * fragment.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_detail_child_adapter_row, parent, false);
        return new ViewHolder(view, fragment);
    }

    /**
     * Reads the entry by the holder's absolute adapter position rather than the position argument,
     * which is the same value unless the list is changing.
     */
    @Override
    public void onBindViewHolder(NewChildMarketsAdapter.ViewHolder holder, int position) {
        holder.invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    /**
     * Rebinds every row through invalidate; the betslip toggle calls this so all rows pick up the
     * new favourite state.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (matchObjects != null) {
            return matchObjects.size();
        }
        return 0;
    }

    /**
     * Non-static inner class so onClick can reach the adapter's onBack and notifyChangesInAdapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img_countryFlag, img_homeTeam, img_awayTeam, img_match_detail_icon, img_bookmakerLogo, imgBetStatus;
        public RelativeLayout rl_addMatchContainer;
        TextView tv_marketName, tv_countryName, tv_contestLeagueGroup, tv_nsyTime, tv_liveMinutes, tv_liveScoresHome, tv_liveScoresAway, tv_homeTeamName, tv_awayTeamName,
                tv_probabilityValue, tv_oddsValue, tv_dummyAdd ;
        /**
         * Entry bound by the most recent invalidate; onClick and the posted block both read this
         * field, not a captured copy.
         */
        com.milevio.zalrotia.models.MarketMatchObject matchObject;
        LinearLayout li_marketContainer, li_countryNameContainer, li_matchInfoLayout, li_oddsContainer, li_probabilityContainer, li_liveScoreContainer;
        Fragment referenceFragment;
        View referenceView;
        public CircleProgressBar bar_probabilityProgressBar;


        /**
         * All views are looked up once here and listeners are attached before any bind, so a bind
         * never has to reattach them.
         */
        public ViewHolder(View itemView, Fragment refrenceFragment) {
            super(itemView);
            referenceFragment = refrenceFragment;
            referenceView = itemView;

            li_marketContainer = itemView.findViewById(R.id.li_marketContainer);
            li_countryNameContainer = itemView.findViewById(R.id.li_countryNameContainer);
            li_matchInfoLayout = itemView.findViewById(R.id.li_matchInfoLayout);
            li_oddsContainer = itemView.findViewById(R.id.li_oddsContainer);
            li_probabilityContainer = itemView.findViewById(R.id.li_probabilityContainer);
            li_liveScoreContainer = itemView.findViewById(R.id.li_liveScoreContainer);

            rl_addMatchContainer = itemView.findViewById(R.id.rl_addMatchContainer);

            tv_marketName = itemView.findViewById(R.id.tv_marketName);
            tv_countryName = itemView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = itemView.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = itemView.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = itemView.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = itemView.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = itemView.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = itemView.findViewById(R.id.tv_homeTeamName);
            // The away-team name is shown in the view with id tv_staticTwoName.
            tv_awayTeamName = itemView.findViewById(R.id.tv_staticTwoName);
            tv_probabilityValue = itemView.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = itemView.findViewById(R.id.tv_oddsValue);
            tv_dummyAdd = itemView.findViewById(R.id.tv_dummyAdd);

            img_countryFlag = itemView.findViewById(R.id.img_countryFlag);
            img_homeTeam = itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam = itemView.findViewById(R.id.img_awayTeam);
            img_match_detail_icon = itemView.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = itemView.findViewById(R.id.img_bookmakerLogo);
            imgBetStatus = itemView.findViewById(R.id.imgBetStatus);

            bar_probabilityProgressBar = itemView.findViewById(R.id.bar_probabilityProgressBar);

            setClickHandlers();
        }

        /**
         * One listener, the holder itself, serves all six views; onClick tells them apart by view
         * id.
         */
        public void setClickHandlers() {
            li_marketContainer.setOnClickListener(this);
            li_countryNameContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);
            tv_probabilityValue.setOnClickListener(this);
            bar_probabilityProgressBar.setOnClickListener(this);
            rl_addMatchContainer.setOnClickListener(this);
        }

        /**
         * The order of steps matters for rl_addMatchContainer: the finished-match branch hides it,
         * the odds block may show it again only for unfinished matches, and the bookmaker checks
         * that follow can then hide it again. The bookmaker checks need bookMakerId and
         * bookmakerLogo to be non-null.
         */
        public void invalidate(com.milevio.zalrotia.models.MarketMatchObject object) {
            this.matchObject = object;

            // Null or empty names become an empty string, so a reused row never keeps the previous
            // text.
            tv_countryName.setText((matchObject.countryName != null && this.matchObject.countryName.length() > 0) ? this.matchObject.countryName : "");
            tv_contestLeagueGroup.setText((this.matchObject.contestGroupName != null && this.matchObject.contestGroupName.length() > 0) ? this.matchObject.contestGroupName : "");

            tv_nsyTime.setText(this.matchObject.getMatchTime());
            tv_liveScoresHome.setText(this.matchObject.getMatchScore(0));
            tv_liveScoresAway.setText(this.matchObject.getMatchScore(1));

            // Exactly one of three states is applied: live, finished or not started. Each state
            // sets which of the time, the minute and the score views are visible.
            if (Utils.isMatchLive(this.matchObject)) {//If match is live
                tv_liveMinutes.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                tv_nsyTime.setVisibility(View.GONE);

                // Sets the minute text before the orange colour, so both belong to the current
                // bind.
                setLiveMinuetsOnView(this.matchObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));

            } else if (Utils.isMatchFinished(this.matchObject.matchStatusId)) {//Match is Finished

                // If the status is null or empty, the minute view keeps its earlier text and
                // colour but is still made visible below.
                if (this.matchObject.matchStatus != null && this.matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(this.matchObject.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }

                tv_liveMinutes.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                tv_nsyTime.setVisibility(View.GONE);

                rl_addMatchContainer.setVisibility(View.GONE);//Hide Betslip if Match is finished

                imgBetStatus.setVisibility(View.VISIBLE);
                // Only a thumbFlag of exactly "1" shows the green tick. Any other value, including
                // null or empty, shows the red cross.
                if (this.matchObject.thumbFlag != null && !this.matchObject.thumbFlag.isEmpty()) {
                    if (Objects.equals(this.matchObject.thumbFlag, "1")) {
                        imgBetStatus.setImageResource(R.drawable.ic_tick_white);
                        imgBetStatus.setBackgroundResource(R.drawable.bg_green);
                    } else {
                        imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                        imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                    }
                } else {
                    imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                    imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                }
            } else {//Match NS
                // Not-started rows hide the bet status icon and show only the scheduled time.
                imgBetStatus.setVisibility(View.GONE);

                tv_nsyTime.setVisibility(View.VISIBLE);
                tv_liveMinutes.setVisibility(View.GONE);
                li_liveScoreContainer.setVisibility(View.GONE);
            }

            // With a market name the row shows the probability views and hides the detail icon;
            // without one it does the reverse.
            if (this.matchObject.marketName != null && this.matchObject.marketName.length() > 0) {
                li_marketContainer.setVisibility(View.VISIBLE);
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);

                //add bet name for over/under sets markets
                if (Utils.isOverUnderSetsMarket(this.matchObject.marketId)) {
                    // Appends the bet name unless the market name already contains it, for example
                    // "Over/Under Sets" with bet "2.5" becomes "Over/Under Sets (2.5) " with a
                    // trailing space. betName must be non-null for contains.
                    tv_marketName.setText(this.matchObject.marketName.contains(this.matchObject.betName)
                            ? this.matchObject.marketName
                            : this.matchObject.marketName + " (" + this.matchObject.betName + ") ");
                } else {
                    tv_marketName.setText(this.matchObject.marketName);
                }
            } else {
                li_marketContainer.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                img_match_detail_icon.setVisibility(View.VISIBLE);

                tv_marketName.setText("");
            }

            // The preference defaults to true when unset. When it is false, the odds are hidden
            // without giving up their space and the betslip button is removed.
            if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                // An odd of "0", an empty odd or a null odd counts as no odds. Otherwise the UK or
                // the non-UK value is shown, depending on Utils.isUKOddType.
                if (this.matchObject.odd != null && this.matchObject.odd.length() > 0 && !this.matchObject.odd.equalsIgnoreCase("0")) {
                    tv_oddsValue.setText((Utils.isUKOddType()) ? this.matchObject.odd : this.matchObject.nonUKOdds);
                    li_oddsContainer.setVisibility(View.VISIBLE);
                    // Finished matches keep the button hidden as set in the finished branch above.
                    if (!Utils.isMatchFinished(matchObject.matchStatusId))
                        rl_addMatchContainer.setVisibility(View.VISIBLE);
                } else {
                    li_oddsContainer.setVisibility(View.INVISIBLE);
                    rl_addMatchContainer.setVisibility(View.GONE);
                }
            } else {
                li_oddsContainer.setVisibility(View.INVISIBLE);
                rl_addMatchContainer.setVisibility(View.GONE);
            }


            //hide betslip when bookmaker is missing
            if(this.matchObject.bookMakerId.equalsIgnoreCase("0") || this.matchObject.bookMakerId.isEmpty() || this.matchObject.bookmakerLogo.isEmpty())
                rl_addMatchContainer.setVisibility(View.INVISIBLE);

            //hide betslip when bookmaker is missing
            if(this.matchObject.bookMakerId.equalsIgnoreCase("0") || this.matchObject.bookMakerId.isEmpty() || this.matchObject.bookmakerLogo.isEmpty())
                rl_addMatchContainer.setVisibility(View.INVISIBLE);

            //hide betslip for geo-listed bookmakers
            if (HomeActivity.geoBookmakersMap != null && HomeActivity.geoBookmakersMap.containsKey((!matchObject.bookMakerId.isEmpty() ? Long.parseLong(matchObject.bookMakerId) : 0L)) ) {
                // An empty bookMakerId is looked up as key 0L; otherwise the id is parsed to a
                // long, so "12" becomes 12L.
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }

            // The block runs later on this thread's looper and reads this.matchObject when it
            // runs, so it uses whichever entry is bound at that moment.
            new Handler().post(() -> {

                // For referee markets the away-name view holds the referee name, and the home name
                // and both team logos are hidden.
                if (Utils.isRefereeMarket(this.matchObject)) {
                    tv_homeTeamName.setText(R.string.referee_name);
                    tv_awayTeamName.setText(this.matchObject.RefereeName);

                    tv_homeTeamName.setVisibility(View.GONE);
                    img_homeTeam.setVisibility(View.GONE);
                    img_awayTeam.setVisibility(View.GONE);
                } else {
                    tv_homeTeamName.setText((this.matchObject.homeTeamName != null && this.matchObject.homeTeamName.length() > 0) ? this.matchObject.homeTeamName : "");
                    tv_awayTeamName.setText((this.matchObject.awayTeamName != null && this.matchObject.awayTeamName.length() > 0) ? this.matchObject.awayTeamName : "");
                    Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, this.matchObject.homeTeamId, img_homeTeam);
                    Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, this.matchObject.awayTeamId, img_awayTeam);
                }

                // Average and highest-scoring-period markets show totalValue as plain text, with
                // "0" when empty, and no progress bar.
                if (Utils.isAverageMarket(this.matchObject.marketId) || Utils.isHighestScoringPeriodMarket(matchObject.marketId)) {
                    bar_probabilityProgressBar.setVisibility(View.GONE);
                    tv_probabilityValue.setText((this.matchObject.totalValue != null && this.matchObject.totalValue.length() > 0) ? this.matchObject.totalValue : "0");
                } else {
                    bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                    // Other markets round the value with Utils.round to zero places and cast it to
                    // int before adding "%". An empty or null totalValue gives "0%".
                    tv_probabilityValue.setText((this.matchObject.totalValue != null && this.matchObject.totalValue.length() > 0) ? (int) Utils.round(ObjectsConvertorUtils.getDoubleValue(this.matchObject.totalValue), 0) + "%" : "0%");
                }

                if (Utils.isPointsMarket(this.matchObject.marketId) && this.matchObject.marketName != null) {
                    // This runs even when marketName was empty, but not null, above. It overrides the text set
                    // earlier in invalidate and needs marketName and betName to be non-null.
                    tv_marketName.setText(this.matchObject.marketName.contains(this.matchObject.betName)
                            ? this.matchObject.marketName
                            : this.matchObject.marketName + " (" + this.matchObject.betName + ") ");
                }

                // The flag depends on both the country id and the league id.
                com.milevio.zalrotia.utilities.CountryUtils.setReducedCountryImage(com.milevio.zalrotia.MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId, this.matchObject.leagueId);
                Utils.setBookmakerImageView(matchObject.bookMakerId, img_bookmakerLogo);


                // These calls run last in the posted block, so they can override the probability,
                // betslip button and league views set above.
                ViewUtils.handleProbabilityContainer(bar_probabilityProgressBar, tv_probabilityValue, this.matchObject);
                ViewUtils.handleAddMatchContainer(rl_addMatchContainer, tv_dummyAdd, this.matchObject);
                ViewUtils.handlePinImage(tv_contestLeagueGroup, this.matchObject);
            });
        }

        /**
         * Checks run in order: half time shows the HT string first, then some sports show the
         * status text, and all others show the current minute. For example, a currentMinute of
         * "45" becomes "45'".
         */
        private void setLiveMinuetsOnView(MatchObject object) {
            if (Utils.isMatchHalfTime(object)) {//HT minutes (Half Time)
                tv_liveMinutes.setText(R.string.ht);
            } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(object)) {
                // An empty status leaves the minute view's earlier text unchanged.
                if (object.matchStatus != null && object.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(object.matchStatus);
                }
            } else {
                tv_liveMinutes.setText((object.currentMinute != null && object.currentMinute.length() > 0) ? object.currentMinute + "'" : "");
            }
        }


        /**
         * Every case uses the entry from the latest bind and the adapter's back callback.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.li_countryNameContainer:
                    // The esports league screen also receives the country name and id. The other
                    // screen receives only the entry and the callback.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, onBack);
                    } else {
                        LeagueDetailFragment.show(referenceFragment, matchObject, onBack);
                    }
                    break;
                case R.id.li_matchInfoLayout:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, onBack);
                    break;
                case R.id.li_marketContainer:
                    // The market screen gets an object converted from this entry, plus the bet
                    // name.
                    MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(this.matchObject), this.matchObject.betName, onBack);
                    break;
                case R.id.tv_probabilityValue:
                case R.id.bar_probabilityProgressBar:
                    Utils.showToolTip(v);
                    break;
                case R.id.rl_addMatchContainer:
                    // Taps do nothing while the odds preference is false, which matches the button
                    // being hidden in that state.
                    if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                        if (matchObject != null) {
                            // A full match removes the entry and resets the button to its add
                            // state.
                            if (Utils.checkIfMatchIsFavourite(matchObject)) {
                                SharedPrefHandler.removeFavorite(matchObject);
                                rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                                tv_dummyAdd.setText(R.string.betslip);
                                tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                            } else {
                                // Any entry that matches on only two fields is removed before
                                // adding, so the betslip ends up with one copy.
                                if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                                    SharedPrefHandler.removeFavorite(matchObject);
                                }
                                SharedPrefHandler.addFavorite(matchObject);
                                Utils.startAnimationToBasket(referenceView, referenceFragment);
                                rl_addMatchContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                                tv_dummyAdd.setText(R.string.in_betslip);
                                tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            ((com.milevio.zalrotia.HomeActivity) com.milevio.zalrotia.MainApplication.getAppActivity()).updateBasketCounter();
                            // Rebinds all rows so other rows for the same match reflect the
                            // change.
                            notifyChangesInAdapter();
                        }
                    }
                    break;
            }

        }
    }


}
