/*
 * Gives typed access to the views of the fragment_all_matches layout and to one bindable
 * MatchObject model. Each public view field is final and is filled once by the constructor from
 * the arguments a concrete subclass passes in. All inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_all_matches, and the bind overloads wrap
 * a view already inflated from that layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(), and storing the model is left to the subclass through
 * setModel.
 */
package com.milevio.zalrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.MatchObject;

public abstract class FragmentAllMatchesBinding extends ViewDataBinding {
  /**
   * Like every view field below, this is marked NonNull, set only in the constructor and never
   * reassigned.
   */
  @NonNull
  public final LinearLayoutCompat LinearLayout01;

  @NonNull
  public final Button all;

  @NonNull
  public final ImageView crossText;

  @NonNull
  public final View extra;

  @NonNull
  public final Button finished;

  @NonNull
  public final ImageView imgClickMask;

  @NonNull
  public final ImageButton imgFilterBtn;

  @NonNull
  public final ListView lvLoader;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final RecyclerView rcvMatchesSimpleListView;

  @NonNull
  public final RelativeLayout rlFilterContainer;

  @NonNull
  public final RelativeLayout rlSearchContainer;

  @NonNull
  public final AppCompatEditText searchView;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final RecyclerView sportsRecycleView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoRecordFound;

  @NonNull
  public final TextView tvSortText;

  @NonNull
  public final Button upcoming;

  @NonNull
  public final View viewDivider;

  /**
   * Holds the model a subclass stores in setModel; Bindable gives it the BR.model id that
   * setVariable checks. It stays null until a model is set.
   */
  @Bindable
  protected MatchObject mModel;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass them in
   * exactly this order. _localFieldCount goes to the superclass as the number of observed fields.
   */
  protected FragmentAllMatchesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat LinearLayout01, Button all, ImageView crossText, View extra, Button finished,
      ImageView imgClickMask, ImageButton imgFilterBtn, ListView lvLoader, FrameLayout mainFrame,
      RecyclerView rcvMatchesSimpleListView, RelativeLayout rlFilterContainer,
      RelativeLayout rlSearchContainer, AppCompatEditText searchView,
      ShimmerFrameLayout shimmerFrameLayout, RecyclerView sportsRecycleView,
      SwipeRefreshLayout swipeRefreshLayout, TextView tvNoRecordFound, TextView tvSortText,
      Button upcoming, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LinearLayout01 = LinearLayout01;
    this.all = all;
    this.crossText = crossText;
    this.extra = extra;
    this.finished = finished;
    this.imgClickMask = imgClickMask;
    this.imgFilterBtn = imgFilterBtn;
    this.lvLoader = lvLoader;
    this.mainFrame = mainFrame;
    this.rcvMatchesSimpleListView = rcvMatchesSimpleListView;
    this.rlFilterContainer = rlFilterContainer;
    this.rlSearchContainer = rlSearchContainer;
    this.searchView = searchView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.sportsRecycleView = sportsRecycleView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoRecordFound = tvNoRecordFound;
    this.tvSortText = tvSortText;
    this.upcoming = upcoming;
    this.viewDivider = viewDivider;
  }

  /**
   * Subclasses decide whether storing a model also schedules a rebind.
   */
  public abstract void setModel(@Nullable MatchObject Model);

  /**
   * Returns the stored model as it is; this may be null.
   */
  @Nullable
  public MatchObject getModel() {
    return mModel;
  }

  /**
   * Inflates a new view tree; when attachToRoot is false, root only supplies layout parameters, as
   * with LayoutInflater.
   */
  @NonNull
  public static FragmentAllMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component through, so a custom component can supply binding adapters in place
   * of the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentAllMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAllMatchesBinding>inflateInternal(inflater, R.layout.fragment_all_matches, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to anything.
   */
  @NonNull
  public static FragmentAllMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAllMatchesBinding>inflateInternal(inflater, R.layout.fragment_all_matches, null, false, component);
  }

  /**
   * Wraps an existing view inflated from fragment_all_matches instead of inflating a new one.
   */
  public static FragmentAllMatchesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllMatchesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the superclass returning the binding type registered for this layout id.
    return (FragmentAllMatchesBinding)bind(component, view, R.layout.fragment_all_matches);
  }
}
