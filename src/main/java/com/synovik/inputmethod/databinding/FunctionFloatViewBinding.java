/*
 * Binds function_float_view by inflating it into a required parent that doubles as the root, then
 * finds two ImageViews, fold_view and unfold_view, under it by ID. bind checks fold_view first and
 * throws naming the first missing ID. It can also be called on any view that already contains both
 * IDs.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FunctionFloatViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by R.id.fold_view beneath the root.
   */
  @NonNull
  public final ImageView foldView;

  /**
   * Found by R.id.unfold_view beneath the root, after foldView has been resolved.
   */
  @NonNull
  public final ImageView unfoldView;

  private FunctionFloatViewBinding(@NonNull View rootView, @NonNull ImageView foldView,
      @NonNull ImageView unfoldView) {
    this.rootView = rootView;
    this.foldView = foldView;
    this.unfoldView = unfoldView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is added into parent right away, and bind then searches parent rather than a
    // newly created root.
    inflater.inflate(R.layout.function_float_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FunctionFloatViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      // fold_view is tried first. If both image views are missing, the exception names fold_view
      // only.
      id = R.id.fold_view;
      ImageView foldView = ViewBindings.findChildViewById(rootView, id);
      if (foldView == null) {
        break missingId;
      }

      id = R.id.unfold_view;
      ImageView unfoldView = ViewBindings.findChildViewById(rootView, id);
      if (unfoldView == null) {
        break missingId;
      }

      // The root is kept as a plain View, so the binding succeeds whatever type parent is.
      return new FunctionFloatViewBinding(rootView, foldView, unfoldView);
    }
    // id is left at the ID of the lookup that returned null, which is either fold_view or
    // unfold_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
