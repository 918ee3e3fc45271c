/*
 * Binds the single required image view of the item_mix_keyboard layout, whose root is a
 * FrameLayout. Both inflate overloads inflate the layout without attaching it, optionally add it
 * to the parent, then call bind. bind looks up imgThemeItem and throws a NullPointerException
 * naming its resource if it is absent.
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

public final class ItemMixKeyboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgThemeItem;

  private ItemMixKeyboardBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgThemeItem) {
    this.rootView = rootView;
    this.imgThemeItem = imgThemeItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMixKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that bind receives the layout's own root rather than the
    // parent. The manual addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mix_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixKeyboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgThemeItem;
      AppCompatImageView imgThemeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeItem == null) {
        break missingId;
      }

      // Casting to FrameLayout relies on the layout's root being that type; otherwise this line
      // throws ClassCastException.
      return new ItemMixKeyboardBinding((FrameLayout) rootView, imgThemeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
