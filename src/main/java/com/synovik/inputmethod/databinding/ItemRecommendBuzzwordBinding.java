/*
 * Holds the FrameLayout root of item_recommend_buzzword and its single required TextView,
 * tv_buzzword, built either by inflating the layout or by binding an existing root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_recommend_buzzword layout.
 */
public final class ItemRecommendBuzzwordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final android.widget.TextView tvBuzzword;


  private ItemRecommendBuzzwordBinding(@NonNull FrameLayout rootView, @NonNull android.widget.TextView tvBuzzword) {
    this.rootView = rootView;
    this.tvBuzzword = tvBuzzword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendBuzzwordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendBuzzwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_buzzword, parent, false);
    // A null parent with attachToParent true throws NullPointerException here; the inflater call
    // above only borrows parent for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendBuzzwordBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with a NullPointerException whose message is just the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    android.widget.TextView tvBuzzword = ViewBindings.findChildViewById(rootView, R.id.tv_buzzword);
    if (tvBuzzword == null) {
      // The message names the id as fixed text, so reporting it needs no resource lookup.
      throw new NullPointerException("Missing required view with ID: tv_buzzword");
    }
    // The cast requires the root to be a FrameLayout; any other view type throws
    // ClassCastException.
    return new ItemRecommendBuzzwordBinding((FrameLayout) rootView, tvBuzzword);
  }
}
