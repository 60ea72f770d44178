/*
 * Gives typed access to the views of activity_splash. inflate creates the layout and passes its
 * root to bind, which keeps the root as a ConstraintLayout and finds the image and the two text
 * views by id. Unlike the other fields, the root is private and is reached through getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.ui.monyapp.R;

/** View binding for R.layout.activity_splash. */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReviewCountTitleTail;

  @NonNull
  public final TextView tvReviewsCount;

  @NonNull
  public final TextView tvReviewsCountTitle;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivReviewCountTitleTail,
      @NonNull TextView tvReviewsCount, @NonNull TextView tvReviewsCountTitle) {
    this.rootView = rootView;
    this.ivReviewCountTitleTail = ivReviewCountTitleTail;
    this.tvReviewsCount = tvReviewsCount;
    this.tvReviewsCountTitle = tvReviewsCountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each id is looked up within rootView's subtree; the cast requires the layout's root to be a
    // ConstraintLayout.
    return new ActivitySplashBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.ivReviewCountTitleTail), rootView.findViewById(R.id.tvReviewsCount),
        rootView.findViewById(R.id.tvReviewsCountTitle));
  }
}
