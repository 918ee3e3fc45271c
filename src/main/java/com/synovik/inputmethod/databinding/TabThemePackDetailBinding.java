/*
 * Binds tab_theme_pack_detail, whose root is itself the text view, so no child lookup is needed.
 * bind casts the root and stores the same object in both the root field and text1. Inflation
 * routes through bind like the other holders.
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

public final class TabThemePackDetailBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  private TabThemePackDetailBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabThemePackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabThemePackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_theme_pack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabThemePackDetailBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself: getRoot() and text1 return the same instance. A root that is not
    // an AppCompatTextView throws ClassCastException here.
    AppCompatTextView text1 = (AppCompatTextView) rootView;
    return new TabThemePackDetailBinding((AppCompatTextView) rootView, text1);
  }
}
