/*
 * Inflates or wraps a layout whose root is a FrameLayout and looks up its one required ImageView,
 * imagePreview, so callers get a typed field instead of repeated findViewById calls. Both inflate
 * overloads funnel into bind, which does the lookup and builds the instance; getRoot hands back
 * the root that bind received.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_recommend_keyboard layout.
 */
public final class ItemRecommendKeyboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView imagePreview;


  private ItemRecommendKeyboardBinding(@NonNull FrameLayout rootView, @NonNull android.widget.ImageView imagePreview) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // done separately so the returned view stays the inflated root rather than the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_recommend_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendKeyboardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    android.widget.ImageView imagePreview = ViewBindings.findChildViewById(rootView, R.id.image_preview);
    if (imagePreview == null) {
      throw new NullPointerException("Missing required view with ID: image_preview");
    }
    return new ItemRecommendKeyboardBinding((FrameLayout) rootView, imagePreview);
  }
}
