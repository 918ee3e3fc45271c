/*
 * Binds a FrameLayout-rooted layout to four required children: the plain View bgCircle and the
 * image views circleImage, ivLock and ivSelected. Either inflate overload creates the tree and
 * defers to bind, which searches for the children in declaration order and constructs the binding
 * once every one is present. The fields are final and set once in the private constructor, so a
 * binding always reflects the tree it was built from.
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
 * Typed handles to the views of the item_sticker_color layout.
 */
public final class ItemStickerColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgCircle;

  @NonNull
  public final AppCompatImageView circleImage;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivSelected;

  private ItemStickerColorBinding(@NonNull FrameLayout rootView, @NonNull View bgCircle, @NonNull AppCompatImageView circleImage, @NonNull AppCompatImageView ivLock, @NonNull AppCompatImageView ivSelected) {
    this.rootView = rootView;
    this.bgCircle = bgCircle;
    this.circleImage = circleImage;
    this.ivLock = ivLock;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent; the addView
    // that follows attaches it without changing which view inflate returns.
    View root = inflater.inflate(R.layout.item_sticker_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerColorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bgCircle, circleImage, ivLock, ivSelected; the first null breaks out with id
    // still set to that view's id, so later children are not searched.
    missingId: {
      id = R.id.bgCircle;
      View bgCircle = ViewBindings.findChildViewById(rootView, id);
      if (bgCircle == null) {
        break missingId;
      }

      id = R.id.circleImage;
      AppCompatImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      return new ItemStickerColorBinding((FrameLayout) rootView, bgCircle, circleImage, ivLock, ivSelected);
    }
    // Reached only through a break, so id always names a missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
