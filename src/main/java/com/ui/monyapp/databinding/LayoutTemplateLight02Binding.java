/*
 * Gives typed access to tvDate and tvTime, the two text views of layout_template_light_02. Callers
 * either inflate the layout through an inflate overload or wrap an existing root with bind. Either
 * way ViewDataBinding selects the concrete subclass, which finds the views and hands them to the
 * protected constructor. The overloads lacking a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants that take one.
 */
package com.ui.monyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ui.monyapp.R;

/**
 * Binding for R.layout.layout_template_light_02.
 */
public abstract class LayoutTemplateLight02Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  /**
   * Runs the superclass constructor first, which stores the component, root and local field count,
   * and then keeps the two text views the subclass located.
   */
  protected LayoutTemplateLight02Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplateLight02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateLight02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateLight02Binding>inflateInternal(inflater, R.layout.layout_template_light_02, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateLight02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTemplateLight02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and no attach returns the root on its own, leaving the caller
    // to place it in a container.
    return ViewDataBinding.<LayoutTemplateLight02Binding>inflateInternal(inflater, R.layout.layout_template_light_02, null, false, component);
  }

  public static LayoutTemplateLight02Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateLight02Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTemplateLight02Binding)bind(component, view, R.layout.layout_template_light_02);
  }
}
