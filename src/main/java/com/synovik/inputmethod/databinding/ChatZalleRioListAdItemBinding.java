/*
 * Binds chat_cool_font_list_ad_item, whose root FrameLayout is itself the ad container. No child
 * lookups take place, and the binding exposes that root through two fields. inflate leads to bind,
 * which only checks for null before casting.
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

public final class ChatZalleRioListAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  private ChatZalleRioListAdItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatZalleRioListAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatZalleRioListAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.chat_cool_font_list_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatZalleRioListAdItemBinding bind(@NonNull View rootView) {
    // The null check raises a named NullPointerException before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // adContainer and rootView refer to the same object, so a change made through one is visible
    // through the other.
    FrameLayout adContainer = (FrameLayout) rootView;

    return new ChatZalleRioListAdItemBinding((FrameLayout) rootView, adContainer);
  }
}
