/*
 * Inflates or wraps a FrameLayout-rooted layout and resolves its required TextView, tvName, into a
 * final field. The inflate overloads delegate to bind, which checks the root, finds the child by
 * id and constructs the binding; a missing child raises a NullPointerException naming tv_name.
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
 * Typed handles to the views of the item_recommend_zallerio layout.
 */
public final class ItemRecommendZallerioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final android.widget.TextView tvName;


  private ItemRecommendZallerioBinding(@NonNull FrameLayout rootView, @NonNull android.widget.TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendZallerioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendZallerioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params suited to
    // that parent, while addView below still attaches it when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_recommend_zallerio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendZallerioBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    if (tvName == null) {
      throw new NullPointerException("Missing required view with ID: tv_name");
    }
    // The cast assumes the layout's root is a FrameLayout; a root of another type fails here with
    // ClassCastException.
    return new ItemRecommendZallerioBinding((FrameLayout) rootView, tvName);
  }
}
