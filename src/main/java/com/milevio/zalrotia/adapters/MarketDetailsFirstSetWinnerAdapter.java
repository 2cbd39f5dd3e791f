/*
 * Binds a list of MarketMatchObject rows into a RecyclerView, one market_first_set_winner_row
 * layout per match, showing country and league, team names and logos, match time or live status,
 * scores, and a home and away probability circle taken from the first entry of each side's market
 * list. The adapter only creates holders and hands each position's object to
 * ViewHolder.invalidate. invalidate fills the plain text at once and posts the images,
 * probabilities, counts and score badges to a Handler for a later pass of the message queue. Taps
 * on the row open league or match detail screens through the fragment and back callback given to
 * the constructor, while taps on the probability and count views show a tooltip.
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
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.models.MarketWinningMarginObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MarketDetailsFirstSetWinnerAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied, so edits to it appear after a notify
     * call; a null list gives zero rows.
     */
    List<MarketMatchObject> matchObjects;
    /**
     * Host fragment handed to every holder; detail screens opened from a row tap are shown from
     * it.
     */
    Fragment m_fragment;
    /**
     * Passed on unchanged to each detail screen a row tap opens.
     */
    OnBackFromDetailInterface backFromDetailInterface;

    public MarketDetailsFirstSetWinnerAdapter(Fragment fragment, List<MarketMatchObject> matchObjects, OnBackFromDetailInterface backCallback) {
        m_fragment = fragment;
        this.matchObjects = matchObjects;
        backFromDetailInterface = backCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_first_set_winner_row, parent, false);
        return new ViewHolder(view, m_fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(matchObjects.get(position));
    }

    @Override
    public int getItemCount() {
        if (matchObjects != null)
            return matchObjects.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Row currently bound; set first in invalidate and read later by the posted Runnable and
         * by onClick.
         */
        MarketMatchObject matchObject;
        TextView tv_countryName, tv_scoresHomeValue, tv_scoresAwayValue, tv_probabilityHomeValue, tv_probabilityAwayValue, tv_nsyTime, tv_homeTeamName, tv_awayTeamName, tv_liveMinutes, tv_timesHomeTeam, tv_timesAwayTeam, tv_contestLeagueGroup;
        ImageView img_countryFlag, img_homeTeam, img_awayTeam;
        public CircleProgressBar bar_probabilityHome, bar_probabilityAway;
        LinearLayout li_liveMinutesContainer, li_matchInfoLayout;
        RelativeLayout li_countryNameContainer;

        View referenceView;
        /**
         * Used as the host when a tap opens a detail screen.
         */
        Fragment referenceFragment;

        public ViewHolder(View parent, Fragment fragment) {
            super(parent);
            referenceFragment = fragment;
            referenceView = parent;
            li_countryNameContainer = parent.findViewById(R.id.li_countryNameContainer);
            li_liveMinutesContainer = parent.findViewById(R.id.li_liveMinutesContainer);
            li_matchInfoLayout = parent.findViewById(R.id.li_matchInfoLayout);

            img_countryFlag = parent.findViewById(R.id.img_countryFlag);
            img_homeTeam = parent.findViewById(R.id.img_homeTeam);
            img_awayTeam = parent.findViewById(R.id.img_awayTeam);

            tv_countryName = parent.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = parent.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = parent.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = parent.findViewById(R.id.tv_liveMinutes);
            tv_homeTeamName = parent.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = parent.findViewById(R.id.tv_awayTeamName);
            tv_probabilityHomeValue = parent.findViewById(R.id.tv_probabilityHomeValue);
            tv_timesHomeTeam = parent.findViewById(R.id.tv_timesHomeTeam);
            tv_probabilityAwayValue = parent.findViewById(R.id.tv_probabilityAwayValue);
            tv_timesAwayTeam = parent.findViewById(R.id.tv_timesAwayTeam);
            tv_scoresHomeValue = parent.findViewById(R.id.tv_scoresHomeValue);
            tv_scoresAwayValue = parent.findViewById(R.id.tv_scoresAwayValue);

            bar_probabilityHome = parent.findViewById(R.id.bar_probabilityHome);
            bar_probabilityAway = parent.findViewById(R.id.bar_probabilityAway);

            // Only the country header and the match block navigate; the six probability and count
            // views below share this listener but only show a tooltip.
            li_countryNameContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);

            bar_probabilityHome.setOnClickListener(this);
            bar_probabilityAway.setOnClickListener(this);
            tv_probabilityHomeValue.setOnClickListener(this);
            tv_probabilityAwayValue.setOnClickListener(this);
            tv_timesHomeTeam.setOnClickListener(this);
            tv_timesAwayTeam.setOnClickListener(this);
        }

        public void invalidate(MarketMatchObject matchObj) {
            matchObject = matchObj;

            //NSY - When match not yet started
            li_liveMinutesContainer.setVisibility(View.GONE);
            // Each bind first resets to the not-started layout, so a rebound holder drops the live
            // block from an earlier state; only finished or live matches switch it back.
            tv_nsyTime.setVisibility(View.VISIBLE);
            // Finished is tested before live, so a match matching both shows the grey status text,
            // not the orange live minute.
            if (Utils.isMatchFinished(matchObject.matchStatusId)) {
                tv_nsyTime.setVisibility(View.GONE);
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                // An empty status leaves whatever text tv_liveMinutes already held.
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(matchObject.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }
            } else if (Utils.isMatchLive(matchObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                tv_nsyTime.setVisibility(View.GONE);

                setLiveMinuetsOnView(matchObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            }

            tv_countryName.setText((matchObject.countryName != null && matchObject.countryName.length() > 0) ? matchObject.countryName : "");
            tv_contestLeagueGroup.setText((matchObject.contestGroupName != null && matchObject.contestGroupName.length() > 0) ? matchObject.contestGroupName : "");

            // A score of "-1" becomes empty; this writes into the model object itself, so the
            // change outlives the row.
            matchObject.homeTeamScore = (matchObject.homeTeamScore != null && matchObject.homeTeamScore.equalsIgnoreCase("-1")) ? "" : matchObject.homeTeamScore;
            matchObject.awayTeamScore = (matchObject.awayTeamScore != null && matchObject.awayTeamScore.equalsIgnoreCase("-1")) ? "" : matchObject.awayTeamScore;
            tv_nsyTime.setText(matchObject.getMatchTime());
            tv_homeTeamName.setText((matchObject.homeTeamName != null && matchObject.homeTeamName.length() > 0) ? matchObject.homeTeamName : "");
            tv_awayTeamName.setText((matchObject.awayTeamName != null && matchObject.awayTeamName.length() > 0) ? matchObject.awayTeamName : "");

            // Scores stay hidden unless setMatchStatusThumbValue later finds the match live or
            // finished with market data.
            tv_scoresHomeValue.setVisibility(View.INVISIBLE);
            tv_scoresAwayValue.setVisibility(View.INVISIBLE);
            if (matchObject.matchScore != null && matchObject.matchScore.length() > 0) {
                // Splits at the first dash: "3-1" gives home "3" and away "1".
                tv_scoresHomeValue.setText(matchObject.matchScore.substring(0, matchObject.matchScore.indexOf("-")));
                tv_scoresAwayValue.setText(matchObject.matchScore.substring(matchObject.matchScore.indexOf("-") + 1));
            } else {
                tv_scoresHomeValue.setText((matchObject.homeTeamScore != null && matchObject.homeTeamScore.length() > 0) ? matchObject.homeTeamScore : "");
                tv_scoresAwayValue.setText((matchObject.awayTeamScore != null && matchObject.awayTeamScore.length() > 0) ? matchObject.awayTeamScore : "");
            }

            // The lambda reads the matchObject field when it runs, not when posted, so a rebind
            // before then makes it draw the newer match.
            Handler h = new Handler();
            h.post(() -> {
                CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, matchObject.countryId, matchObject.leagueId);
                Utils.setReducedTeamImageLogo(matchObject.homeTeamLogo, matchObject.homeTeamId, img_homeTeam);
                Utils.setReducedTeamImageLogo(matchObject.awayTeamLogo, matchObject.awayTeamId, img_awayTeam);

                // Probability comes from the first market entry's totalVal; an absent or empty
                // list passes "" and shows "0%".
                setProbabilityValue(tv_probabilityHomeValue, bar_probabilityHome, matchObject.homeMarkets != null && matchObject.homeMarkets.size() > 0 ? matchObject.homeMarkets.get(0).totalVal : "");
                setProbabilityValue(tv_probabilityAwayValue, bar_probabilityAway, matchObject.awayMarkets != null && matchObject.awayMarkets.size() > 0 ? matchObject.awayMarkets.get(0).totalVal : "");

                setMatchTimesValue(matchObject.homeMarkets, tv_timesHomeTeam);
                setMatchTimesValue(matchObject.awayMarkets, tv_timesAwayTeam);

                // Runs after the score text is set, so it only adds visibility and the badge
                // background.
                setMatchStatusThumbValue(matchObject.homeMarkets, tv_scoresHomeValue);
                setMatchStatusThumbValue(matchObject.awayMarkets, tv_scoresAwayValue);
            });
        }

        /**
         * Half-time shows the ht string; sports flagged by Utils show the status text; others show
         * the minute with an apostrophe, e.g. "67" becomes "67'", or nothing if the minute is
         * empty.
         */
        private void setLiveMinuetsOnView(MatchObject matchObject) {
            if (Utils.isMatchHalfTime(matchObject)) {
                tv_liveMinutes.setText(R.string.ht);
            } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObject)) {
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(matchObject.matchStatus);
                }
            } else
                tv_liveMinutes.setText((matchObject.currentMinute != null && matchObject.currentMinute.length() > 0) ? matchObject.currentMinute + "'" : "");
        }

        /**
         * Uses only the first entry: totalPlayedMatches "12" gives "(12)"; failing that,
         * totalMatches "12" gives "(12 times)"; with neither, or no entries, the text is cleared.
         */
        private void setMatchTimesValue(ArrayList<MarketWinningMarginObject> totalArray, TextView txtView) {
            if (totalArray != null && totalArray.size() > 0) {
                String value = "";
                if (totalArray.get(0).totalPlayedMatches != null && totalArray.get(0).totalPlayedMatches.length() > 0) {
                    value = "(" + totalArray.get(0).totalPlayedMatches + ")";
                } else if (totalArray.get(0).totalMatches != null && totalArray.get(0).totalMatches.length() > 0) {
                    value = "(" + totalArray.get(0).totalMatches + " times)";
                }
                txtView.setText(value);
            } else txtView.setText("");
        }

        private void setMatchStatusThumbValue(ArrayList<MarketWinningMarginObject> total, TextView txtView) {
            // When the match is neither live nor finished, or has no market entries, the score
            // view stays as invalidate left it, invisible.
            if ((Utils.isMatchLive(matchObject) || Utils.isMatchFinished(matchObject.matchStatusId)) && total != null && total.size() > 0) {
                int backGroundResource = 0;
                txtView.setVisibility(View.VISIBLE);

                if (total.get(0).thumb != null && total.get(0).thumb.length() > 0) {
                    txtView.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));
                    // Thumb "1", case ignored, picks the green border; any other non-empty thumb
                    // picks the red one.
                    backGroundResource = total.get(0).thumb.equalsIgnoreCase("1") ? R.drawable.btn_round_border_green_v3 : R.drawable.btn_round_border_red_v3;
                }
                // With no thumb the resource stays 0, which removes any background from an earlier
                // bind.
                txtView.setBackgroundResource(backGroundResource);
            }
        }

        /**
         * Rounds the parsed value to whole percent: "63.7" gives text "64%" and progress 64; null
         * or empty gives "0%" and progress 0.
         */
        private void setProbabilityValue(TextView txtView, CircleProgressBar progressBar, String value) {
            txtView.setText(value != null && value.length() > 0 ? (int) Utils.round(ObjectsConvertorUtils.getDoubleValue(value), 0) + "%" : "0%");
            progressBar.setProgress(value != null && value.length() > 0 ? (int) Utils.round(ObjectsConvertorUtils.getDoubleValue(value), 0) : 0);
            // Start and end colours come from the same value, so the circle is drawn in one
            // colour.
            progressBar.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(value)));
            progressBar.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(value)));
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the tapped view's id; all detail screens get the bound matchObject and
            // the adapter's back callback.
            switch (view.getId()) {
                case R.id.li_countryNameContainer:
                    // In e-sports mode the league screen also receives the country name and id;
                    // otherwise the plain league detail screen opens.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                    } else {
                        LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    }
                    break;
                case R.id.li_matchInfoLayout:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    break;
                case R.id.bar_probabilityHome:
                case R.id.tv_probabilityHomeValue:
                case R.id.tv_timesHomeTeam:
                case R.id.bar_probabilityAway:
                case R.id.tv_probabilityAwayValue:
                case R.id.tv_timesAwayTeam:
                    // The tooltip is anchored at the tapped view itself.
                    Utils.showToolTip(view);
                    break;
            }

        }
    }
}
