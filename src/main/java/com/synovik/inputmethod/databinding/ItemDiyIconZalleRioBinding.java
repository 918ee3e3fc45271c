/*
 * Gives typed access to a selection image and a title text view in the item_diy_icon_zalle_rio
 * layout, whose FrameLayout root also carries an id. The inflate overloads inflate without
 * attaching, add the root to the parent on request, and call bind. bind finds the two children by
 * id, reuses the root itself as the rootView field, and builds the binding. The public rootView
 * field and getRoot refer to the same object. An absent child raises a NullPointerException that
 * names its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_diy_icon_zalle_rio layout.
 */
public final class ItemDiyIconZalleRioBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also stores this same FrameLayout in the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final AppCompatImageView ivSelected;

  /**
   * The root FrameLayout under its layout id, the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so every instance is built by bind after both lookups succeed.
   */
  private ItemDiyIconZalleRioBinding(@NonNull FrameLayout rootView_, @NonNull AppCompatImageView ivSelected, @NonNull FrameLayout rootView, @NonNull AppCompatTextView tvTitle) {
    this.rootView_ = rootView_;
    this.ivSelected = ivSelected;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemDiyIconZalleRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyIconZalleRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the returned
    // root stays the layout's own. A true attachToParent then adds it with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_diy_icon_zalle_rio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyIconZalleRioBinding bind(@NonNull View rootView) {
    int id;
    // ivSelected is searched before tvTitle, and the root needs no search. With both children
    // absent, the message names ivSelected.
    missingId: {
      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // The root itself carries the id rootView.
      FrameLayout rootView_1 = (FrameLayout) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both uses of the root cast it to FrameLayout; a root of another type throws
      // ClassCastException.
      return new ItemDiyIconZalleRioBinding((FrameLayout) rootView, ivSelected, rootView_1, tvTitle);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
