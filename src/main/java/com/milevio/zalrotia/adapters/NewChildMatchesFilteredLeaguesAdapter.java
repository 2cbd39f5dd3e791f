/*
 * Shows one match per row, with its market, probability, odds, score and, for finished matches,
 * the bet outcome. The rows also let the user open market or match details and add, remove or
 * dismiss the match from the stored favourites. onCreateViewHolder inflates a row and hands it the
 * host fragment, and onBindViewHolder passes the current match to ViewHolder.invalidate.
 * invalidate resets every view the row reuses. onClick acts on the match stored by the last
 * invalidate. When the favourites change, the counter in HomeActivity is refreshed and then either
 * every row is rebound or the fragment's onResume is called.
 */
package com.milevio.zalrotia.adapters;

import android.content.res.ColorStateList;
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
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.List;
import java.util.Objects;

public class NewChildMatchesFilteredLeaguesAdapter extends RecyclerView.Adapter<NewChildMatchesFilteredLeaguesAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so the owner can change it and then call
     * notifyChangesInAdapter; a null list gives zero rows.
     */
    List<MatchObject> matchObjects;
    /**
     * Passed to every ViewHolder, which uses it for navigation, the basket animation and the
     * refresh after removal.
     */
    private Fragment fragment;

    public NewChildMatchesFilteredLeaguesAdapter(List<MatchObject> matchObjectList, Fragment fragment) {
        this.matchObjects = matchObjectList;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_child_matches_adapter_filtered_leagues_row_v3, parent, false);
        return new ViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the match at the holder's absolute position rather than the position argument. The
        // last index is the count minus one, so with 5 matches it is 4, and the row at index 4
        // gets no divider.
        holder.invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()), getItemCount() - 1);
    }

    /**
     * Rebinds every row, so the add/added labels and bet icons stay in step after a favourite
     * toggle.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (matchObjects != null) ? matchObjects.size() : 0;
    }

    /**
     * Ids equal positions, so an id follows its slot, not its match, when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout li_matchInfoLayout, li_marketContainer, li_nsyTimeContainer, li_probabilityContainer,li_liveMinutesContainer;
        public RelativeLayout rl_finishedMatchScoreContainer,rl_addMatchContainer,rl_removeMatchContainer;
        public ImageView imgBetStatus,iv_live,img_match_detail_icon,img_homeTeam,img_awayTeam,img_bookmakerLogo,add_basket;
        public TextView tv_marketName, tv_homeTeamName, tv_awayTeamName, tv_probabilityValue, tv_nsyTime, tv_liveScores,tv_liveMinutes, tv_scoreValue, tv_oddsValue, tv_dummyAdd;
        public CircleProgressBar bar_probabilityProgressBar;
        public View v_dottedDivider;
        MatchObject matchObject;
        /**
         * The time text's colours from the layout, taken before any bind, so a reused row can drop
         * the grey set for a finished match.
         */
        ColorStateList nsyTimeDefaultColors;
        View dummy;
        Fragment referenceFragment;
        /**
         * The whole row, used as the start of the add-to-basket animation.
         */
        View referenceView;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            this.referenceFragment = fragment;
            this.referenceView = itemView;
            li_marketContainer = itemView.findViewById(R.id.li_marketContainer);
            li_matchInfoLayout = itemView.findViewById(R.id.li_matchInfoLayout);
            li_nsyTimeContainer = itemView.findViewById(R.id.li_nsyTimeContainer);
            li_probabilityContainer = itemView.findViewById(R.id.li_probabilityContainer);
            li_liveMinutesContainer = itemView.findViewById(R.id.li_liveMinutesContainer);
            rl_addMatchContainer = itemView.findViewById(R.id.rl_addMatchContainer);
            rl_finishedMatchScoreContainer = itemView.findViewById(R.id.rl_finishedMatchScoreContainer);
            rl_removeMatchContainer = itemView.findViewById(R.id.rl_removeMatchContainer);
            tv_marketName = itemView.findViewById(R.id.tv_marketName);
            tv_nsyTime = itemView.findViewById(R.id.tv_nsyTime);
            // Must be read here, before invalidate first changes the colour.
            nsyTimeDefaultColors = tv_nsyTime.getTextColors();
            tv_liveMinutes = itemView.findViewById(R.id.tv_liveMinutes);
            tv_liveScores = itemView.findViewById(R.id.tv_liveScores);
            tv_homeTeamName = itemView.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = itemView.findViewById(R.id.tv_staticTwoName);
            tv_probabilityValue = itemView.findViewById(R.id.tv_probabilityValue);
            tv_oddsValue = itemView.findViewById(R.id.tv_oddsValue);
            tv_scoreValue = itemView.findViewById(R.id.tv_scoreValue);
            tv_dummyAdd = itemView.findViewById(R.id.tv_dummyAdd);
            iv_live = itemView.findViewById(R.id.iv_live);
            img_homeTeam = itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam =  itemView.findViewById(R.id.img_awayTeam);
            img_match_detail_icon =  itemView.findViewById(R.id.img_match_detail_icon);
            img_bookmakerLogo =  itemView.findViewById(R.id.img_bookmakerLogo);
            imgBetStatus =  itemView.findViewById(R.id.imgBetStatus);
            add_basket = itemView.findViewById(R.id.add_basket);
            bar_probabilityProgressBar = itemView.findViewById(R.id.bar_probabilityProgressBar);
            v_dottedDivider = itemView.findViewById(R.id.v_dottedDivider);
            dummy = itemView.findViewById(R.id.dummy);
            // Listeners are set once per holder; onClick uses whichever match was bound last, not
            // one captured here.
            setClickHandlers();
        }

        public void setClickHandlers() {
            li_marketContainer.setOnClickListener(this);
            li_matchInfoLayout.setOnClickListener(this);
            tv_probabilityValue.setOnClickListener(this);
            bar_probabilityProgressBar.setOnClickListener(this);
            rl_addMatchContainer.setOnClickListener(this);
            rl_removeMatchContainer.setOnClickListener(this);
        }

        /**
         * Because rows are reused, every visibility, text and colour that a case can change is set
         * again here, so nothing carries over from the previous match.
         */
        public void invalidate(MatchObject matchObject, int lastPosition) {
            this.matchObject = matchObject;
            // no divider below the last row
            v_dottedDivider.setVisibility(getAdapterPosition() == lastPosition ? View.GONE : View.VISIBLE);

            if (matchObject.marketName == null || matchObject.marketName.length() <= 0) {
                tv_marketName.setText("");
            } else {
                // For over/under-sets markets, the bet name is appended unless the market name
                // already contains it; "Total Sets" with bet "Over 3.5" becomes "Total Sets (Over
                // 3.5) ", trailing space included.
                if (Utils.isOverUnderSetsMarket(matchObject.marketId)) {
                    tv_marketName.setText(matchObject.marketName.contains(matchObject.betName) ? matchObject.marketName : matchObject.marketName + " (" + matchObject.betName + ") ");
                } else {
                    tv_marketName.setText(matchObject.marketName);
                }
            }

            li_marketContainer.setVisibility((matchObject.marketName != null && matchObject.marketName.length() > 0) ? View.VISIBLE : View.GONE);
            dummy.setVisibility((matchObject.marketName != null && matchObject.marketName.length() > 0) ? View.VISIBLE : View.GONE);

            // Defaults for a match that is not finished; the finished branch below overrides them.
            tv_nsyTime.setText(matchObject.getMatchTime());
            tv_nsyTime.setTextColor(nsyTimeDefaultColors);
            // A current minute of "67" shows as "67'"; null or empty shows "0'".
            tv_liveMinutes.setText((matchObject.currentMinute!=null && matchObject.currentMinute.length()>0)?matchObject.currentMinute+"'":"0'");
            tv_liveScores.setText("score: "+matchObject.homeTeamScore+" - "+matchObject.awayTeamScore);
            imgBetStatus.setVisibility(View.GONE);
            li_nsyTimeContainer.setVisibility(View.VISIBLE);
            li_liveMinutesContainer.setVisibility(View.GONE);
            rl_finishedMatchScoreContainer.setVisibility(View.GONE);
            // The add button needs an odd that is non-empty and not "0"; the finished and
            // no-market branches can still hide it.
            rl_addMatchContainer.setVisibility((matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0")) ? View.VISIBLE : View.GONE);

            // A stored match score is preferred; otherwise the two team scores are joined, so 2
            // and 1 give "2-1".
            if (matchObject.matchScore != null && matchObject.matchScore.length() > 0) {
                tv_scoreValue.setText(matchObject.matchScore);
            } else {
                tv_scoreValue.setText(matchObject.homeTeamScore + "-" + matchObject.awayTeamScore);
            }

            // A finished match hides the add button, shows the score and replaces the time with
            // the status in grey, when a status exists. It also shows the outcome icon: a
            // thumbFlag of exactly "1" gives a green tick, and null, empty or any other value
            // gives a red cross.
            if (Utils.isMatchFinished(matchObject.matchStatusId)) {
                rl_addMatchContainer.setVisibility(View.GONE);
                rl_finishedMatchScoreContainer.setVisibility(View.VISIBLE);
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tv_nsyTime.setText(matchObject.matchStatus);
                    tv_nsyTime.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }
                imgBetStatus.setVisibility(View.VISIBLE);
                if (matchObject.thumbFlag == null || matchObject.thumbFlag.isEmpty()) {
                    imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                    imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                }else {
                    if (Objects.equals(matchObject.thumbFlag, "1")) {
                        imgBetStatus.setImageResource(R.drawable.ic_tick_white);
                        imgBetStatus.setBackgroundResource(R.drawable.bg_green);
                    }else {
                        imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                        imgBetStatus.setBackgroundResource(R.drawable.bg_red);
                    }
                }
            }

            tv_homeTeamName.setText((matchObject.homeTeamName != null && matchObject.homeTeamName.length() > 0) ? matchObject.homeTeamName : "");
            tv_awayTeamName.setText((matchObject.awayTeamName != null && matchObject.awayTeamName.length() > 0) ? matchObject.awayTeamName : "");
            Utils.setReducedTeamImageLogo(matchObject.homeTeamLogo, matchObject.homeTeamId, img_homeTeam);
            Utils.setReducedTeamImageLogo(matchObject.awayTeamLogo, matchObject.awayTeamId, img_awayTeam);

            // Runs before the visibility below. A row without a market hides the probability views
            // and the add button even when an odd exists.
            ViewUtils.handleProbabilityContainer(bar_probabilityProgressBar, tv_probabilityValue,matchObject);
            if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
                li_marketContainer.setVisibility(View.VISIBLE);
                bar_probabilityProgressBar.setVisibility(View.VISIBLE);
                tv_probabilityValue.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);
            }else {
                li_marketContainer.setVisibility(View.GONE);
                bar_probabilityProgressBar.setVisibility(View.GONE);
                tv_probabilityValue.setVisibility(View.GONE);
                rl_addMatchContainer.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the score area's space in rows without a
                // market, so the layout does not shift between finished and unfinished matches.
                rl_finishedMatchScoreContainer.setVisibility(Utils.isMatchFinished(matchObject.matchStatusId) ? View.VISIBLE : View.INVISIBLE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
            }
            // Whether an odd shows depends only on the UK odd field, even when the non-UK value is
            // the one displayed.
            tv_oddsValue.setText((matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0")) ? (Utils.isUKOddType() ? matchObject.odd : matchObject.nonUKOdds) : "");
            Utils.setBookmakerImageView(matchObject.bookMakerId, img_bookmakerLogo);
            // Called last, after this method has finished setting the add container's visibility.
            ViewUtils.handleAddMatchContainer(rl_addMatchContainer,tv_dummyAdd,matchObject);
        }

        @Override
        public void onClick(View v) {
            // One listener for the whole row; the clicked view's id picks the action.
            switch (v.getId()) {
                case R.id.li_marketContainer:
                    // The match is converted to a market object, and the bet name is passed
                    // separately.
                    MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, null);
                    break;
                case R.id.li_matchInfoLayout:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, null);
                    break;
                case R.id.bar_probabilityProgressBar:
                // Both probability views show the same tooltip, anchored on whichever one was
                // tapped.
                case R.id.tv_probabilityValue:
                    Utils.showToolTip(v);
                    break;
                case R.id.rl_addMatchContainer:
                    // If the match is already a favourite, it is removed and the label reads add.
                    // Otherwise, any entry matched by the two-parameter check is removed first,
                    // then the match is added, animated into the basket, and the label reads
                    // added.
                    if (matchObject != null) {
                        if (Utils.checkIfMatchIsFavourite(matchObject)) {
                            SharedPrefHandler.removeFavorite(matchObject);
                            tv_dummyAdd.setText(R.string.add);
                        } else {
                            if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                                SharedPrefHandler.removeFavorite(matchObject);
                            }
                            SharedPrefHandler.addFavorite(matchObject);
                            Utils.startAnimationToBasket(referenceView, referenceFragment);
                            tv_dummyAdd.setText(R.string.added);
                        }
                        ((HomeActivity)MainApplication.getAppActivity()).updateBasketCounter();
                        // Rebinds every row, not just this one, so other rows showing the same
                        // match update as well.
                        notifyChangesInAdapter();
                    }
                    break;
                case R.id.rl_removeMatchContainer:
                    // Three steps in order: mark the match ignored, drop it from the favourites,
                    // then clear the ignored entries of its category through SharedPrefHandler.
                    SharedPrefHandler.addIgnoredFavorite(matchObject);
                    SharedPrefHandler.removeFavorite(matchObject);
                    SharedPrefHandler.removeAllIgnoredFavoriteOfProviedCategory(matchObject);
                    ((HomeActivity)MainApplication.getAppActivity()).updateBasketCounter();
                    // Calling onResume directly is not a lifecycle event; it only re-runs the
                    // fragment's resume code so the list is rebuilt without the removed match.
                    referenceFragment.onResume();
                    break;
            }
        }
    }
}
