/*
 * Binds theme_pack_guide_item_title, a layout made of one AppCompatTextView, into a holder whose
 * only accessor is getRoot(). inflate and bind form one path: inflate builds the view and
 * optionally attaches it, then bind casts and wraps it.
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

public final class ThemePackGuideItemTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ThemePackGuideItemTitleBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePackGuideItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePackGuideItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_pack_guide_item_title, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePackGuideItemTitleBinding bind(@NonNull View rootView) {
    // The null check comes before the cast because a cast of null would succeed and leave a null
    // root in the holder.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ThemePackGuideItemTitleBinding((AppCompatTextView) rootView);
  }
}
