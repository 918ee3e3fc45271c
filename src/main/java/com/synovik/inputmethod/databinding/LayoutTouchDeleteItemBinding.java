/*
 * Wraps layout_touch_delete_item, a layout made of a single AppCompatImageView, and exposes it as
 * both the root and deleteItem. Calls go through inflate and then bind. bind casts the root
 * instead of searching its children, so there is no missing-view case.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

// viewbinding
public final class LayoutTouchDeleteItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView deleteItem;

  private LayoutTouchDeleteItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView deleteItem) {
    this.rootView = rootView;
    this.deleteItem = deleteItem;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTouchDeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTouchDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view. Attachment happens only through
    // the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_touch_delete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTouchDeleteItemBinding bind(@NonNull View rootView) {
    // A null root gets a NullPointerException with the message "rootView" before the cast runs. A
    // non-null root of another type fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatImageView deleteItem = (AppCompatImageView) rootView;

    return new LayoutTouchDeleteItemBinding((AppCompatImageView) rootView, deleteItem);
  }
}
