/*
 * inflate turns item_text_art_element into a view tree and passes it to bind. bind resolves
 * ivState, then tvContent, below the root and constructs the binding only when both are present.
 * On a miss it throws with the failed ID's resource name. The fields are final, so a caller that
 * swaps either child view keeps holding the old reference.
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

/**
 * Holds item_text_art_element's FrameLayout root with ivState and tvContent. It has the same
 * fields as ItemTalleTorTemplateBinding but inflates another layout.
 */
public final class ItemTalleTorElementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved first. If ivState and tvContent are both missing, the exception names ivState only.
   */
  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemTalleTorElementBinding(@NonNull FrameLayout rootView,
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
  public static ItemTalleTorElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalleTorElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here, and the view is attached by the addView call
    // below. A true attachToParent with a null parent makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.item_text_art_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalleTorElementBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivState;
      // The lookup returns null when no child under the root has this ID. A view of another class
      // under the ID throws ClassCastException at this cast rather than producing the missing-ID
      // message.
      AppCompatImageView ivState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when both children resolve. The root cast requires a FrameLayout top-level
      // view.
      return new ItemTalleTorElementBinding((FrameLayout) rootView, ivState, tvContent);
    }
    // Example: a layout with ivState but without tvContent passes the first check, leaves id at
    // R.id.tvContent, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
