/*
 * inflate builds item_text_art_template and passes the tree to bind. bind resolves the ImageView
 * ivState and then the TextView tvContent under a FrameLayout root, and returns a binding holding
 * all three. If either child is missing, bind throws a NullPointerException naming the first
 * absent ID, so a partially bound object never escapes.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemTalleTorTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up before tvContent, so if both are absent the reported ID is ivState.
   */
  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemTalleTorTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivState, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalleTorTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalleTorTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters during inflation; attaching is done manually
    // below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_text_art_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalleTorTemplateBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivState;
      // findChildViewById returns null for an ID absent from the root's children. A different view
      // class under the ID makes the cast throw ClassCastException instead.
      AppCompatImageView ivState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The root cast assumes the top-level view of
      // item_text_art_template is a FrameLayout.
      return new ItemTalleTorTemplateBinding((FrameLayout) rootView, ivState, tvContent);
    }
    // id names the check that failed. For example, a missing tvContent leaves id at
    // R.id.tvContent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
