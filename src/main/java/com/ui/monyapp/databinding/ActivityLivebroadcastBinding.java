/*
 * Exposes the views of the activity_livebroadcast layout as final fields: a top bar with a quit
 * image and a title, a WebView for content, a CircleCountView progress indicator, and a tool tip
 * made of a Group, a tail image and a text view. Instances come from inflating the layout or from
 * binding an existing view. The concrete subclass resolves each view and passes it to the
 * protected constructor, which stores it once. Overloads without a component use DataBindingUtil's
 * default and forward to the ones that carry R.layout.activity_livebroadcast.
 */
package com.ui.monyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nudge.view.CircleCountView;
import com.ui.monyapp.R;

public abstract class ActivityLivebroadcastBinding extends ViewDataBinding {
  @NonNull
  public final CircleCountView ccvProgressBar;

  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * A ConstraintLayout Group applies its visibility to the widgets it references, so toggling this
   * one shows or hides those views together.
   */
  @NonNull
  public final Group groupToolTip;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivToolTipTail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolTip;

  @NonNull
  public final WebView wvContent;

  /**
   * Two ImageViews and two TextViews appear among the parameters, so callers must keep this order;
   * a swapped pair compiles but binds the wrong view.
   */
  protected ActivityLivebroadcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleCountView ccvProgressBar, ConstraintLayout clTopBar, Group groupToolTip, ImageView ivQuit,
      ImageView ivToolTipTail, TextView tvTitle, TextView tvToolTip, WebView wvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccvProgressBar = ccvProgressBar;
    this.clTopBar = clTopBar;
    this.groupToolTip = groupToolTip;
    this.ivQuit = ivQuit;
    this.ivToolTipTail = ivToolTipTail;
    this.tvTitle = tvTitle;
    this.tvToolTip = tvToolTip;
    this.wvContent = wvContent;
  }

  @NonNull
  public static ActivityLivebroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_livebroadcast, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLivebroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the fixed layout id, so the returned object always wraps
    // an activity_livebroadcast hierarchy.
    return ViewDataBinding.<ActivityLivebroadcastBinding>inflateInternal(inflater, R.layout.activity_livebroadcast, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLivebroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_livebroadcast, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLivebroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLivebroadcastBinding>inflateInternal(inflater, R.layout.activity_livebroadcast, null, false, component);
  }

  public static ActivityLivebroadcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLivebroadcastBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding ViewDataBinding resolves for this view and layout id, cast to this type.
    return (ActivityLivebroadcastBinding)bind(component, view, R.layout.activity_livebroadcast);
  }
}
