/*
 * Binds a layout made of a single AppCompatImageView with no children, so the binding holds only
 * that root. inflate builds the view and passes it to bind, which rejects a null root and casts
 * it. getRoot returns the image view itself.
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

public final class DiyIconUnlockProgressItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private DiyIconUnlockProgressItemBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyIconUnlockProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyIconUnlockProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches, parent is used only for layout params. It must be
    // non-null when attachToParent is true, for the addView call below.
    View root = inflater.inflate(R.layout.diy_icon_unlock_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyIconUnlockProgressItemBinding bind(@NonNull View rootView) {
    // Run-time guard, since @NonNull does not prevent a null argument. The message of the thrown
    // exception is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout must be an AppCompatImageView, or this cast throws ClassCastException.
    return new DiyIconUnlockProgressItemBinding((AppCompatImageView) rootView);
  }
}
