/*
 * Binds the item_subscribe_header layout, keeping only its FrameLayout root with no child fields.
 * inflate passes the inflated view to bind. bind has no child lookups, so it fails only on a null
 * view or on a root that is not a FrameLayout.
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

public final class ItemSubscribeHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSubscribeHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand lets the parent provide layout parameters either
    // way. attachToParent set to true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_subscribe_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeHeaderBinding bind(@NonNull View rootView) {
    // With no child lookup to report on, the only check is an explicit null test, which throws
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSubscribeHeaderBinding((FrameLayout) rootView);
  }
}
