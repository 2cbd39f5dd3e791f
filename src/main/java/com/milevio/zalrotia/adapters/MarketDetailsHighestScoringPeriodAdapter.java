/*
 * Lists match rows for a highest-scoring-period betting market in a RecyclerView, one row per
 * MarketMatchObject in the list given to the constructor. Each row shows the country and league,
 * the kickoff time or live or finished status, the score, the odds, the bet name, the bookmaker
 * logo and an add-to-basket control. Taps on a row open league or match detail screens or the
 * bookmaker link, or toggle the match as a favourite in SharedPrefHandler. After a toggle, the
 * basket counter in HomeActivity is updated and every row is bound again so each Add or Added
 * label matches the stored favourites.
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

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;
import java.util.Objects;

public class MarketDetailsHighestScoringPeriodAdapter extends RecyclerView.Adapter<MarketDetailsHighestScoringPeriodAdapter.ViewHolder> {

    /**
     * The list is kept as the caller passed it, not copied, so changes the caller makes show after
     * a notify call; a null list is shown as zero rows.
     */
    List<MarketMatchObject> matchObjects;
    /**
     * Handed to every ViewHolder, which uses it as the host for detail screens and for the basket
     * animation.
     */
    Fragment m_fragment;
    /**
     * Read directly by the inner ViewHolder and passed to each detail screen's show method.
     */
    OnBackFromDetailInterface backFromDetailInterface;
    public MarketDetailsHighestScoringPeriodAdapter(Fragment referenceFragment, List<MarketMatchObject> notesList, OnBackFromDetailInterface referenceOfInterface) {
        matchObjects = notesList;
        m_fragment = referenceFragment;
        backFromDetailInterface = referenceOfInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_highest_scoring_period_row, parent, false);
        // Every holder gets the same fragment, so taps from any row open screens on the same host.
        return new ViewHolder(v, m_fragment);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Binds the item at the holder's absolute adapter position; invalidate then resets and
        // redraws every part of the row.
        holder.invalidate(this.matchObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    /**
     * Rebinds every row, not just the tapped one, because one favourite change can alter the Add
     * or Added state shown elsewhere.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (matchObjects != null) {
            return matchObjects.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or removed and don't
        // identify a match.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position even though all rows share one layout.
        return position;
    }

    /**
     * A non-static inner class, so it can read backFromDetailInterface and call
     * notifyChangesInAdapter on its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgBetStatus;
        LinearLayout li_matchInfoLayout, li_oddsContainer, li_liveMinutesContainer;
        RelativeLayout li_countryNameContainer, rl_addMatchContainer, rl_finishedMatchScoreContainer;
        ImageView img_countryFlag, img_homeTeam, img_awayTeam, img_bookmakerLogo, add_basket;
        TextView tv_countryName, tv_contestLeagueGroup, tv_nsyTime, tv_liveMinutes, tv_homeTeamName, tv_awayTeamName, tv_oddsValue, tv_goalsTextValue, tv_betNameValue, tv_scoreValue, tv_dummyAdd;
        MarketMatchObject matchObject;
        View referenceView;
        Fragment referenceFragment;

        public ViewHolder(View view, Fragment referenceFragment) {
            super(view);

            this.referenceFragment = referenceFragment;
            this.referenceView = view;
            // All views are looked up once per holder; invalidate only changes their content and
            // visibility.
            li_liveMinutesContainer = (LinearLayout) view.findViewById(R.id.li_liveMinutesContainer);
            li_matchInfoLayout = (LinearLayout) view.findViewById(R.id.li_matchInfoLayout);
            li_oddsContainer = (LinearLayout) view.findViewById(R.id.li_oddsContainer);


            li_countryNameContainer = (RelativeLayout) view.findViewById(R.id.li_countryNameContainer);
            rl_addMatchContainer = (RelativeLayout) view.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer = (RelativeLayout) view.findViewById(R.id.rl_finishedMatchScoreContainer);

            img_countryFlag = (ImageView) view.findViewById(R.id.img_countryFlag);
            img_homeTeam = (ImageView) view.findViewById(R.id.img_homeTeam);
            img_awayTeam = (ImageView) view.findViewById(R.id.img_awayTeam);
            img_bookmakerLogo = (ImageView) view.findViewById(R.id.img_bookmakerLogo);
            add_basket = (ImageView) view.findViewById(R.id.add_basket);

            tv_countryName = (TextView) view.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = (TextView) view.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = (TextView) view.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = (TextView) view.findViewById(R.id.tv_liveMinutes);

            tv_homeTeamName = (TextView) view.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = (TextView) view.findViewById(R.id.tv_awayTeamName);
            tv_oddsValue = (TextView) view.findViewById(R.id.tv_oddsValue);

            tv_goalsTextValue = (TextView) view.findViewById(R.id.tv_goalsTextValue);
            tv_betNameValue = (TextView) view.findViewById(R.id.tv_betNameValue);
            tv_scoreValue = (TextView) view.findViewById(R.id.tv_scoreValue);
            tv_dummyAdd = (TextView) view.findViewById(R.id.tv_dummyAdd);

            // These four views send taps to onClick below; the add container's listener may later
            // be cleared or set again by invalidate.
            li_countryNameContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);
            rl_addMatchContainer.setOnClickListener(this);
            img_bookmakerLogo.setOnClickListener(this);

        }

        public void invalidate(MarketMatchObject matchObject) {
            this.matchObject = matchObject;

            tv_countryName.setText(this.matchObject.countryName != null && this.matchObject.countryName.length() > 0 ? this.matchObject.countryName : "");
            tv_contestLeagueGroup.setText(this.matchObject.contestGroupName != null && this.matchObject.contestGroupName.length() > 0 ? this.matchObject.contestGroupName : "");
            // Holders are reused, so the upcoming-match state is set here first: time shown,
            // finished score and live minutes hidden; the finished and live branches below
            // override it.
            tv_nsyTime.setVisibility(View.VISIBLE);
            tv_nsyTime.setText(this.matchObject.getMatchTime());
            rl_finishedMatchScoreContainer.setVisibility(View.GONE);
            li_liveMinutesContainer.setVisibility(View.GONE);

            // The add control starts visible only for a non-empty odd that isn't "0"; later steps
            // can hide it again.
            rl_addMatchContainer.setVisibility(this.matchObject.odd != null && this.matchObject.odd.length() > 0 && !this.matchObject.odd.equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);

            if (this.matchObject.matchScore != null && this.matchObject.matchScore.length() > 0) {
                tv_scoreValue.setText(this.matchObject.matchScore);
            } else {
                // Without matchScore, the score is built from both team scores, with "-1" shown as
                // blank; home "2" and away "-1" give "2", a space, the dash string and a trailing
                // space.
                tv_scoreValue.setText(("-1".equalsIgnoreCase(this.matchObject.homeTeamScore) ? "" : this.matchObject.homeTeamScore) + " " + MainApplication.context.getString(R.string.dash) + " " + ("-1".equalsIgnoreCase(this.matchObject.awayTeamScore) ? "" : this.matchObject.awayTeamScore));
            }

            // Finished matches show the status in grey instead of the time, remove the add control
            // and colour the score pill: green only when thumbFlag is "1", red for null, empty or
            // any other value.
            if (Utils.isMatchFinished(this.matchObject.matchStatusId)) {
                tv_nsyTime.setVisibility(View.GONE);
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                if (this.matchObject.matchStatus != null && this.matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(this.matchObject.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }
                rl_addMatchContainer.setVisibility(View.GONE);
                rl_finishedMatchScoreContainer.setVisibility(View.VISIBLE);

                tv_scoreValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));
                if (this.matchObject.thumbFlag == null || this.matchObject.thumbFlag.isEmpty()) {
                    tv_scoreValue.setBackgroundResource(R.drawable.btn_round_border_red_v3);
                } else if (Objects.equals(this.matchObject.thumbFlag, "1")) {
                    tv_scoreValue.setBackgroundResource(R.drawable.btn_round_border_green_v3);
                } else {
                    tv_scoreValue.setBackgroundResource(R.drawable.btn_round_border_red_v3);
                }
            } else if (Utils.isMatchLive(this.matchObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                tv_nsyTime.setVisibility(View.GONE);
                setLiveMinuetsOnView(this.matchObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            }

            // INVISIBLE keeps the odds space so rows stay aligned; the value is blank for "0", and
            // the UK odds setting chooses odd or nonUKOdds.
            li_oddsContainer.setVisibility(this.matchObject.odd != null && this.matchObject.odd.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            tv_oddsValue.setText(this.matchObject.odd != null && this.matchObject.odd.length() > 0 && !this.matchObject.odd.equalsIgnoreCase("0") ? Utils.isUKOddType() ? this.matchObject.odd : this.matchObject.nonUKOdds : "");

            tv_homeTeamName.setText(this.matchObject.homeTeamName != null && this.matchObject.homeTeamName.length() > 0 ? this.matchObject.homeTeamName : "");
            tv_awayTeamName.setText(this.matchObject.awayTeamName != null && this.matchObject.awayTeamName.length() > 0 ? this.matchObject.awayTeamName : "");

            // "-1" marks a score that is not available yet
            if (this.matchObject.homeTeamScore != null && this.matchObject.homeTeamScore.equalsIgnoreCase("-1")) {
                this.matchObject.homeTeamScore = "";
            }

            if (this.matchObject.awayTeamScore != null && this.matchObject.awayTeamScore.equalsIgnoreCase("-1")) {
                this.matchObject.awayTeamScore = "";
            }


            // A totalValue of "1.8" on a highest-scoring-period market shows "1.8 Average Goals",
            // on other markets just "1.8"; an empty or null value shows "0 Average Goals".
            tv_goalsTextValue.setText(this.matchObject.totalValue != null && this.matchObject.totalValue.length() > 0 ? Utils.isHighestScoringPeriodMarket(this.matchObject.marketId) ? this.matchObject.totalValue + " Average Goals" : this.matchObject.totalValue : "0 Average Goals");

            tv_betNameValue.setText(this.matchObject.betName != null && this.matchObject.betName.length() > 0 ? getBetname(this.matchObject.betName) : "");

            // bookMakerId and bookmakerLogo are read without a null check here, so both must be
            // non-null; an id of "0" or empty, or no logo, hides the add control but keeps its
            // space.
            if (this.matchObject.bookMakerId.equalsIgnoreCase("0") || this.matchObject.bookMakerId.isEmpty() || this.matchObject.bookmakerLogo.isEmpty()) {
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }

            // Bookmakers listed in HomeActivity.geoBookmakersMap also hide the add control; an
            // empty id is looked up as 0, and any other id must parse as a long or parseLong
            // throws.
            if (HomeActivity.geoBookmakersMap != null && HomeActivity.geoBookmakersMap.containsKey(!this.matchObject.bookMakerId.isEmpty() ? Long.parseLong(this.matchObject.bookMakerId) : 0L)) {
                rl_addMatchContainer.setVisibility(View.INVISIBLE);
            }

            // The no-argument Handler posts to the current thread's looper, so this runs after the
            // bind returns, once the add control's final visibility from all the steps above is
            // known; it reads this.matchObject when it runs, so it uses the item bound last.
            new Handler().post(() -> {
                CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId, this.matchObject.leagueId);
                Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, this.matchObject.homeTeamId, img_homeTeam);
                Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, this.matchObject.awayTeamId, img_awayTeam);
                Utils.setBookmakerImageView(matchObject.bookMakerId, img_bookmakerLogo);

                // Only a visible add control gets its listener back and a label taken from the
                // stored favourite state; GONE, used for finished matches, leaves the listener as
                // it was.
                if (rl_addMatchContainer.getVisibility() == View.VISIBLE) {
                    rl_addMatchContainer.setOnClickListener(this);
                    if (this.matchObject != null) {
                        if (!Utils.checkIfMatchIsFavourite(this.matchObject)) {
                            tv_dummyAdd.setText(R.string.add);
                            add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                        } else {
                            tv_dummyAdd.setText(R.string.added);
                            add_basket.setImageResource(R.drawable.tick_added);
                        }
                    }
                } else if (rl_addMatchContainer.getVisibility() == View.INVISIBLE) {
                    // The click listener is cleared here and set again when a later bind shows
                    // the add control.
                    rl_addMatchContainer.setOnClickListener(null);
                }
            });
        }

        /**
         * Half time shows the HT string; otherwise the sport decides between the status text and
         * the current minute with an apostrophe, so "67" shows as "67'" and a null or empty minute
         * shows nothing.
         */
        private void setLiveMinuetsOnView(MatchObject matchObject) {
            if (Utils.isMatchHalfTime(matchObject)) {
                tv_liveMinutes.setText(R.string.ht);
            } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObject)) {
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0)
                    tv_liveMinutes.setText(matchObject.matchStatus);
            } else {
                tv_liveMinutes.setText(matchObject.currentMinute != null && matchObject.currentMinute.length() > 0 ? matchObject.currentMinute + "'" : "");
            }
        }

        // Turns the first period number found in the bet name into its ordinal form
        public String getBetname(String betname) {
            // Only the first of 1 to 4 found is handled, and replace changes every copy of it:
            // "Period 2" becomes "Period 2nd", "1 or 2" becomes "1st or 2", "12" becomes "1st2".
            String renderBetName = betname;
            if (betname.contains("1")) {
                renderBetName = betname.replace("1", "1st");
            } else if (betname.contains("2")) {
                renderBetName = betname.replace("2", "2nd");
            } else if (betname.contains("3")) {
                renderBetName = betname.replace("3", "3rd");
            } else if (betname.contains("4")) {
                renderBetName = betname.replace("4", "4th");
            } else {
                renderBetName = betname;
            }
            return renderBetName;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_bookmakerLogo:
                    // Opens the bookmaker link of the match bound last to this holder.
                    Utils.openLinkInBrowser(matchObject.bookmakerLink);
                    break;
                case R.id.li_countryNameContainer:
                    // With esports selected, the esports league screen also gets the country name
                    // and id; otherwise the general league detail screen opens.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                    } else {
                        LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    }
                    break;
                case R.id.li_matchInfoLayout:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    break;
                case R.id.rl_addMatchContainer:
                    // Toggles the favourite: a stored match is removed; otherwise an entry
                    // matching on only two params is removed first so no duplicate is stored, then
                    // the match is added and animated into the basket.
                    if (matchObject != null) {
                        if (Utils.checkIfMatchIsFavourite(matchObject)) {
                            SharedPrefHandler.removeFavorite(matchObject);
                            add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                            tv_dummyAdd.setText(R.string.add);
                        } else {
                            if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                                SharedPrefHandler.removeFavorite(matchObject);
                            }
                            SharedPrefHandler.addFavorite(matchObject);
                            Utils.startAnimationToBasket(referenceView, referenceFragment);
                            tv_dummyAdd.setText(R.string.added);
                            add_basket.setImageResource(R.drawable.tick_added);
                        }
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        notifyChangesInAdapter();
                    }
                    break;
            }
        }
    }
}
