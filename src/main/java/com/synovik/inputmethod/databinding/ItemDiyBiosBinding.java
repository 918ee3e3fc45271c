/*
 * Inflates a layout with a plain view child and a text child and binds them with the root. Either
 * inflate overload ends in bind. bind checks ivSelect and then tvContent, returning a binding only
 * if both exist. Otherwise it throws for whichever lookup failed first.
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
 * Typed handles to the views of the item_diy_bios layout.
 */
public final class ItemDiyBiosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View ivSelect;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Private, so the only way in is bind, which has already checked both children.
   */
  private ItemDiyBiosBinding(@NonNull FrameLayout rootView, @NonNull View ivSelect, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyBiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyBiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. The explicit addView below does it when asked, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_bios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyBiosBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivSelect first. If both views are missing, the message names ivSelect, because
    // the block exits before tvContent is searched.
    missingId: {
      id = R.id.ivSelect;
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemDiyBiosBinding((FrameLayout) rootView, ivSelect, tvContent);
    }
    // Resolves the failing id to its resource name for the exception, which is thrown instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
