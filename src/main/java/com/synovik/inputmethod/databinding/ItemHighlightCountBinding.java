/*
 * Binds item_highlight_count, whose one required child is viewCount. That child is held as a plain
 * View, so any view type with that id is accepted. bind uses a labelled block: id records the
 * lookup in progress, and a failed lookup breaks out to the code that builds the error message
 * from that id.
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

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_count layout.
 */
public final class ItemHighlightCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so no narrower cast applies, and only a missing id can make bind fail for this
   * field.
   */
  @NonNull
  public final View viewCount;

  private ItemHighlightCountBinding(@NonNull FrameLayout rootView, @NonNull View viewCount) {
    this.rootView = rootView;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewCount;
      View viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      return new ItemHighlightCountBinding((FrameLayout) rootView, viewCount);
    }
    // Reached only through the break. The message ends in the resource name of id, which here is
    // always viewCount's because it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
