/*
 * Provides typed access to the views of fragment_time_stamp_gallery as final fields that the
 * protected constructor sets once. The views include ConstraintLayouts, FrameLayouts with
 * ImageViews, four Guidelines, a RecyclerView inside a NestedScrollableHost and a
 * TimeStampVerticalSeekBar. Static inflate methods create the layout and bind methods attach to an
 * existing one; the variants without a component supply DataBindingUtil.getDefaultComponent() and
 * defer to the deprecated ones, which pass R.layout.fragment_time_stamp_gallery to
 * ViewDataBinding.
 */
package com.ui.monyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.monyapp.R;
import com.ui.monyapp.util.view.NestedScrollableHost;
import com.ui.monyapp.util.view.TimeStampVerticalSeekBar;

public abstract class FragmentTimeStampGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGallery;

  @NonNull
  public final ConstraintLayout clTemplate;

  /**
   * Declared as View, unlike the FrameLayout fields beside it, so only View methods apply.
   */
  @NonNull
  public final View flBottomEmpty;

  @NonNull
  public final FrameLayout flGallery;

  @NonNull
  public final FrameLayout flNight;

  @NonNull
  public final FrameLayout flTemplate;

  @NonNull
  public final Guideline gSeekBarBottom;

  @NonNull
  public final Guideline gSeekBarEnd;

  @NonNull
  public final Guideline gSeekBarTop;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivNight;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final NestedScrollableHost nshTemplate;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final TimeStampVerticalSeekBar sbBrightness;

  /**
   * Sixteen views arrive in alphabetical order of their field names; a subclass must pass them in
   * exactly this sequence, because several share a type and a swap would still compile.
   */
  protected FragmentTimeStampGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clGallery, ConstraintLayout clTemplate,
      View flBottomEmpty, FrameLayout flGallery, FrameLayout flNight, FrameLayout flTemplate,
      Guideline gSeekBarBottom, Guideline gSeekBarEnd, Guideline gSeekBarTop, Guideline glBottom,
      ImageView ivGallery, ImageView ivNight, ImageView ivTemplate, NestedScrollableHost nshTemplate,
      RecyclerView rvTemplate, TimeStampVerticalSeekBar sbBrightness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGallery = clGallery;
    this.clTemplate = clTemplate;
    this.flBottomEmpty = flBottomEmpty;
    this.flGallery = flGallery;
    this.flNight = flNight;
    this.flTemplate = flTemplate;
    this.gSeekBarBottom = gSeekBarBottom;
    this.gSeekBarEnd = gSeekBarEnd;
    this.gSeekBarTop = gSeekBarTop;
    this.glBottom = glBottom;
    this.ivGallery = ivGallery;
    this.ivNight = ivNight;
    this.ivTemplate = ivTemplate;
    this.nshTemplate = nshTemplate;
    this.rvTemplate = rvTemplate;
    this.sbBrightness = sbBrightness;
  }

  @NonNull
  public static FragmentTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil, which may be null, stands in for an explicit
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_time_stamp_gallery, root, attachToRoot, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static FragmentTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; either way the binding for
    // fragment_time_stamp_gallery is returned.
    return ViewDataBinding.<FragmentTimeStampGalleryBinding>inflateInternal(inflater, R.layout.fragment_time_stamp_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // The shortest entry point: no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_time_stamp_gallery, null, false, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static FragmentTimeStampGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the root detached until the caller adds it.
    return ViewDataBinding.<FragmentTimeStampGalleryBinding>inflateInternal(inflater, R.layout.fragment_time_stamp_gallery, null, false, component);
  }

  public static FragmentTimeStampGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   * instead.
   */
  @Deprecated
  public static FragmentTimeStampGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from fragment_time_stamp_gallery yields a binding of this type, which
    // the cast assumes.
    return (FragmentTimeStampGalleryBinding)bind(component, view, R.layout.fragment_time_stamp_gallery);
  }
}
