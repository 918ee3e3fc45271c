/*
 * Wraps an inflated wallpaper_list_item layout, giving typed access to its delete image and
 * preview image. Both inflate overloads build the tree and pass it to bind, which resolves the two
 * children by id and constructs the holder. A missing child makes bind throw instead of returning
 * a binding with a null field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the wallpaper_list_item layout.
 */
public final class WallpaperListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView previewIV;

  private WallpaperListItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView previewIV) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.previewIV = previewIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item without a container: no attachment and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.wallpaper_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperListItemBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break reaches the throw with the first missing
    // view's id. Example: a present imgDelete and an absent previewIV produce a message naming
    // previewIV.
    missingId: {
      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.previewIV;
      AppCompatImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      // Requires the root element to be a FrameLayout; anything else fails this cast.
      return new WallpaperListItemBinding((FrameLayout) rootView, imgDelete, previewIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
