/*
 * Typed holder for the views of the activity_time_stamp layout: an app bar with a back image, a
 * title and a done text, plus a date text, a TabLayout and a ViewPager2. The protected constructor
 * takes each view from the subclass and keeps it in a final field, so callers reach these views
 * without lookups by id. Instances come from inflate, which creates the layout, or from bind,
 * which wraps an existing view. Overloads without a component use DataBindingUtil's default.
 */
package com.ui.monyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;

public abstract class ActivityTimeStampBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAppBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tlTimeStamp;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpTimeStamp;

  /**
   * Three TextView parameters sit in a row, so callers must keep this order; a swap compiles but
   * leaves tvDate, tvDone or tvTitle on the wrong view.
   */
  protected ActivityTimeStampBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAppBar, ImageView ivBack, TabLayout tlTimeStamp, TextView tvDate,
      TextView tvDone, TextView tvTitle, ViewPager2 vpTimeStamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAppBar = clAppBar;
    this.ivBack = ivBack;
    this.tlTimeStamp = tlTimeStamp;
    this.tvDate = tvDate;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
    this.vpTimeStamp = vpTimeStamp;
  }

  @NonNull
  public static ActivityTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_time_stamp, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeStampBinding>inflateInternal(inflater, R.layout.activity_time_stamp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimeStampBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument inflate, which uses a null parent and attachToRoot false, so
    // the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_time_stamp, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeStampBinding>inflateInternal(inflater, R.layout.activity_time_stamp, null, false, component);
  }

  public static ActivityTimeStampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTimeStampBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast means bind succeeds only when ViewDataBinding returns a binding of this class for
    // the view; any other class raises ClassCastException.
    return (ActivityTimeStampBinding)bind(component, view, R.layout.activity_time_stamp);
  }
}
