/*
 * Binds the item_download_progress layout, a FrameLayout root with a ProgressBar and a TextView.
 * inflate hands the new tree to bind, which checks its argument explicitly and then looks up each
 * child. When a child is missing it throws at once with that child's resource name instead of
 * leaving a field null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_download_progress layout.
 */
public final class ItemDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView progressText;

  private ItemDownloadProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressDownload, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressDownload = progressDownload;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadProgressBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before any lookup is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The ProgressBar's ID is progress_download while the field is progressDownload. Each lookup
    // throws on its own, so no shared id variable is needed.
    ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, R.id.progress_download);
    if (progressDownload == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.progress_download));
    }
    TextView progressText = ViewBindings.findChildViewById(rootView, R.id.progressText);
    if (progressText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.progressText));
    }
    // The root cast requires a FrameLayout; a different root type throws ClassCastException.
    return new ItemDownloadProgressBinding((FrameLayout) rootView, progressDownload, progressText);
  }
}
