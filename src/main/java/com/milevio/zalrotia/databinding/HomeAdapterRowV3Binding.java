/*
 * Declares the view references and bindable variables for the home_adapter_row_v3 layout, together
 * with the static entry points that inflate or bind it. The protected constructor fills each view
 * field once, and a concrete subclass calls it with views taken from the inflated layout. The
 * match and sort value live in protected fields that the subclass's setters write and the public
 * getters read. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to the overloads that take one. Those overloads hand this layout's id to
 * ViewDataBinding.
 */
package com.milevio.zalrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import az.plainpie.PieView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.MatchObject;

/**
 * Abstract because setSortValue and setMatch have no body here, so instances exist only through a
 * concrete subclass that supplies them.
 */
public abstract class HomeAdapterRowV3Binding extends ViewDataBinding {
    /**
     * Every view field is final and assigned exactly once in the constructor, so callers can hold
     * these references for the lifetime of the binding.
     */
    @NonNull
    public final ImageView addBasket;
    @NonNull
    public final CircleProgressBar barProbabilityProgressBar;
    @NonNull
    public final ImageView imgAwayTeam;
    @NonNull
    public final ImageView imgBetStatus;
    @NonNull
    public final RoundedImageView imgBookmakerLogo;
    @NonNull
    public final ImageView imgCountryFlag;
    @NonNull
    public final ImageView imgHomeTeam;
    @NonNull
    public final ImageView imgMatchDetailIcon;
    @NonNull
    public final LinearLayout liCountryNameContainer;
    @NonNull
    public final LinearLayout liLiveMinutesContainer;
    @NonNull
    public final LinearLayout liLiveScoreContainer;
    @NonNull
    public final LinearLayout liMarketContainer;
    @NonNull
    public final LinearLayout liMatchInfoLayout;
    @NonNull
    public final LinearLayout liNsyTimeContainer;
    @NonNull
    public final LinearLayout liOddsContainer;
    @NonNull
    public final LinearLayout liProbabilityContainer;
    @NonNull
    public final LinearLayout parentlayout;
    @NonNull
    public final PieView pieChart;
    @NonNull
    public final RelativeLayout rlAddMatchContainer;
    @NonNull
    public final RelativeLayout rlFinishedMatchScoreContainer;
    @NonNull
    public final RelativeLayout rlRemoveMatchContainer;
    @NonNull
    public final TextView tvContestLeagueGroup;
    @NonNull
    public final TextView tvCountryName;
    @NonNull
    public final TextView tvDummyAdd;
    @NonNull
    public final TextView tvDummyScore;
    @NonNull
    public final TextView tvHomeTeamName;
    @NonNull
    public final TextView tvLiveMinutes;
    @NonNull
    public final TextView tvLiveScoresAway;
    @NonNull
    public final TextView tvLiveScoresHome;
    @NonNull
    public final TextView tvMarketName;
    @NonNull
    public final TextView tvNsyTime;
    @NonNull
    public final TextView tvOddsValue;
    @NonNull
    public final TextView tvProbabilityValue;
    @NonNull
    public final TextView tvScoreValue;
    @NonNull
    public final TextView tvStaticTwoName;
    @Bindable
    protected String mSortValue;
    /**
     * Holds the match the row displays; getMatch returns it as stored, including null before any
     * match is set.
     */
    @Bindable
    protected MatchObject mMatch;

    /**
     * A subclass must pass the views in exactly this parameter order, because arguments are
     * matched by position; swapping two views of the same type would still compile but put the
     * wrong view in the field.
     */
    protected HomeAdapterRowV3Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addBasket, CircleProgressBar barProbabilityProgressBar, ImageView imgAwayTeam, ImageView imgBetStatus, RoundedImageView imgBookmakerLogo, ImageView imgCountryFlag, ImageView imgHomeTeam, ImageView imgMatchDetailIcon, LinearLayout liCountryNameContainer, LinearLayout liLiveMinutesContainer, LinearLayout liLiveScoreContainer, LinearLayout liMarketContainer, LinearLayout liMatchInfoLayout, LinearLayout liNsyTimeContainer, LinearLayout liOddsContainer, LinearLayout liProbabilityContainer, LinearLayout parentlayout, PieView pieChart, RelativeLayout rlAddMatchContainer, RelativeLayout rlFinishedMatchScoreContainer, RelativeLayout rlRemoveMatchContainer, TextView tvContestLeagueGroup, TextView tvCountryName, TextView tvDummyAdd, TextView tvDummyScore, TextView tvHomeTeamName, TextView tvLiveMinutes, TextView tvLiveScoresAway, TextView tvLiveScoresHome, TextView tvMarketName, TextView tvNsyTime, TextView tvOddsValue, TextView tvProbabilityValue, TextView tvScoreValue, TextView tvStaticTwoName) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks
        // for change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.addBasket = addBasket;
        this.barProbabilityProgressBar = barProbabilityProgressBar;
        this.imgAwayTeam = imgAwayTeam;
        this.imgBetStatus = imgBetStatus;
        this.imgBookmakerLogo = imgBookmakerLogo;
        this.imgCountryFlag = imgCountryFlag;
        this.imgHomeTeam = imgHomeTeam;
        this.imgMatchDetailIcon = imgMatchDetailIcon;
        this.liCountryNameContainer = liCountryNameContainer;
        this.liLiveMinutesContainer = liLiveMinutesContainer;
        this.liLiveScoreContainer = liLiveScoreContainer;
        this.liMarketContainer = liMarketContainer;
        this.liMatchInfoLayout = liMatchInfoLayout;
        this.liNsyTimeContainer = liNsyTimeContainer;
        this.liOddsContainer = liOddsContainer;
        this.liProbabilityContainer = liProbabilityContainer;
        this.parentlayout = parentlayout;
        this.pieChart = pieChart;
        this.rlAddMatchContainer = rlAddMatchContainer;
        this.rlFinishedMatchScoreContainer = rlFinishedMatchScoreContainer;
        this.rlRemoveMatchContainer = rlRemoveMatchContainer;
        this.tvContestLeagueGroup = tvContestLeagueGroup;
        this.tvCountryName = tvCountryName;
        this.tvDummyAdd = tvDummyAdd;
        this.tvDummyScore = tvDummyScore;
        this.tvHomeTeamName = tvHomeTeamName;
        this.tvLiveMinutes = tvLiveMinutes;
        this.tvLiveScoresAway = tvLiveScoresAway;
        this.tvLiveScoresHome = tvLiveScoresHome;
        this.tvMarketName = tvMarketName;
        this.tvNsyTime = tvNsyTime;
        this.tvOddsValue = tvOddsValue;
        this.tvProbabilityValue = tvProbabilityValue;
        this.tvScoreValue = tvScoreValue;
        this.tvStaticTwoName = tvStaticTwoName;
    }

    public abstract void setSortValue(@Nullable String sortValue);

    public String getSortValue() {
        // Returns whatever the subclass last stored, with no copy or default.
        return mSortValue;
    }

    public abstract void setMatch(@Nullable MatchObject match);

    public MatchObject getMatch() {
        return mMatch;
    }

    /**
     * With attachToRoot true, the inflated row is added to root; with false, root only supplies
     * layout parameters, as with LayoutInflater.
     */
    @NonNull
    public static HomeAdapterRowV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeAdapterRowV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.home_adapter_row_v3 and returns its binding typed as
        // this class.
        return ViewDataBinding.<HomeAdapterRowV3Binding>inflateInternal(inflater, R.layout.home_adapter_row_v3, root, attachToRoot, component);
    }

    @NonNull
    public static HomeAdapterRowV3Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and gives the row no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeAdapterRowV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the row is neither attached nor given parent layout
        // parameters.
        return ViewDataBinding.<HomeAdapterRowV3Binding>inflateInternal(inflater, R.layout.home_adapter_row_v3, null, false, component);
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static HomeAdapterRowV3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeAdapterRowV3Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast matches the type because this class's layout id is what gets passed to bind.
        return (HomeAdapterRowV3Binding)bind(component, view, R.layout.home_adapter_row_v3);
    }
}
