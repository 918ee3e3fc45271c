/*
 * Wraps the item_pager_gif_text layout, whose top-level view is itself a RecyclerView. Both
 * inflate overloads end in bind, which casts that view and stores the same object as both the root
 * and rvItemPagerGifText. There is no child lookup, so there is no missing-ID error path.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemPagerGifTextBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvItemPagerGifText;

  private ItemPagerGifTextBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvItemPagerGifText) {
    this.rootView = rootView;
    this.rvItemPagerGifText = rvItemPagerGifText;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerGifTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerGifTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout parameters for the root; attaching is done
    // by hand below. A true attachToParent with a null parent fails in addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_pager_gif_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerGifTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a RecyclerView, this cast throws ClassCastException before any binding is
    // built.
    RecyclerView rvItemPagerGifText = (RecyclerView) rootView;

    return new ItemPagerGifTextBinding((RecyclerView) rootView, rvItemPagerGifText);
  }
}
