/*
 * Holds typed references to a FrameLayout root, a ProgressBar and an AppCompatTextView from
 * R.layout.item_diy_ins_unlock_all_item_download_progress. The inflate overloads create the view
 * tree and pass its root to bind. bind resolves both children by id and throws if either is
 * absent. It can also be called on a root that was inflated elsewhere.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_diy_ins_unlock_all_item_download_progress layout.
 */
public final class ItemDiyInsUnlockAllItemDownloadProgressBinding implements ViewBinding {
  /**
   * The cast in bind fixes this as a FrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * Reachable only through bind, after both children have been found, so no field is ever null.
   */
  private ItemDiyInsUnlockAllItemDownloadProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressDownload,
      @NonNull AppCompatTextView progressText) {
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
  public static ItemDiyInsUnlockAllItemDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyInsUnlockAllItemDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root and not parent;
    // parent only lends layout parameters.
    View root = inflater.inflate(R.layout.item_diy_ins_unlock_all_item_download_progress, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyInsUnlockAllItemDownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break leaves it holding the missing view's
    // id; progress_download is checked first, so a root lacking both children reports
    // progress_download.
    missingId: {
      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ItemDiyInsUnlockAllItemDownloadProgressBinding((FrameLayout) rootView, progressDownload, progressText);
    }
    // Converts the id to its resource name so the exception names the view instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
