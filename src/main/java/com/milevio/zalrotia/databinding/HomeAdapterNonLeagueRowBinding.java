/*
 * Gives typed access to the views of the home_adapter_non_league_row layout and holds the
 * MatchObject shown in it. Callers get an instance from an inflate overload, which creates the
 * layout, or from bind, which wraps a view already built from it. Each overload uses
 * DataBindingUtil.getDefaultComponent unless a component is passed in. The abstract setMatch is
 * implemented by HomeAdapterNonLeagueRowBindingImpl, which stores the match in mMatch and later
 * writes its values into these view fields.
 */
package com.milevio.zalrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.MatchObject;

/**
 * Every view field is final and non-null and is set once by the constructor, so a holder of the
 * binding can reach the views directly.
 */
public abstract class HomeAdapterNonLeagueRowBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressBar barProbability;

  @NonNull
  public final ImageView imgAway;

  @NonNull
  public final ImageView imgBetStatus;

  @NonNull
  public final RoundedImageView imgBookmaker;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final LinearLayout liAddContainer;

  /**
   * The subclass's executeBindings never writes to this container, so any change to it has to be
   * made by the caller.
   */
  @NonNull
  public final LinearLayout liMarketContainer;

  /**
   * Like liMarketContainer, this container is never touched by executeBindings.
   */
  @NonNull
  public final LinearLayout liMatchInfoContainer;

  @NonNull
  public final LinearLayout liOddsContainer;

  /**
   * Also left alone by executeBindings; probability values go to barProbability and
   * tvProbabilityValue instead.
   */
  @NonNull
  public final LinearLayout liProbabilityContainer;

  @NonNull
  public final LinearLayout liScoreContainer;

  @NonNull
  public final LinearLayout parentlayout;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAwayScores;

  @NonNull
  public final TextView tvAwayTeam;

  @NonNull
  public final TextView tvHomeScores;

  @NonNull
  public final TextView tvHomeTeam;

  @NonNull
  public final TextView tvLiveMinutes;

  @NonNull
  public final TextView tvMarketName;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final TextView tvOddsValue;

  @NonNull
  public final TextView tvProbabilityValue;

  /**
   * Returned by getMatch and assigned only by the subclass's setMatch, so it stays null until
   * setMatch is called.
   */
  @Bindable
  protected MatchObject mMatch;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * HomeAdapterNonLeagueRowBindingImpl passes 0.
   */
  protected HomeAdapterNonLeagueRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressBar barProbability, ImageView imgAway, ImageView imgBetStatus,
      RoundedImageView imgBookmaker, ImageView imgHome, LinearLayout liAddContainer,
      LinearLayout liMarketContainer, LinearLayout liMatchInfoContainer,
      LinearLayout liOddsContainer, LinearLayout liProbabilityContainer,
      LinearLayout liScoreContainer, LinearLayout parentlayout, TextView tvAdd,
      TextView tvAwayScores, TextView tvAwayTeam, TextView tvHomeScores, TextView tvHomeTeam,
      TextView tvLiveMinutes, TextView tvMarketName, TextView tvMatchTime, TextView tvOddsValue,
      TextView tvProbabilityValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barProbability = barProbability;
    this.imgAway = imgAway;
    this.imgBetStatus = imgBetStatus;
    this.imgBookmaker = imgBookmaker;
    this.imgHome = imgHome;
    this.liAddContainer = liAddContainer;
    this.liMarketContainer = liMarketContainer;
    this.liMatchInfoContainer = liMatchInfoContainer;
    this.liOddsContainer = liOddsContainer;
    this.liProbabilityContainer = liProbabilityContainer;
    this.liScoreContainer = liScoreContainer;
    this.parentlayout = parentlayout;
    this.tvAdd = tvAdd;
    this.tvAwayScores = tvAwayScores;
    this.tvAwayTeam = tvAwayTeam;
    this.tvHomeScores = tvHomeScores;
    this.tvHomeTeam = tvHomeTeam;
    this.tvLiveMinutes = tvLiveMinutes;
    this.tvMarketName = tvMarketName;
    this.tvMatchTime = tvMatchTime;
    this.tvOddsValue = tvOddsValue;
    this.tvProbabilityValue = tvProbabilityValue;
  }

  /**
   * Null is accepted; the row is then bound with null strings and default numbers.
   */
  public abstract void setMatch(@Nullable MatchObject match);

  @Nullable
  public MatchObject getMatch() {
    return mMatch;
  }

  @NonNull
  public static HomeAdapterNonLeagueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdapterNonLeagueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeAdapterNonLeagueRowBinding>inflateInternal(inflater, R.layout.home_adapter_non_league_row, root, attachToRoot, component);
  }

  @NonNull
  public static HomeAdapterNonLeagueRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdapterNonLeagueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row's root has no container layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<HomeAdapterNonLeagueRowBinding>inflateInternal(inflater, R.layout.home_adapter_non_league_row, null, false, component);
  }

  public static HomeAdapterNonLeagueRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeAdapterNonLeagueRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from home_adapter_non_league_row, whose binding class
    // is this one.
    return (HomeAdapterNonLeagueRowBinding)bind(component, view, R.layout.home_adapter_non_league_row);
  }
}
