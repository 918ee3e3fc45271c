/*
 * Binds theme_local_lits_child_item, whose root is a LocalThemeView exposed both as getRoot() and
 * as item; no child search is done. Inflation hands the root straight to bind, which casts it and
 * builds the holder.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.LocalThemeView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ThemeLocalLitsChildItemBinding implements ViewBinding {
  @NonNull
  private final LocalThemeView rootView;

  @NonNull
  public final LocalThemeView item;

  private ThemeLocalLitsChildItemBinding(@NonNull LocalThemeView rootView,
      @NonNull LocalThemeView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public LocalThemeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeLocalLitsChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeLocalLitsChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and added to parent only when attachToParent is true; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.theme_local_lits_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeLocalLitsChildItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // item and rootView are the same instance, so changes made through either are seen by both. A
    // root of another type throws ClassCastException.
    LocalThemeView item = (LocalThemeView) rootView;
    return new ThemeLocalLitsChildItemBinding((LocalThemeView) rootView, item);
  }
}
