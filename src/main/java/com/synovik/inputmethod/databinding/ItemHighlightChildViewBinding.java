/*
 * Binds item_highlight_child_view, exposing its FrameLayout root and one CircleImageView child.
 * inflate builds the tree detached, adds it to the parent on request, and then calls bind. bind
 * rejects a null root, looks up circleImage among the root's descendants and throws if it is
 * absent.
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
import de.hdodenhof.circleimageview.CircleImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_child_view layout.
 */
public final class ItemHighlightChildViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  private ItemHighlightChildViewBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView circleImage) {
    this.rootView = rootView;
    this.circleImage = circleImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightChildViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Returns null if the root is not a ViewGroup, so a layout with only a single view fails here
    // with the missing-view message rather than at the cast.
    CircleImageView circleImage = ViewBindings.findChildViewById(rootView, R.id.circleImage);
    if (circleImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.circleImage));
    }
    // The cast runs only after the lookup succeeds, so a non-FrameLayout root that does contain
    // circleImage surfaces as a ClassCastException.
    return new ItemHighlightChildViewBinding((FrameLayout) rootView, circleImage);
  }
}
