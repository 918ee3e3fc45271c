/*
 * Wraps an inflated item_zalle_rio_guide_group tree, holding its FrameLayout root, a RecyclerView
 * and a title AppCompatTextView. The inflate overloads create the view tree and defer to bind.
 * bind finds recyclerView first and then tvTitle, and stops at the first one it cannot find.
 * Adapters or callers read the two public fields to fill the list and the heading.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_zalle_rio_guide_group layout.
 */
public final class ItemZalleRioGuideGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds no adapter or layout manager here; whoever uses the binding must set them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemZalleRioGuideGroupBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioGuideGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioGuideGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_zalle_rio_guide_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioGuideGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so if both views were missing the error names
    // recyclerView, because it is checked first.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the layout's root type changes.
      return new ItemZalleRioGuideGroupBinding((FrameLayout) rootView, recyclerView, tvTitle);
    }
    // getResourceName turns the failing int id into its full resource name, such as a
    // package-qualified id/tvTitle, so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
