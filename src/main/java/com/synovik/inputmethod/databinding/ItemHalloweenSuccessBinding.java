/*
 * Gives typed access to item_halloween_success: its FrameLayout root and one AppCompatTextView,
 * btnGetMore. inflate builds the tree and delegates to bind, which either finds btnGetMore and
 * returns a binding or throws a NullPointerException naming that id.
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

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_halloween_success layout.
 */
public final class ItemHalloweenSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as AppCompatTextView; a view of another class under this id fails with a
   * ClassCastException in bind rather than a null.
   */
  @NonNull
  public final AppCompatTextView btnGetMore;

  private ItemHalloweenSuccessBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnGetMore) {
    this.rootView = rootView;
    this.btnGetMore = btnGetMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHalloweenSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHalloweenSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Adding the view to it is left to the branch
    // below, so that bind gets the item root.
    View root = inflater.inflate(R.layout.item_halloween_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHalloweenSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnGetMore;
      AppCompatTextView btnGetMore = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMore == null) {
        break missingId;
      }

      return new ItemHalloweenSuccessBinding((FrameLayout) rootView, btnGetMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
