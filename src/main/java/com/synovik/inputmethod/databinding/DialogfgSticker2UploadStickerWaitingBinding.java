/*
 * Binds the sticker-upload waiting layout, whose root is a FrameLayout and which exposes no child
 * views. Both inflate overloads end in bind, which checks the root for null, casts it and wraps
 * it. getRoot then returns the same view.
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

public final class DialogfgSticker2UploadStickerWaitingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogfgSticker2UploadStickerWaitingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfgSticker2UploadStickerWaitingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfgSticker2UploadStickerWaitingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps attaching separate. parent then only provides layout params, and it
    // must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialogfg_sticker2_upload_sticker_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfgSticker2UploadStickerWaitingBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time. This explicit check throws instead, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing else is validated. A root that is not a FrameLayout fails this cast with
    // ClassCastException.
    return new DialogfgSticker2UploadStickerWaitingBinding((FrameLayout) rootView);
  }
}
