/*
 * Gives typed access to the views of the home_adapter_non_market_row layout and holds two bound
 * values, a sort string and a MatchObject. Instances come from the inflate overloads, which create
 * the layout, or from bind, which wraps a view already built from it. Both fall back to
 * DataBindingUtil.getDefaultComponent when no component is given. The two setters are abstract, so
 * a concrete subclass decides how each value reaches the views, while the getters return the
 * stored fields as they are.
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

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.MatchObject;

/**
 * Compared with the non-league row, it has no probability, market or bookmaker views but has flag,
 * country, contest and detail views. All of them are final and set once by the constructor.
 */
public abstract class HomeAdapterNonMarketRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAway;

  @NonNull
  public final ImageView imgDetail;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final LinearLayout liCountryContainer;

  @NonNull
  public final LinearLayout liMatchInfoContainer;

  @NonNull
  public final LinearLayout liOddsContainer;

  @NonNull
  public final LinearLayout liScoreContainer;

  @NonNull
  public final LinearLayout parentlayout;

  @NonNull
  public final TextView tvAwayScores;

  @NonNull
  public final TextView tvAwayTeam;

  @NonNull
  public final TextView tvContest;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvHomeScores;

  @NonNull
  public final TextView tvHomeTeam;

  @NonNull
  public final TextView tvLiveMinutes;

  @NonNull
  public final TextView tvMatchTime;

  /**
   * Null until setSortValue is called; getSortValue returns it unchanged.
   */
  @Bindable
  protected String mSortValue;

  /**
   * Null until setMatch is called; getMatch returns it unchanged.
   */
  @Bindable
  protected MatchObject mMatch;

  /**
   * A subclass must pass the views in exactly this order, because many parameters share a type and
   * a swapped pair would still compile.
   */
  protected HomeAdapterNonMarketRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgAway, ImageView imgDetail, ImageView imgFlag,
      ImageView imgHome, LinearLayout liCountryContainer, LinearLayout liMatchInfoContainer,
      LinearLayout liOddsContainer, LinearLayout liScoreContainer, LinearLayout parentlayout,
      TextView tvAwayScores, TextView tvAwayTeam, TextView tvContest, TextView tvCountry,
      TextView tvHomeScores, TextView tvHomeTeam, TextView tvLiveMinutes, TextView tvMatchTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAway = imgAway;
    this.imgDetail = imgDetail;
    this.imgFlag = imgFlag;
    this.imgHome = imgHome;
    this.liCountryContainer = liCountryContainer;
    this.liMatchInfoContainer = liMatchInfoContainer;
    this.liOddsContainer = liOddsContainer;
    this.liScoreContainer = liScoreContainer;
    this.parentlayout = parentlayout;
    this.tvAwayScores = tvAwayScores;
    this.tvAwayTeam = tvAwayTeam;
    this.tvContest = tvContest;
    this.tvCountry = tvCountry;
    this.tvHomeScores = tvHomeScores;
    this.tvHomeTeam = tvHomeTeam;
    this.tvLiveMinutes = tvLiveMinutes;
    this.tvMatchTime = tvMatchTime;
  }

  public abstract void setSortValue(@Nullable String sortValue);

  @Nullable
  public String getSortValue() {
    return mSortValue;
  }

  public abstract void setMatch(@Nullable MatchObject match);

  @Nullable
  public MatchObject getMatch() {
    return mMatch;
  }

  @NonNull
  public static HomeAdapterNonMarketRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdapterNonMarketRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout and builds its binding in one step; the component is kept by the
    // binding for its adapters.
    return ViewDataBinding.<HomeAdapterNonMarketRowBinding>inflateInternal(inflater, R.layout.home_adapter_non_market_row, root, attachToRoot, component);
  }

  @NonNull
  public static HomeAdapterNonMarketRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdapterNonMarketRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets layout parameters only when it is later added to a
    // container.
    return ViewDataBinding.<HomeAdapterNonMarketRowBinding>inflateInternal(inflater, R.layout.home_adapter_non_market_row, null, false, component);
  }

  public static HomeAdapterNonMarketRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeAdapterNonMarketRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes a view inflated from home_adapter_non_market_row, whose binding class is
    // this one.
    return (HomeAdapterNonMarketRowBinding)bind(component, view, R.layout.home_adapter_non_market_row);
  }
}
