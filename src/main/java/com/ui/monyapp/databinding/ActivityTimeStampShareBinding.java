/*
 * Holds typed references to the twenty-one views of the activity_time_stamp_share layout. These
 * are an app bar with title, back and save controls, a template area with a photo image, a bottom
 * area with a share label, and four entries named kakao, facebook, instagram and more. Each entry
 * has a ConstraintLayout, an ImageView and a TextView field. The constructor stores each view the
 * subclass passes in. inflate creates the layout and bind wraps an existing view, with the shorter
 * overloads supplying DataBindingUtil's default component.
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

import com.ui.monyapp.R;

public abstract class ActivityTimeStampShareBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAppBar;

  @NonNull
  public final ConstraintLayout clBottomArea;

  @NonNull
  public final ConstraintLayout clFacebook;

  @NonNull
  public final ConstraintLayout clInstagram;

  @NonNull
  public final ConstraintLayout clKakao;

  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final ConstraintLayout clTemplate;

  /**
   * Filled from slot 0 of the mapped views, so this field is the layout's root rather than a
   * nested view.
   */
  @NonNull
  public final ConstraintLayout clTimeStampShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivKakao;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvKakao;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are grouped by type and sorted by name, not by position on screen. With eight
   * ConstraintLayouts, six ImageViews and seven TextViews in a row, a swapped argument compiles
   * silently and binds the wrong view.
   */
  protected ActivityTimeStampShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAppBar, ConstraintLayout clBottomArea, ConstraintLayout clFacebook,
      ConstraintLayout clInstagram, ConstraintLayout clKakao, ConstraintLayout clMore,
      ConstraintLayout clTemplate, ConstraintLayout clTimeStampShare, ImageView ivBack,
      ImageView ivFacebook, ImageView ivInstagram, ImageView ivKakao, ImageView ivMore,
      ImageView ivPhoto, TextView tvFacebook, TextView tvInstagram, TextView tvKakao,
      TextView tvMore, TextView tvSave, TextView tvShare, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAppBar = clAppBar;
    this.clBottomArea = clBottomArea;
    this.clFacebook = clFacebook;
    this.clInstagram = clInstagram;
    this.clKakao = clKakao;
    this.clMore = clMore;
    this.clTemplate = clTemplate;
    this.clTimeStampShare = clTimeStampShare;
    this.ivBack = ivBack;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivKakao = ivKakao;
    this.ivMore = ivMore;
    this.ivPhoto = ivPhoto;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvKakao = tvKakao;
    this.tvMore = tvMore;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityTimeStampShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_time_stamp_share, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTimeStampShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still lets LayoutInflater apply root's layout
    // parameters to the inflated view without adding the view to root.
    return ViewDataBinding.<ActivityTimeStampShareBinding>inflateInternal(inflater, R.layout.activity_time_stamp_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimeStampShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_time_stamp_share, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTimeStampShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is not attached, and its layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<ActivityTimeStampShareBinding>inflateInternal(inflater, R.layout.activity_time_stamp_share, null, false, component);
  }

  public static ActivityTimeStampShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTimeStampShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view belongs to; the result is cast, so
    // a binding of another class fails here.
    return (ActivityTimeStampShareBinding)bind(component, view, R.layout.activity_time_stamp_share);
  }
}
