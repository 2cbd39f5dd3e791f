/*
 * Binds a list of matches to RecyclerView rows and turns row taps into navigation or betslip
 * changes. The adapter keeps two copies of the caller's list: matchObjects is what is shown, and
 * originalList is kept alongside it. Each ViewHolder is an inner class, so it can reach the
 * adapter's back-navigation callback and its refresh method. invalidate() fills a row in stages,
 * where later steps override the visibility set by earlier ones, and onClick() uses the match last
 * bound to that holder. Adding, removing or ignoring a match writes through SharedPrefHandler,
 * then refreshes the basket counter and either this list or the hosting fragment.
 */
package com.milevio.zalrotia.adapters;

import android.view.Gravity;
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
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.AdvanceResultFragment;
import com.milevio.zalrotia.fragments.BasketDetailsFragment;
import com.milevio.zalrotia.fragments.BetHuntFragment;
import com.milevio.zalrotia.fragments.BettingTipsFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NewHomeMatchesAdapter extends RecyclerView.Adapter<NewHomeMatchesAdapter.ViewHolder> {

    /**
     * Host fragment handed to every holder; its concrete class decides which containers a row
     * shows and where taps navigate.
     */
    private final Fragment fragment;
    /**
     * Rows currently displayed; getItemCount and onBindViewHolder read only this list.
     */
    List<MatchObject> matchObjects = new ArrayList<>();
    /**
     * Second copy of the same items, refilled together with matchObjects in setOriginalListData.
     */
    List<MatchObject> originalList = new ArrayList<>();
    int sortValue;
    /**
     * Passed to every detail screen opened from a row, so that screen can report back to the
     * list's owner.
     */
    OnBackFromDetailInterface backFromDetailInterface;

    /**
     * The incoming list is copied rather than kept, so later changes to the caller's list only
     * show after setOriginalListData is called again.
     */
    public NewHomeMatchesAdapter(List<MatchObject> matchObjects, Fragment fragment,
                                 OnBackFromDetailInterface backFromDetailInterface) {
        this.fragment = fragment;
        this.backFromDetailInterface = backFromDetailInterface;
        setOriginalListData(matchObjects);
    }

    /**
     * Clears and refills both lists from the argument, so the two always start identical; a null
     * argument throws NullPointerException from addAll. Callers must still notify the adapter
     * themselves.
     */
    public void setOriginalListData(List<MatchObject> matchObjects) {
        this.matchObjects.clear();
        this.matchObjects.addAll(matchObjects);
        this.originalList.clear();
        this.originalList.addAll(matchObjects);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a fresh row for every view type; because each position is its own view type,
        // this runs once per position.
        View list_item_home = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_row_v3, parent, false);
        return new ViewHolder(list_item_home, fragment);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        // Binds by the holder's absolute adapter position rather than the position parameter, so
        // the row reads the index the adapter currently reports for it.
        vh.invalidate(matchObjects.get(vh.getAbsoluteAdapterPosition()));
    }

    /**
     * Full refresh that rebinds every row; the add-to-betslip click uses it so other rows showing
     * the same match also update.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }

    // Return the size of your data (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return matchObjects != null ? matchObjects.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row a unique view type, so RecyclerView only reuses a
        // holder for the same position and never shares one between different matches.
        return position;
    }

    /**
     * Inner (non-static) holder, so it can use backFromDetailInterface and notifyChangesInAdapter
     * from the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        View referenceView;
        Fragment referenceFragment;
        public LinearLayout li_marketContainer, li_matchInfoLayout, li_liveScoreContainer, li_liveMinutesContainer, li_nsyTimeContainer, li_probabilityContainer, li_countryNameContainer;
        public TextView tv_marketName, tv_contestLeagueGroup, tv_countryName, tv_probabilityValue, tv_oddsValue, tv_scoreValue, tv_liveScoresHome, tv_liveScoresAway, tv_liveMinutes, tv_homeTeamName, tv_awayTeamName, tv_nsyTime;
        public TextView tv_dummyAdd;
        public RelativeLayout rl_removeMatchContainer, rl_finishedMatchScoreContainer, rl_addMatchContainer;
        public CircleProgressBar bar_probabilityProgressBar;
        public ImageView img_countryFlag, iv_live, img_homeTeam, img_awayTeam, img_bookmakerLogo, img_match_detail_icon;
        public ImageView imgBetStatus, add_basket;
        /**
         * Match from the latest invalidate(); every click branch acts on this object.
         */
        MatchObject matchObject;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            referenceFragment = fragment;
            referenceView = itemView;
            li_marketContainer = itemView.findViewById(R.id.li_marketContainer);
            li_countryNameContainer = itemView.findViewById(R.id.li_countryNameContainer);
            li_matchInfoLayout = itemView.findViewById(R.id.li_matchInfoLayout);
            li_probabilityContainer = itemView.findViewById(R.id.li_probabilityContainer);
            li_nsyTimeContainer = itemView.findViewById(R.id.li_nsyTimeContainer);
            li_liveMinutesContainer = itemView.findViewById(R.id.li_liveMinutesContainer);
            li_liveScoreContainer = itemView.findViewById(R.id.li_liveScoreContainer);
            rl_addMatchContainer = itemView.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer = itemView.findViewById(R.id.rl_finishedMatchScoreContainer);
            rl_removeMatchContainer = itemView.findViewById(R.id.rl_removeMatchContainer);
            tv_marketName = itemView.findViewById(R.id.tv_marketName);
            tv_countryName = itemView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = itemView.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = itemView.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = itemView.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = itemView.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = itemView.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = itemView.findViewById(R.id.tv_homeTeamName);
            // The away-team text view is looked up under the tv_staticTwoName id.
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
            bar_probabilityProgressBar = itemView.findViewById(R.id.bar_probabilityProgressBar);
            setClickHandlers();
        }

        /**
         * One listener (this holder) serves all seven tappable views; onClick tells them apart by
         * view id.
         */
        public void setClickHandlers() {
            li_marketContainer.setOnClickListener(this);
            li_countryNameContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);
            tv_probabilityValue.setOnClickListener(this);
            bar_probabilityProgressBar.setOnClickListener(this);
            rl_addMatchContainer.setOnClickListener(this);
            rl_removeMatchContainer.setOnClickListener(this);

        }

        /**
         * Writes the row text first, resets status containers to hidden, then applies overrides in
         * this order: basket screen, match status, market presence, screen type, bookmaker checks.
         * Each later step may override the visibility of rl_addMatchContainer set earlier, so
         * moving steps changes what the user sees.
         */
        public void invalidate(MatchObject matchObject) {
            this.matchObject = matchObject;

            if (this.matchObject.marketName != null && this.matchObject.marketName.length() > 0) {
                // For over/under-sets markets the bet name is appended unless already present,
                // e.g. market "Sets Over/Under" with bet "Over 3.5" becomes "Sets Over/Under (Over
                // 3.5) ", while market "Sets Over 3.5" stays unchanged.
                if (Utils.isOverUnderSetsMarket(this.matchObject.marketId)) {
                    tv_marketName.setText(this.matchObject.marketName.contains(this.matchObject.betName) ?
                            this.matchObject.marketName : this.matchObject.marketName + " (" + this.matchObject.betName + ") ");
                } else {
                    tv_marketName.setText(this.matchObject.marketName);
                }
            } else {
                tv_marketName.setText("");
            }

            li_marketContainer.setVisibility(this.matchObject.marketName != null && this.matchObject.marketName.length() > 0 ? View.VISIBLE : View.GONE);

            tv_countryName.setText(this.matchObject.countryName != null && this.matchObject.countryName.length() > 0 ? this.matchObject.countryName : "");
            tv_contestLeagueGroup.setText(this.matchObject.contestGroupName != null && this.matchObject.contestGroupName.length() > 0 ? this.matchObject.contestGroupName : "");
            tv_nsyTime.setText(this.matchObject.getMatchTime());
            // Default minute label, e.g. currentMinute "67" gives "67'" and an empty value gives
            // "0'"; the status branches below may overwrite it.
            tv_liveMinutes.setText(this.matchObject.currentMinute != null && this.matchObject.currentMinute.length() > 0 ? this.matchObject.currentMinute + "'" : "0'");
            tv_liveScoresHome.setText(this.matchObject.getMatchScore(0));
            tv_liveScoresAway.setText(this.matchObject.getMatchScore(1));

            // Reset every status container so a rebind never keeps a state from a previous bind;
            // the branches below switch on only what applies.
            imgBetStatus.setVisibility(View.GONE);
            li_nsyTimeContainer.setVisibility(View.GONE);
            li_liveMinutesContainer.setVisibility(View.GONE);
            li_liveScoreContainer.setVisibility(View.GONE);
            rl_finishedMatchScoreContainer.setVisibility(View.GONE);
            // Betslip button starts visible only when there are real odds: a non-empty odd other
            // than "0".
            rl_addMatchContainer.setVisibility(this.matchObject.odd != null && this.matchObject.odd.length() > 0 && !this.matchObject.odd.equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);

            if (this.matchObject.matchScore != null && this.matchObject.matchScore.length() > 0) {
                tv_scoreValue.setText(this.matchObject.matchScore);
            } else {
                // Fallback score built from the two team scores, e.g. 2 and 1 give "2-1".
                tv_scoreValue.setText(this.matchObject.homeTeamScore + "-" + this.matchObject.awayTeamScore);
            }

            // Betslip rows always show the kickoff time and a remove button instead of the add
            // button; the match-status block below can still switch the time off.
            if (referenceFragment instanceof BasketDetailsFragment) {
                li_liveMinutesContainer.setVisibility(View.GONE);
                li_liveScoreContainer.setVisibility(View.GONE);
                rl_addMatchContainer.setVisibility(View.GONE);
                rl_finishedMatchScoreContainer.setVisibility(View.GONE);
                li_nsyTimeContainer.setVisibility(View.VISIBLE);
                rl_removeMatchContainer.setVisibility(View.VISIBLE);

                // Basket-style flag only for non-esport, non-other sports; the check before
                // setReducedCountryImage below covers exactly the remaining cases, so each row
                // gets one flag call.
                if (!Utils.isEsportOrOtherSport(matchObject.sportId + "")) {
                    CountryUtils.setCountryBasketImage(MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId);
                }
            }

            //Checking match status ( Live, Finished, NSY)
            if (Utils.isMatchLive(this.matchObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                li_nsyTimeContainer.setVisibility(View.GONE);
                // Minute text for live matches is refined by setLiveMinuetsOnView, after the
                // default set above.
                setLiveMinuetsOnView(this.matchObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            } else {
                li_nsyTimeContainer.setVisibility(View.VISIBLE);
                // Finished matches show the status text in grey in place of the minute, hide the
                // kickoff time and add button, and show the result badge.
                if (Utils.isMatchFinished(this.matchObject.matchStatusId)) {
                    if (this.matchObject.matchStatus != null && this.matchObject.matchStatus.length() > 0) {
                        tv_liveMinutes.setText(this.matchObject.matchStatus);
                        tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                    }

                    li_nsyTimeContainer.setVisibility(View.GONE);

                    rl_addMatchContainer.setVisibility(View.GONE);

                    li_liveScoreContainer.setVisibility(View.VISIBLE);
                    li_liveMinutesContainer.setVisibility(View.VISIBLE);
                    imgBetStatus.setVisibility(View.VISIBLE);

                    tv_scoreValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));

                    // Badge is a green tick only when thumbFlag is exactly "1"; any other value,
                    // including null or empty, gives a red cross.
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
                }
            }

            tv_homeTeamName.setText(this.matchObject.homeTeamName != null && this.matchObject.homeTeamName.length() > 0 ? this.matchObject.homeTeamName : "");
            tv_awayTeamName.setText(this.matchObject.awayTeamName != null && this.matchObject.awayTeamName.length() > 0 ? this.matchObject.awayTeamName : "");

            // Without a market name the row shows only the detail icon: probability widgets and
            // the add button are hidden.
            if (this.matchObject.marketName != null && this.matchObject.marketName.length() > 0) {
                li_marketContainer.setVisibility(View.VISIBLE);
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);
            } else {
                li_marketContainer.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                rl_addMatchContainer.setVisibility(View.GONE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
            }

            // Odds text shows the UK or non-UK value depending on the user's odds type, and is
            // blank when there are no real odds.
            tv_oddsValue.setText(this.matchObject.odd != null && this.matchObject.odd.length() > 0 && !this.matchObject.odd.equalsIgnoreCase("0") ? (Utils.isUKOddType() ? this.matchObject.odd : this.matchObject.nonUKOdds) : "");

            // These screens never offer adding to the betslip.
            if (referenceFragment instanceof AdvanceResultFragment || referenceFragment instanceof BetHuntFragment) {
                rl_addMatchContainer.setVisibility(View.GONE);
            }
            // Betting tips rows hide the add button, progress bar and bookmaker logo and style the
            // odds as a black pill; setPadding takes raw pixels here, not dp.
            if (referenceFragment instanceof BettingTipsFragment) {
                rl_addMatchContainer.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                img_bookmakerLogo.setVisibility(View.GONE);
                tv_oddsValue.setBackgroundResource(R.drawable.selected_button_black_solid_round_v3);
                tv_oddsValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));
                tv_oddsValue.setPadding(30, 10, 30, 10);
                tv_oddsValue.setGravity(Gravity.CENTER);
            }
            // With no bookmaker id ("0" or empty) or logo, the add button becomes INVISIBLE,
            // keeping its layout space unlike GONE. bookMakerId and bookmakerLogo must not be
            // null.
            if (this.matchObject.bookMakerId.equalsIgnoreCase("0") || this.matchObject.bookMakerId.isEmpty() || this.matchObject.bookmakerLogo.isEmpty()) {
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }

            if (HomeActivity.geoBookmakersMap != null) {
                // An empty id maps to 0; any other value must parse as a long or Long.parseLong
                // throws NumberFormatException.
                long bkid = !this.matchObject.bookMakerId.isEmpty() ? Long.parseLong(this.matchObject.bookMakerId) : 0;
                // Bookmakers present in the geo map also lose the add button, but the row keeps
                // its layout space.
                if (HomeActivity.geoBookmakersMap.containsKey(bkid)) {
                    rl_addMatchContainer.setVisibility(View.INVISIBLE);
                }
            }

            if (!(referenceFragment instanceof BasketDetailsFragment) || Utils.isEsportOrOtherSport(this.matchObject.sportId + "")) {
                CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag,
                        this.matchObject.countryId, this.matchObject.leagueId);
            }

            Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, this.matchObject.homeTeamId, img_homeTeam);
            Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, this.matchObject.awayTeamId, img_awayTeam);

            // These helpers run last, so whatever they set on the bookmaker logo, probability
            // widgets, add button and league label wins over the steps above.
            Utils.setBookmakerImageView(this.matchObject.bookMakerId, img_bookmakerLogo);
            ViewUtils.handleProbabilityContainer(bar_probabilityProgressBar, tv_probabilityValue, this.matchObject);
            ViewUtils.handleAddMatchContainer(rl_addMatchContainer, tv_dummyAdd, this.matchObject);
            ViewUtils.handlePinImage(tv_contestLeagueGroup, this.matchObject);
        }

        /**
         * Half time shows the HT string. For sports that use a status text, a non-empty status
         * replaces the minute and an empty one keeps the label from invalidate. Otherwise the
         * minute is shown with an apostrophe, or blank if missing.
         */
        private void setLiveMinuetsOnView(MatchObject matchObject) {
            if (Utils.isMatchHalfTime(matchObject)) {
                tv_liveMinutes.setText(R.string.ht);
            } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObject)) {
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(matchObject.matchStatus);
                }
            } else {
                tv_liveMinutes.setText(matchObject.currentMinute != null
                        && matchObject.currentMinute.length() > 0 ? matchObject.currentMinute + "'" : "");
            }
        }

        /**
         * Only the basket screen has a delete-all icon; it is hidden before leaving for a detail
         * screen.
         */
        private void handleDeleteAllIcons() {
            if (referenceFragment instanceof BasketDetailsFragment) {
                ((BasketDetailsFragment) referenceFragment).showDeleteAllIcon(false);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.li_marketContainer:
                    handleDeleteAllIcons();
                    // Opens market details, built from the match, for the bet name of this row.
                    MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject),
                            matchObject.betName, backFromDetailInterface);
                    break;
                case R.id.li_countryNameContainer:
                    handleDeleteAllIcons();
                    // Esport selection routes the league tap to the esports league screen with the
                    // country name and id; otherwise the regular league screen gets the whole
                    // match.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                    } else {
                        LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    }
                    break;
                case R.id.li_matchInfoLayout:
                    handleDeleteAllIcons();
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    break;
                case R.id.tv_probabilityValue:
                case R.id.bar_probabilityProgressBar:
                    // Both probability views show the same tooltip, anchored on the tapped view.
                    Utils.showToolTip(view);
                    break;
                case R.id.rl_addMatchContainer:
                    if (matchObject != null) {
                        // Toggle: a match already in favourites is removed and its button goes
                        // back to the orange "betslip" style with a plus icon.
                        if (Utils.checkIfMatchIsFavourite(matchObject)) {

                            SharedPrefHandler.removeFavorite(matchObject);
                            rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                            tv_dummyAdd.setText(R.string.betslip);
                            tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                        } else {
                            // A match that matches an existing favourite only on the two-parameter
                            // check is removed first, so the add below stores one entry, not a
                            // duplicate.
                            if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                                SharedPrefHandler.removeFavorite(matchObject);
                            }
                            SharedPrefHandler.addFavorite(matchObject);

                            // The add animation starts from this row's whole view toward the
                            // basket.
                            Utils.startAnimationToBasket(referenceView, referenceFragment);
                            rl_addMatchContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                            tv_dummyAdd.setText(R.string.in_betslip);
                            tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        notifyChangesInAdapter();
                    }
                    break;
                case R.id.rl_removeMatchContainer:
                    // Order matters: the match is marked ignored before being removed from
                    // favourites, then other ignored entries of its category are cleared.
                    SharedPrefHandler.addIgnoredFavorite(matchObject);
                    SharedPrefHandler.removeFavorite(matchObject);
                    SharedPrefHandler.removeAllIgnoredFavoriteOfProviedCategory(matchObject);
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    // Calls the fragment's onResume directly so the betslip screen reloads from
                    // stored favourites, because this adapter's own list is not updated here.
                    referenceFragment.onResume();
                    break;
            }
        }
    }
}
