/*
 * Binds theme_pack_guide_item_img, whose single view is an AppCompatImageView; the holder exposes
 * it only through getRoot(). Both inflate overloads produce that view and finish in bind, which
 * casts it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ThemePackGuideItemImgBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private ThemePackGuideItemImgBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePackGuideItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePackGuideItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used for layout params. It joins parent only in
    // the branch below, where parent must not be null.
    View root = inflater.inflate(R.layout.theme_pack_guide_item_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePackGuideItemImgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException.
    return new ThemePackGuideItemImgBinding((AppCompatImageView) rootView);
  }
}
