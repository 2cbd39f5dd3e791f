/*
 * Binds a list of in-play value bet entries to RecyclerView rows and routes taps on those rows to
 * detail screens, a tooltip or an external bookmaker link. The adapter creates one ViewHolder per
 * row and passes it the hosting fragment; onBindViewHolder hands the list item to
 * ViewHolder.invalidate. invalidate fills the text fields, picks one of three layouts (live,
 * finished or not started) and posts image loading and the probability display to a Handler. The
 * holder keeps the last bound item in a field, and onClick reads that field, so every click acts
 * on whatever entry the row currently shows.
 */
package com.milevio.zalrotia.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.InPlayValueBetHunter;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.List;
import java.util.Objects;

public class InPlayValueBetHunterAdapter extends RecyclerView.Adapter<InPlayValueBetHunterAdapter.ViewHolder> {

    /**
     * Backing list owned by the caller; the adapter reads it by position and never copies it, so
     * changes to it show only after the caller notifies the adapter.
     */
    private final List<InPlayValueBetHunter> inPlayValueBetObjects;
    Fragment fragment;
    /**
     * Passed to every detail screen opened from a row; ViewHolder is an inner class and reads this
     * field from the adapter directly.
     */
    OnBackFromDetailInterface backInterface;

    public InPlayValueBetHunterAdapter(Fragment fragment, List<InPlayValueBetHunter> inPlayValueBetObjects,
                                       OnBackFromDetailInterface backInterface) {
        this.fragment = fragment;
        this.inPlayValueBetObjects = inPlayValueBetObjects;
        this.backInterface = backInterface;
    }

    /**
     * Inflates a row without attaching it to the parent (the RecyclerView attaches it) and gives
     * the holder the adapter's fragment for later navigation.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inplay_valuebet_adapter_row, parent, false);
        return new ViewHolder(view, fragment);
    }

    /**
     * Looks the item up by the holder's absolute adapter position rather than the position
     * argument, then lets the holder fill every view from it.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.invalidate(inPlayValueBetObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    /**
     * A null list gives zero rows rather than an exception.
     */
    @Override
    public int getItemCount() {
        return inPlayValueBetObjects != null ? inPlayValueBetObjects.size() : 0;
    }

    /**
     * The row index doubles as the stable id, so an id moves with the position and does not stay
     * with an entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder created for one position is never rebound
     * to another and onCreateViewHolder runs once per distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views and the entry they show, and handles every tap on the row through the
     * single onClick below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircleProgressBar bar_probabilityProgressBar;
        ImageView img_countryFlag, img_homeTeam, img_awayTeam, img_match_detail_icon, img_bookmakerLogo;

        TextView tv_countryName;
        LinearLayout li_countryNameContainer, li_matchInfoLayout, li_liveScoreContainer, li_expectedReturnContainer;
        TextView tv_contestLeagueGroup;
        TextView tv_valueNumbers, tv_favouriteTeamValue, tv_highestOddValue;
        TextView tv_notYetToBet, tv_betNow;
        TextView tv_bookiesPreMatchRate, tv_scorePredictionStatus, tv_nsyTime, tv_liveMinutes, tv_liveScoresHome, tv_liveScoresAway;
        TextView tv_homeTeamName, tv_awayTeamName, tv_probabilityValue, tv_oddsValue, tv_preOddsValue;
        Fragment referenceFragment;
        View referenceView;
        ImageView iv_live;
        LinearLayout parentlayout;
        /**
         * Set on each bind; read both by the posted image and probability runnable and by onClick.
         */
        InPlayValueBetHunter inPlayValueBetHunterObject;

        /**
         * Views are looked up once here; the away team name is read from the R.id.tv_staticTwoName
         * view.
         */
        public ViewHolder(View view, Fragment fragment) {
            super(view);
            this.referenceFragment = fragment;
            this.referenceView = view;
            parentlayout = view.findViewById(R.id.parentlayout);

            li_countryNameContainer = view.findViewById(R.id.li_countryNameContainer);
            li_matchInfoLayout = view.findViewById(R.id.li_matchInfoLayout);
            li_liveScoreContainer = view.findViewById(R.id.li_liveScoreContainer);
            li_expectedReturnContainer = view.findViewById(R.id.li_expectedReturnContainer);

            img_countryFlag = view.findViewById(R.id.img_countryFlag);
            tv_countryName = view.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = view.findViewById(R.id.tv_contestLeagueGroup);
            tv_valueNumbers = view.findViewById(R.id.tv_valueNumbers);
            tv_favouriteTeamValue = view.findViewById(R.id.tv_favouriteTeamValue);
            tv_highestOddValue = view.findViewById(R.id.tv_highestOddValue);
            tv_notYetToBet = view.findViewById(R.id.tv_notYetToBet);
            tv_betNow = view.findViewById(R.id.tv_betNow);
            tv_bookiesPreMatchRate = view.findViewById(R.id.tv_bookiesPreMatchRate);
            tv_scorePredictionStatus = view.findViewById(R.id.tv_scorePredictionStatus);
            tv_nsyTime = view.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = view.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = view.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = view.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = view.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = view.findViewById(R.id.tv_staticTwoName);
            tv_probabilityValue = view.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = view.findViewById(R.id.tv_oddsValue);
            tv_preOddsValue = view.findViewById(R.id.tv_preOddsValue);

            iv_live = view.findViewById(R.id.iv_live);
            img_homeTeam = view.findViewById(R.id.img_homeTeam);
            img_awayTeam = view.findViewById(R.id.img_awayTeam);
            img_match_detail_icon = view.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = view.findViewById(R.id.img_bookmakerLogo);

            bar_probabilityProgressBar = view.findViewById(R.id.bar_probabilityProgressBar);

            // Registers listeners only after every view has been found, because setClickHandlers
            // dereferences five of them.
            setClickHandlers();
        }

        /**
         * All five views share this holder as their listener, and onClick tells them apart by view
         * id.
         */
        public void setClickHandlers() {
            parentlayout.setOnClickListener(this);
            li_countryNameContainer.setOnClickListener(this);
            tv_probabilityValue.setOnClickListener(this);
            bar_probabilityProgressBar.setOnClickListener(this);
            tv_betNow.setOnClickListener(this);
        }

        /**
         * Fills the row from one entry; every visibility is set explicitly in each branch because
         * a holder may show earlier data.
         */
        public void invalidate(InPlayValueBetHunter inPlayValueBetHunterObject) {

            this.inPlayValueBetHunterObject = inPlayValueBetHunterObject;
            tv_countryName.setText(inPlayValueBetHunterObject.getCountryName());
            tv_contestLeagueGroup.setText(this.inPlayValueBetHunterObject.getContestGroupName());
            // Shows the value figure followed by a space and a percent sign, for example "12 %".
            tv_valueNumbers.setText(this.inPlayValueBetHunterObject.fetchValueObjectValue() + " %");
            tv_favouriteTeamValue.setText(this.inPlayValueBetHunterObject.fetchFavouriteTeamValue());
            // A highestOdd of 0 leaves the field blank; any other value is shown raw, or converted
            // by fetchUKOddsValue when the UK odd type is selected.
            tv_highestOddValue.setText(this.inPlayValueBetHunterObject.highestOdd != 0 ? (Utils.isUKOddType() ? ObjectsConvertorUtils.fetchUKOddsValue(this.inPlayValueBetHunterObject.highestOdd + "") : this.inPlayValueBetHunterObject.highestOdd + "") : "");
            // whenToBet is matched without regard to case, so "now" or "NOW" shows Bet now; null,
            // empty or any other text shows the not-yet label.
            if (this.inPlayValueBetHunterObject.whenToBet != null && this.inPlayValueBetHunterObject.whenToBet.length() > 0 && this.inPlayValueBetHunterObject.whenToBet.equalsIgnoreCase("Now")) {
                tv_notYetToBet.setVisibility(View.GONE);
                tv_betNow.setVisibility(View.VISIBLE);
            } else {
                tv_notYetToBet.setVisibility(View.VISIBLE);
                tv_betNow.setVisibility(View.GONE);
            }
            tv_bookiesPreMatchRate.setText(this.inPlayValueBetHunterObject.fetchBookiesPayBackRatePreMatchValue() + "%");
            tv_nsyTime.setText(this.inPlayValueBetHunterObject.getMatchTime());
            tv_liveScoresHome.setText(this.inPlayValueBetHunterObject.getMatchScore(0));
            tv_liveScoresAway.setText(this.inPlayValueBetHunterObject.getMatchScore(1));
            // Joins the two scores with a dash, for example home "2" and away "1" give "2-1"; the
            // view is hidden just below and shown again only for finished matches.
            tv_scorePredictionStatus.setText(this.inPlayValueBetHunterObject.getMatchScore(0) + "-" + this.inPlayValueBetHunterObject.getMatchScore(1));

            // Odds stay blank when odd is null, empty or "0"; otherwise the UK setting picks
            // between odd and nonUKOdds before decimal formatting.
            tv_oddsValue.setText(!(this.inPlayValueBetHunterObject.odd == null || this.inPlayValueBetHunterObject.odd.length() <= 0 || (this.inPlayValueBetHunterObject.odd.equalsIgnoreCase("0"))) ? ObjectsConvertorUtils.fetchDecimalOddsValue(Utils.isUKOddType() ? this.inPlayValueBetHunterObject.odd : this.inPlayValueBetHunterObject.nonUKOdds) : "");
            // Pre-match odds follow the same blank rule, based on preOdd only.
            tv_preOddsValue.setText(!(this.inPlayValueBetHunterObject.preOdd == null || this.inPlayValueBetHunterObject.preOdd.length() <= 0 || (this.inPlayValueBetHunterObject.preOdd.equalsIgnoreCase("0"))) ? ObjectsConvertorUtils.fetchDecimalOddsValue(this.inPlayValueBetHunterObject.preOdd) : "");

            // Hidden by default so that only the finished branch below shows the score badge.
            tv_scorePredictionStatus.setVisibility(View.GONE);

            // Treated as live when Utils says so or when the isLive flag equals "1"; live rows
            // show the minute in orange, the score and the pre-match odds, and hide the start
            // time.
            if (Utils.isMatchLive(this.inPlayValueBetHunterObject) || (this.inPlayValueBetHunterObject.isLive.equalsIgnoreCase("1"))) {
                tv_nsyTime.setVisibility(View.GONE);
                tv_liveMinutes.setVisibility(View.VISIBLE);
                tv_preOddsValue.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                setLiveMinuetsOnView(this.inPlayValueBetHunterObject);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
            } else if (Utils.isMatchFinished(this.inPlayValueBetHunterObject.matchStatusId) || (this.inPlayValueBetHunterObject.matchStatus.equalsIgnoreCase("FT"))) {
                // Finished rows hide the pre-match odds line and show the status text, for example
                // "FT", in grey in the minute slot when matchStatus is non-empty.
                tv_preOddsValue.setVisibility(View.GONE);
                if (this.inPlayValueBetHunterObject.matchStatus != null && this.inPlayValueBetHunterObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(this.inPlayValueBetHunterObject.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }
                tv_nsyTime.setVisibility(View.GONE);
                li_liveScoreContainer.setVisibility(View.VISIBLE);
                tv_scorePredictionStatus.setVisibility(View.VISIBLE);
                tv_liveMinutes.setVisibility(View.VISIBLE);
                // For finished matches the main odds field is overwritten with the pre-match odds
                // using the same blank rule as above.
                tv_oddsValue.setText(!(this.inPlayValueBetHunterObject.preOdd == null || this.inPlayValueBetHunterObject.preOdd.length() <= 0 || (this.inPlayValueBetHunterObject.preOdd.equalsIgnoreCase("0"))) ? ObjectsConvertorUtils.fetchDecimalOddsValue(this.inPlayValueBetHunterObject.preOdd) : "");

                // A null thumbFlag leaves the badge background as it was; an empty flag or any
                // value other than "1" makes it red, and "1" makes it green.
                if (this.inPlayValueBetHunterObject.thumbFlag != null) {
                    if (this.inPlayValueBetHunterObject.thumbFlag.length() == 0) {
                        tv_scorePredictionStatus.setBackgroundResource(R.drawable.bg_red);
                    } else {
                        if (Objects.equals(this.inPlayValueBetHunterObject.thumbFlag, "1")) {
                            tv_scorePredictionStatus.setBackgroundResource(R.drawable.bg_green);
                        } else {
                            tv_scorePredictionStatus.setBackgroundResource(R.drawable.bg_red);
                        }
                    }
                }
            } else {
                // Not-started rows show only the start time and hide the minute, pre-match odds
                // and score views.
                tv_liveMinutes.setVisibility(View.GONE);
                tv_preOddsValue.setVisibility(View.GONE);
                tv_nsyTime.setVisibility(View.VISIBLE);
                li_liveScoreContainer.setVisibility(View.GONE);
            }

            tv_homeTeamName.setText(this.inPlayValueBetHunterObject.getHomeTeamName());
            tv_awayTeamName.setText(this.inPlayValueBetHunterObject.getAwayTeamName());


            // The no-argument Handler uses the current thread's Looper, so this work runs later on
            // the same thread, after the bind returns.
            Handler handler = new Handler();
            // The runnable reads the holder field when it runs, so if the holder is rebound first
            // it draws the newer entry.
            handler.post(() -> {

                CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, this.inPlayValueBetHunterObject.countryId, this.inPlayValueBetHunterObject.leagueId);
                Utils.setReducedTeamImageLogo(this.inPlayValueBetHunterObject.homeTeamLogo, this.inPlayValueBetHunterObject.homeTeamId, img_homeTeam);
                Utils.setReducedTeamImageLogo(this.inPlayValueBetHunterObject.awayTeamLogo, this.inPlayValueBetHunterObject.awayTeamId, img_awayTeam);
                Utils.setBookmakerImageView(this.inPlayValueBetHunterObject.bookMakerId, img_bookmakerLogo);

                // Percentage is parsed, rounded to zero decimals and cast to int for both label
                // and progress; a null or empty percentage gives "0%" and progress 0.
                tv_probabilityValue.setText((this.inPlayValueBetHunterObject.percentage != null && this.inPlayValueBetHunterObject.percentage.length() > 0) ? (int) Utils.round(ObjectsConvertorUtils.getDoubleValue(this.inPlayValueBetHunterObject.percentage), 0) + "%" : "0%");
                bar_probabilityProgressBar.setProgress((this.inPlayValueBetHunterObject.percentage != null && this.inPlayValueBetHunterObject.percentage.length() > 0) ? (int) Utils.round(ObjectsConvertorUtils.getDoubleValue(this.inPlayValueBetHunterObject.percentage), 0) : 0);
                // Start and end colours use the same resource chosen from the raw percentage
                // string, so the ring has one colour.
                bar_probabilityProgressBar.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(this.inPlayValueBetHunterObject.percentage)));
                bar_probabilityProgressBar.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(this.inPlayValueBetHunterObject.percentage)));

                // Runs after the league group text has been set earlier in invalidate.
                ViewUtils.handlePinImage(tv_contestLeagueGroup, this.inPlayValueBetHunterObject);

            });
        }

        /**
         * Fills the minute label for live rows; the bound entry is passed in as a MatchObject.
         */
        private void setLiveMinuetsOnView(MatchObject matchObj) {

            // Half time wins over every other state and shows the HT string resource.
            if (Utils.isMatchHalfTime(matchObj)) {
                tv_liveMinutes.setText(R.string.ht); //HT text in case of half time match.
            } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObj)) {
                // For sports that show a status instead of a minute, an empty status leaves the
                // label's previous text unchanged.
                if (matchObj.matchStatus != null && matchObj.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(matchObj.matchStatus);
                }
            } else {
                // Otherwise the current minute gets an apostrophe appended, for example "67"
                // becomes "67'"; a null or empty minute clears the label.
                tv_liveMinutes.setText(matchObj.currentMinute != null && matchObj.currentMinute.length() > 0 ? matchObj.currentMinute + "'" : "");
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both the ring and its label show the same tooltip anchored on the tapped view.
                case R.id.bar_probabilityProgressBar:
                case R.id.tv_probabilityValue:
                    Utils.showToolTip(v);
                    break;

                case R.id.li_countryNameContainer:
                    // The country row opens the e-sports league screen when e-sports is selected,
                    // passing the country name and id separately, and otherwise the general league
                    // detail screen.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, inPlayValueBetHunterObject, inPlayValueBetHunterObject.countryName,
                                inPlayValueBetHunterObject.countryId, backInterface);
                    } else {
                        LeagueDetailFragment.show(referenceFragment, inPlayValueBetHunterObject, backInterface);
                    }
                    break;

                // A tap anywhere else on the row opens the match detail pager for the bound entry.
                case R.id.parentlayout:
                    MatchDetailsViewPagerFragment.show(referenceFragment, inPlayValueBetHunterObject, backInterface);
                    break;

                case R.id.tv_betNow:

                    // The preference defaults to true, so the link opens unless the flag has been
                    // stored as false; when it is false the tap does nothing.
                    if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {

                        // A missing entry or link shows the same toast as a failed launch instead
                        // of building an intent.
                        if (inPlayValueBetHunterObject != null && inPlayValueBetHunterObject.bookmakerLink != null) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                                    (inPlayValueBetHunterObject.bookmakerLink));

                            // Catching ActivityNotFoundException keeps a link that no installed
                            // app can handle from crashing the screen.
                            try {
                                referenceFragment.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainApplication.getAppActivity(), "Cannot open this link", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(MainApplication.getAppActivity(), "Cannot open this link", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            }
        }
    }
}
