/*
 * Declares typed handles for the views of the fragment_time_stamp_camera layout and supplies
 * static inflate and bind factories for that layout. The views include a CameraView, a
 * TimeStampVerticalSeekBar, a RecyclerView inside a NestedScrollableHost, several FrameLayout and
 * ImageView pairs, and four Guidelines. The constructor is protected, so an instance comes from a
 * concrete subclass that looks the views up and passes them in. Factories without a component
 * insert DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which give
 * R.layout.fragment_time_stamp_camera to ViewDataBinding.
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

import com.otaliastudios.cameraview.CameraView;
import com.ui.monyapp.R;
import com.ui.monyapp.util.view.NestedScrollableHost;
import com.ui.monyapp.util.view.TimeStampVerticalSeekBar;

public abstract class FragmentTimeStampCameraBinding extends ViewDataBinding {
  /**
   * FragmentTimeStampCameraBindingImpl fills this with bindings[0], the root view handed to
   * mapBindings, which is also the root this binding was built on.
   */
  @NonNull
  public final ConstraintLayout clCamera;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final CameraView cvTimeStamp;

  /**
   * Declared as View, not FrameLayout like the other fields starting with fl, so only View methods
   * are available on it.
   */
  @NonNull
  public final View flBottomEmpty;

  @NonNull
  public final FrameLayout flCameraChange;

  @NonNull
  public final FrameLayout flCameraShutter;

  @NonNull
  public final FrameLayout flFlash;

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
  public final ImageView ivFlash;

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
   * Parameters follow the alphabetical order of the field names, not the order of the views in the
   * layout; FragmentTimeStampCameraBindingImpl maps its index table onto this order, so a new view
   * must be inserted at its sorted position in both classes.
   */
  protected FragmentTimeStampCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCamera, ConstraintLayout clTemplate,
      CameraView cvTimeStamp, View flBottomEmpty, FrameLayout flCameraChange,
      FrameLayout flCameraShutter, FrameLayout flFlash, FrameLayout flNight,
      FrameLayout flTemplate, Guideline gSeekBarBottom, Guideline gSeekBarEnd,
      Guideline gSeekBarTop, Guideline glBottom, ImageView ivFlash, ImageView ivNight,
      ImageView ivTemplate, NestedScrollableHost nshTemplate, RecyclerView rvTemplate,
      TimeStampVerticalSeekBar sbBrightness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCamera = clCamera;
    this.clTemplate = clTemplate;
    this.cvTimeStamp = cvTimeStamp;
    this.flBottomEmpty = flBottomEmpty;
    this.flCameraChange = flCameraChange;
    this.flCameraShutter = flCameraShutter;
    this.flFlash = flFlash;
    this.flNight = flNight;
    this.flTemplate = flTemplate;
    this.gSeekBarBottom = gSeekBarBottom;
    this.gSeekBarEnd = gSeekBarEnd;
    this.gSeekBarTop = gSeekBarTop;
    this.glBottom = glBottom;
    this.ivFlash = ivFlash;
    this.ivNight = ivNight;
    this.ivTemplate = ivTemplate;
    this.nshTemplate = nshTemplate;
    this.rvTemplate = rvTemplate;
    this.sbBrightness = sbBrightness;
  }

  @NonNull
  public static FragmentTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), which may be null, in place of an explicit
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_time_stamp_camera, root, attachToRoot, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static FragmentTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_time_stamp_camera under root, adding it only when
    // attachToRoot is true, and returns the binding the library creates for that layout.
    return ViewDataBinding.<FragmentTimeStampCameraBinding>inflateInternal(inflater, R.layout.fragment_time_stamp_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_time_stamp_camera, null, false, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static FragmentTimeStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root stays detached until the caller places it.
    return ViewDataBinding.<FragmentTimeStampCameraBinding>inflateInternal(inflater, R.layout.fragment_time_stamp_camera, null, false, component);
  }

  public static FragmentTimeStampCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   * instead.
   */
  @Deprecated
  public static FragmentTimeStampCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a fragment_time_stamp_camera tree for the library's result to be
    // castable to this type.
    return (FragmentTimeStampCameraBinding)bind(component, view, R.layout.fragment_time_stamp_camera);
  }
}
