/*
 * Binds the item_download_font_list layout: a FrameLayout root holding a second FrameLayout flAdd,
 * two image views, a LinearLayoutCompat and the text view tvFontName. inflate produces the tree
 * and passes it to bind, which finds the five children in order and returns a binding only when
 * all exist. Otherwise it throws, naming the first ID it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_download_font_list layout.
 */
public final class ItemDownloadFontListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a child FrameLayout, separate from the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout flAdd;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final AppCompatTextView tvFontName;

  private ItemDownloadFontListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAdd, @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgEdit, @NonNull LinearLayoutCompat llContent, @NonNull AppCompatTextView tvFontName) {
    this.rootView = rootView;
    this.flAdd = flAdd;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.llContent = llContent;
    this.tvFontName = tvFontName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadFontListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadFontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. With attachToParent true, addView attaches
    // the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_download_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadFontListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flAdd;
      FrameLayout flAdd = ViewBindings.findChildViewById(rootView, id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      AppCompatImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.llContent;
      // llContent must be a LinearLayoutCompat. The assignment casts the found view, throwing
      // ClassCastException for any other class.
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvFontName;
      AppCompatTextView tvFontName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontName == null) {
        break missingId;
      }

      return new ItemDownloadFontListBinding((FrameLayout) rootView, flAdd, imgDelete, imgEdit, llContent, tvFontName);
    }
    // With flAdd and imgDelete present but imgEdit absent, id is R.id.imgEdit here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
