/*
 * Wraps the item_britenix_detail_grid layout, whose root is itself the only text view, so getRoot
 * and tvContent return the same AppCompatTextView. Both inflate overloads end in bind, and callers
 * that already hold the inflated view can call bind directly.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binds item_britenix_detail_grid, whose only view is its text-view root.
 */
public final class ItemBritenixDetailGridBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemBritenixDetailGridBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixDetailGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixDetailGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that it returns the layout's own root rather than the parent,
    // while the parent still supplies the layout params. When attachToParent is true, the root is
    // added by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_britenix_detail_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixDetailGridBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not an AppCompatTextView, this cast throws ClassCastException.
    AppCompatTextView tvContent = (AppCompatTextView) rootView;

    return new ItemBritenixDetailGridBinding((AppCompatTextView) rootView, tvContent);
  }
}
