/*
 * Renders match rows, each showing the market, country, league, start time or live minute, score,
 * odds, team names and a bet result badge, and lets the user open detail screens or toggle a match
 * in the bet slip. The adapter inflates one layout per row and hands each item to its ViewHolder,
 * which looks up every child view once and binds it in invalidate. invalidate first resets the
 * status-dependent views and then opens only the live or finished branch, then posts image and
 * helper-view work to the main looper. Clicks go through a single onClick that switches on the
 * view id; a bet slip toggle rebinds every row so all rows show the new state.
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

import java.util.List;
import java.util.Objects;

/**
 * The list and fragment given to the constructor are held as they are, so changes to the list
 * appear only after a notify call such as notifyChangesInAdapter.
 */
public class NewNotificationsAdapter extends RecyclerView.Adapter<NewNotificationsAdapter.ViewHolder> {

    /**
     * Passed to every detail screen opened from a row, so that screen can call back into the host
     * when the user returns.
     */
    OnBackFromDetailInterface backFromDetailInterface;
    List<MatchObject> matchObjects;
    private final Fragment fragment;

    public NewNotificationsAdapter(List<MatchObject> list, Fragment fragment, OnBackFromDetailInterface backFromDetailInterface) {
        this.matchObjects = list;
        this.fragment = fragment;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    /**
     * Each row uses the same layout; the fragment is given to the holder so click handlers can
     * open detail screens from it.
     */
    public NewNotificationsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_row_v3, parent, false);
        return new ViewHolder(itemView, fragment);
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Reads the item at the position argument.
        viewHolder.invalidate(this.matchObjects.get(position));
    }

    /**
     * Rebinds every visible row; the bet slip toggle in onClick calls it so each row's add button
     * reflects the saved favourites.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Every position is its own view type, so RecyclerView only reuses a recycled row for the same
     * position and never one bound for another item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is the position itself, so an item's id changes when the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return matchObjects != null ? matchObjects.size() : 0;
    }

    /**
     * Non-static so its click handler can reach the adapter's backFromDetailInterface and
     * notifyChangesInAdapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Fragment referenceFragment;
        View referenceView;
        public TextView tv_countryName, tv_contestLeagueGroup, tv_nsyTime, tv_liveScoresHome, tv_liveScoresAway, tv_probabilityValue, tv_dummyAdd;
        public TextView tv_oddsValue, tv_homeTeamName, tv_awayTeamName, tv_scoreValue, tv_liveMinutes, tv_marketName;
        public LinearLayout li_marketContainer, li_countryNameContainer, li_liveScoreContainer, li_matchInfoLayout, li_nsyTimeContainer, li_liveMinutesContainer, li_probabilityContainer;
        public RelativeLayout rl_finishedMatchScoreContainer, rl_addMatchContainer, rl_removeMatchContainer;
        public ImageView img_countryFlag, img_homeTeam, img_awayTeam, img_match_detail_icon, img_bookmakerLogo, iv_live;
        public ImageView imgBetStatus, add_basket;
        public CircleProgressBar bar_probabilityProgressBar;
        /**
         * The item last bound; onClick and the posted image work both read it, so they act on
         * whatever item the holder shows when they run.
         */
        MatchObject matchObject;


        /**
         * All child lookups happen once per holder here rather than on every bind; the ids must
         * exist in home_adapter_row_v3 or the listener setup below fails on a null view.
         */
        public ViewHolder(final View itemView, Fragment fragment) {
            super(itemView);
            referenceFragment = fragment;
            referenceView = itemView;
            li_marketContainer = referenceView.findViewById(R.id.li_marketContainer);
            li_countryNameContainer = referenceView.findViewById(R.id.li_countryNameContainer);
            li_matchInfoLayout = referenceView.findViewById(R.id.li_matchInfoLayout);
            li_nsyTimeContainer = referenceView.findViewById(R.id.li_nsyTimeContainer);
            li_probabilityContainer = itemView.findViewById(R.id.li_probabilityContainer);
            li_liveMinutesContainer = referenceView.findViewById(R.id.li_liveMinutesContainer);
            li_liveScoreContainer = referenceView.findViewById(R.id.li_liveScoreContainer);
            rl_addMatchContainer = referenceView.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer = referenceView.findViewById(R.id.rl_finishedMatchScoreContainer);
            rl_removeMatchContainer = referenceView.findViewById(R.id.rl_removeMatchContainer);
            tv_marketName = referenceView.findViewById(R.id.tv_marketName);
            tv_countryName = referenceView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = referenceView.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = referenceView.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = referenceView.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = referenceView.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = referenceView.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = referenceView.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = referenceView.findViewById(R.id.tv_staticTwoName);
            tv_probabilityValue = referenceView.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = referenceView.findViewById(R.id.tv_oddsValue);
            tv_scoreValue = referenceView.findViewById(R.id.tv_scoreValue);
            tv_dummyAdd = referenceView.findViewById(R.id.tv_dummyAdd);
            img_countryFlag = referenceView.findViewById(R.id.img_countryFlag);
            iv_live = referenceView.findViewById(R.id.iv_live);
            img_homeTeam = referenceView.findViewById(R.id.img_homeTeam);
            img_awayTeam = referenceView.findViewById(R.id.img_awayTeam);
            img_match_detail_icon = referenceView.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = referenceView.findViewById(R.id.img_bookmakerLogo);
            imgBetStatus = referenceView.findViewById(R.id.imgBetStatus);
            add_basket = referenceView.findViewById(R.id.add_basket);
            bar_probabilityProgressBar = referenceView.findViewById(R.id.bar_probabilityProgressBar);
            setClickHandlers();
        }

        /**
         * Six views share this holder as listener; the probability bar and its text both lead to
         * the same tooltip case in onClick.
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
         * Sets every view each time because holders are reused, so any view left unset would keep
         * the previous item's state.
         */
        public void invalidate(MatchObject matchObject) {
            this.matchObject = matchObject;

            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
                // For over/under sets markets the bet name is appended when the market name lacks
                // it, e.g. market "Over/Under" with bet "2.5" shows "Over/Under (2.5) ", while
                // "Over/Under 2.5" stays unchanged.
                if (Utils.isOverUnderSetsMarket(matchObject.marketId)) {
                    tv_marketName.setText(matchObject.marketName.contains(matchObject.betName) ? matchObject.marketName : (matchObject.marketName + " (" + matchObject.betName + ") "));
                } else {
                    tv_marketName.setText(matchObject.marketName);
                }
            } else {
                tv_marketName.setText("");
            }

            li_marketContainer.setVisibility(matchObject.marketName != null && matchObject.marketName.length() > 0 ? View.VISIBLE : View.GONE);
            tv_countryName.setText(matchObject.countryName != null && matchObject.countryName.length() > 0 ? matchObject.countryName : "");
            tv_contestLeagueGroup.setText(matchObject.contestGroupName != null && matchObject.contestGroupName.length() > 0 ? matchObject.contestGroupName : "");
            tv_nsyTime.setText(matchObject.getMatchTime());
            // A minute of "67" shows as "67'", and a missing or empty minute shows as "0'"; the
            // live branch below may replace this text.
            tv_liveMinutes.setText(matchObject.currentMinute != null && matchObject.currentMinute.length() > 0 ? (matchObject.currentMinute + "'") : "0'");
            tv_liveScoresHome.setText(matchObject.getMatchScore(0));
            tv_liveScoresAway.setText(matchObject.getMatchScore(1));

            // Reset the status-dependent parts first, so only the live or finished branch below
            // changes them.
            li_nsyTimeContainer.setVisibility(View.VISIBLE);
            imgBetStatus.setVisibility(View.GONE);
            li_liveMinutesContainer.setVisibility(View.GONE);
            li_liveScoreContainer.setVisibility(View.GONE);
            rl_finishedMatchScoreContainer.setVisibility(View.GONE);

            // An explicit score string wins; otherwise the two team scores are joined, e.g. 2 and
            // 1 give "2-1".
            if (matchObject.matchScore != null && matchObject.matchScore.length() > 0) {
                tv_scoreValue.setText(matchObject.matchScore);
            } else {
                tv_scoreValue.setText(matchObject.homeTeamScore + "-" + matchObject.awayTeamScore);
            }

            // The add button is shown only for a non-empty odd other than "0"; the displayed value
            // is the UK odd or nonUKOdds depending on the user's odd format.
            if (matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0")) {
                rl_addMatchContainer.setVisibility(View.VISIBLE);
                tv_oddsValue.setText(Utils.isUKOddType() ? matchObject.odd : matchObject.nonUKOdds);
            } else {
                rl_addMatchContainer.setVisibility(View.GONE);
                tv_oddsValue.setText("");
            }

            // Live matches swap the start time for the live minute and score; setLiveMinuetsOnView
            // may replace the minute text with half time or a status.
            if (Utils.isMatchLive(matchObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                li_nsyTimeContainer.setVisibility(View.GONE);
                setLiveMinuetsOnView(matchObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            } else if (Utils.isMatchFinished(matchObject.matchStatusId)) {
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tv_nsyTime.setText(matchObject.matchStatus);
                    tv_liveMinutes.setText(matchObject.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }

                li_nsyTimeContainer.setVisibility(View.GONE);
                rl_addMatchContainer.setVisibility(View.GONE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                imgBetStatus.setVisibility(View.VISIBLE);
                tv_scoreValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));

                // A thumbFlag of exactly "1" gives a green tick; null, empty or any other value
                // gives a red cross.
                if (matchObject.thumbFlag == null || matchObject.thumbFlag.isEmpty()) {
                    imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                    imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                } else if (Objects.equals(matchObject.thumbFlag, "1")) {
                    imgBetStatus.setImageResource(R.drawable.ic_tick_white);
                    imgBetStatus.setBackgroundResource(R.drawable.bg_green);
                } else {
                    imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                    imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                }
            }

            tv_homeTeamName.setText(matchObject.homeTeamName != null && matchObject.homeTeamName.length() > 0 ? matchObject.homeTeamName : "");
            tv_awayTeamName.setText(matchObject.awayTeamName != null && matchObject.awayTeamName.length() > 0 ? matchObject.awayTeamName : "");

            // Without a market the row hides probability and the add button and shows the detail
            // icon; the finished score block is VISIBLE for finished matches and otherwise
            // INVISIBLE, so it keeps its space.
            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
                li_marketContainer.setVisibility(View.VISIBLE);
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);
            } else {
                li_marketContainer.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                rl_addMatchContainer.setVisibility(View.GONE);
                rl_finishedMatchScoreContainer.setVisibility(Utils.isMatchFinished(matchObject.matchStatusId) ? View.VISIBLE : View.INVISIBLE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
            }

            // images and helper views are applied in a later pass of the main looper
            Handler mHandler = new Handler();
            // Runs after the bind returns; the helper calls set the flag, team logos, bookmaker
            // logo, probability, add button state and pin, using the holder's current item when
            // the block runs.
            mHandler.post(() -> {
                CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId, this.matchObject.leagueId);
                Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, this.matchObject.homeTeamId, img_homeTeam);
                Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, this.matchObject.awayTeamId, img_awayTeam);
                Utils.setBookmakerImageViewWithoutGeoHiding(matchObject.bookMakerId, img_bookmakerLogo);
                ViewUtils.handleProbabilityContainer(bar_probabilityProgressBar, tv_probabilityValue, this.matchObject);
                ViewUtils.handleAddMatchContainer(rl_addMatchContainer, tv_dummyAdd, this.matchObject);
                ViewUtils.handlePinImage(tv_contestLeagueGroup, this.matchObject);
            });
        }

        /**
         * Half time wins over everything; sports that use status text show matchStatus when
         * present and otherwise keep the minute set in invalidate; the rest show the minute with
         * an apostrophe or nothing.
         */
        private void setLiveMinuetsOnView(MatchObject matchObject) {
            if (Utils.isMatchHalfTime(matchObject)) {
                tv_liveMinutes.setText(R.string.ht);
            } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObject)) {
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(matchObject.matchStatus);
                }
            } else {
                tv_liveMinutes.setText(matchObject.currentMinute != null && matchObject.currentMinute.length() > 0 ? (matchObject.currentMinute + "'") : "");
            }
        }

        @Override
        public void onClick(final View v) {
            // Dispatches on the clicked view's id, so each listener set in setClickHandlers needs
            // its own case here or the click does nothing.
            switch (v.getId()) {
                case R.id.bar_probabilityProgressBar:
                case R.id.tv_probabilityValue:
                    Utils.showToolTip(v);
                    break;
                case R.id.li_countryNameContainer:
                    // In e-sports mode the league screen is the e-sports variant, which also
                    // receives the country name and id.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                    } else {
                        LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    }
                    break;
                case R.id.li_marketContainer:
                    // The market screen gets a market object built from the match plus the bet
                    // name for the selected bet.
                    MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, backFromDetailInterface);
                    break;
                case R.id.li_matchInfoLayout:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    break;
                // Toggles the match in the saved favourites that make up the bet slip; the
                // button's background, label and icon are changed at once, before the rebind.
                case R.id.rl_addMatchContainer:
                    if (matchObject != null) {
                        if (Utils.checkIfMatchIsFavourite(matchObject)) {
                            SharedPrefHandler.removeFavorite(matchObject);
                            rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                            tv_dummyAdd.setText(R.string.betslip);
                            tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                        } else {
                            // A stored entry that matches on only two parameters is removed before
                            // adding, so the new entry replaces it instead of sitting beside it.
                            if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                                SharedPrefHandler.removeFavorite(matchObject);
                            }
                            SharedPrefHandler.addFavorite(matchObject);
                            Utils.startAnimationToBasket(referenceView, referenceFragment);
                            rl_addMatchContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_v3);
                            tv_dummyAdd.setText(R.string.in_betslip);
                            tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        notifyChangesInAdapter();
                    }
                    break;
            }
        }
    }
}
