/*
 * Copies one MatchObject into the views of the non-league home row. setMatch stores the match and
 * sets dirty bit 0x1, and invalidateAll sets bit 0x2; both request a rebind. executeBindings later
 * takes and clears the bits under the object lock. If either bit is set, it reads the needed
 * values from the match once and derives visibilities from three tests: empty odds, upcoming match
 * and finished status. It then pushes every value into the views through DataBindingUtils helpers
 * and TextViewBindingAdapter. The constructor maps the view array into the parent's fields and
 * forces a first full pass.
 */
package com.milevio.zalrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.milevio.zalrotia.BR;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.DataBindingUtils;
import com.milevio.zalrotia.utilities.Utils;

public class HomeAdapterNonLeagueRowBindingImpl extends HomeAdapterNonLeagueRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views have an id but no bound value. mapBindings stores them at slots 19 to 21, after
     * the tagged views in slots 0 to 18, and the private constructor reads them from there.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liMatchInfoContainer, 19);
        sViewsWithIds.put(R.id.liProbabilityContainer, 20);
        sViewsWithIds.put(R.id.liMarketContainer, 21);
    }
    /**
     * Starts with every bit set, so the binding counts as pending from creation; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public HomeAdapterNonLeagueRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size: 19 tagged views plus the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private HomeAdapterNonLeagueRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields is why onFieldChange has nothing to handle; slot 0 is the
        // root layout, passed as parentlayout.
        super(bindingComponent, root, 0
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // mapBindings locates bound views through tags set in the layout, and once the views are
        // held in fields the tags are cleared. The three id-only views are found by id and carry
        // no such tag.
        this.barProbability.setTag(null);
        this.imgAway.setTag(null);
        this.imgBetStatus.setTag(null);
        this.imgBookmaker.setTag(null);
        this.imgHome.setTag(null);
        this.liAddContainer.setTag(null);
        this.liOddsContainer.setTag(null);
        this.liScoreContainer.setTag(null);
        this.parentlayout.setTag(null);
        this.tvAdd.setTag(null);
        this.tvAwayScores.setTag(null);
        this.tvAwayTeam.setTag(null);
        this.tvHomeScores.setTag(null);
        this.tvHomeTeam.setTag(null);
        this.tvLiveMinutes.setTag(null);
        this.tvMarketName.setTag(null);
        this.tvMatchTime.setTag(null);
        this.tvOddsValue.setTag(null);
        this.tvProbabilityValue.setTag(null);
        // Links this binding to the root view so that a later bind on the same view can return it.
        setRootTag(root);
        // Guarantees a first executeBindings pass that writes every view, even if setMatch is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is shared between the setters and the binding pass, so every read and write
        // takes the lock.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.match == variableId) {
            setMatch((MatchObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMatch(@Nullable MatchObject Match) {
        // The field is written before the bit and the rebind request so that the next pass reads
        // this match; notifyPropertyChanged informs listeners registered for BR.match.
        this.mMatch = Match;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.match);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setMatch arriving during this pass sets
        // a fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every view in this pass is filled from the same object, even if
        // setMatch replaces it meanwhile.
        MatchObject matchObject = mMatch;
        double matchObjectGetTotalValue = 0.0;
        java.lang.String matchObjectThumbFlag = null;
        java.lang.String matchObjectGetMatchTime = null;
        java.lang.String matchObjectHomeTeamLogo = null;
        java.lang.String matchObjectBookMakerId = null;
        java.lang.String matchObjectAwayTeamLogo = null;
        java.lang.String matchObjectHomeScore = null;
        java.lang.String matchObjectAwayScore = null;
        java.lang.String matchObjectHomeTeamName = null;
        java.lang.String matchObjectAwayTeamName = null;
        java.lang.String matchObjectGetMarketName = null;
        int matchObjectMatchStatusId = 0;
        boolean matchObjectCheckOddIsEmpty = false;
        int oddsContainerVisibility = 0;
        int scoreContainerVisibility = 0;
        int matchTimeVisibility = 0;
        int betStatusVisibility = 0;
        java.lang.String oddsValue = null;
        java.lang.String ukOddsValue = null;

        // 0x3 covers bit 0x1 from setMatch and bit 0x2 from invalidateAll. These are the only bits
        // set outside this method, so any pending pass enters here.
        if ((dirtyFlags & 0x3L) != 0) {
            // Sets 0x20 for the UK odd type and 0x10 otherwise; the checks after this block use
            // these bits to pick which odds field to read.
            if (Utils.isUKOddType()) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }

            // With a null match every value keeps its default: null strings, total 0.0, status id
            // 0 and odds-empty false.
            if (matchObject != null) {
                // read MatchObject.thumbFlag
                matchObjectThumbFlag = matchObject.thumbFlag;
                // read MatchObject.getMatchTime()
                matchObjectGetMatchTime = matchObject.getMatchTime();
                // read MatchObject.getTotalValue()
                matchObjectGetTotalValue = matchObject.getTotalValue();
                // read MatchObject.getHomeTeamName()
                matchObjectHomeTeamName = matchObject.getHomeTeamName();
                // read MatchObject.matchStatusId
                matchObjectMatchStatusId = matchObject.matchStatusId;
                // read MatchObject.homeTeamLogo
                matchObjectHomeTeamLogo = matchObject.homeTeamLogo;
                // read MatchObject.bookMakerId
                matchObjectBookMakerId = matchObject.bookMakerId;
                // read MatchObject.getMatchScore(0)
                matchObjectHomeScore = matchObject.getMatchScore(0);
                // read MatchObject.checkOddIsEmpty()
                matchObjectCheckOddIsEmpty = matchObject.checkOddIsEmpty();
                // read MatchObject.getMarketName()
                matchObjectGetMarketName = matchObject.getMarketName();
                // read MatchObject.getMatchScore(1)
                matchObjectAwayScore = matchObject.getMatchScore(1);
                // read MatchObject.getAwayTeamName()
                matchObjectAwayTeamName = matchObject.getAwayTeamName();
                // read MatchObject.awayTeamLogo
                matchObjectAwayTeamLogo = matchObject.awayTeamLogo;
            }
            if(matchObjectCheckOddIsEmpty) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }

            // Called with the match even when it is null.
            boolean matchUpComing = Utils.isMatchUpComing(matchObject);
            if(matchUpComing) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x400L;
            }

            boolean matchFinished = Utils.isMatchFinished(matchObjectMatchStatusId);
            // An empty odd gives INVISIBLE, which hides the odds but keeps their space; otherwise
            // the result is VISIBLE. Time and score exclude each other: an upcoming match shows
            // the time and removes the score with GONE, and any other match does the reverse.
            oddsContainerVisibility = matchObjectCheckOddIsEmpty ? View.INVISIBLE : View.VISIBLE;
            matchTimeVisibility = matchUpComing ? View.VISIBLE : View.GONE;
            scoreContainerVisibility = matchUpComing ? View.GONE : View.VISIBLE;
            if(matchFinished) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            // The bet status icon shows only for a finished status and is removed with GONE
            // otherwise.
            betStatusVisibility = matchFinished ? View.VISIBLE : View.GONE;
        }

        // Example: with the UK type only 0x20 is set, so ukOddsValue gets match.odd and nonUKOdds
        // is never read. With any other type, oddsValue gets match.nonUKOdds.
        if ((dirtyFlags & 0x10L) != 0 && matchObject != null) {
            oddsValue = matchObject.nonUKOdds;
        }
        if ((dirtyFlags & 0x20L) != 0 && matchObject != null) {
            ukOddsValue = matchObject.odd;
        }
        // the shown odds follow the selected odd type
        if ((dirtyFlags & 0x3L) != 0) {
            if (Utils.isUKOddType()) {
                oddsValue = ukOddsValue;
            }
        }
        else {
            // With no pending bits, the write block below is skipped as well and no view changes.
            oddsValue = null;
        }

        // All views are written together. Helpers that need more than one field, such as the
        // probability circle and the add container, receive the whole match.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingUtils.setProbabilityCircle(this.barProbability, matchObject);
            DataBindingUtils.loadTeamImage(this.imgAway, matchObjectAwayTeamLogo);
            // Visibility is applied first; the color that follows depends only on thumbFlag.
            this.imgBetStatus.setVisibility(betStatusVisibility);
            DataBindingUtils.setBetStatusColor(this.imgBetStatus, matchObjectThumbFlag);
            DataBindingUtils.loadBookmakerImage(this.imgBookmaker, matchObjectBookMakerId);
            DataBindingUtils.loadTeamImage(this.imgHome, matchObjectHomeTeamLogo);
            DataBindingUtils.setAddMatchVisibility(this.liAddContainer, matchObject);
            DataBindingUtils.setAddMatchBackground(this.liAddContainer, matchObject);
            this.liOddsContainer.setVisibility(oddsContainerVisibility);
            this.liScoreContainer.setVisibility(scoreContainerVisibility);
            DataBindingUtils.setAddMatchText(this.tvAdd, matchObject);
            TextViewBindingAdapter.setText(this.tvAwayScores, matchObjectAwayScore);
            TextViewBindingAdapter.setText(this.tvAwayTeam, matchObjectAwayTeamName);
            TextViewBindingAdapter.setText(this.tvHomeScores, matchObjectHomeScore);
            TextViewBindingAdapter.setText(this.tvHomeTeam, matchObjectHomeTeamName);
            DataBindingUtils.setLiveMinutesValue(this.tvLiveMinutes, matchObject);
            TextViewBindingAdapter.setText(this.tvMarketName, matchObjectGetMarketName);
            TextViewBindingAdapter.setText(this.tvMatchTime, matchObjectGetMatchTime);
            this.tvMatchTime.setVisibility(matchTimeVisibility);
            // oddsValue holds nonUKOdds here or, for the UK type, odd.
            DataBindingUtils.setOdsValue(this.tvOddsValue, oddsValue);
            DataBindingUtils.setProbabilityValue(this.tvProbabilityValue, matchObjectGetTotalValue);
        }
    }
}
