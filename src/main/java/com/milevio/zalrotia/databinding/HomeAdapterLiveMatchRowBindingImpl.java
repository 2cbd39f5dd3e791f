/*
 * Binds a MatchObject to the live match row. The constructor finds the row's views, setMatch
 * stores the match and sets a dirty bit, and executeBindings reads the match and writes texts,
 * images and visibilities into the views. The mDirtyFlags long is shared by all these methods and
 * read or written under this object's lock; bit 0x1 comes from setMatch and bit 0x2 from
 * invalidateAll, and either one triggers the same full refresh. Unlike the full match row, the bet
 * status image is found only by id and is never given a bound value.
 */
package com.milevio.zalrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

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

public class HomeAdapterLiveMatchRowBindingImpl extends HomeAdapterLiveMatchRowBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Gives slots 21 to 25 to views that have ids but no bound expressions, so mapBindings still
   * places them in the array; imgBetStatus is among them and so reaches the base class without
   * being bound.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.liCountryContainer, 21);
    sViewsWithIds.put(R.id.liMatchInfo, 22);
    sViewsWithIds.put(R.id.liProbabilityContainer, 23);
    sViewsWithIds.put(R.id.liMarketContainer, 24);
    sViewsWithIds.put(R.id.imgBetStatus, 25);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Scans the root once into a 26-slot array whose indices must agree with both the layout tags
   * and sViewsWithIds.
   */
  public HomeAdapterLiveMatchRowBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private HomeAdapterLiveMatchRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order differs from the full row: liAddContainer is slot 19, tvAdd is 20,
    // tvLiveMinutes is 18, and imgBetStatus comes from slot 25. The 0 means no observable fields
    // are tracked.
    super(bindingComponent, root, 0
        , (com.dinuscxj.progressbar.CircleProgressBar) bindings[14]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[25]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[17]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[13]
    );
    // Clears the binding tags on the bound views so they carry no leftover tag; imgBetStatus and
    // the other sViewsWithIds views are not in this list because they had no such tag.
    this.barProbability.setTag(null);
    this.imgAway.setTag(null);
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
    // Lets a later bind on this root return the same binding.
    setRootTag(root);
    // Schedules a first full pass, so the views are filled with empty defaults even before any
    // match arrives.
    invalidateAll();
  }

  /**
   * Setting exactly 0x2 is enough because executeBindings treats it like a match change.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction, when every bit is set, until a pass clears the flags.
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
   * Only BR.match is recognised; a value of the wrong type throws ClassCastException, and any
   * other id returns false.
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

  @Override
  public void setMatch(@Nullable MatchObject Match) {
    this.mMatch = Match;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.match);
    super.requestRebind();
  }

  /**
   * No field of the match is observed, so edits inside the same MatchObject need another setMatch
   * or invalidateAll to appear.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are taken and zeroed under the lock, so a concurrent setMatch is not lost: its bit
    // lands after the clear and causes another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int MatchContestGroupId = 0;
    java.lang.String matchAwayScore = null;
    java.lang.String MatchHomeTeamLogo = null;
    java.lang.String MatchBookMakerId = null;
    java.lang.String matchContestGroupName = null;
    java.lang.String matchHomeTeamName = null;
    java.lang.String matchHomeScore = null;
    java.lang.String matchCountryName = null;
    com.milevio.zalrotia.models.MatchObject match = mMatch;
    java.lang.String matchAwayTeamName = null;
    java.lang.String MatchAwayTeamLogo = null;
    java.lang.String matchTime = null;
    java.lang.String matchMarketName = null;
    int liScoreContainerVisibility = 0;
    int tvMatchTimeVisibility = 0;
    int matchOddIsEmptyVisibility = 0;
    double matchTotalValue = 0.0d;
    boolean matchOddIsEmpty = false;
    String stringValueOfMatchOdd = null;
    java.lang.String matchOdd = null;

    // Runs for 0x1 or 0x2 alike; the odd type chosen here selects which odds field is read below.
    if ((dirtyFlags & 0x3L) != 0) {
      // the odd type decides which odds field is read below
      if (Utils.isUKOddType()) {
        dirtyFlags |= 0x20L;
      }
      else {
        dirtyFlags |= 0x10L;
      }

      // A null match leaves every local at its default: null texts, contest id 0, total value 0.0
      // and a visible odds container.
      if (match != null) {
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

      // isMatchUpComing receives the match even when it is null.
      boolean isUpComingGame = Utils.isMatchUpComing(match);
      if (isUpComingGame) {
        dirtyFlags |= 0x8L | 0x200L;
      }
      else {
        dirtyFlags |= 0x4L | 0x100L;
      }

      // read matchOddIsEmpty ? View.INVISIBLE : View.VISIBLE
      matchOddIsEmptyVisibility = ((matchOddIsEmpty) ? (View.INVISIBLE) : (View.VISIBLE));

      // scores are hidden for upcoming matches
      liScoreContainerVisibility = ((isUpComingGame) ? (View.GONE) : (View.VISIBLE));

      // the match time is shown only for upcoming matches
      tvMatchTimeVisibility = ((isUpComingGame) ? (View.VISIBLE) : (View.GONE));
    }


    // Example: for a non-UK odd type, bit 0x10 is set and match.nonUKOdds goes straight into the
    // displayed string; for UK, bit 0x20 reads match.odd and the block below copies it across.
    if (((dirtyFlags & 0x10L) != 0) && (match != null)) {

      // read Match.nonUKOdds
      stringValueOfMatchOdd = match.nonUKOdds;
    }
    if (((dirtyFlags & 0x20L) != 0) && (match != null)) {

      // read Match.odd
      matchOdd = match.odd;
    }

    // When neither 0x1 nor 0x2 is set, the string is cleared, but the binding block below is
    // skipped as well.
    if ((dirtyFlags & 0x3L) != 0) {
      if (Utils.isUKOddType()) {
        stringValueOfMatchOdd = matchOdd;
      }
    } else {
      stringValueOfMatchOdd = null;
    }

    // Makes the same view updates as the full row except for imgBetStatus, which this binding
    // never sets; tvContest gets its pin image before its text.
    if ((dirtyFlags & 0x3L) != 0) {
      DataBindingUtils.setProbabilityCircle(this.barProbability, match);
      DataBindingUtils.loadTeamImage(this.imgAway, MatchAwayTeamLogo);
      DataBindingUtils.loadBookmakerImage(this.imgBookmaker, MatchBookMakerId);
      DataBindingUtils.setCountryImageLocally(this.imgCountry, match);
      DataBindingUtils.loadTeamImage(this.imgHome, MatchHomeTeamLogo);
      DataBindingUtils.setAddMatchVisibility(this.liAddContainer, match);
      DataBindingUtils.setAddMatchBackground(this.liAddContainer, match);
      // INVISIBLE keeps the odds container's space when the match has no odds.
      this.liOddsContainer.setVisibility(matchOddIsEmptyVisibility);
      // Scores and match time swap: an upcoming match hides the scores with GONE and shows the
      // time, and any other match does the reverse.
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
      this.tvMatchTime.setVisibility(tvMatchTimeVisibility);
      DataBindingUtils.setOdsValue(this.tvOddsValue, stringValueOfMatchOdd);
      DataBindingUtils.setProbabilityValue(this.tvProbability, matchTotalValue);
    }
  }
}
