/*
 * Gives typed access to the views of one home_adapter_full_match_row layout and holds one bindable
 * MatchObject. The constructor copies each view argument into the final field of the same name, so
 * a subclass must pass them in declaration order. Inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.home_adapter_full_match_row, and bind overloads
 * wrap a row that is already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and only a subclass decides how setMatch stores a match.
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

public abstract class HomeAdapterFullMatchRowBinding extends ViewDataBinding {
  /**
   * Like each view field here, this is marked NonNull and assigned once in the constructor.
   */
  @NonNull
  public final CircleProgressBar barProbability;

  @NonNull
  public final ImageView imgAway;

  @NonNull
  public final ImageView imgBetStatus;

  @NonNull
  public final RoundedImageView imgBookmaker;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final LinearLayout liAddContainer;

  @NonNull
  public final LinearLayout liCountryContainer;

  @NonNull
  public final LinearLayout liMarketContainer;

  @NonNull
  public final LinearLayout liMatchInfo;

  @NonNull
  public final LinearLayout liOddsContainer;

  @NonNull
  public final LinearLayout liProbabilityContainer;

  @NonNull
  public final LinearLayout liScoreContainer;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAway;

  @NonNull
  public final TextView tvAwayScores;

  @NonNull
  public final TextView tvContest;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvHomeScores;

  @NonNull
  public final TextView tvLiveMinutes;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final TextView tvOddsValue;

  @NonNull
  public final TextView tvProbability;

  /**
   * Holds the match a subclass stores in setMatch; it stays null until then, and getMatch returns
   * it as it is.
   */
  @Bindable
  protected MatchObject mMatch;

  /**
   * _localFieldCount goes straight to the superclass; the remaining arguments fill the view fields
   * one to one.
   */
  protected HomeAdapterFullMatchRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleProgressBar barProbability, ImageView imgAway,
      ImageView imgBetStatus, RoundedImageView imgBookmaker, ImageView imgCountry,
      ImageView imgHome, LinearLayout liAddContainer, LinearLayout liCountryContainer,
      LinearLayout liMarketContainer, LinearLayout liMatchInfo, LinearLayout liOddsContainer,
      LinearLayout liProbabilityContainer, LinearLayout liScoreContainer, TextView tvAdd,
      TextView tvAway, TextView tvAwayScores, TextView tvContest, TextView tvCountry,
      TextView tvHome, TextView tvHomeScores, TextView tvLiveMinutes, TextView tvMarket,
      TextView tvMatchTime, TextView tvOddsValue, TextView tvProbability) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barProbability = barProbability;
    this.imgAway = imgAway;
    this.imgBetStatus = imgBetStatus;
    this.imgBookmaker = imgBookmaker;
    this.imgCountry = imgCountry;
    this.imgHome = imgHome;
    this.liAddContainer = liAddContainer;
    this.liCountryContainer = liCountryContainer;
    this.liMarketContainer = liMarketContainer;
    this.liMatchInfo = liMatchInfo;
    this.liOddsContainer = liOddsContainer;
    this.liProbabilityContainer = liProbabilityContainer;
    this.liScoreContainer = liScoreContainer;
    this.tvAdd = tvAdd;
    this.tvAway = tvAway;
    this.tvAwayScores = tvAwayScores;
    this.tvContest = tvContest;
    this.tvCountry = tvCountry;
    this.tvHome = tvHome;
    this.tvHomeScores = tvHomeScores;
    this.tvLiveMinutes = tvLiveMinutes;
    this.tvMarket = tvMarket;
    this.tvMatchTime = tvMatchTime;
    this.tvOddsValue = tvOddsValue;
    this.tvProbability = tvProbability;
  }

  /**
   * Abstract, so the concrete binding decides how a match is stored and whether the views refresh.
   */
  public abstract void setMatch(@Nullable MatchObject Match);

  @Nullable
  public MatchObject getMatch() {
    return mMatch;
  }

  /**
   * Inflates a fresh row; when attachToRoot is false, the parent only supplies layout parameters.
   */
  @NonNull
  public static HomeAdapterFullMatchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload lets a caller choose the component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static HomeAdapterFullMatchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeAdapterFullMatchRowBinding>inflateInternal(inflater, R.layout.home_adapter_full_match_row, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the row.
   */
  @NonNull
  public static HomeAdapterFullMatchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works like the overload above with an explicit component; the parent is null and attachToRoot
   * is false.
   */
  @NonNull
  @Deprecated
  public static HomeAdapterFullMatchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeAdapterFullMatchRowBinding>inflateInternal(inflater, R.layout.home_adapter_full_match_row, null, false, component);
  }

  /**
   * Wraps a row view already inflated from home_adapter_full_match_row.
   */
  public static HomeAdapterFullMatchRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeAdapterFullMatchRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from this layout.
    return (HomeAdapterFullMatchRowBinding)bind(component, view, R.layout.home_adapter_full_match_row);
  }
}
