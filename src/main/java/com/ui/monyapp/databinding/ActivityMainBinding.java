/*
 * Gives typed access to the views of activity_main. inflate builds the layout and passes the root
 * to bind, which casts the root to FrameLayout and looks up the two progress bars and the WebView
 * by id. The resulting fields are fixed at construction, and getRoot returns the parent field.
 */
package com.ui.monyapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ui.monyapp.R;

/** View binding for R.layout.activity_main; its root, R.id.parent, is the field parent. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final WebView webView;

  private ActivityMainBinding(@NonNull FrameLayout parent, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarHorizontal, @NonNull WebView webView) {
    this.parent = parent;
    this.progressBar = progressBar;
    this.progressBarHorizontal = progressBarHorizontal;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return parent;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. The view
    // is added afterwards if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // findViewById searches the root's subtree; the root itself must be a FrameLayout or the cast
    // throws.
    return new ActivityMainBinding((FrameLayout) rootView, rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.progressBarHorizontal), rootView.findViewById(R.id.webView));
  }
}
