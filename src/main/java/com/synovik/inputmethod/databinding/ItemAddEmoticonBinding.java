/*
 * Wraps the inflated item_add_emoticon layout, whose only bound view is its RatioCardView root, so
 * bind does no id lookups and only checks for null and casts; inflate always ends in bind.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemAddEmoticonBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  private ItemAddEmoticonBinding(@NonNull RatioCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_emoticon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddEmoticonBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard, and its message is the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RatioCardView.
    return new ItemAddEmoticonBinding((RatioCardView) rootView);
  }
}
