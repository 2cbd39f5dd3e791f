/*
 * Binds one match row of a home list. It holds a MatchObject and keeps pending work as bits in
 * mDirtyFlags. setMatch and invalidateAll set those bits and request a rebind. executeBindings
 * then takes a copy of the mask and clears it, works out every text, image and visibility from
 * that one match, and writes all the row's views in one pass. The constructor must map the
 * inflated view tree into its 35-slot array before any view field is used.
 */
package com.milevio.zalrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milevio.zalrotia.BR;
import com.milevio.zalrotia.R;

public class HomeAdapterRowV3BindingImpl extends HomeAdapterRowV3Binding  {

    /**
     * Null, so mapBindings is given no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource id of each view that has an id but no bound expression to slots 22 to
        // 34 of the bindings array. Slots 0 to 21 hold the views that executeBindings writes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.li_countryNameContainer, 22);
        sViewsWithIds.put(R.id.li_matchInfoLayout, 23);
        sViewsWithIds.put(R.id.li_probabilityContainer, 24);
        sViewsWithIds.put(R.id.pieChart, 25);
        sViewsWithIds.put(R.id.img_match_detail_icon, 26);
        sViewsWithIds.put(R.id.rl_finishedMatchScoreContainer, 27);
        sViewsWithIds.put(R.id.tv_dummyScore, 28);
        sViewsWithIds.put(R.id.tv_scoreValue, 29);
        sViewsWithIds.put(R.id.li_marketContainer, 30);
        sViewsWithIds.put(R.id.rl_addMatchContainer, 31);
        sViewsWithIds.put(R.id.tv_dummyAdd, 32);
        sViewsWithIds.put(R.id.add_basket, 33);
        sViewsWithIds.put(R.id.rl_removeMatchContainer, 34);
    }

    public HomeAdapterRowV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 35-slot array, one slot for each view index from 0 to
        // 34.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private HomeAdapterRowV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange has nothing
        // to watch. Each slot is cast to the type of the superclass field at the same parameter
        // position, so slot order must follow the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[33]
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[0]
            , (az.plainpie.PieView) bindings[25]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tag on each of the 22 views that executeBindings writes, so no tag is left on
        // them.
        this.barProbabilityProgressBar.setTag(null);
        this.imgAwayTeam.setTag(null);
        this.imgBetStatus.setTag(null);
        this.imgBookmakerLogo.setTag(null);
        this.imgCountryFlag.setTag(null);
        this.imgHomeTeam.setTag(null);
        this.liLiveMinutesContainer.setTag(null);
        this.liLiveScoreContainer.setTag(null);
        this.liNsyTimeContainer.setTag(null);
        this.liOddsContainer.setTag(null);
        this.parentlayout.setTag(null);
        this.tvContestLeagueGroup.setTag(null);
        this.tvCountryName.setTag(null);
        this.tvHomeTeamName.setTag(null);
        this.tvLiveMinutes.setTag(null);
        this.tvLiveScoresAway.setTag(null);
        this.tvLiveScoresHome.setTag(null);
        this.tvMarketName.setTag(null);
        this.tvNsyTime.setTag(null);
        this.tvOddsValue.setTag(null);
        this.tvProbabilityValue.setTag(null);
        this.tvStaticTwoName.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone passes the 0x5 test that gates
                // every view write.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only bits 0x1 and 0x4, or the initial all-ones value, ever reach this field. The
            // other bits that executeBindings sets live only in its local copy.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by the generated BR id. An id that matches neither variable returns false, and
        // nothing changes.
        if (BR.match == variableId) {
            setMatch((com.milevio.zalrotia.models.MatchObject) variable);
        }
        else if (BR.sortValue == variableId) {
            setSortValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMatch(@Nullable com.milevio.zalrotia.models.MatchObject Match) {
        // The field is stored before the bit is set, so a rebind that sees 0x1 also sees the new
        // match.
        this.mMatch = Match;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.match);
        // Schedules executeBindings rather than running it inline, so several setMatch calls
        // before the next frame lead to one rebind.
        super.requestRebind();
    }
    @Override
    public void setSortValue(@Nullable java.lang.String SortValue) {
        // This only stores the string. It sets no dirty bit, requests no rebind, and
        // executeBindings never reads it.
        this.mSortValue = SortValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the mask and clears it under the lock. A setMatch that runs during the bind marks
        // new work instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String matchThumbFlag = null;
        // Reads mMatch once, so every value in this pass comes from the same object.
        com.milevio.zalrotia.models.MatchObject match = mMatch;
        boolean matchIsUpcoming = false;
        boolean matchIsLive = false;
        java.lang.String matchOddsValue = null;
        java.lang.String matchGetMatchScore0 = null;
        int matchMatchStatusId = 0;
        int matchContestGroupId = 0;
        boolean matchIsFinished = false;
        java.lang.String matchOdd = null;
        boolean matchOddIsZero = false;
        boolean matchOddIsNotZero = false;
        java.lang.String matchOddsNonUKOdds = null;
        java.lang.String matchHomeTeamLogo = null;
        java.lang.String matchGetMatchTime = null;
        java.lang.String matchGetMatchScore1 = null;
        java.lang.String matchContestGroupName = null;
        java.lang.String matchGetHomeTeamName = null;
        java.lang.String matchGetCountryName = null;
        double doubleValueMatchGetTotalValue = 0.0d;
        java.lang.String matchBookmakerLogo = null;
        java.lang.String matchGetMarketName = null;
        int matchOddIsNotZeroVisibleGone = 0;
        int matchIsFinishedVisibleGone = 0;
        int matchIsLiveVisibleGone = 0;
        int liveContainersVisibility = 0;
        int isMatchUpComingMatchVisibleGone = 0;
        java.lang.String matchGetAwayTeamName = null;
        java.lang.String matchAwayTeamLogo = null;

        // Bit 0x1 (new match) or bit 0x4 (invalidate all) triggers the whole derivation. For
        // example, mask 0x4 gives 0x4 & 0x5 = 0x4, which is non-zero.
        if ((dirtyFlags & 0x5L) != 0) {
            // read Utils.isUKOddType()
            if (com.milevio.zalrotia.utilities.Utils.isUKOddType()) {
                    // 0x40 marks the UK odds format and 0x20 the other format. Only 0x20 is tested
                    // below, where it decides whether nonUKOdds is read.
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }

                // With a null match the locals keep their defaults: null strings, status id 0,
                // group id 0 and total 0.0. The Utils checks below are still called, with null or
                // 0.
                if (match != null) {
                    // read match.thumbFlag
                    matchThumbFlag = match.thumbFlag;
                    // read match.getMatchTime()
                    matchGetMatchTime = match.getMatchTime();
                    // read match.getContestGroupName()
                    matchContestGroupName = match.getContestGroupName();
                    // read match.getTotalValue()
                    doubleValueMatchGetTotalValue = match.getTotalValue();
                    // read match.getHomeTeamName()
                    matchGetHomeTeamName = match.getHomeTeamName();
                    // read match.getCountryName()
                    matchGetCountryName = match.getCountryName();
                    // read match.matchStatusId
                    matchMatchStatusId = match.matchStatusId;
                    // read match.contestGroupId
                    matchContestGroupId = match.contestGroupId;
                    // read match.odd
                    matchOdd = match.odd;
                    // read match.homeTeamLogo
                    matchHomeTeamLogo = match.homeTeamLogo;
                    // read match.getMatchScore(0)
                    matchGetMatchScore0 = match.getMatchScore(0);
                    // read match.bookmakerLogo
                    matchBookmakerLogo = match.bookmakerLogo;
                    // read match.getMarketName()
                    matchGetMarketName = match.getMarketName();
                    // read match.getMatchScore(1)
                    matchGetMatchScore1 = match.getMatchScore(1);
                    // read match.getAwayTeamName()
                    matchGetAwayTeamName = match.getAwayTeamName();
                    // read match.awayTeamLogo
                    matchAwayTeamLogo = match.awayTeamLogo;
                }


                // read Utils.isMatchUpComing(match)
                matchIsUpcoming = com.milevio.zalrotia.utilities.Utils.isMatchUpComing(match);
            if((dirtyFlags & 0x5L) != 0) {
                if(matchIsUpcoming) {
                        // 0x10 marks an upcoming match and 0x8 one that is not upcoming. No later
                        // step in this method tests either bit.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Utils.isMatchFinished(matchMatchStatusId)
                matchIsFinished = com.milevio.zalrotia.utilities.Utils.isMatchFinished(matchMatchStatusId);
                // read Utils.isMatchUpComing(match) ? View.VISIBLE : View.GONE
                isMatchUpComingMatchVisibleGone = ((matchIsUpcoming) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x5L) != 0) {
                if(matchIsFinished) {
                        // A finished match sets 0x100 and 0x400, and an unfinished one sets 0x80
                        // and 0x200. Only 0x80 is tested later, where it decides whether the live
                        // check runs.
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read matchOdd.equals("0")
                matchOddIsZero = matchOdd != null ? matchOdd.equals("0") : false;
                // read Utils.isMatchFinished(matchMatchStatusId) ? View.VISIBLE : View.GONE
                matchIsFinishedVisibleGone = ((matchIsFinished) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !matchOdd.equals("0")
                matchOddIsNotZero = !matchOddIsZero;
            // A null odd counts as not zero, so the odds container stays visible. Only the exact
            // string "0" hides it. 0x1000 and 0x800 record the result but are not tested later.
            if((dirtyFlags & 0x5L) != 0) {
                if(matchOddIsNotZero) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read !matchOdd.equals("0") ? View.VISIBLE : View.GONE
                matchOddIsNotZeroVisibleGone = ((matchOddIsNotZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // nonUKOdds is fetched only when the non-UK format was chosen. Otherwise the local stays
        // null and is not used.
        if ((dirtyFlags & 0x20L) != 0) {



                if (match != null) {
                    // read match.nonUKOdds
                    matchOddsNonUKOdds = match.nonUKOdds;
                }
        }
        // Utils.isMatchLive runs only for matches that are not finished. For a finished match
        // matchIsLiveVisibleGone stays 0, which equals View.VISIBLE, but it is not used because
        // the finished case already picks VISIBLE.
        if ((dirtyFlags & 0x80L) != 0) {

                    // read Utils.isMatchLive(match)
                    matchIsLive = com.milevio.zalrotia.utilities.Utils.isMatchLive(match);
                if((dirtyFlags & 0x80L) != 0) {
                    if(matchIsLive) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read Utils.isMatchLive(match) ? View.VISIBLE : View.GONE
                    matchIsLiveVisibleGone = ((matchIsLive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Utils.isUKOddType is called again here to choose the odds string. For the live
        // containers: a finished match gives VISIBLE; an unfinished live match gives VISIBLE; an
        // unfinished match that is not live gives GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            // read Utils.isUKOddType() ? match.odd : match.nonUKOdds
            matchOddsValue = ((com.milevio.zalrotia.utilities.Utils.isUKOddType()) ? (matchOdd) : (matchOddsNonUKOdds));
            // read Utils.isMatchFinished(matchMatchStatusId) ? View.VISIBLE : Utils.isMatchLive(match) ? View.VISIBLE : View.GONE
            liveContainersVisibility = ((matchIsFinished) ? (android.view.View.VISIBLE) : (matchIsLiveVisibleGone));
        }

        // Every view write depends on the 0x5 mask, so each bound view is rewritten whenever the
        // match changes or everything is invalidated. With a null match, the texts and image
        // sources passed along are null.
        if ((dirtyFlags & 0x5L) != 0) {

            com.milevio.zalrotia.utilities.DataBindingUtils.setProbabilityCircle(this.barProbabilityProgressBar, match);
            com.milevio.zalrotia.utilities.DataBindingUtils.loadImage(this.imgAwayTeam, matchAwayTeamLogo);
            this.imgBetStatus.setVisibility(matchIsFinishedVisibleGone);
            com.milevio.zalrotia.utilities.DataBindingUtils.setBetStatusColor(this.imgBetStatus, matchThumbFlag);
            com.milevio.zalrotia.utilities.DataBindingUtils.loadImage(this.imgBookmakerLogo, matchBookmakerLogo);
            com.milevio.zalrotia.utilities.DataBindingUtils.setCountryImageLocally(this.imgCountryFlag, match);
            com.milevio.zalrotia.utilities.DataBindingUtils.loadImage(this.imgHomeTeam, matchHomeTeamLogo);
            // Both live containers share one visibility, so scores and minutes always show or hide
            // together.
            this.liLiveMinutesContainer.setVisibility(liveContainersVisibility);
            this.liLiveScoreContainer.setVisibility(liveContainersVisibility);
            this.liNsyTimeContainer.setVisibility(isMatchUpComingMatchVisibleGone);
            this.liOddsContainer.setVisibility(matchOddIsNotZeroVisibleGone);
            // Works from the group id before the group name text is set on the same TextView.
            com.milevio.zalrotia.utilities.DataBindingUtils.handlePinImage(this.tvContestLeagueGroup, matchContestGroupId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContestLeagueGroup, matchContestGroupName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryName, matchGetCountryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHomeTeamName, matchGetHomeTeamName);
            com.milevio.zalrotia.utilities.DataBindingUtils.setLiveMinutesValue(this.tvLiveMinutes, match);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveScoresAway, matchGetMatchScore1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveScoresHome, matchGetMatchScore0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMarketName, matchGetMarketName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNsyTime, matchGetMatchTime);
            com.milevio.zalrotia.utilities.DataBindingUtils.setOdsValue(this.tvOddsValue, matchOddsValue);
            // Passes the total as a double, which is 0.0 when the match is null.
            com.milevio.zalrotia.utilities.DataBindingUtils.setProbabilityValue(this.tvProbabilityValue, doubleValueMatchGetTotalValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStaticTwoName, matchGetAwayTeamName);
        }
    }
    /**
     * All bits set, so the binding counts as pending even before the constructor's invalidateAll
     * replaces the value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
