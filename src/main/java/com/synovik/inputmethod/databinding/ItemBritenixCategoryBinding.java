/*
 * Inflates a layout whose only required child is a text view and pairs that child with the root.
 * Both inflate overloads end in bind. bind either returns a fully filled binding or throws, so a
 * caller never holds one with a null field.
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
 * Typed handles to the views of the item_britenix_category layout.
 */
public final class ItemBritenixCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The one child bind insists on. A layout without a view of this id under the root makes bind
   * throw.
   */
  @NonNull
  public final AppCompatTextView tvCategory;

  private ItemBritenixCategoryBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_britenix_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic, so the result is cast to AppCompatTextView on assignment. A
      // view of another class under this id throws ClassCastException instead of returning null.
      id = R.id.tvCategory;
      AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      return new ItemBritenixCategoryBinding((FrameLayout) rootView, tvCategory);
    }
    // Reached only through the break. The message is the fixed prefix followed by the resource
    // name of R.id.tvCategory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
