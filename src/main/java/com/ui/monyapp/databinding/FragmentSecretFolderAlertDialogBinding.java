/*
 * Binds the fragment_secret_folder_alert_dialog layout to three final fields, the TextViews
 * tvConfirm and tvDescription and the plain View vDivider, and exposes static inflate and bind
 * helpers for it. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate, so the deprecated variants are where the
 * layout id reaches ViewDataBinding.inflateInternal or bind.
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

public abstract class FragmentSecretFolderAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final View vDivider;

  /**
   * vDivider is typed as View rather than a subclass, so callers can use only View operations on
   * it, such as visibility.
   */
  protected FragmentSecretFolderAlertDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvConfirm, TextView tvDescription, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvConfirm = tvConfirm;
    this.tvDescription = tvDescription;
    this.vDivider = vDivider;
  }

  @NonNull
  public static FragmentSecretFolderAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Mirrors the four-argument form using the static default component, which is null if none was
    // ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_secret_folder_alert_dialog, root, attachToRoot, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static FragmentSecretFolderAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSecretFolderAlertDialogBinding>inflateInternal(inflater, R.layout.fragment_secret_folder_alert_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecretFolderAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_secret_folder_alert_dialog, null, false, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static FragmentSecretFolderAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: a null parent with attachToRoot false leaves attachment to the caller.
    return ViewDataBinding.<FragmentSecretFolderAlertDialogBinding>inflateInternal(inflater, R.layout.fragment_secret_folder_alert_dialog, null, false, component);
  }

  public static FragmentSecretFolderAlertDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   * instead.
   */
  @Deprecated
  public static FragmentSecretFolderAlertDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding a view from any other layout will not yield this type, so the cast relies on view
    // belonging to fragment_secret_folder_alert_dialog.
    return (FragmentSecretFolderAlertDialogBinding)bind(component, view, R.layout.fragment_secret_folder_alert_dialog);
  }
}
