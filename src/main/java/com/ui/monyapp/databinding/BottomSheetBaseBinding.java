/*
 * Typed view access for the bottom_sheet_base layout: a FrameLayout flIcon, an ImageView
 * ivPermission, and four text views for a title, a subtitle, a description and a bottom button.
 * The protected constructor keeps each view a subclass finds. The static inflate and bind
 * overloads produce an instance from a new or an existing view, and the ones without a component
 * argument pass DataBindingUtil's default component on.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ui.monyapp.R;

public abstract class BottomSheetBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView ivPermission;

  @NonNull
  public final TextView tvBottomButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Four TextView parameters follow one another in name order, so a swapped pair compiles but
   * points tvTitle or tvBottomButton at the wrong view.
   */
  protected BottomSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flIcon, ImageView ivPermission, TextView tvBottomButton, TextView tvDescription,
      TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flIcon = flIcon;
    this.ivPermission = ivPermission;
    this.tvBottomButton = tvBottomButton;
    this.tvDescription = tvDescription;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component; inflating, parent handling and attaching are left to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_base, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetBaseBinding>inflateInternal(inflater, R.layout.bottom_sheet_base, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_base, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag return a detached view with no parent layout
    // parameters applied.
    return ViewDataBinding.<BottomSheetBaseBinding>inflateInternal(inflater, R.layout.bottom_sheet_base, null, false, component);
  }

  public static BottomSheetBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static BottomSheetBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view must come from; the cast makes a
    // binding of any other class fail here.
    return (BottomSheetBaseBinding)bind(component, view, R.layout.bottom_sheet_base);
  }
}
