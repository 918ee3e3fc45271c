/*
 * Gives typed access to the item_recommend_highlight layout: a FrameLayout root with four preview
 * ImageViews, a FrameLayout container and a count TextView. The inflate overloads build the view
 * tree and hand it to bind, which looks up all six children and fails on the first one absent. A
 * returned binding therefore has no null fields, and the fourth preview and its container are
 * bound as separate fields, both required.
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
 * Typed handles to the views of the item_recommend_highlight layout.
 */
public final class ItemRecommendHighlightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivPreview1;

  @NonNull
  public final android.widget.ImageView ivPreview2;

  @NonNull
  public final android.widget.ImageView ivPreview3;

  /**
   * Required alongside ivPreview4; bind checks for it before the fourth image, so a layout missing
   * both reports fl_container4.
   */
  @NonNull
  public final android.widget.FrameLayout flContainer4;

  @NonNull
  public final android.widget.ImageView ivPreview4;

  /**
   * Looked up last, so its absence is reported only after all five earlier lookups have succeeded.
   */
  @NonNull
  public final android.widget.TextView tvCount;


  private ItemRecommendHighlightBinding(@NonNull FrameLayout rootView, @NonNull android.widget.ImageView ivPreview1, @NonNull android.widget.ImageView ivPreview2, @NonNull android.widget.ImageView ivPreview3, @NonNull android.widget.FrameLayout flContainer4, @NonNull android.widget.ImageView ivPreview4, @NonNull android.widget.TextView tvCount) {
    this.rootView = rootView;
    this.ivPreview1 = ivPreview1;
    this.ivPreview2 = ivPreview2;
    this.ivPreview3 = ivPreview3;
    this.flContainer4 = flContainer4;
    this.ivPreview4 = ivPreview4;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while leaving attachment
    // to the check below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommend_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendHighlightBinding bind(@NonNull View rootView) {
    // Explicit null check on the root despite @NonNull, reported with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Lookups run in layout order and each throws at once on a miss, so a root lacking both
    // iv_preview2 and tv_count fails with the iv_preview2 message and never checks the rest.
    android.widget.ImageView ivPreview1 = ViewBindings.findChildViewById(rootView, R.id.iv_preview1);
    if (ivPreview1 == null) {
      throw new NullPointerException("Missing required view with ID: iv_preview1");
    }
    android.widget.ImageView ivPreview2 = ViewBindings.findChildViewById(rootView, R.id.iv_preview2);
    if (ivPreview2 == null) {
      throw new NullPointerException("Missing required view with ID: iv_preview2");
    }
    android.widget.ImageView ivPreview3 = ViewBindings.findChildViewById(rootView, R.id.iv_preview3);
    if (ivPreview3 == null) {
      throw new NullPointerException("Missing required view with ID: iv_preview3");
    }
    android.widget.FrameLayout flContainer4 = ViewBindings.findChildViewById(rootView, R.id.fl_container4);
    if (flContainer4 == null) {
      throw new NullPointerException("Missing required view with ID: fl_container4");
    }
    android.widget.ImageView ivPreview4 = ViewBindings.findChildViewById(rootView, R.id.iv_preview4);
    if (ivPreview4 == null) {
      throw new NullPointerException("Missing required view with ID: iv_preview4");
    }
    android.widget.TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
    if (tvCount == null) {
      throw new NullPointerException("Missing required view with ID: tv_count");
    }
    // Casts the root to FrameLayout, throwing ClassCastException if the layout's root is another
    // type.
    return new ItemRecommendHighlightBinding((FrameLayout) rootView, ivPreview1, ivPreview2, ivPreview3, flContainer4, ivPreview4, tvCount);
  }
}
