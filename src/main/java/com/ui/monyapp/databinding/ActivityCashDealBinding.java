/*
 * Binds the activity_cash_deal layout to a typed object with one view field, the WebView
 * wvCashDeal, which the constructor fills from the inflated hierarchy. Callers get an instance in
 * one of two ways: an inflate overload creates the layout, or bind wraps a view that was already
 * inflated. The short overloads only add DataBindingUtil's default component and forward to the
 * longer ones, which pass the fixed layout id to ViewDataBinding.
 */
package com.ui.monyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ui.monyapp.R;

public abstract class ActivityCashDealBinding extends ViewDataBinding {
  @NonNull
  public final WebView wvCashDeal;

  /**
   * Hands the root view and local field count to ViewDataBinding unchanged, then stores the
   * WebView that the concrete subclass found in the layout.
   */
  protected ActivityCashDealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView wvCashDeal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvCashDeal = wvCashDeal;
  }

  @NonNull
  public static ActivityCashDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_cash_deal, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCashDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCashDealBinding>inflateInternal(inflater, R.layout.activity_cash_deal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCashDealBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument form, which inflates with no parent and attachToRoot false, so
    // the returned root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_cash_deal, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCashDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCashDealBinding>inflateInternal(inflater, R.layout.activity_cash_deal, null, false, component);
  }

  public static ActivityCashDealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCashDealBinding bind(@NonNull View view, @Nullable Object component) {
    // A binding of another class coming back for this view would raise ClassCastException at this
    // cast.
    return (ActivityCashDealBinding)bind(component, view, R.layout.activity_cash_deal);
  }
}
