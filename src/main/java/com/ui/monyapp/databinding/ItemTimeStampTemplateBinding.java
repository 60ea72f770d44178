/*
 * Exposes the views of the item_time_stamp_template layout as typed final fields: two image views
 * and a plain view. An instance comes either from an inflate overload, which inflates the layout
 * resource, or from bind, which wraps a root view that is already inflated. Both paths end inside
 * ViewDataBinding, which chooses the concrete subclass and hands the located views to the
 * protected constructor. Overloads that take no component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated component variants, so each
 * route has a single implementation.
 */
package com.ui.monyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ui.monyapp.R;

/**
 * Binding for R.layout.item_time_stamp_template.
 */
public abstract class ItemTimeStampTemplateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivTemplateCheck;

  @NonNull
  public final View vCheckBg;

  /**
   * Calls the superclass first so it records the component, root and local field count, then keeps
   * the views that the subclass has already looked up.
   */
  protected ItemTimeStampTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTemplate, ImageView ivTemplateCheck, View vCheckBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTemplate = ivTemplate;
    this.ivTemplateCheck = ivTemplateCheck;
    this.vCheckBg = vCheckBg;
  }

  @NonNull
  public static ItemTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTimeStampTemplateBinding>inflateInternal(inflater, R.layout.item_time_stamp_template, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the root comes back detached and the caller
    // must add it to a container.
    return ViewDataBinding.<ItemTimeStampTemplateBinding>inflateInternal(inflater, R.layout.item_time_stamp_template, null, false, component);
  }

  public static ItemTimeStampTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimeStampTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTimeStampTemplateBinding)bind(component, view, R.layout.item_time_stamp_template);
  }
}
