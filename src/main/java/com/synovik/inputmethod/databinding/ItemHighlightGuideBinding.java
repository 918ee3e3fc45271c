/*
 * Binds item_highlight_guide, exposing the FrameLayout root, a nested FrameLayout flGroup and a
 * RecyclerView. bind looks up flGroup first and recyclerView second and reports the first one
 * missing, so when both are absent the message names flGroup. A successful bind always yields both
 * fields non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_guide layout.
 */
public final class ItemHighlightGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGroup;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemHighlightGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGroup, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.flGroup = flGroup;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is false, the new view is in no hierarchy until the caller adds getRoot
    // to one.
    return bind(root);
  }

  @NonNull
  public static ItemHighlightGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flGroup;
      FrameLayout flGroup = ViewBindings.findChildViewById(rootView, id);
      if (flGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Typed lookup: a view with this id that is not a RecyclerView throws ClassCastException at
      // this assignment instead of breaking to the missing-id path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemHighlightGuideBinding((FrameLayout) rootView, flGroup, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
