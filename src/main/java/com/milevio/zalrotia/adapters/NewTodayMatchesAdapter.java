/*
 * Shows a list of matches as rows that all use one layout. onCreateViewHolder inflates each row
 * into the inner ViewHolder. That holder looks up its views once and registers itself as their
 * click listener. onBindViewHolder hands the match at the holder's position to invalidate, which
 * fills the text through setValuesOnView, sets which parts are visible and then posts the flag and
 * logo loading to a Handler. Because the holder is an inner class, it reads the adapter's
 * sortValue and can call notifyChangesInAdapter. The caller's list is stored, not copied, so
 * callers change that list and then call notifyChangesInAdapter.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewTodayMatchesAdapter extends RecyclerView.Adapter{

    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * treats a null list as having no rows.
     */
    List<MatchObject> matchObjects = new ArrayList<>();
    private final Fragment referenceFragment;
    /**
     * In invalidate, a sortValue of 3 together with a match whose canShowHeader is false hides the
     * country/league header of that row.
     */
    int sortValue;
    OnBackFromDetailInterface backFromDetailInterface;

    public NewTodayMatchesAdapter(List<MatchObject> matchObjects, Fragment reference, int sortValue, OnBackFromDetailInterface backFromDetailInterface){
        this.referenceFragment = reference;
        this.sortValue = sortValue;
        this.backFromDetailInterface = backFromDetailInterface;
        this.matchObjects = matchObjects;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the root's layout params are resolved against it.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_row_v3, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder myViewHolder = (ViewHolder) holder;
        myViewHolder.invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    /**
     * Public wrapper that the holder's click handler and outside callers use to rebind every row
     * after the list or the basket changes.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return matchObjects != null ? matchObjects.size() : 0;
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed ahead of
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position;
     * onCreateViewHolder ignores viewType and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds one row's views plus the match last bound to it, which onClick reads when the row is
     * tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MatchObject matchObject;
        View view;
        public LinearLayout li_nsyTimeContainer, li_liveScoreContainer, li_marketContainer, li_liveMinutesContainer, li_countryNameContainer,
                li_probabilityContainer, li_matchInfoLayout, li_oddsContainer;
        public RelativeLayout rl_addMatchContainer, rl_removeMatchContainer, rl_finishedMatchScoreContainer;

        public TextView tv_homeTeamName, tv_awayTeamName, tv_liveScoresHome, tv_liveScoresAway, tv_countryName,
                tv_liveMinutes, tv_nsyTime, tv_contestLeagueGroup, tv_marketName
                ,tv_probabilityValue, tv_oddsValue, tv_dummyAdd, tv_scoreValue;

        public CircleProgressBar bar_probabilityProgressBar;

        public ImageView img_countryFlag, iv_live, img_homeTeam, img_awayTeam,
                img_match_detail_icon, img_bookmakerLogo, imgBetStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            li_liveScoreContainer = this.view.findViewById(R.id.li_liveScoreContainer);
            li_marketContainer = this.view.findViewById(R.id.li_marketContainer);
            li_countryNameContainer = this.view.findViewById(R.id.li_countryNameContainer);
            li_matchInfoLayout = this.view.findViewById(R.id.li_matchInfoLayout);
            li_nsyTimeContainer = this.view.findViewById(R.id.li_nsyTimeContainer);
            li_probabilityContainer = itemView.findViewById(R.id.li_probabilityContainer);
            li_liveMinutesContainer = this.view.findViewById(R.id.li_liveMinutesContainer);
            li_oddsContainer = this.view.findViewById(R.id.li_oddsContainer);

            rl_addMatchContainer = this.view.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer = this.view.findViewById(R.id.rl_finishedMatchScoreContainer);
            rl_removeMatchContainer = this.view.findViewById(R.id.rl_removeMatchContainer);

            tv_marketName = this.view.findViewById(R.id.tv_marketName);
            tv_countryName = this.view.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = this.view.findViewById(R.id.tv_contestLeagueGroup);

            tv_nsyTime = this.view.findViewById(R.id.tv_nsyTime);
            tv_liveMinutes = this.view.findViewById(R.id.tv_liveMinutes);
            tv_liveScoresHome = this.view.findViewById(R.id.tv_liveScoresHome);

            tv_liveScoresAway = this.view.findViewById(R.id.tv_liveScoresAway);
            tv_homeTeamName = this.view.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = this.view.findViewById(R.id.tv_staticTwoName);

            tv_probabilityValue = this.view.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = this.view.findViewById(R.id.tv_oddsValue);
            tv_scoreValue = this.view.findViewById(R.id.tv_scoreValue);

            tv_dummyAdd = this.view.findViewById(R.id.tv_dummyAdd);

            img_countryFlag = this.view.findViewById(R.id.img_countryFlag);
            iv_live = this.view.findViewById(R.id.iv_live);

            img_homeTeam = this.view.findViewById(R.id.img_homeTeam);
            img_awayTeam = this.view.findViewById(R.id.img_awayTeam);
            img_match_detail_icon = this.view.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo = this.view.findViewById(R.id.img_bookmakerLogo);
            imgBetStatus = this.view.findViewById(R.id.imgBetStatus);

            bar_probabilityProgressBar = this.view.findViewById(R.id.bar_probabilityProgressBar);

            // Must run after the lookups above, since setClickHandlers dereferences these fields.
            setClickHandlers();
        }

        /**
         * Seven views share this holder as their listener, and onClick tells them apart by view
         * id.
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
         * The field is assigned before setValuesOnView runs because that method reads the
         * matchObject field rather than its parameter.
         */
        public void invalidate(MatchObject newObject) {
            this.matchObject = newObject;

            setValuesOnView(newObject);

            // The header is hidden only for sortValue 3 with canShowHeader false; for example,
            // sortValue 3 with canShowHeader true keeps it visible.
            li_countryNameContainer.setVisibility((sortValue == 3 && !matchObject.canShowHeader) ? View.GONE : View.VISIBLE);
            li_marketContainer.setVisibility((matchObject.marketName == null || matchObject.marketName.length() <= 0) ? View.GONE : View.VISIBLE);

            // Resets state that a recycled row may carry. The minutes and score containers are
            // made visible again below, so after invalidate they are always shown, while the
            // bet-status image and the finished-score container stay hidden.
            imgBetStatus.setVisibility(View.GONE);
            li_liveMinutesContainer.setVisibility(View.GONE);
            li_liveScoreContainer.setVisibility(View.GONE);
            rl_finishedMatchScoreContainer.setVisibility(View.GONE);

            // Odds count as present when non-null, non-empty and not "0" ignoring case. For
            // example, "1.85" shows the add button and the odds, while "0" hides the add button
            // and makes the odds INVISIBLE, which keeps their space in the layout.
            if (matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0")) {

                rl_addMatchContainer.setVisibility(View.VISIBLE);
                li_oddsContainer.setVisibility(View.VISIBLE);
            } else {
                rl_addMatchContainer.setVisibility(View.GONE);
                li_oddsContainer.setVisibility(View.INVISIBLE);
            }

            li_liveMinutesContainer.setVisibility(View.VISIBLE);
            li_liveScoreContainer.setVisibility(View.VISIBLE);

            li_nsyTimeContainer.setVisibility(View.GONE);
            // A row with a market name shows the probability bar and value and hides the detail
            // icon; a row without one shows the reverse.
            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {

                li_marketContainer.setVisibility(View.VISIBLE);
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);

            } else {
                li_marketContainer.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
            }

            // The Handler uses the current thread's looper, so image loading runs after this bind
            // returns. The runnable reads matchObject when it runs, so if the holder is rebound
            // first, it loads the newer match's images.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, matchObject.countryId, matchObject.leagueId);
                    Utils.setReducedTeamImageLogo(matchObject.homeTeamLogo, matchObject.homeTeamId, img_homeTeam);
                    Utils.setReducedTeamImageLogo(matchObject.awayTeamLogo, matchObject.awayTeamId, img_awayTeam);
                }
            });

        }

        /**
         * Reads the matchObject field, so it depends on invalidate having already assigned it.
         */
        private void setValuesOnView(MatchObject newObject) {

            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
                // For over/under sets markets, the bet name is appended unless the market name
                // already contains it; for example, market "Total Sets" with bet "Over 3.5"
                // becomes "Total Sets (Over 3.5) ", including the trailing space.
                if (Utils.isOverUnderSetsMarket(matchObject.marketId)) {
                    tv_marketName.setText(matchObject.marketName.contains(matchObject.betName) ? matchObject.marketName : matchObject.marketName + " (" + matchObject.betName + ") ");
                } else {
                    tv_marketName.setText(matchObject.marketName);
                }
            } else {
                tv_marketName.setText("");
            }

            // Null or empty names become "", so a recycled row never keeps the previous match's
            // text.
            tv_countryName.setText((matchObject.countryName != null && matchObject.countryName.length() > 0) ? matchObject.countryName : "");
            tv_contestLeagueGroup.setText((matchObject.contestGroupName != null && matchObject.contestGroupName.length() > 0) ? matchObject.contestGroupName : "");

            // Index 0 gives the home score and index 1 the away score.
            tv_liveScoresHome.setText(matchObject.getMatchScore(0));
            tv_liveScoresAway.setText(matchObject.getMatchScore(1));

            tv_homeTeamName.setText(matchObject.homeTeamName);
            tv_awayTeamName.setText(matchObject.awayTeamName);

            // Both branches test the odd field to decide whether to show anything; only the string
            // shown differs, nonUKOdds when isUKOddType is true and odd otherwise.
            if (Utils.isUKOddType()) {
                tv_oddsValue.setText(((matchObject.odd != null && !matchObject.odd.equalsIgnoreCase("0")) ? matchObject.nonUKOdds : ""));
            } else {
                tv_oddsValue.setText(((matchObject.odd != null && !matchObject.odd.equalsIgnoreCase("0")) ? matchObject.odd : ""));
            }
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {


                case R.id.rl_addMatchContainer:

                    // Needs the app's current activity to be a HomeActivity. After the basket
                    // counter is updated, every row is rebound.
                    if(matchObject != null) {

                        ((HomeActivity)MainApplication.getAppActivity()).updateBasketCounter();
                        notifyChangesInAdapter();

                    }


                    break;

                case R.id.rl_removeMatchContainer:
                    ((HomeActivity)MainApplication.getAppActivity()).updateBasketCounter();
                    // Calls the fragment's onResume directly instead of rebinding this adapter, so
                    // any reload after a removal is left to that fragment.
                    referenceFragment.onResume();
                    break;

                // Both probability views show the same tooltip, anchored on whichever view was
                // tapped.
                case R.id.tv_probabilityValue:
                case R.id.bar_probabilityProgressBar:

                    Utils.showToolTip(view);
                    break;

                case R.id.li_countryNameContainer:
                    if(Utils.isEsportSelected()) {
                        return;
                    }

            }
        }
    }

}
