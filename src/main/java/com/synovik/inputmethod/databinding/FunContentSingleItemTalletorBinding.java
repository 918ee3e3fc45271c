/*
 * Wraps a view tree inflated from fun_content_single_item_talletor, exposing its CardView root
 * plus a FrameLayout and an AppCompatTextView found by ID. Both inflate overloads end in bind, and
 * bind can also be given an existing root directly. bind looks the children up in a fixed order
 * and throws as soon as one is absent, so a returned binding is always complete.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of fun_content_single_item_talletor. The root is always a CardView and both
 * children are required, so no field is ever null.
 */
public final class FunContentSingleItemTalletorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout layoutMask;

  @NonNull
  public final AppCompatTextView textView;

  private FunContentSingleItemTalletorBinding(@NonNull CardView rootView,
      @NonNull FrameLayout layoutMask, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.layoutMask = layoutMask;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunContentSingleItemTalletorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunContentSingleItemTalletorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, with parent used only to build layout params.
    // Attaching happens separately below, so both cases share the same bind path.
    View root = inflater.inflate(R.layout.fun_content_single_item_talletor, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The single-argument inflate passes null and false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunContentSingleItemTalletorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.layoutMask;
      FrameLayout layoutMask = ViewBindings.findChildViewById(rootView, id);
      if (layoutMask == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException here, after both children were found.
      return new FunContentSingleItemTalletorBinding((CardView) rootView, layoutMask, textView);
    }
    // id holds the last ID tried, so the message names the first missing child. For example, if
    // layoutMask is found but the text view is not, id is R.id.text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
