/*
 * Binds cool_font_board_list_item, a FrameLayout root whose required children are a tag image, a
 * status image and a title text view. inflate creates the tree and passes it to bind. bind looks
 * up the three ids in the order ivDiyTag, statusIV, titleTV, then either builds the binding from
 * all three or throws an exception naming the first id not found.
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

public final class ZalleRioBoardListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDiyTag;

  @NonNull
  public final AppCompatImageView statusIV;

  @NonNull
  public final AppCompatTextView titleTV;

  private ZalleRioBoardListItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivDiyTag, @NonNull AppCompatImageView statusIV,
      @NonNull AppCompatTextView titleTV) {
    this.rootView = rootView;
    this.ivDiyTag = ivDiyTag;
    this.statusIV = statusIV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalleRioBoardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalleRioBoardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so bind sees a detached tree. Attaching afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cool_font_board_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalleRioBoardListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path can name the failing child. With
    // ivDiyTag present and statusIV absent, the break leaves id set to R.id.statusIV, and titleTV
    // is never searched.
    missingId: {
      id = R.id.ivDiyTag;
      AppCompatImageView ivDiyTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyTag == null) {
        break missingId;
      }

      id = R.id.statusIV;
      AppCompatImageView statusIV = ViewBindings.findChildViewById(rootView, id);
      if (statusIV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ZalleRioBoardListItemBinding((FrameLayout) rootView, ivDiyTag, statusIV, titleTV);
    }
    // The resource name is looked up only on failure, so a successful bind costs three child
    // searches and no resource access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
