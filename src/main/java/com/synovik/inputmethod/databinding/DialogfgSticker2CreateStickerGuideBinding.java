/*
 * Binds the create-sticker guide layout, whose root is a FrameLayout and which exposes no child
 * views. Inflating or binding only wraps that root, and getRoot returns it. The only checks are a
 * null root and the FrameLayout cast in bind.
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

public final class DialogfgSticker2CreateStickerGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogfgSticker2CreateStickerGuideBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfgSticker2CreateStickerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfgSticker2CreateStickerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, parent must be
    // non-null for addView below to work.
    View root = inflater.inflate(R.layout.dialogfg_sticker2_create_sticker_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfgSticker2CreateStickerGuideBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here. The
    // NullPointerException carries the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up. The cast throws ClassCastException if the root is not a
    // FrameLayout.
    return new DialogfgSticker2CreateStickerGuideBinding((FrameLayout) rootView);
  }
}
