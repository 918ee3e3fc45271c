/*
 * Gives typed access to menu_text_layout_new, whose only view is an AppCompatTextView exposed both
 * as the root and as text. inflate builds the view detached, adds it to a parent on request, and
 * passes it to bind, which casts it rather than looking up an id.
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

// viewbinding
public final class MenuTextLayoutNewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private MenuTextLayoutNewBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text
      ) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTextLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTextLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attaching is left to addView,
    // so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.menu_text_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTextLayoutNewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, so the root's id does not matter. A root that is not an
    // AppCompatTextView fails this cast.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new MenuTextLayoutNewBinding((AppCompatTextView) rootView, text);
  }
}
