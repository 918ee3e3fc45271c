/*
 * Gives typed access to the views of the item_diy_highlight layout: a selection view, a
 * RecyclerView and a background view inside a FrameLayout root. Both inflate overloads create the
 * layout unattached, add it to the parent only on request, and then call bind on the new root.
 * bind looks the three children up by id in a fixed order, casts the root to FrameLayout and
 * returns the binding. It throws a NullPointerException naming the first child it cannot find.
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
 * Typed handles to the views of the item_diy_highlight layout.
 */
public final class ItemDiyHighlightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View even though its id suggests an image, so only the base View API is
   * available here.
   */
  @NonNull
  public final View ivSelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewBg;

  /**
   * Private, so bind is the only path to an instance and every field is set to a found view.
   */
  private ItemDiyHighlightBinding(@NonNull FrameLayout rootView, @NonNull View ivSelect, @NonNull RecyclerView recyclerView, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.recyclerView = recyclerView;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params
    // while the root returned stays the layout's own. addView then attaches it when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyHighlightBinding bind(@NonNull View rootView) {
    int id;
    // The order is ivSelect, recyclerView, viewBg; the first miss leaves id pointing at that
    // child. With recyclerView and viewBg both absent, the message names recyclerView.
    missingId: {
      id = R.id.ivSelect;
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other type throws ClassCastException.
      return new ItemDiyHighlightBinding((FrameLayout) rootView, ivSelect, recyclerView, viewBg);
    }
    // Translates the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
