/*
 * Wraps an inflated zalle_rio_list_item layout, exposing two image views, a preview text and a
 * public rootView field. The inflate overloads build the tree and pass it to bind. bind resolves
 * the children by id and builds the holder, throwing on the first missing one. The layout's root
 * is held in two fields: the private rootView_ backs getRoot, and the public rootView receives the
 * same FrameLayout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the zalle_rio_list_item layout.
 */
public final class ZalleRioListItemBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field below.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final AppCompatImageView ivIconTag;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * bind passes the same object here as for rootView_, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvPreview;

  private ZalleRioListItemBinding(@NonNull FrameLayout rootView_, @NonNull AppCompatImageView ivIconTag, @NonNull AppCompatImageView ivStatus, @NonNull FrameLayout rootView, @NonNull AppCompatTextView tvPreview) {
    this.rootView_ = rootView_;
    this.ivIconTag = ivIconTag;
    this.ivStatus = ivStatus;
    this.rootView = rootView;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ZalleRioListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience inflate with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalleRioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the manual attach below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.zalle_rio_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalleRioListItemBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still naming it. For example, a missing ivStatus
    // skips the tvPreview lookup and the message names ivStatus.
    missingId: {
      id = R.id.ivIconTag;
      AppCompatImageView ivIconTag = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTag == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The root is reused as the rootView field rather than looked up by id, so this step cannot
      // break out. It does require a FrameLayout root, or the cast throws.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // rootView_ fills both the root slot and the rootView slot, so both fields refer to the same
      // view.
      return new ZalleRioListItemBinding(rootView_, ivIconTag, ivStatus, rootView_, tvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
