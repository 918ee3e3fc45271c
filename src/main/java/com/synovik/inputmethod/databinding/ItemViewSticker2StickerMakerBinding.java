/*
 * Wraps the sticker-maker item layout, whose root is a FrameLayout with no child views referenced,
 * so bind only checks the root and casts it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemViewSticker2StickerMakerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemViewSticker2StickerMakerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2StickerMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2StickerMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added manually below when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_sticker2_sticker_maker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2StickerMakerBinding bind(@NonNull View rootView) {
    // A null root is reported explicitly by name. The cast below throws ClassCastException if the
    // layout's root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemViewSticker2StickerMakerBinding((FrameLayout) rootView);
  }
}
