/*
 * Binds the item_pack_unlock_icon_view_holder layout, a FrameLayout root holding an apply label,
 * an unlock control, a card group, eight icon image views, a selection view, a loading bar with
 * its progress bar and text, and a title. inflate creates the tree, and bind resolves the sixteen
 * required children by id in a fixed sequence. The binding is built only when all of them are
 * present. The first missing child ends the search with a NullPointerException naming its
 * resource, and no later id is checked. Because the constructor is private, every field comes from
 * one successful bind and none is null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemPriveRixIconViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final RatioCardView itemGroup;

  /**
   * The eight icon views are held as separate fields rather than an array, so each must be reached
   * by its own name. The constructor and bind keep them in 1 to 8 order.
   */
  @NonNull
  public final AppCompatImageView ivIcon1;

  @NonNull
  public final AppCompatImageView ivIcon2;

  @NonNull
  public final AppCompatImageView ivIcon3;

  @NonNull
  public final AppCompatImageView ivIcon4;

  @NonNull
  public final AppCompatImageView ivIcon5;

  @NonNull
  public final AppCompatImageView ivIcon6;

  @NonNull
  public final AppCompatImageView ivIcon7;

  @NonNull
  public final AppCompatImageView ivIcon8;

  /**
   * ivSelect is bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivSelect;

  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The parameter order must match the argument list in bind, because several neighbours share a
   * type. Swapping two AppCompatImageView or AppCompatTextView arguments would still compile but
   * would bind the wrong views.
   */
  private ItemPriveRixIconViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView applyTV, @NonNull CenterTextLayout btnUnlock,
      @NonNull RatioCardView itemGroup, @NonNull AppCompatImageView ivIcon1,
      @NonNull AppCompatImageView ivIcon2, @NonNull AppCompatImageView ivIcon3,
      @NonNull AppCompatImageView ivIcon4, @NonNull AppCompatImageView ivIcon5,
      @NonNull AppCompatImageView ivIcon6, @NonNull AppCompatImageView ivIcon7,
      @NonNull AppCompatImageView ivIcon8, @NonNull View ivSelect,
      @NonNull LinearLayout loadingBar, @NonNull ProgressBar progressIcon,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.applyTV = applyTV;
    this.btnUnlock = btnUnlock;
    this.itemGroup = itemGroup;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.ivIcon6 = ivIcon6;
    this.ivIcon7 = ivIcon7;
    this.ivIcon8 = ivIcon8;
    this.ivSelect = ivSelect;
    this.loadingBar = loadingBar;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveRixIconViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveRixIconViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the FrameLayout root, not parent, which the
    // cast in bind needs. parent then only lends layout params, and it must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.item_pack_unlock_icon_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriveRixIconViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the view being sought, so an early break reports the right one.
    // For example, if the first seven lookups succeed but ivIcon5 is absent, the message names
    // ivIcon5, and ivIcon6 through tvTitle are never searched.
    missingId: {
      id = R.id.applyTV;
      AppCompatTextView applyTV = ViewBindings.findChildViewById(rootView, id);
      if (applyTV == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.itemGroup;
      RatioCardView itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.ivIcon1;
      AppCompatImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      AppCompatImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ivIcon3;
      AppCompatImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.ivIcon4;
      AppCompatImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.ivIcon5;
      AppCompatImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      id = R.id.ivIcon6;
      AppCompatImageView ivIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon6 == null) {
        break missingId;
      }

      id = R.id.ivIcon7;
      AppCompatImageView ivIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon7 == null) {
        break missingId;
      }

      id = R.id.ivIcon8;
      AppCompatImageView ivIcon8 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon8 == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LinearLayout loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException here, after all sixteen lookups have passed.
      return new ItemPriveRixIconViewHolderBinding((FrameLayout) rootView, applyTV, btnUnlock,
          itemGroup, ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, ivIcon8, ivSelect,
          loadingBar, progressIcon, progressText, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
