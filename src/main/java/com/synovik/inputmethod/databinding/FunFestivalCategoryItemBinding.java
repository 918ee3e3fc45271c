/*
 * Binds fun_festival_category_item, a layout made of a single AppCompatTextView that serves as
 * both root and tvCategory. inflate creates the view unattached, adds it to parent only on
 * request, and passes it to bind. bind rejects a null root and casts it; nothing is searched by
 * ID.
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

public final class FunFestivalCategoryItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvCategory;

  private FunFestivalCategoryItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunFestivalCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunFestivalCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Passing attachToParent true with a null parent makes the
    // addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.fun_festival_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunFestivalCategoryItemBinding bind(@NonNull View rootView) {
    // This explicit check rejects a null root with a NullPointerException that names it, rather
    // than letting bind build a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view and tvCategory are one object. A root that is not an AppCompatTextView throws
    // ClassCastException here.
    AppCompatTextView tvCategory = (AppCompatTextView) rootView;

    return new FunFestivalCategoryItemBinding((AppCompatTextView) rootView, tvCategory);
  }
}
