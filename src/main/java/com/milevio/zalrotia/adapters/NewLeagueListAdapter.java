/*
 * A RecyclerView adapter that turns a list of LeagueMatchObject entries into match rows showing
 * market, country, league, teams, time or live score, odds and a betslip button.
 * onCreateViewHolder inflates one row layout, and each ViewHolder looks up its views once and
 * registers itself as the click listener for six of them. onBindViewHolder hands the item at that
 * position to ViewHolder.invalidate, which sets texts and visibility in a fixed order where later
 * steps override earlier ones, then posts image loading and probability and add-button rendering
 * to run afterwards. Clicks go by view id to the market or match detail fragments, the browser, a
 * tooltip, or a betslip toggle that updates the HomeActivity basket counter and rebinds every row.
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
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.models.LeagueMatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.List;
import java.util.Objects;

public class NewLeagueListAdapter extends RecyclerView.Adapter {

    /**
     * Handed to every ViewHolder, which uses it as the host for detail fragments and to decide
     * whether the date header also shows the round name.
     */
    private Fragment fragment;

    /**
     * Kept as the reference the caller passed, not a copy, so caller edits show after a notify
     * call; a null list gives zero rows.
     */
    List<LeagueMatchObject> matchObjectList;

    public NewLeagueListAdapter(Fragment fragment, List<LeagueMatchObject> matchObjectList) {
        this.fragment = fragment;
        this.matchObjectList = matchObjectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.league_matches_adapter_row_new, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view, this.fragment);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The position indexes straight into the list, so the list must still hold at least
        // getItemCount entries when a row binds.
        viewHolder.invalidate(matchObjectList.get(position));
    }

    /**
     * Rebinds every row; the betslip toggle in ViewHolder.onClick calls it so all rows redraw
     * after the favourites change.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (matchObjectList != null) {
            return matchObjectList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row slot rather than the match.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position and otherwise inflates a fresh row.
        return position;
    }

    /**
     * Caches the row's views and the last bound match so onClick acts on the item currently shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View referenceView;
        Fragment referenceFragment;
        /**
         * Replaced on every invalidate call; onClick and the posted image runnable read this
         * field.
         */
        LeagueMatchObject matchObject;

        TextView tv_scoreValue;

        View dummyLine;
        ImageView img_countryFlag, iv_live, img_homeTeam, img_awayTeam, img_match_detail_icon, img_bookmakerLogo,
                imgBetStatus;
        LinearLayout li_marketContainer, li_oddsContainer, li_matchInfoLayout, li_nsyTimeContainer,
                li_liveMinutesContainer, li_liveScoreContainer;
        RelativeLayout rl_addMatchContainer;
        ImageView add_basket;

        TextView tv_timeHeading, tv_marketName, tv_countryName, tv_contestLeagueGroup,
                tv_nsyTime, tv_liveMinutes, tv_liveScoresHome,
                tv_liveScoresAway, tv_homeTeamName,
                tv_awayTeamName, tv_probabilityValue, tv_oddsValue, tv_dummyAdd;
        CircleProgressBar bar_probabilityProgressBar;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            referenceFragment = fragment;
            referenceView = itemView;

            dummyLine = itemView.findViewById(R.id.dummyLine);
            li_marketContainer = (LinearLayout) itemView.findViewById(R.id.li_marketContainer);
            li_matchInfoLayout = (LinearLayout) itemView.findViewById(R.id.li_matchInfoLayout);
            li_nsyTimeContainer = (LinearLayout) itemView.findViewById(R.id.li_nsyTimeContainer);
            li_liveMinutesContainer = (LinearLayout) itemView.findViewById(R.id.li_liveMinutesContainer);
            li_liveScoreContainer = (LinearLayout) itemView.findViewById(R.id.li_liveScoreContainer);
            li_oddsContainer = (LinearLayout) itemView.findViewById(R.id.li_oddsContainer);

            rl_addMatchContainer = (RelativeLayout) itemView.findViewById(R.id.rl_addMatchContainer);
            img_countryFlag = (ImageView) itemView.findViewById(R.id.img_countryFlag);
            iv_live = (ImageView) itemView.findViewById(R.id.iv_live);
            img_homeTeam = (ImageView) itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam = (ImageView) itemView.findViewById(R.id.img_awayTeam);
            img_match_detail_icon = (ImageView) itemView.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = (ImageView) itemView.findViewById(R.id.img_bookmakerLogo);
            imgBetStatus = (ImageView) itemView.findViewById(R.id.imgBetStatus);
            add_basket = (ImageView) itemView.findViewById(R.id.add_basket);

            tv_timeHeading = (TextView) itemView.findViewById(R.id.tv_timeHeading);
            tv_marketName = (TextView) itemView.findViewById(R.id.tv_marketName);
            tv_countryName = (TextView) itemView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = (TextView) itemView.findViewById(R.id.tv_contestLeagueGroup);

            tv_nsyTime = (TextView) itemView.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = (TextView) itemView.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = (TextView) itemView.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = (TextView) itemView.findViewById(R.id.tv_liveScoresAway);
            tv_nsyTime = (TextView) itemView.findViewById(R.id.tv_nsyTime);

            tv_homeTeamName = (TextView) itemView.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = (TextView) itemView.findViewById(R.id.tv_awayTeamName);
            tv_probabilityValue = (TextView) itemView.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = (TextView) itemView.findViewById(R.id.tv_oddsValue);

            tv_dummyAdd = (TextView) itemView.findViewById(R.id.tv_dummyAdd);

            bar_probabilityProgressBar = (CircleProgressBar) itemView.findViewById(R.id.bar_probabilityProgressBar);

            // These six views are the only ones whose ids the onClick switch handles.
            li_marketContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);
            rl_addMatchContainer.setOnClickListener(this);
            img_bookmakerLogo.setOnClickListener(this);
            bar_probabilityProgressBar.setOnClickListener(this);
            tv_probabilityValue.setOnClickListener(this);
        }

        /**
         * Visibility is written several times here and the last write wins; for example the add
         * container is shown by the odds check, hidden for finished matches or an empty market,
         * made INVISIBLE for a missing or geo-listed bookmaker, and then the posted runnable
         * passes it to ViewUtils.handleAddMatchContainer.
         */
        public void invalidate(LeagueMatchObject matchObjct) {
            matchObject = matchObjct;

//            Setting Market Name/Bet Name
            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
                // For over/under sets markets the bet name is appended unless it is already part
                // of the market name, e.g. market "Over/Under Sets" with bet "Over 3.5" shows
                // "Over/Under Sets (Over 3.5) ", trailing space included.
                if (Utils.isOverUnderSetsMarket(matchObject.marketId)) {
                    if (matchObject.marketName.contains(matchObject.betName)) {
                        tv_marketName.setText(matchObject.marketName);
                    } else {
                        tv_marketName.setText(matchObject.marketName + " (" + matchObject.betName + ") ");
                    }
                } else {
                    tv_marketName.setText(matchObject.marketName);
                }
            } else {
                tv_marketName.setText("");
            }
            // Both views are shown only for a non-empty market name; the same check later in this
            // method sets them again.
            li_marketContainer.setVisibility(matchObject.marketName != null && matchObject.marketName.length() > 0 ? View.VISIBLE : View.GONE);
            dummyLine.setVisibility(matchObject.marketName != null && matchObject.marketName.length() > 0 ? View.VISIBLE : View.GONE);
            tv_countryName.setText(matchObject.countryName != null && matchObject.countryName.length() > 0 ? matchObject.countryName : "");
            tv_contestLeagueGroup.setText(matchObject.contestGroupName != null && matchObject.contestGroupName.length() > 0 ? matchObject.contestGroupName : "");
            tv_nsyTime.setText(matchObject.getMatchTime());

            // Index 0 is passed for the home score view and 1 for the away score view.
            tv_liveScoresHome.setText(matchObject.getMatchScore(0));
            tv_liveScoresAway.setText(matchObject.getMatchScore(1));


//            Add Button
            if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                if (matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0")) {
                    rl_addMatchContainer.setVisibility(View.VISIBLE);
                    img_bookmakerLogo.setVisibility(View.VISIBLE);
                    tv_oddsValue.setText(matchObject.odd);
                } else {
                    rl_addMatchContainer.setVisibility(View.GONE);
                    img_bookmakerLogo.setVisibility(View.INVISIBLE);
                    tv_oddsValue.setText("");
                }
            } else {
                rl_addMatchContainer.setVisibility(View.GONE);
                img_bookmakerLogo.setVisibility(View.INVISIBLE);
                tv_oddsValue.setText("");
            }

//            Full time result layout for match who have been finished or ns-y

            imgBetStatus.setVisibility(View.GONE);
            li_nsyTimeContainer.setVisibility(View.GONE);
            li_liveMinutesContainer.setVisibility(View.GONE);
            li_liveScoreContainer.setVisibility(View.GONE);
            li_nsyTimeContainer.setVisibility(View.VISIBLE);
            // A finished match shows its status text in grey in the minutes view, hides the start
            // time and add button, and shows the score and the bet result icon.
            if (Utils.isMatchFinished(matchObject.matchStatusId)) {
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(matchObject.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context,
                            R.color.stats_grey_v3));
                }
                li_nsyTimeContainer.setVisibility(View.GONE);
                rl_addMatchContainer.setVisibility(View.GONE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                imgBetStatus.setVisibility(View.VISIBLE);

                // Only a thumbFlag of exactly "1" gives the green tick; null, empty or any other
                // value such as "0" gives the red cross.
                if (matchObject.thumbFlag == null || matchObject.thumbFlag.isEmpty()){
                    imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                    imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                }else if (Objects.equals(matchObject.thumbFlag, "1")){
                    imgBetStatus.setImageResource(R.drawable.ic_tick_white);
                    imgBetStatus.setBackgroundResource(R.drawable.bg_green);
                }else {
                    imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                    imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                }
            } else if (Utils.isMatchLive(matchObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                li_nsyTimeContainer.setVisibility(View.GONE);

                setLiveMinuetsOnView(matchObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context,
                        R.color.stats_orange_v3));

            }

            tv_homeTeamName.setText(matchObject.homeTeamName != null && matchObject.homeTeamName.length() > 0 ? matchObject.homeTeamName : "");
            tv_awayTeamName.setText(matchObject.awayTeamName != null && matchObject.awayTeamName.length() > 0 ? matchObject.awayTeamName : "");

            // With no market name the probability views and add button are hidden, the match
            // detail icon appears instead, and the odds container turns INVISIBLE so the row keeps
            // its width.
            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
                li_marketContainer.setVisibility(View.VISIBLE);
                dummyLine.setVisibility(View.VISIBLE);
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);
                li_oddsContainer.setVisibility(View.VISIBLE);
            } else {
                li_marketContainer.setVisibility(View.GONE);
                dummyLine.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
                rl_addMatchContainer.setVisibility(View.GONE);
                li_oddsContainer.setVisibility(View.INVISIBLE);
            }

            tv_timeHeading.setVisibility(View.GONE);
            // Only rows flagged canShowHeader get the date heading; inside LeagueDetailFragment a
            // non-empty round name is added, e.g. date plus " (Round 5)", and roundName must not
            // be null there.
            if (matchObject.canShowHeader) {
                tv_timeHeading.setVisibility(View.VISIBLE);
                if (referenceFragment instanceof LeagueDetailFragment) {
                    String roundName = matchObject.getMatchDate() + (!matchObject.roundName.isEmpty() ? " (" + matchObject.roundName + ")" : "");
                    tv_timeHeading.setText(roundName);
                } else {
                    tv_timeHeading.setText(matchObject.getMatchDate());
                }
            }

            // bookMakerId and bookmakerLogo must be non-null; an id of "0" or empty, or an empty
            // logo, makes the add button INVISIBLE.
            if (matchObject.bookMakerId.equalsIgnoreCase("0") || matchObject.bookMakerId.isEmpty() ||
                    matchObject.bookmakerLogo.isEmpty()) {
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }
            // An empty id is looked up as 0L, and any other id must be numeric or Long.parseLong
            // throws NumberFormatException; an id found in the geo map also makes the add button
            // INVISIBLE.
            if (HomeActivity.geoBookmakersMap != null && HomeActivity.geoBookmakersMap.containsKey(!matchObject.bookMakerId.isEmpty() ? Long.parseLong(matchObject.bookMakerId) : 0L)) {
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }


            // A Handler made without a Looper posts to the current thread's queue, so on the main
            // thread this runs after the bind returns; it reads the matchObject field when it
            // runs, while the bookmaker call uses the parameter captured at bind time.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, matchObject.countryId, matchObject.leagueId);
                    Utils.setReducedTeamImageLogo(matchObject.homeTeamLogo, matchObject.homeTeamId, img_homeTeam);

                    Utils.setReducedTeamImageLogo(matchObject.awayTeamLogo, matchObject.awayTeamId, img_awayTeam);
                    Utils.setBookmakerImageView(matchObjct.bookMakerId, img_bookmakerLogo);

                    // These helpers run after all the synchronous visibility steps above,
                    // receiving the views in the state those steps left.
                    ViewUtils.handleProbabilityContainer(bar_probabilityProgressBar, tv_probabilityValue, matchObject);

                    ViewUtils.handleAddMatchContainer(rl_addMatchContainer, tv_dummyAdd, matchObject);

                }
            });


        }

        /**
         * Half time shows the ht string; sports picked by the sport check show the status text,
         * leaving the previous text if status is empty; otherwise the minute gets an apostrophe,
         * e.g. "67" becomes "67'", and an empty minute clears the view.
         */
        private void setLiveMinuetsOnView(LeagueMatchObject object) {
            if (Utils.isMatchHalfTime(object)) {
                tv_liveMinutes.setText(R.string.ht);
            } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(object)) {
                if (object.matchStatus != null && object.matchStatus.length() > 0)
                    tv_liveMinutes.setText(object.matchStatus);
            } else {
                tv_liveMinutes.setText(object.currentMinute != null && object.currentMinute.length() > 0 ? object.currentMinute + "'" : "");
            }
        }

        @Override
        public void onClick(View v) {
            // Only ids registered in the constructor reach here; any other id is ignored.
            switch (v.getId()) {
                case R.id.li_marketContainer:
                    // The match is converted to a market object for the detail screen, with the
                    // bet name passed alongside.
                    MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, null);
                    break;
                case R.id.li_matchInfoLayout:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, null);
                    break;
                case R.id.img_bookmakerLogo:
                    // Opens the bookmaker link held by the last bound match.
                    Utils.openLinkInBrowser(matchObject.bookmakerLink);
                    break;
                // The toggle works only while the preference is true; a match that passes the
                // favourite check is removed and the button goes back to the plus-icon betslip
                // look.
                case R.id.rl_addMatchContainer:
                    if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                        if (matchObject != null) {
                            if (Utils.checkIfMatchIsFavourite(matchObject)) {
                                SharedPrefHandler.removeFavorite(matchObject);
                                rl_addMatchContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                                tv_dummyAdd.setText(R.string.betslip);
                                tv_dummyAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                            } else {
                                // When the two-parameter check finds a stored entry, it is removed
                                // before the add, so the new entry replaces it.
                                if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                                    SharedPrefHandler.removeFavorite(matchObject);
                                }
                                SharedPrefHandler.addFavorite(matchObject);
                                // The animation starts from this row's view inside the host
                                // fragment, and the button then switches to the in-betslip look
                                // without an icon.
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
                // Both probability views share one tooltip handler, which receives the clicked
                // view.
                case R.id.bar_probabilityProgressBar:
                case R.id.tv_probabilityValue:
                    Utils.showToolTip(v);
                    break;
            }
        }
    }
}
