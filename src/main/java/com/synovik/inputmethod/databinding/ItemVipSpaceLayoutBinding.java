/*
 * Wraps the VIP space item layout as a plain View with no referenced children, so any root view
 * type is accepted.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemVipSpaceLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemVipSpaceLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSpaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSpaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. A true attachToParent then adds the view to it,
    // and with a null parent that step throws.
    View root = inflater.inflate(R.layout.item_vip_space_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSpaceLayoutBinding bind(@NonNull View rootView) {
    // Null is the only rejected input; unlike the FrameLayout bindings there is no cast here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemVipSpaceLayoutBinding(rootView);
  }
}
