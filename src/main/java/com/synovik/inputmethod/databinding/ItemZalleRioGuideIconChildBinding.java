/*
 * Wraps an inflated item_zalle_rio_guide_icon_child tree, exposing its FrameLayout root and one
 * AppCompatImageView preview. inflate creates the tree, optionally attaches it to a parent, and
 * passes it to bind. bind looks up ivPreview and either returns the binding or throws with that
 * id's resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_zalle_rio_guide_icon_child layout.
 */
public final class ItemZalleRioGuideIconChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The preview image; nothing in this class sets its drawable.
   */
  @NonNull
  public final AppCompatImageView ivPreview;

  private ItemZalleRioGuideIconChildBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivPreview) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioGuideIconChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioGuideIconChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment is done by the addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_zalle_rio_guide_icon_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioGuideIconChildBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, any break here always reports R.id.ivPreview.
    missingId: {
      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // Throws ClassCastException unless the inflated root is a FrameLayout.
      return new ItemZalleRioGuideIconChildBinding((FrameLayout) rootView, ivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
