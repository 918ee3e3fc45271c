/*
 * Binds item_highlight_guide_group, exposing an image view ivRight and a RecyclerView under a
 * FrameLayout root. Inflation follows the same order as the other bindings here: inflate detached,
 * add to the parent on request, then bind. bind finds ivRight before recyclerView and stops at the
 * first absent one. Lookups are confined to this layout's own tree, so a view with the same id
 * elsewhere in the window is never picked up.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_guide_group layout.
 */
public final class ItemHighlightGuideGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemHighlightGuideGroupBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivRight, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightGuideGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent to build layout params against and
    // nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightGuideGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_guide_group, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater means bind always receives the layout's own
      // root, not the parent the inflater would otherwise return.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightGuideGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemHighlightGuideGroupBinding((FrameLayout) rootView, ivRight, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
