/*
 * Gives typed access to the item_diy_theme layout: a FrameLayout root holding two
 * AppCompatImageView children, imgDelete and imgThemeItem. Both inflate overloads end in bind,
 * which finds the two children in that order and builds a binding only when both exist.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_diy_theme layout.
 */
public final class ItemDiyThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgThemeItem;

  private ItemDiyThemeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgThemeItem) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgThemeItem = imgThemeItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only when attachToParent is true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_diy_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgDelete;
      // The generic lookup is cast to the declared type at this assignment. A view with this ID
      // but of another class throws ClassCastException rather than yielding null.
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgThemeItem;
      AppCompatImageView imgThemeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeItem == null) {
        break missingId;
      }

      return new ItemDiyThemeBinding((FrameLayout) rootView, imgDelete, imgThemeItem);
    }
    // This is reached only through a break. The resource name of the missing ID is appended to the
    // message, for example the entry for imgThemeItem when imgDelete was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
