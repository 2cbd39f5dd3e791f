/*
 * Shows a list of matches as rows of the home_adapter_row_v3 layout and lets the user open details
 * or put a match in the basket. The adapter only counts rows and hands each MatchObject to the
 * inner ViewHolder, whose invalidate method sets every text and decides which containers show.
 * That choice depends on whether the match has a market, whether it is live or finished, which
 * host fragment the rows belong to, and the PrefHideShowFlag preference. Clicks go through the
 * same holder: they either open a detail fragment through its static show method, passing
 * backFromDetailInterface along, or change the favourites kept by SharedPrefHandler. After a
 * basket change the basket counter in HomeActivity is updated and every row is bound again.
 */
package com.milevio.zalrotia.adapters;

import android.annotation.SuppressLint;
import android.view.Gravity;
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
import com.milevio.zalrotia.common.Constants;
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

import java.util.List;
import java.util.Objects;

public class NewBasketChildMatchesAdapter extends RecyclerView.Adapter<NewBasketChildMatchesAdapter.ViewHolder> {
    /**
     * Host fragment handed to every holder; invalidate and onClick check its concrete class to
     * pick the row variant and the navigation target.
     */
    private final Fragment fragment;
    List<MatchObject> matchObjects;
    OnBackFromDetailInterface backFromDetailInterface;
    int sortValue;

    /**
     * Keeps the caller's list reference as is, so later changes to that list appear only after a
     * notify call such as notifyChangesInAdapter.
     */
    public NewBasketChildMatchesAdapter(List<MatchObject> data, Fragment referenceFragment, OnBackFromDetailInterface backFromDetailInterface) {

        this.fragment = referenceFragment;
        this.backFromDetailInterface = backFromDetailInterface;
        this.matchObjects = data;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself; the viewType
        // argument is ignored, so every row uses the same layout.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_row_v3, parent, false);
        return new ViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Looks the match up by the holder's absolute adapter position and rebuilds the whole row
        // from it in invalidate.
        holder.invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    /**
     * Rebinds every visible row, so after one row's basket state changes, any other row showing
     * the same match is redrawn too.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of failing on size().
        if (matchObjects != null) {
            return matchObjects.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it names a slot in the list rather than a particular
        // match.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder made for one position is never reused
        // for a different position, though all of them inflate the same layout.
        return position;
    }

    /**
     * Inner, not static, so click handling can reach the adapter's backFromDetailInterface and
     * notifyChangesInAdapter; the holder is also the click listener for its own views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Fragment referenceFragment;
        public LinearLayout li_marketContainer, li_countryNameContainer, li_matchInfoLayout, li_probabilityContainer, li_nsyTimeContainer, li_liveMinutesContainer, li_liveScoreContainer, li_oddsContainer;
        public RelativeLayout rl_addMatchContainer, rl_finishedMatchScoreContainer, rl_removeMatchContainer;
        public TextView tv_marketName, tv_countryName, tv_contestLeagueGroup, tv_nsyTime, tv_liveMinutes, tv_liveScoresHome, tv_liveScoresAway, tv_homeTeamName, tv_awayTeamName, tv_probabilityValue, tv_oddsValue, tv_scoreValue, tv_dummyAdd;
        public ImageView iv_live, img_countryFlag, img_homeTeam, img_awayTeam, img_match_detail_icon, img_bookmakerLogo, imgBetStatus, add_basket;
        public CircleProgressBar bar_probabilityProgressBar;
        /**
         * Match from the last invalidate call; onClick reads it, so a click always acts on the
         * row's current data.
         */
        MatchObject matchObject;
        /**
         * Row root view, used as the start point of the add-to-basket animation.
         */
        View referenceView;

        public ViewHolder(View view, Fragment referenceFragment) {
            super(view);
            this.referenceFragment = referenceFragment;
            referenceView = view;

            li_marketContainer = view.findViewById(R.id.li_marketContainer);
            li_countryNameContainer = view.findViewById(R.id.li_countryNameContainer);
            li_matchInfoLayout = view.findViewById(R.id.li_matchInfoLayout);
            // itemView is the same view passed to super, so this lookup matches the others.
            li_probabilityContainer = itemView.findViewById(R.id.li_probabilityContainer);
            li_nsyTimeContainer = view.findViewById(R.id.li_nsyTimeContainer);
            li_liveMinutesContainer = view.findViewById(R.id.li_liveMinutesContainer);
            li_liveScoreContainer = view.findViewById(R.id.li_liveScoreContainer);
            li_oddsContainer = view.findViewById(R.id.li_oddsContainer);
            rl_addMatchContainer = view.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer = view.findViewById(R.id.rl_finishedMatchScoreContainer);
            rl_removeMatchContainer = view.findViewById(R.id.rl_removeMatchContainer);
            tv_marketName = view.findViewById(R.id.tv_marketName);
            tv_countryName = view.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = view.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = view.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = view.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = view.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = view.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = view.findViewById(R.id.tv_homeTeamName);
            // The away team name is shown in the view with id tv_staticTwoName.
            tv_awayTeamName = view.findViewById(R.id.tv_staticTwoName);
            tv_probabilityValue = view.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = view.findViewById(R.id.tv_oddsValue);
            tv_scoreValue = view.findViewById(R.id.tv_scoreValue);
            tv_dummyAdd = view.findViewById(R.id.tv_dummyAdd);
            img_countryFlag = view.findViewById(R.id.img_countryFlag);
            iv_live = view.findViewById(R.id.iv_live);
            img_homeTeam = view.findViewById(R.id.img_homeTeam);
            img_awayTeam = view.findViewById(R.id.img_awayTeam);
            img_match_detail_icon = view.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = view.findViewById(R.id.img_bookmakerLogo);
            imgBetStatus = view.findViewById(R.id.imgBetStatus);
            add_basket = view.findViewById(R.id.add_basket);
            bar_probabilityProgressBar = view.findViewById(R.id.bar_probabilityProgressBar);
            // Listeners are attached once per holder, not on every bind, because onClick reads
            // matchObject when the click happens.
            setClickHandlers();
        }

        /**
         * Seven views share this one listener, and onClick tells them apart by view id; the two
         * probability views share a single case.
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
         * Steps run in a fixed order and later steps overwrite the visibility set by earlier ones,
         * so the blocks near the end (no market, host fragment, helper calls) have the final say.
         */
        @SuppressLint("SetTextI18n")
        public void invalidate(MatchObject matchObject) {
            this.matchObject = matchObject;
            // For over/under-sets markets the bet name is added in parentheses unless the market
            // name already contains it, e.g. market "Sets" and bet "Over 2.5" give "Sets (Over
            // 2.5) " with a trailing space.
            if (this.matchObject.marketName != null && this.matchObject.marketName.length() > 0) {
                if (Utils.isOverUnderSetsMarket(this.matchObject.marketId)) {
                    if (this.matchObject.marketName.contains(this.matchObject.betName)) {
                        tv_marketName.setText(this.matchObject.marketName);
                    } else {
                        tv_marketName.setText(this.matchObject.marketName + " (" + this.matchObject.betName + ") ");
                    }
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
            tv_liveScoresHome.setText(this.matchObject.getMatchScore(0));
            tv_liveScoresAway.setText(this.matchObject.getMatchScore(1));
            // Holders are reused, so these four views are first reset to GONE and only the
            // branches below turn them back on.
            imgBetStatus.setVisibility(View.GONE);
            li_nsyTimeContainer.setVisibility(View.GONE);
            li_liveScoreContainer.setVisibility(View.GONE);
            rl_finishedMatchScoreContainer.setVisibility(View.GONE);
            // With the flag on, which is the default when it is unset, the add button shows only
            // for an odd that is non-empty and not "0"; with it off the button is INVISIBLE, so it
            // still takes up its space.
            if(SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                rl_addMatchContainer.setVisibility(this.matchObject.odd != null && this.matchObject.odd.length() > 0 && !this.matchObject.odd.equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);
            }else{
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }
            // A ready-made matchScore is used when present; otherwise the two team scores are
            // joined, e.g. 2 and 1 give "2-1".
            if (this.matchObject.matchScore != null && this.matchObject.matchScore.length() > 0)
                tv_scoreValue.setText(this.matchObject.matchScore);
            else
                tv_scoreValue.setText(this.matchObject.homeTeamScore + "-" + this.matchObject.awayTeamScore);
            // Rows inside the basket screen replace the add button with a remove button and show
            // the kick-off time; non-esport rows get the basket flag image, though
            // setReducedCountryImage is called later on the same view for every row.
            if (referenceFragment instanceof BasketDetailsFragment) {
                li_liveScoreContainer.setVisibility(View.GONE);
                rl_addMatchContainer.setVisibility(View.GONE); // for basket
                rl_finishedMatchScoreContainer.setVisibility(View.GONE);
                li_nsyTimeContainer.setVisibility(View.VISIBLE);
                rl_removeMatchContainer.setVisibility(View.VISIBLE);
                if (!Utils.isEsportOrOtherSport(matchObject.sportId+""))
                    CountryUtils.setCountryBasketImage(MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId);
            }
            // A live match shows minutes and live score instead of kick-off time, with the minute
            // text in orange.
            if (Utils.isMatchLive(this.matchObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                li_nsyTimeContainer.setVisibility(View.GONE);
                setLiveMinuetsOnView(this.matchObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            } else {
                li_nsyTimeContainer.setVisibility(View.VISIBLE);
                // A finished match shows its status in grey (kept from the last bind if the status
                // is empty), the score in white, and a result badge; only thumbFlag "1" gives the
                // green tick, any other value, including null or empty, gives the red cross.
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
                    if(this.matchObject.thumbFlag==null||this.matchObject.thumbFlag.isEmpty()) {
                        imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                        imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                    }else if(Objects.equals(this.matchObject.thumbFlag, "1")) {
                        imgBetStatus.setImageResource(R.drawable.ic_tick_white);
                        imgBetStatus.setBackgroundResource(R.drawable.bg_green);
                    }
                    else {
                        imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                        imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                    }
                } else {
                    // Neither live nor finished: kick-off time stays visible and the minutes
                    // container is hidden.
                    li_liveMinutesContainer.setVisibility(View.GONE);
                }
            }
            // The same preference that controls the add button decides whether the odds area is
            // VISIBLE or only INVISIBLE.
            if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                li_oddsContainer.setVisibility(View.VISIBLE);
            }else{
                li_oddsContainer.setVisibility(View.INVISIBLE);
            }
            tv_homeTeamName.setText(this.matchObject.homeTeamName != null && this.matchObject.homeTeamName.length() > 0 ? this.matchObject.homeTeamName : "");
            tv_awayTeamName.setText(this.matchObject.awayTeamName != null && this.matchObject.awayTeamName.length() > 0 ? this.matchObject.awayTeamName : "");
            // With no market name the probability views and the add button are hidden and the
            // detail icon takes their place; this runs after the live and finished branches, so it
            // overrides them.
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
            // The UK odd type shows odd, otherwise nonUKOdds; the field is empty when odd is
            // missing or "0", even if nonUKOdds has a value.
            tv_oddsValue.setText(this.matchObject.odd != null && this.matchObject.odd.length() > 0 && !this.matchObject.odd.equalsIgnoreCase("0") ? Utils.isUKOddType() ? this.matchObject.odd : this.matchObject.nonUKOdds : "");
            // These two screens never offer the add button, whatever the preference or odd.
            if (referenceFragment instanceof AdvanceResultFragment || referenceFragment instanceof BetHuntFragment) { // in hunt and advance
                // result
                rl_addMatchContainer.setVisibility(View.GONE);
            }
            // Betting tips rows drop the add button, the probability bar and the bookmaker logo,
            // and turn the odds into a white-on-black pill; setPadding takes pixels, not dp.
            if (referenceFragment instanceof BettingTipsFragment) {
                rl_addMatchContainer.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                img_bookmakerLogo.setVisibility(View.GONE);
                tv_oddsValue.setBackgroundResource(R.drawable.selected_button_black_solid_round_v3);
                tv_oddsValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));
                tv_oddsValue.setPadding(30, 10, 30, 10);
                tv_oddsValue.setGravity(Gravity.CENTER);
            }
            // Images and the helper calls run last, after every visibility rule above, so whatever
            // they set on these views is what the row finally shows.
            CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId, this.matchObject.leagueId);
            Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, this.matchObject.homeTeamId, img_homeTeam);
            Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, this.matchObject.awayTeamId, img_awayTeam);
            Utils.setBookmakerImageView(this.matchObject.bookMakerId, img_bookmakerLogo);
            ViewUtils.handleProbabilityContainer(bar_probabilityProgressBar, tv_probabilityValue, this.matchObject);
            ViewUtils.handleAddMatchContainer(rl_addMatchContainer, tv_dummyAdd, this.matchObject);
            ViewUtils.handlePinImage(tv_contestLeagueGroup, this.matchObject);
        }

        /**
         * Half time shows the HT string; otherwise some sports, as chosen by the helper, show the
         * status text and the rest show the minute with an apostrophe, e.g. "67" becomes "67'". An
         * empty status leaves the previous text in place.
         */
        private void setLiveMinuetsOnView(MatchObject matchObject) {
            if (Utils.isMatchHalfTime(matchObject)) {
                tv_liveMinutes.setText(R.string.ht);
            } else {
                if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObject)) {
                    if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0)
                        tv_liveMinutes.setText(matchObject.matchStatus);
                } else {
                    tv_liveMinutes.setText(matchObject.currentMinute != null && matchObject.currentMinute.length() > 0 ? matchObject.currentMinute + "'" : "");
                }
            }
        }

        /**
         * Hides the basket's delete-all icon before leaving for a detail screen; this does nothing
         * in other hosts.
         */
        private void handleDeleteAllIcons() {
            if (referenceFragment instanceof BasketDetailsFragment) {
                BasketDetailsFragment basketDetailsFragment = (BasketDetailsFragment) referenceFragment;
                basketDetailsFragment.showDeleteAllIcon(false);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.li_marketContainer:
                    handleDeleteAllIcons();
                    // Opens market details with a market object built from this match plus its bet
                    // name.
                    MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(this.matchObject), matchObject.betName,
                            backFromDetailInterface);
                    break;

                case R.id.li_countryNameContainer:
                    handleDeleteAllIcons();
                    // Esport selection opens the esports league screen, which gets country name
                    // and id as well; every other sport opens the normal league detail.
                    if(Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, this.matchObject.countryName, this.matchObject.countryId, backFromDetailInterface);

                    }else{
                        LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);

                    }
                    break;

                case R.id.li_matchInfoLayout:
                    handleDeleteAllIcons();
                    MatchDetailsViewPagerFragment.show(referenceFragment, this.matchObject,
                            backFromDetailInterface);
                    break;

                // Both probability views show the same tooltip, anchored to the view that was
                // tapped.
                case R.id.tv_probabilityValue:
                case R.id.bar_probabilityProgressBar:
                    Utils.showToolTip(v);
                    break;

                case R.id.rl_addMatchContainer:
                    // The basket toggle works only while the preference flag is on; with it off
                    // the tap does nothing.
                    if(SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                        if (matchObject != null) {
                            // A match already in the basket is removed and the button goes back to
                            // the orange "betslip" style with a plus icon.
                            if (Utils.checkIfMatchIsFavourite(matchObject)) {
                                SharedPrefHandler.removeFavorite(matchObject);
                                rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                                tv_dummyAdd.setText(R.string.betslip);
                                tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                            } else {
                                // Before adding, a stored match that matches on only two
                                // parameters is removed first, so the new entry replaces it
                                // instead of sitting beside it.
                                if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) { // we need to remove this match having same 2
                                    // params as other match
                                    SharedPrefHandler.removeFavorite(matchObject);
                                }
                                SharedPrefHandler.addFavorite(matchObject);
                                Utils.startAnimationToBasket(referenceView, referenceFragment);
                                rl_addMatchContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                                tv_dummyAdd.setText(R.string.in_betslip);
                                tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                            notifyChangesInAdapter();
                        }
                    }
                    break;

                case R.id.rl_removeMatchContainer:
                    // Removal runs in this order: mark the match as ignored, drop it from
                    // favourites, then clear the ignored favourites of its category, and finally
                    // update the counter.
                    SharedPrefHandler.addIgnoredFavorite(matchObject);
                    SharedPrefHandler.removeFavorite(matchObject);
                    SharedPrefHandler.removeAllIgnoredFavoriteOfProviedCategory(matchObject);
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    // Calls the host's onResume directly so the screen reloads its list without
                    // this match.
                    referenceFragment.onResume();

                    break;
            }
        }



    }
}
