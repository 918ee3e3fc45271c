/*
 * Binds item_highlight_guide_child, exposing a CircleImageView and a text view tvCoverCount under
 * a FrameLayout root. bind resolves circleImage and then tvCoverCount inside one labelled block.
 * It keeps the current id so that a break reports exactly the view that was not found. Only after
 * both lookups succeed is the root cast and the binding built.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_guide_child layout.
 */
public final class ItemHighlightGuideChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final AppCompatTextView tvCoverCount;

  /**
   * Fields are assigned once here and never change, so a binding stays tied to the one view tree
   * it was built from.
   */
  private ItemHighlightGuideChildBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView circleImage, @NonNull AppCompatTextView tvCoverCount) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.tvCoverCount = tvCoverCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightGuideChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightGuideChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_guide_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightGuideChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      // Reassigning id before this lookup is what makes the error name tvCoverCount rather than
      // circleImage when only this view is missing.
      id = R.id.tvCoverCount;
      AppCompatTextView tvCoverCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverCount == null) {
        break missingId;
      }

      return new ItemHighlightGuideChildBinding((FrameLayout) rootView, circleImage, tvCoverCount);
    }
    // The resource name is looked up only on failure, so the normal path does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
