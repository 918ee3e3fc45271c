/*
 * Wraps the item_britenix_fake_bottom layout and exposes only its FrameLayout root, because bind
 * looks up no child views. Both inflate overloads and bind end in the private constructor, so
 * every binding holds a non-null root.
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

/**
 * Binds item_britenix_fake_bottom, which exposes no child views, only its FrameLayout root.
 */
public final class ItemBritenixFakeBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemBritenixFakeBottomBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixFakeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixFakeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that inflate returns the layout root, which bind
    // needs. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_britenix_fake_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixFakeBottomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout makes this cast throw ClassCastException.
    return new ItemBritenixFakeBottomBinding((FrameLayout) rootView);
  }
}
