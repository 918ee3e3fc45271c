/*
 * Wraps an inflated layout_greetings_management tree, holding its FrameLayout root, a RecyclerView
 * and a nested binding for the included empty-state layout. inflate builds the tree and calls
 * bind. bind finds the include's root by id, then the RecyclerView, and only then wraps the
 * include through LayoutGreetingsEmptyBinding.bind. Callers can reach the list and the empty-state
 * view through one object.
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
 * Typed handles to the views of the layout_greetings_management layout.
 */
public final class LayoutGreetingsManagementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view; its getRoot returns the included FrameLayout.
   */
  @NonNull
  public final LayoutGreetingsEmptyBinding includeEmpty;

  @NonNull
  public final RecyclerView rv;

  private LayoutGreetingsManagementBinding(@NonNull FrameLayout rootView, @NonNull LayoutGreetingsEmptyBinding includeEmpty, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.rv = rv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGreetingsManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGreetingsManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_greetings_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGreetingsManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeEmpty;
      // Looked up as a plain View because the include's root is wrapped into its own binding only
      // after the lookup.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The nested bind casts the include's root to FrameLayout, so an include whose root has a
      // different type fails here with ClassCastException even though both lookups passed.
      return new LayoutGreetingsManagementBinding((FrameLayout) rootView, LayoutGreetingsEmptyBinding.bind(includeEmpty), rv);
    }
    // Reached only through a break; id names whichever of includeEmpty or rv was not found,
    // checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
