/*
 * Declares the view fields and the match variable of the live match row, plus the static ways to
 * obtain a binding for that layout. The inflate overloads inflate
 * R.layout.home_adapter_live_match_row, and bind wraps a view already inflated from that layout.
 * Both return a concrete binding whose setMatch stores the match and schedules the views to be
 * refreshed. A caller gets a binding from one of these, calls setMatch, and reads the public
 * fields to reach individual views.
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
 * Each field is final and set once by the constructor from the views the subclass finds in the
 * inflated layout, so the references stay valid for the life of the binding.
 */
public abstract class HomeAdapterLiveMatchRowBinding extends ViewDataBinding {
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

  @Bindable
  protected MatchObject mMatch;

  /**
   * The parameter order must match the argument order the subclass uses. Every view is passed by
   * position and several share a type, so a swap would compile yet wire the wrong view.
   */
  protected HomeAdapterLiveMatchRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressBar barProbability, ImageView imgAway, ImageView imgBetStatus,
      RoundedImageView imgBookmaker, ImageView imgCountry, ImageView imgHome,
      LinearLayout liAddContainer, LinearLayout liCountryContainer, LinearLayout liMarketContainer,
      LinearLayout liMatchInfo, LinearLayout liOddsContainer, LinearLayout liProbabilityContainer,
      LinearLayout liScoreContainer, TextView tvAdd, TextView tvAway, TextView tvAwayScores,
      TextView tvContest, TextView tvCountry, TextView tvHome, TextView tvHomeScores,
      TextView tvLiveMinutes, TextView tvMarket, TextView tvMatchTime, TextView tvOddsValue,
      TextView tvProbability) {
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
   * Implementations store the match and request a rebind; null is accepted.
   */
  public abstract void setMatch(@Nullable MatchObject Match);

  @Nullable
  public MatchObject getMatch() {
    return mMatch;
  }

  @NonNull
  public static HomeAdapterLiveMatchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdapterLiveMatchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeAdapterLiveMatchRowBinding>inflateInternal(inflater, R.layout.home_adapter_live_match_row, root, attachToRoot, component);
  }

  @NonNull
  public static HomeAdapterLiveMatchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdapterLiveMatchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeAdapterLiveMatchRowBinding>inflateInternal(inflater, R.layout.home_adapter_live_match_row, null, false, component);
  }

  @NonNull
  public static HomeAdapterLiveMatchRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdapterLiveMatchRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeAdapterLiveMatchRowBinding)bind(component, view, R.layout.home_adapter_live_match_row);
  }
}
