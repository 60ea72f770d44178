/*
 * Wraps the dialog_permission_alert layout: the constructor fills four final TextView fields
 * (tvClose, tvDescription, tvSetting, tvSubDescription) once, and static methods produce an
 * instance either by inflating the layout or by binding a view already inflated from it. Calls
 * that omit the component supply DataBindingUtil.getDefaultComponent() and route to the deprecated
 * overloads, which carry the fixed layout id to ViewDataBinding.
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

public abstract class DialogPermissionAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSubDescription;

  /**
   * Protected, so only a subclass that has already found the four views can build this binding;
   * the final fields cannot be swapped afterwards.
   */
  protected DialogPermissionAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvClose, TextView tvDescription, TextView tvSetting,
      TextView tvSubDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClose = tvClose;
    this.tvDescription = tvDescription;
    this.tvSetting = tvSetting;
    this.tvSubDescription = tvSubDescription;
  }

  @NonNull
  public static DialogPermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_permission_alert, root, attachToRoot, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static DialogPermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root; the
    // returned binding still refers to the layout's own views.
    return ViewDataBinding.<DialogPermissionAlertBinding>inflateInternal(inflater, R.layout.dialog_permission_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPermissionAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_permission_alert, null, false, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static DialogPermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPermissionAlertBinding>inflateInternal(inflater, R.layout.dialog_permission_alert, null, false, component);
  }

  public static DialogPermissionAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   * instead.
   */
  @Deprecated
  public static DialogPermissionAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must come from dialog_permission_alert, because the layout id selects the
    // binding class that the cast expects.
    return (DialogPermissionAlertBinding)bind(component, view, R.layout.dialog_permission_alert);
  }
}
