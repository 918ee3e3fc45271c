/*
 * Binds the board_own_font_empty_view layout, whose root is a FrameLayout holding a single
 * CenterTextLayout with ID tvAdd. Inflation routes through bind, which returns an instance only
 * when tvAdd is found under the root and otherwise throws naming that ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the board_own_font_empty_view layout.
 */
public final class BoardOwnFontEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child reference; bind guarantees it is non-null.
   */
  @NonNull
  public final CenterTextLayout tvAdd;

  private BoardOwnFontEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull CenterTextLayout tvAdd) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardOwnFontEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardOwnFontEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root; the parent, if given, only shapes
    // the root's layout params here.
    View root = inflater.inflate(R.layout.board_own_font_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardOwnFontEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAdd;
      CenterTextLayout tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException.
      return new BoardOwnFontEmptyViewBinding((FrameLayout) rootView, tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
