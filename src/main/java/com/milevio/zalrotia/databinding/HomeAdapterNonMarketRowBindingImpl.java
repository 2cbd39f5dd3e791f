/*
 * Binds a MatchObject to the views of a match row that has no market block, using the AndroidX
 * data binding machinery. The constructor maps the inflated view tree into a 17-slot array, passes
 * the views to the parent's fields and queues a full bind. setMatch stores the match, sets a bit
 * in a shared dirty-flag word and requests a rebind. executeBindings takes a snapshot of that word
 * and clears it under the object lock, reads the match once, and writes team names, scores, logos,
 * country, contest and live minutes into the views. Whether the match is upcoming decides if the
 * score block or the kick-off time is shown.
 */
package com.milevio.zalrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class HomeAdapterNonMarketRowBindingImpl extends HomeAdapterNonMarketRowBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are registered here, so mapBindings
        // stores them at fixed slots 13 to 16, after the expression-bound views in slots 0 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liCountryContainer, 13);
        sViewsWithIds.put(R.id.liMatchInfoContainer, 14);
        sViewsWithIds.put(R.id.imgDetail, 15);
        sViewsWithIds.put(R.id.liOddsContainer, 16);
    }

    public HomeAdapterNonMarketRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: indexes 0 through 16 cover the thirteen bound views plus the four
        // id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private HomeAdapterNonMarketRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the parent constructor's parameter order, since each cast is
        // taken by position; the 0 is the count of observable local fields, which is why
        // onFieldChange has nothing to watch.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[15]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            );
        // Bound views carry tags that are only needed while the layout is mapped, so each one is
        // cleared once the view is stored.
        this.imgAway.setTag(null);
        this.imgFlag.setTag(null);
        this.imgHome.setTag(null);
        this.liScoreContainer.setTag(null);
        this.parentlayout.setTag(null);
        this.tvAwayScores.setTag(null);
        this.tvAwayTeam.setTag(null);
        this.tvContest.setTag(null);
        this.tvCountry.setTag(null);
        this.tvHomeScores.setTag(null);
        this.tvHomeTeam.setTag(null);
        this.tvLiveMinutes.setTag(null);
        this.tvMatchTime.setTag(null);
        // Links the root view to this binding so that later lookups from the root find this
        // instance.
        setRootTag(root);
        // Queues the first full bind, so a new row shows its match data once bindings run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone replaces the all-ones starting value and still passes the 0x5 test in
                // executeBindings, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether match or invalidate-all, means executeBindings still has work
            // to do.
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
        else if (BR.sortValue == variableId) {
            setSortValue((String) variable);
        }
        else {
            // Unknown variable ids return false, so the caller can tell that this layout does not
            // declare them.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMatch(@Nullable MatchObject Match) {
        this.mMatch = Match;
        synchronized(this) {
            // Bit 0x1 is what makes the next executeBindings pass rewrite the views, because 0x1 &
            // 0x5 is nonzero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.match);
        super.requestRebind();
    }
    @Override
    public void setSortValue(@Nullable String SortValue) {
        // The value is only stored: no dirty bit is set and no rebind is requested, so this call
        // alone changes no view.
        this.mSortValue = SortValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable local fields there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen in one locked block, so a setMatch that arrives after the
        // reset sets a new bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatchObject match = mMatch;
        boolean isMatchUpComing = false;
        int liScoreContainerVisibility = 0;
        int tvMatchTimeVisibility = 0;

        int contestGroupId = 0;

        java.lang.String countryName = null;
        java.lang.String contestGroupName = null;
        java.lang.String matchHomeScore = null;
        java.lang.String matchAwayScore = null;
        java.lang.String matchAwayTeamName = null;
        java.lang.String matchHomeTeamName = null;
        java.lang.String matchMatchTime = null;
        java.lang.String matchHomeTeamLogo = null;
        java.lang.String matchAwayTeamLogo = null;

        // 0x5 combines the match bit 0x1 and the invalidate-all bit 0x4; either one triggers a
        // full read and write of the row.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null match every string stays null and contestGroupId stays 0, yet
                // Utils.isMatchUpComing is still called with the null match.
                if (match != null) {
                    // read match.getMatchTime()
                    matchMatchTime = match.getMatchTime();
                    // read match.getContestGroupName()
                    contestGroupName = match.getContestGroupName();
                    // read match.getHomeTeamName()
                    matchHomeTeamName = match.getHomeTeamName();
                    // read match.getCountryName()
                    countryName = match.getCountryName();
                    // read match.homeTeamLogo
                    matchHomeTeamLogo = match.homeTeamLogo;
                    // read match.getMatchScore(0)
                    matchHomeScore = match.getMatchScore(0);
                    // read match.getMatchScore(1)
                    matchAwayScore = match.getMatchScore(1);
                    // read match.getAwayTeamName()
                    matchAwayTeamName = match.getAwayTeamName();
                    // read match.contestGroupId
                    contestGroupId = match.contestGroupId;
                    // read match.awayTeamLogo
                    matchAwayTeamLogo = match.awayTeamLogo;
                }


                // read Utils.isMatchUpComing(match)
                isMatchUpComing = Utils.isMatchUpComing(match);
        if((dirtyFlags & 0x5L) != 0) {
            if(isMatchUpComing) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }

                // upcoming matches hide the score and show the kick-off time
                liScoreContainerVisibility = ((isMatchUpComing) ? (View.GONE) : (View.VISIBLE));
                tvMatchTimeVisibility = ((isMatchUpComing) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            DataBindingUtils.loadTeamImage(this.imgAway, matchAwayTeamLogo);
            // The flag and live-minute helpers receive the whole match rather than one field, so
            // they get null when no match is set.
            DataBindingUtils.setCountryImageLocally(this.imgFlag, match);
            DataBindingUtils.loadTeamImage(this.imgHome, matchHomeTeamLogo);
            this.liScoreContainer.setVisibility(liScoreContainerVisibility);
            TextViewBindingAdapter.setText(this.tvAwayScores, matchAwayScore);
            TextViewBindingAdapter.setText(this.tvAwayTeam, matchAwayTeamName);
            // tvContest is first passed to handlePinImage with the group id and then gets the
            // group name as its text.
            DataBindingUtils.handlePinImage(this.tvContest, contestGroupId);
            TextViewBindingAdapter.setText(this.tvContest, contestGroupName);
            TextViewBindingAdapter.setText(this.tvCountry, countryName);
            TextViewBindingAdapter.setText(this.tvHomeScores, matchHomeScore);
            TextViewBindingAdapter.setText(this.tvHomeTeam, matchHomeTeamName);
            DataBindingUtils.setLiveMinutesValue(this.tvLiveMinutes, match);
            TextViewBindingAdapter.setText(this.tvMatchTime, matchMatchTime);
            this.tvMatchTime.setVisibility(tvMatchTimeVisibility);
        }
    }
    // dirty flag: 0x1L match, 0x4L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
