/*
 * Gives typed access to the item_font_edit_group tree: its FrameLayout root, a RecyclerView and
 * two text views. inflate builds the layout against an optional parent, attaches it only on
 * request, and hands the root to bind. bind resolves the three children by id, in the order
 * recyclerList, tvEdit, tvTitle, and throws for the first one absent. Because the constructor is
 * private and called only after every lookup succeeds, all fields are non-null for the life of the
 * binding.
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
 * Typed handles to the views of the item_font_edit_group layout.
 */
public final class ItemFontEditGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemFontEditGroupBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView tvEdit, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed here only so its layout params apply. Attachment happens
    // separately below, and passing true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_font_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontEditGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The root is cast to FrameLayout,
      // which the layout's root must be.
      return new ItemFontEditGroupBinding((FrameLayout) rootView, recyclerList, tvEdit, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
