/*
 * Wraps the preference_category_title layout. This binding exposes no child views, only the root
 * returned by getRoot. inflate builds the tree and bind wraps its root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class PreferenceCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PreferenceCategoryTitleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent is used only for layout params unless
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.preference_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCategoryTitleBinding bind(@NonNull View rootView) {
    // This is the only check. There is no cast and no child lookup, so any non-null View is
    // accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PreferenceCategoryTitleBinding(rootView);
  }
}
