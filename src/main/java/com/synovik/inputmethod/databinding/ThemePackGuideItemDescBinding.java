/*
 * Binds theme_pack_guide_item_desc, a layout made of a single AppCompatTextView, so the holder
 * exposes only getRoot() and has no child fields. inflate creates the view and bind casts it into
 * the holder.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ThemePackGuideItemDescBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ThemePackGuideItemDescBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePackGuideItemDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePackGuideItemDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only. addView attaches the view when asked and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.theme_pack_guide_item_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePackGuideItemDescBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since casting null never
    // fails in Java.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ThemePackGuideItemDescBinding((AppCompatTextView) rootView);
  }
}
