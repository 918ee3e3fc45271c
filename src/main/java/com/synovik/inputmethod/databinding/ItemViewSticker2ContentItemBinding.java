/*
 * Wraps the item_view_sticker2_content_item layout, whose root is itself the only bound view. bind
 * does no child lookup and simply casts the root, so image and getRoot() return the same object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RoundedRatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemViewSticker2ContentItemBinding implements ViewBinding {
  @NonNull
  private final RoundedRatioImageView rootView;

  @NonNull
  public final RoundedRatioImageView image;

  private ItemViewSticker2ContentItemBinding(@NonNull RoundedRatioImageView rootView,
      @NonNull RoundedRatioImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RoundedRatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2ContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2ContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent create the root's layout params
    // without attaching it. addView then attaches it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_sticker2_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2ContentItemBinding bind(@NonNull View rootView) {
    // A null root fails fast with an exception whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RoundedRatioImageView throws ClassCastException here.
    RoundedRatioImageView image = (RoundedRatioImageView) rootView;

    return new ItemViewSticker2ContentItemBinding((RoundedRatioImageView) rootView, image);
  }
}
