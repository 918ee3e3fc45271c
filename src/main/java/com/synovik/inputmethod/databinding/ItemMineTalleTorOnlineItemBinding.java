/*
 * Binds the item_mine_text_art_online_item layout: a FrameLayout root holding a delete icon, a
 * ProgressBar and an editable text preview. Views come from either inflate overload, which then
 * calls bind, or from bind directly on an existing view. bind looks up the three children in a
 * fixed order and throws as soon as one is missing, so a returned binding never holds a null
 * field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemMineTalleTorOnlineItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final ProgressBar previewProgress;

  @NonNull
  public final AppCompatEditText tvPreview;

  private ItemMineTalleTorOnlineItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull ProgressBar previewProgress,
      @NonNull AppCompatEditText tvPreview) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.previewProgress = previewProgress;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTalleTorOnlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attaching, so the root is built without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTalleTorOnlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item itself. The parent only supplies
    // layout params, and addView below does any attaching. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.item_mine_text_art_online_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTalleTorOnlineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of the labeled block skips the constructor and goes to the error path. id then
    // names the first lookup in the order ivDelete, previewProgress, tvPreview that came back
    // null.
    missingId: {
      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.previewProgress;
      ProgressBar previewProgress = ViewBindings.findChildViewById(rootView, id);
      if (previewProgress == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatEditText tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here rather than a missing-view error.
      return new ItemMineTalleTorOnlineItemBinding((FrameLayout) rootView, ivDelete,
          previewProgress, tvPreview);
    }
    // The resource name of the failed id is added to the message. An id unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
