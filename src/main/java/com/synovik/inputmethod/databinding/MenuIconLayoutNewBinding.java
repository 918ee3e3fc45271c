/*
 * Provides typed access to menu_icon_layout_new, whose sole view is an AppCompatImageView used
 * both as the root and as image. inflate builds it unattached, adds it to the parent when asked,
 * and delegates to bind, which casts the root without searching its children.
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

// viewbinding
public final class MenuIconLayoutNewBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView image;

  private MenuIconLayoutNewBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuIconLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuIconLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView. Otherwise the parent only guides
    // the layout params given to the root.
    View root = inflater.inflate(R.layout.menu_icon_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuIconLayoutNewBinding bind(@NonNull View rootView) {
    // A null root gets a NullPointerException with the message "rootView" before the cast can run.
    // A root that is not an AppCompatImageView fails the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatImageView image = (AppCompatImageView) rootView;

    return new MenuIconLayoutNewBinding((AppCompatImageView) rootView, image);
  }
}
