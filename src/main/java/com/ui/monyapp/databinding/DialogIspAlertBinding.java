/*
 * Exposes the TextViews tvCancel, tvDescription and tvInstall of the dialog_isp_alert layout as
 * final fields, and provides static inflate and bind entry points for that layout. Each overload
 * that lacks a component argument looks up DataBindingUtil.getDefaultComponent() and hands off to
 * its deprecated counterpart, which passes R.layout.dialog_isp_alert to ViewDataBinding.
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

public abstract class DialogIspAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvInstall;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its observed-field tracking from
   * it; the subclass chooses the value.
   */
  protected DialogIspAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvDescription, TextView tvInstall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvInstall = tvInstall;
  }

  @NonNull
  public static DialogIspAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent() may return null, which the @Nullable component parameter of the next
    // overload accepts.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_isp_alert, root, attachToRoot, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static DialogIspAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogIspAlertBinding>inflateInternal(inflater, R.layout.dialog_isp_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogIspAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_isp_alert, null, false, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static DialogIspAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return ViewDataBinding.<DialogIspAlertBinding>inflateInternal(inflater, R.layout.dialog_isp_alert, null, false, component);
  }

  public static DialogIspAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   * instead.
   */
  @Deprecated
  public static DialogIspAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view whose tree was inflated from dialog_isp_alert; the cast narrows the
    // library's general result to this type.
    return (DialogIspAlertBinding)bind(component, view, R.layout.dialog_isp_alert);
  }
}
