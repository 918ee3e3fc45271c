/*
 * Wraps tab_theme_pack_detail_style2, a LinearLayout holding a navigation image and a text view,
 * in a holder with final references to both. inflate builds the tree and passes its root to bind.
 * bind resolves the children in a fixed order and stops at the first one that is absent, so a
 * caller gets either a fully populated holder or an exception.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class TabThemePackDetailStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNavigation;

  @NonNull
  public final AppCompatTextView tvText;

  private TabThemePackDetailStyle2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNavigation, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.ivNavigation = ivNavigation;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabThemePackDetailStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabThemePackDetailStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below attaches the view when requested, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_theme_pack_detail_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabThemePackDetailStyle2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    missingId: {
      // Children are checked in order. If ivNavigation is missing, the tvText lookup never runs,
      // and the message names ivNavigation even when both are absent.
      id = R.id.ivNavigation;
      AppCompatImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      // Setting id again before each lookup keeps the exception message pointing at the child that
      // failed.
      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new TabThemePackDetailStyle2Binding((LinearLayout) rootView, ivNavigation, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
