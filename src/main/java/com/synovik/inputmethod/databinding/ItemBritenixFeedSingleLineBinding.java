/*
 * Inflates a list-item layout with three image children and two text children and wraps them in
 * final fields. Either inflate overload ends in bind. bind checks the five ids in order and either
 * constructs the binding or throws for the first one absent. Apart from the layout resource, it
 * matches the multi-line feed binding.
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
 * Typed handles to the views of the item_britenix_feed_single_line layout.
 */
public final class ItemBritenixFeedSingleLineBinding implements ViewBinding {
  /**
   * Returned by getRoot. The other fields are descendants located by id beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgDownload;

  @NonNull
  public final AppCompatImageView ivIconTag;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPreview;

  /**
   * Private, and fed only by bind, so none of these references can be null in a constructed
   * binding.
   */
  private ItemBritenixFeedSingleLineBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgDownload, @NonNull AppCompatImageView ivIconTag, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPreview) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgDownload = imgDownload;
    this.ivIconTag = ivIconTag;
    this.tvName = tvName;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixFeedSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixFeedSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed here, the inflater never attaches. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_britenix_feed_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixFeedSingleLineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit. Any break jumps past the return to the error code,
    // with id set to the lookup that failed.
    missingId: {
      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      AppCompatImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      // A view with this id that is not an AppCompatImageView fails the assignment cast with
      // ClassCastException, not through the missing-id path.
      id = R.id.ivIconTag;
      AppCompatImageView ivIconTag = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // All five views were found, so the binding is complete. The root is cast to FrameLayout to
      // match getRoot.
      return new ItemBritenixFeedSingleLineBinding((FrameLayout) rootView, imgDelete, imgDownload, ivIconTag, tvName, tvPreview);
    }
    // For a layout lacking tvPreview, the exception text is the fixed prefix followed by the
    // resource name for R.id.tvPreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
