/*
 * Shows a list of matches as rows and opens detail screens when parts of a row are tapped. Each
 * row shows the market, country, league group, time, live minute and scores, team names, odds and
 * probability. onBindViewHolder hands the match at that position to the holder's invalidate.
 * invalidate sets the texts at once and posts the flag, logo, probability and pin work to run
 * later. onClick reads the match stored by the last invalidate and opens a screen from the host
 * fragment, passing the shared back callback along.
 */
package com.milevio.zalrotia.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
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

public class FreezedWonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference, not copied, and rows are read from it by position; a null
     * list gives zero rows.
     */
    List<MatchObject> matchObjects;
    Fragment fragment;
    /**
     * Handed unchanged to every detail screen that a row click opens.
     */
    OnBackFromDetailInterface onBack;

    public FreezedWonAdapter(Fragment fragment, List<MatchObject> matchObjects, OnBackFromDetailInterface onBack) {
        this.matchObjects = matchObjects;
        this.fragment = fragment;
        this.onBack = onBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.freezed_won_adapter_row, parent, false);
        return new ViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(matchObjects.get(position));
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
        // The id is the position itself, so it follows the slot rather than the match shown in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one position is only reused
        // for that same position.
        return position;
    }

    /**
     * Non-static inner class, so onClick can read the adapter's onBack field directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout li_countryNameContainer, li_marketContainer, li_matchInfoLayout, li_nsyTimeContainer, li_liveMinutesContainer, li_liveScoreContainer;
        public TextView tv_marketName, tv_countryName, tv_contestLeagueGroup, tv_contestTime, tv_nsyTime, tv_liveMinutes, tv_liveScoresHome, tv_liveScoresAway, tv_homeTeamName, tv_awayTeamName, tv_probabilityValue, tv_oddsValue;
        public ImageView img_countryFlag, iv_live, img_homeTeam, img_awayTeam, img_match_detail_icon, img_bookmakerLogo, add_basket;
        Fragment referenceFragment;
        View referenceView;
        public CircleProgressBar bar_probabilityProgressBar;

        /**
         * Set by invalidate and read by onClick, so a click acts on whatever match the row is
         * showing at that moment.
         */
        MatchObject matchObject;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            this.referenceFragment = fragment;
            this.referenceView = itemView;
            li_countryNameContainer = (LinearLayout) itemView.findViewById(R.id.li_countryNameContainer);
            li_marketContainer = (LinearLayout) itemView.findViewById(R.id.li_marketContainer);
            li_matchInfoLayout = (LinearLayout) itemView.findViewById(R.id.li_matchInfoLayout);


            li_nsyTimeContainer = (LinearLayout) itemView.findViewById(R.id.li_nsyTimeContainer);
            li_liveMinutesContainer = (LinearLayout) itemView.findViewById(R.id.li_liveMinutesContainer);
            li_liveScoreContainer = (LinearLayout) itemView.findViewById(R.id.li_liveScoreContainer);


            tv_marketName = (TextView) itemView.findViewById(R.id.tv_marketName);
            tv_countryName = (TextView) itemView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = (TextView) itemView.findViewById(R.id.tv_contestLeagueGroup);
            tv_contestTime = (TextView) itemView.findViewById(R.id.tv_contestTime);
            tv_nsyTime = (TextView) itemView.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = (TextView) itemView.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = (TextView) itemView.findViewById(R.id.tv_liveScoresHome);
            tv_liveScoresAway = (TextView) itemView.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = (TextView) itemView.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = (TextView) itemView.findViewById(R.id.tv_staticTwoName);
            tv_probabilityValue = (TextView) itemView.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = (TextView) itemView.findViewById(R.id.tv_oddsValue);


            img_countryFlag = (ImageView) itemView.findViewById(R.id.img_countryFlag);
            iv_live = (ImageView) itemView.findViewById(R.id.iv_live);
            img_homeTeam = (ImageView) itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam = (ImageView) itemView.findViewById(R.id.img_awayTeam);
            img_match_detail_icon = (ImageView) itemView.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = (ImageView) itemView.findViewById(R.id.img_bookmakerLogo);
            add_basket=(ImageView)itemView.findViewById(R.id.add_basket);
            bar_probabilityProgressBar = (CircleProgressBar) itemView.findViewById(R.id.bar_probabilityProgressBar);

            // Listeners are attached once per holder; rebinding only replaces matchObject.
            setClickHandlers();
        }

        /**
         * All five targets share this holder as listener, and onClick tells them apart by view id.
         */
        public void setClickHandlers() {
            li_marketContainer.setOnClickListener(this);
            li_countryNameContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);

            tv_probabilityValue.setOnClickListener(this);
            bar_probabilityProgressBar.setOnClickListener(this);
        }

        /**
         * Text fields fall back to an empty string when null or empty, so a reused row does not
         * keep the previous match's text.
         */
        public void invalidate(final MatchObject matchObjct) {
            this.matchObject = matchObjct;

            tv_marketName.setText(((matchObjct.marketName != null) && (matchObjct.marketName.length() > 0)) ? matchObjct.marketName : "");
            tv_marketName.setVisibility(((matchObjct.marketName != null) && (matchObjct.marketName.length() > 0)) ? View.VISIBLE : View.GONE);

            tv_countryName.setText(((matchObjct.countryName != null) && (matchObjct.countryName.length() > 0)) ? matchObjct.countryName : "");
            tv_contestLeagueGroup.setText(((matchObjct.contestGroupName != null) && (matchObjct.contestGroupName.length() > 0)) ? matchObjct.contestGroupName : "");
            tv_marketName.setVisibility(((matchObjct.marketName != null) && (matchObjct.marketName.length() > 0)) ? View.VISIBLE : View.GONE);
            tv_nsyTime.setText(matchObjct.getMatchTime());
            // A minute of "67" shows as 67'; a null or empty minute shows as 0'.
            tv_liveMinutes.setText(((matchObjct.currentMinute != null) && (matchObjct.currentMinute.length() > 0)) ? matchObjct.currentMinute + "'" : "0'");
            // Index 0 fills the home score and 1 the away score; an empty score shows as 0.
            // getMatchScore must return non-null here, since length() is called on the result.
            tv_liveScoresHome.setText((matchObjct.getMatchScore(0).length() == 0) ? "0" : matchObjct.getMatchScore(0));
            tv_liveScoresAway.setText((matchObjct.getMatchScore(1).length() == 0) ? "0" : matchObjct.getMatchScore(1));
            // The minute and score boxes are always shown and the live icon always hidden,
            // whatever state the match is in.
            li_liveMinutesContainer.setVisibility(View.VISIBLE);
            li_liveScoreContainer.setVisibility(View.VISIBLE);
            iv_live.setVisibility(View.GONE);
            tv_homeTeamName.setText(((matchObjct.homeTeamName != null) && (matchObjct.homeTeamName.length() > 0)) ? matchObjct.homeTeamName : "");
            tv_awayTeamName.setText(((matchObjct.awayTeamName != null) && (matchObjct.awayTeamName.length() > 0)) ? matchObjct.awayTeamName : "");
            // A non-empty market name puts the row in probability mode with the bar and value
            // shown; otherwise the detail icon replaces them.
            if ((matchObjct.marketName != null) && (matchObjct.marketName.length() > 0)) {
                tv_marketName.setVisibility(View.VISIBLE);
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);
            } else {
                tv_marketName.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
            }

            // The odds show only if odd is non-empty and not "0". In that case odd is shown for UK
            // odd type, otherwise nonUKOdds. For example, odd "0" leaves the field blank even when
            // nonUKOdds is set.
            tv_oddsValue.setText(((matchObjct.odd != null) && (matchObjct.odd.length() > 0) && (!matchObjct.odd.equalsIgnoreCase("0"))) ? (Utils.isUKOddType()) ? matchObjct.odd : matchObjct.nonUKOdds : "");

            // A Handler made here uses the binding thread's looper, so the image and probability
            // work runs after this bind call returns. matchObjct is final so the runnable can
            // capture it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, matchObjct.countryId, matchObjct.leagueId);
                    Utils.setReducedTeamImageLogo(matchObjct.homeTeamLogo, matchObjct.homeTeamId, img_homeTeam);
                    Utils.setReducedTeamImageLogo(matchObjct.awayTeamLogo, matchObjct.awayTeamId, img_awayTeam);
                    Utils.setBookmakerImageView(matchObjct.bookMakerId, img_bookmakerLogo);
                    // The probability bar, its value and the pin on the league text are filled in
                    // this deferred step, after the plain texts above.
                    ViewUtils.handleProbabilityContainer(bar_probabilityProgressBar, tv_probabilityValue, matchObjct);
                    ViewUtils.handlePinImage(tv_contestLeagueGroup, matchObjct);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Taps are routed by view id; a view not listed here does nothing.
            switch (view.getId()) {
                case R.id.li_marketContainer:
                    // Converts the bound match into a market object for the detail screen and
                    // passes its bet name as well.
                    MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, onBack);
                    break;
                case R.id.li_matchInfoLayout:
                    MatchDetailsViewPagerFragment.show(this.referenceFragment, matchObject, onBack);
                    break;
                // The bar and its value text fall through to the same tooltip.
                case R.id.bar_probabilityProgressBar:
                case R.id.tv_probabilityValue:
                    Utils.showToolTip(view);
                    break;
                case R.id.li_countryNameContainer:
                    // In esport mode the esports league screen gets the country name and id as
                    // separate arguments; otherwise the league screen gets the whole match.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, onBack);
                    } else {
                        LeagueDetailFragment.show(referenceFragment, matchObject, onBack);
                    }

                    break;
            }
        }
    }
}
