/*
 * Gives typed access to the views of the activity_charge layout: an app bar container, the
 * flXarvis frame, a back image and two text views. Each instance is made either by inflating the
 * layout or by binding to an existing view. The constructor copies each view reference into a
 * final field, so callers reach the views without lookups by id. Overloads without a component
 * argument supply DataBindingUtil's default component and delegate, and the rest pass
 * R.layout.activity_charge to ViewDataBinding.
 */
package com.ui.monyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ui.monyapp.R;

public abstract class ActivityChargeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChargeAppBar;

  @NonNull
  public final FrameLayout flXarvis;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are assigned in parameter order, and tvCash and tvTitle share a type, so a subclass
   * that swaps them still compiles but points each field at the other view.
   */
  protected ActivityChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clChargeAppBar, FrameLayout flXarvis, ImageView ivBack, TextView tvCash,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clChargeAppBar = clChargeAppBar;
    this.flXarvis = flXarvis;
    this.ivBack = ivBack;
    this.tvCash = tvCash;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component; inflating, parent handling and attaching are all left to
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_charge, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChargeBinding>inflateInternal(inflater, R.layout.activity_charge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_charge, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned unattached, and no
    // parent's layout parameters are applied to it.
    return ViewDataBinding.<ActivityChargeBinding>inflateInternal(inflater, R.layout.activity_charge, null, false, component);
  }

  public static ActivityChargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityChargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChargeBinding)bind(component, view, R.layout.activity_charge);
  }
}
