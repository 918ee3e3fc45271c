/*
 * Gives typed access to three action images and a preview text view in the item_diy_home_talle_tor
 * layout, whose root is a FrameLayout. The inflate overloads create the layout without attaching
 * it, add it to the parent only when attachToParent is true, and then call bind. bind resolves the
 * four children one at a time, stops at the first absent one with a NullPointerException carrying
 * its resource name, and otherwise builds the binding with every field set.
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
 * Typed handles to the views of the item_diy_home_talle_tor layout.
 */
public final class ItemDiyHomeTalleTorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * ivCopy, ivDelete and ivEdit are all AppCompatImageView; the layout must use that type, or a
   * subclass, for each of these ids.
   */
  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatTextView tvPreview;

  /**
   * Private, so bind is the only source of instances, and it calls this only once all four views
   * are found.
   */
  private ItemDiyHomeTalleTorBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivCopy, @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivEdit, @NonNull AppCompatTextView tvPreview) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyHomeTalleTorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no layout params from a parent are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyHomeTalleTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned root is the layout's FrameLayout, not the parent. A true
    // attachToParent adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_home_talle_tor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyHomeTalleTorBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order ivCopy, ivDelete, ivEdit, tvPreview. If ivEdit and tvPreview
    // are both absent, id holds ivEdit on leaving the block, so the message names ivEdit.
    missingId: {
      id = R.id.ivCopy;
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other type throws ClassCastException.
      return new ItemDiyHomeTalleTorBinding((FrameLayout) rootView, ivCopy, ivDelete, ivEdit, tvPreview);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
