/*
 * Binds board_own_font_tab_view, a FrameLayout root whose one child under the platform id text1 is
 * an OwnFontTextView. inflate passes the inflated tree to bind. bind finds the child and casts the
 * root, then either returns the finished binding or throws an exception naming the missing id.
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

import com.bralerix.inputmethod.keyboard.ui.view.widget.OwnFontTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class BoardOwnFontTabViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OwnFontTextView text1;

  private BoardOwnFontTabViewBinding(@NonNull FrameLayout rootView,
      @NonNull OwnFontTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardOwnFontTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardOwnFontTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. When attachToParent is true it is added to parent, which then
    // must not be null.
    View root = inflater.inflate(R.layout.board_own_font_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardOwnFontTabViewBinding bind(@NonNull View rootView) {
    int id;
    // If a child with this id exists but is not an OwnFontTextView, the assignment fails with
    // ClassCastException instead of taking the missing-id path.
    missingId: {
      id = android.R.id.text1;
      OwnFontTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new BoardOwnFontTabViewBinding((FrameLayout) rootView, text1);
    }
    // Reached only by break. getResourceName converts the numeric id kept in id into a readable
    // name for the exception text, and itself throws Resources.NotFoundException if the id has no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
