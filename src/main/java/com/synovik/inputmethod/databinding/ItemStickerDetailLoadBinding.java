/*
 * Binds the item_sticker_detail_load layout: a ConstraintLayout root with one required
 * StatusPageView child. inflate creates the tree and hands it to bind. bind finds statusView by ID
 * below the root and returns a binding holding both views, or throws with the missing ID's
 * resource name when the child is absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemStickerDetailLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required child. bind throws if it is missing, and the cast fails if the view under this ID is
   * not a StatusPageView.
   */
  @NonNull
  public final StatusPageView statusView;

  private ItemStickerDetailLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusPageView statusView) {
    this.rootView = rootView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerDetailLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerDetailLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching happens in the
    // addView below. That call throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_sticker_detail_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerDetailLoadBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.statusView;
      // findChildViewById searches the root's children and returns null on a miss, which routes
      // control to the missing-ID exception below.
      StatusPageView statusView = (StatusPageView) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemStickerDetailLoadBinding((ConstraintLayout) rootView, statusView);
    }
    // Here id is R.id.statusView, the only lookup, and the message gives its resource name rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
