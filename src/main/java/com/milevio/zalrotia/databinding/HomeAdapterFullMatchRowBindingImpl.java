/*
 * Binds one MatchObject to the views of a full match row. The constructor finds the row's views
 * once, setMatch stores the match and marks it dirty, and executeBindings later reads the match
 * and writes text, images, colors and visibilities into those views. One long, mDirtyFlags, is
 * shared by every method: bit 0x1 means the match changed and bit 0x2 means everything must be
 * redrawn, and both lead to the same full refresh. Calling invalidateAll or setMatch only requests
 * a rebind; the views change when the binding framework runs executeBindings.
 */
package com.milevio.zalrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.milevio.zalrotia.BR;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.utilities.DataBindingUtils;
import com.milevio.zalrotia.utilities.Utils;

public class HomeAdapterFullMatchRowBindingImpl extends HomeAdapterFullMatchRowBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no bound expressions onto slots 22 to 25 of the bindings array, so
     * mapBindings can still find these containers and the base class can expose them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.liCountryContainer, 22);
        sViewsWithIds.put(R.id.liMatchInfo, 23);
        sViewsWithIds.put(R.id.liProbabilityContainer, 24);
        sViewsWithIds.put(R.id.liMarketContainer, 25);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Walks the root view hierarchy once into a 26-slot array, indices 0 to 25, which the private
     * constructor then splits into typed fields.
     */
    public HomeAdapterFullMatchRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private HomeAdapterFullMatchRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the slot that mapBindings filled: slots 0 to 21 come from the
        // layout's binding tags and slots 22 to 25 from sViewsWithIds. If the layout moves a view
        // to another slot, the wrong view is cast here. The 0 is the count of observable fields,
        // which is why onFieldChange never reacts.
        super(bindingComponent, root, 0
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags that mapBindings used to find these views, so the views carry no
        // leftover tag values; the four containers in sViewsWithIds were never tagged and are
        // skipped.
        this.barProbability.setTag(null);
        this.imgAway.setTag(null);
        this.imgBetStatus.setTag(null);
        this.imgBookmaker.setTag(null);
        this.imgCountry.setTag(null);
        this.imgHome.setTag(null);
        this.liAddContainer.setTag(null);
        this.liOddsContainer.setTag(null);
        this.liScoreContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAdd.setTag(null);
        this.tvAway.setTag(null);
        this.tvAwayScores.setTag(null);
        this.tvContest.setTag(null);
        this.tvCountry.setTag(null);
        this.tvHome.setTag(null);
        this.tvHomeScores.setTag(null);
        this.tvLiveMinutes.setTag(null);
        this.tvMarket.setTag(null);
        this.tvMatchTime.setTag(null);
        this.tvOddsValue.setTag(null);
        this.tvProbability.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can return it.
        setRootTag(root);
        // Forces the first executeBindings to fill every view even before a match is set; in that
        // case every value falls back to null, zero or false.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x2 rather than OR-ing them, which is enough because 0x2 alone
     * already selects the full refresh in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings clears the flags, since the field
     * starts with every bit set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by id: only BR.match is accepted, other ids return false without touching
     * state, and a value that is not a MatchObject throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.match == variableId) {
            setMatch((com.milevio.zalrotia.models.MatchObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is set, so the rebind that the bit triggers always reads
     * this match; a null match is allowed and binds empty values.
     */
    @Override
    public void setMatch(@Nullable com.milevio.zalrotia.models.MatchObject Match) {
        this.mMatch = Match;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.match);
        super.requestRebind();
    }

    /**
     * Returns false for every change because the binding observes no fields of the match; changes
     * inside a MatchObject appear only after setMatch or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setMatch arriving on another
        // thread during this pass sets a fresh bit and gets its own rebind instead of being wiped
        // out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String matchThumbFlag = null;
        int MatchContestGroupId = 0;
        java.lang.String matchAwayScore = null;
        java.lang.String MatchHomeTeamLogo = null;
        java.lang.String MatchBookMakerId = null;
        java.lang.String matchContestGroupName = null;
        java.lang.String matchHomeTeamName = null;
        java.lang.String matchHomeScore = null;
        java.lang.String matchCountryName = null;
        boolean matchOddIsEmpty = false;
        com.milevio.zalrotia.models.MatchObject match = mMatch;
        java.lang.String matchAwayTeamName = null;
        java.lang.String MatchAwayTeamLogo = null;
        java.lang.String matchTime = null;
        java.lang.String matchMarketName = null;
        int tvMatchTimeVisibility = 0;
        int liScoreContainerVisibility = 0;
        int matchOddIsEmptyVisibility = 0;
        double matchTotalValue = 0.0d;
        java.lang.String stringValueOfMatchOdd = null;
        java.lang.String matchOdd = null;

        // Bit 0x1 from setMatch and bit 0x2 from invalidateAll both lead into the same reads; with
        // neither bit set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
                // the odd type decides which odds field is read below
                if (Utils.isUKOddType()) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // With a null match these locals keep their defaults: texts bind null, the contest
                // id is 0, the total value is 0.0, and the odds container stays visible because
                // matchOddIsEmpty stays false.
                if (match != null) {
                    // read Match.thumbFlag
                    matchThumbFlag = match.thumbFlag;
                    // read Match.getMatchTime()
                    matchTime = match.getMatchTime();
                    // read Match.getContestGroupName()
                    matchContestGroupName = match.getContestGroupName();
                    // read Match.getTotalValue()
                    matchTotalValue = match.getTotalValue();
                    // read Match.getHomeTeamName()
                    matchHomeTeamName = match.getHomeTeamName();
                    // read Match.getCountryName()
                    matchCountryName = match.getCountryName();
                    // read Match.contestGroupId
                    MatchContestGroupId = match.contestGroupId;
                    // read Match.homeTeamLogo
                    MatchHomeTeamLogo = match.homeTeamLogo;
                    // read Match.bookMakerId
                    MatchBookMakerId = match.bookMakerId;
                    // read Match.getMatchScore(0)
                    matchHomeScore = match.getMatchScore(0);
                    // read Match.checkOddIsEmpty()
                    matchOddIsEmpty = match.checkOddIsEmpty();
                    // read Match.getMarketName()
                    matchMarketName = match.getMarketName();
                    // read Match.getMatchScore(1)
                    matchAwayScore = match.getMatchScore(1);
                    // read Match.getAwayTeamName()
                    matchAwayTeamName = match.getAwayTeamName();
                    // read Match.awayTeamLogo
                    MatchAwayTeamLogo = match.awayTeamLogo;
                }

                if (matchOddIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // This call is made even when match is null, so isMatchUpComing decides the score
                // and time visibility for an empty row too.
                boolean isUpComingGame = Utils.isMatchUpComing(match);
                if (isUpComingGame) {
                        dirtyFlags |= 0x8L | 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x100L;
                }

                // read Match.checkOddIsEmpty() ? View.INVISIBLE : View.VISIBLE
                matchOddIsEmptyVisibility = ((matchOddIsEmpty) ? (View.INVISIBLE) : (View.VISIBLE));

                // scores are hidden for upcoming matches
                liScoreContainerVisibility = ((isUpComingGame) ? (View.GONE) : (View.VISIBLE));

                // the match time is shown only for upcoming matches
                tvMatchTimeVisibility = ((isUpComingGame) ? (View.VISIBLE) : (View.GONE));
        }

        // Bit 0x10 was set above only when the odd type is not UK, so this reads the plain string
        // straight into the value that reaches the odds view.
        if (((dirtyFlags & 0x10L) != 0) && (match != null)) {

                    // read Match.nonUKOdds
                    stringValueOfMatchOdd = match.nonUKOdds;
        }
        // Bit 0x20 marks the UK odd type; match.odd is read into a separate local and copied over
        // in the next step.
        if (((dirtyFlags & 0x20L) != 0) && (match != null)) {

                    // read Match.odd
                    matchOdd = match.odd;
        }

        // Example: with UK odds, 0x20 is set, matchOdd takes match.odd and then replaces
        // stringValueOfMatchOdd; otherwise stringValueOfMatchOdd keeps match.nonUKOdds from the
        // 0x10 branch.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Utils.isUKOddType()) {
                stringValueOfMatchOdd = matchOdd;
            }
        } else {
            stringValueOfMatchOdd = null;
        }

        // Applies every value in one pass. liAddContainer gets both its visibility and its
        // background from the match, and tvContest has its pin image set from the contest id
        // before its text.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingUtils.setProbabilityCircle(this.barProbability, match);
            DataBindingUtils.loadTeamImage(this.imgAway, MatchAwayTeamLogo);
            DataBindingUtils.setBetStatusColor(this.imgBetStatus, matchThumbFlag);
            DataBindingUtils.loadBookmakerImage(this.imgBookmaker, MatchBookMakerId);
            DataBindingUtils.setCountryImageLocally(this.imgCountry, match);
            DataBindingUtils.loadTeamImage(this.imgHome, MatchHomeTeamLogo);
            DataBindingUtils.setAddMatchVisibility(this.liAddContainer, match);
            DataBindingUtils.setAddMatchBackground(this.liAddContainer, match);
            // INVISIBLE rather than GONE keeps the odds container's space when there are no odds,
            // so the rest of the row does not shift.
            this.liOddsContainer.setVisibility(matchOddIsEmptyVisibility);
            this.liScoreContainer.setVisibility(liScoreContainerVisibility);
            DataBindingUtils.setAddMatchText(this.tvAdd, match);
            TextViewBindingAdapter.setText(this.tvAway, matchAwayTeamName);
            TextViewBindingAdapter.setText(this.tvAwayScores, matchAwayScore);
            DataBindingUtils.handlePinImage(this.tvContest, MatchContestGroupId);
            TextViewBindingAdapter.setText(this.tvContest, matchContestGroupName);
            TextViewBindingAdapter.setText(this.tvCountry, matchCountryName);
            TextViewBindingAdapter.setText(this.tvHome, matchHomeTeamName);
            TextViewBindingAdapter.setText(this.tvHomeScores, matchHomeScore);
            DataBindingUtils.setLiveMinutesValue(this.tvLiveMinutes, match);
            TextViewBindingAdapter.setText(this.tvMarket, matchMarketName);
            TextViewBindingAdapter.setText(this.tvMatchTime, matchTime);
            // The score container and the match time are opposite: an upcoming match shows the
            // time and drops the scores, and any other match shows the scores and drops the time.
            this.tvMatchTime.setVisibility(tvMatchTimeVisibility);
            DataBindingUtils.setOdsValue(this.tvOddsValue, stringValueOfMatchOdd);
            DataBindingUtils.setProbabilityValue(this.tvProbability, matchTotalValue);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
