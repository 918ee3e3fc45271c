/*
 * Gives typed access to the views of the item_diy_icon_detail_app_add layout: a selection image, a
 * source image and a selection background view under a FrameLayout root. The inflate overloads
 * create the layout unattached, add it to the parent only on request, and pass the root to bind.
 * bind finds the three children by id in order and returns the binding, or throws a
 * NullPointerException naming the first missing id. The fields and lookups match
 * ItemDiyIconDetailAppBinding, and only the layout resource differs.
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
 * Typed handles to the views of the item_diy_icon_detail_app_add layout.
 */
public final class ItemDiyIconDetailAppAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatImageView srcIV;

  /**
   * Typed as plain View, so only the base View API is exposed for this background.
   */
  @NonNull
  public final View vSelectedBg;

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private ItemDiyIconDetailAppAddBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivSelected, @NonNull AppCompatImageView srcIV, @NonNull View vSelectedBg) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.srcIV = srcIV;
    this.vSelectedBg = vSelectedBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyIconDetailAppAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyIconDetailAppAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent and attach set to false applies the parent's layout params while
    // returning the layout's own root. addView then attaches it when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_diy_icon_detail_app_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyIconDetailAppAddBinding bind(@NonNull View rootView) {
    int id;
    // The order is ivSelected, srcIV, vSelectedBg, and the first miss stops the search. With srcIV
    // and vSelectedBg both absent, the message names srcIV.
    missingId: {
      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.srcIV;
      AppCompatImageView srcIV = ViewBindings.findChildViewById(rootView, id);
      if (srcIV == null) {
        break missingId;
      }

      id = R.id.vSelectedBg;
      View vSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedBg == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other type throws ClassCastException.
      return new ItemDiyIconDetailAppAddBinding((FrameLayout) rootView, ivSelected, srcIV, vSelectedBg);
    }
    // getResourceName turns the failing id into a readable name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
