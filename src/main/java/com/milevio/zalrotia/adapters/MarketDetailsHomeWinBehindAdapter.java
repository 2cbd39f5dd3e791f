/*
 * Renders a list of market matches as rows showing country and league, kickoff time or live or
 * finished status, both teams with logos, and three circular gauges for win, draw and lose
 * probability. The adapter hands each list item to its ViewHolder's invalidate, which fills the
 * views. The holder's onClick then sends taps to league detail, match detail or a tooltip. The
 * fragment and back-navigation callback given to the adapter are shared by every holder and passed
 * on to the detail screens it opens.
 */
package com.milevio.zalrotia.adapters;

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
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class MarketDetailsHomeWinBehindAdapter extends RecyclerView.Adapter<MarketDetailsHomeWinBehindAdapter.ViewHolder> {
    Fragment m_fragment;
    OnBackFromDetailInterface backFromDetailInterface;
    /**
     * Backing list, read directly on each bind; getItemCount treats null as an empty list.
     */
    List<MarketMatchObject> matchObjects;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to it show up on
     * the next bind.
     */
    public MarketDetailsHomeWinBehindAdapter(Fragment fragment, List<MarketMatchObject> matchObjects, OnBackFromDetailInterface backFromDetailInterface) {
        this.m_fragment = fragment;
        this.matchObjects = matchObjects;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // adapter's fragment goes into each holder so it can open detail screens.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_home_win_behind_row, parent, false);
        return new ViewHolder(view, m_fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Looks up the item by the holder's current absolute position rather than the position
        // argument; both point at the same item while the list is unchanged.
        holder.invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        if (matchObjects != null) return matchObjects.size();
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the row at the same
        // position and every other row gets a new holder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, e.g. row 3 has id 3.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Fragment referenceFragment;
        View referenceView;
        MarketMatchObject matchObject;
        RelativeLayout li_countryNameContainer;
        LinearLayout li_matchInfoLayout, li_liveMinutesContainer;
        TextView tv_countryName, tv_contestLeagueGroup, tv_awayTeamName, tv_homeTeamName, tv_nsyTime, tv_liveMinutes, tv_probabilityLoseValue, tv_probabilityDrawValue, tv_probabilityWonValue;
        ImageView img_countryFlag, img_awayTeam, img_homeTeam;
        CircleProgressBar bar_probabilityWon, bar_probabilityLose, bar_probabilityDraw;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            referenceFragment = fragment;
            referenceView = itemView;

            //  Country name section
            li_countryNameContainer = itemView.findViewById(R.id.li_countryNameContainer);
            li_liveMinutesContainer = itemView.findViewById(R.id.li_liveMinutesContainer);
            li_matchInfoLayout = itemView.findViewById(R.id.li_matchInfoLayout);

            tv_countryName = itemView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = itemView.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = itemView.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = itemView.findViewById(R.id.tv_liveMinutes);
            tv_homeTeamName = itemView.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = itemView.findViewById(R.id.tv_awayTeamName);
            tv_probabilityWonValue = itemView.findViewById(R.id.tv_probabilityWonValue);
            tv_probabilityDrawValue = itemView.findViewById(R.id.tv_probabilityDrawValue);
            tv_probabilityLoseValue = itemView.findViewById(R.id.tv_probabilityLoseValue);

            img_countryFlag = itemView.findViewById(R.id.img_countryFlag);
            img_homeTeam = itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam = itemView.findViewById(R.id.img_awayTeam);

            bar_probabilityWon = itemView.findViewById(R.id.bar_probabilityWon);
            bar_probabilityDraw = itemView.findViewById(R.id.bar_probabilityDraw);
            bar_probabilityLose = itemView.findViewById(R.id.bar_probabilityLose);

            // The country header and the match info area open detail screens, and the gauge and
            // percentage views below show a tooltip; onClick handles all of them.
            li_countryNameContainer.setOnClickListener(this);

            li_matchInfoLayout.setOnClickListener(this);
            bar_probabilityWon.setOnClickListener(this);
            bar_probabilityDraw.setOnClickListener(this);
            bar_probabilityLose.setOnClickListener(this);
            tv_probabilityWonValue.setOnClickListener(this);
            tv_probabilityDrawValue.setOnClickListener(this);
            tv_probabilityLoseValue.setOnClickListener(this);
        }

        public void invalidate(MarketMatchObject matchObject) {
            // Kept so onClick knows which match this row currently shows.
            this.matchObject = matchObject;

            tv_countryName.setText(this.matchObject.countryName != null && this.matchObject.countryName.length() > 0 ? this.matchObject.countryName : "");
            tv_contestLeagueGroup.setText(this.matchObject.contestGroupName != null && this.matchObject.contestGroupName.length() > 0 ? this.matchObject.contestGroupName : "");

            // The flag lookup takes both the country id and the league id.
            CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId,this.matchObject.leagueId);

            // Rewrites the shared model: a score of "-1" becomes an empty string on the object
            // itself, so later readers of the same object see "" instead; null stays null.
            this.matchObject.homeTeamScore = this.matchObject.homeTeamScore != null && this.matchObject.homeTeamScore.equalsIgnoreCase("-1") ? "" : this.matchObject.homeTeamScore;
            this.matchObject.awayTeamScore = this.matchObject.awayTeamScore != null && this.matchObject.awayTeamScore.equalsIgnoreCase("-1") ? "" : this.matchObject.awayTeamScore;

            tv_nsyTime.setText(this.matchObject.getMatchTime());

            // Default is the scheduled layout, with kickoff time shown and the live container
            // hidden. The branches below switch to the status container for finished or live
            // matches, and any other status keeps these defaults.
            li_liveMinutesContainer.setVisibility(View.GONE);
            tv_nsyTime.setVisibility(View.VISIBLE);
            if (Utils.isMatchFinished(this.matchObject.matchStatusId)) {// FT
                tv_nsyTime.setVisibility(View.GONE);
                li_liveMinutesContainer.setVisibility(View.VISIBLE);

                if (this.matchObject.matchStatus != null && this.matchObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(this.matchObject.matchStatus);
                    // Finished status text is drawn grey; live text is drawn orange in the branch
                    // below.
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }
            } else {
                if (Utils.isMatchLive(this.matchObject)) {
                    li_liveMinutesContainer.setVisibility(View.VISIBLE);
                    tv_nsyTime.setVisibility(View.GONE);

                    setLiveMinuetsOnView(this.matchObject);

                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
                }
            }

            tv_homeTeamName.setText(this.matchObject.homeTeamName != null && this.matchObject.homeTeamName.length() > 0 ? this.matchObject.homeTeamName : "");
            tv_awayTeamName.setText(this.matchObject.awayTeamName != null && this.matchObject.awayTeamName.length() > 0 ? this.matchObject.awayTeamName : "");

            Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, matchObject.homeTeamId, img_homeTeam);
            Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, matchObject.awayTeamId, img_awayTeam);

            bar_probabilityWon.setOnClickListener(this);
            bar_probabilityDraw.setOnClickListener(this);
            bar_probabilityLose.setOnClickListener(this);
            tv_probabilityWonValue.setOnClickListener(this);
            tv_probabilityDrawValue.setOnClickListener(this);
            tv_probabilityLoseValue.setOnClickListener(this);

            setBarAndProbabilityValue(tv_probabilityWonValue, bar_probabilityWon, this.matchObject.totalWonVal);
            setBarAndProbabilityValue(tv_probabilityDrawValue, bar_probabilityDraw, this.matchObject.totalDrawVal);
            setBarAndProbabilityValue(tv_probabilityLoseValue, bar_probabilityLose, this.matchObject.totalLoseVal);
        }

        /**
         * Fills the live label. Half time comes first and shows the ht string. Otherwise,
         * depending on the sport check, it shows either the status text (the label is left
         * untouched when the status is empty) or the current minute with an apostrophe, e.g. "67"
         * becomes "67'" and an empty minute becomes "".
         */
        private void setLiveMinuetsOnView(MatchObject matchObject) {
            if (Utils.isMatchHalfTime(matchObject)) tv_liveMinutes.setText(R.string.ht);// HT
            else {
                if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObject)) {//hide live minutes and show match status
                    if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0)
                        tv_liveMinutes.setText(matchObject.matchStatus);
                } else
                    tv_liveMinutes.setText(matchObject.currentMinute != null && matchObject.currentMinute.length() > 0 ? matchObject.currentMinute + "'" : "");
            }
        }

        /**
         * Shows one probability string both as whole-number text and as gauge progress. For
         * example, "47.6" rounds to 48 and shows "48%", and the progress is Math.round(47.6f) =
         * 48. Null or empty gives "0%" and 0. Start and end colors come from the same lookup on
         * the raw value, so the ring is one solid color.
         */
        private void setBarAndProbabilityValue(TextView probabilityTextView, CircleProgressBar progressBar, String value) {
            probabilityTextView.setText(value != null && value.length() > 0 ? ((int) Utils.round(ObjectsConvertorUtils.getDoubleValue(value).doubleValue(), 0) + "%") : "0%");
            progressBar.setProgress(value != null && value.length() > 0 ? Math.round(ObjectsConvertorUtils.getFloatValue(value).floatValue()) : 0);
            progressBar.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(value)));
            progressBar.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(value)));
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; ids not listed do nothing.
            switch (v.getId()) {
                case R.id.li_countryNameContainer:
                    // E-sports uses a separate league screen that also takes the country name and
                    // id.
                    if (Utils.isEsportSelected())
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                    else LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    break;

                case R.id.li_matchInfoLayout:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    break;

                case R.id.bar_probabilityWon:
                case R.id.bar_probabilityDraw:
                case R.id.bar_probabilityLose:
                case R.id.tv_probabilityWonValue:
                case R.id.tv_probabilityDrawValue:
                case R.id.tv_probabilityLoseValue:
                    // All six probability views share one tooltip handler, which receives the
                    // tapped view.
                    Utils.showToolTip(v);
                    break;
            }
        }
    }
}
