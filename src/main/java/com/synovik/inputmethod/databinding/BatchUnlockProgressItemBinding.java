/*
 * Wraps the batch_unlock_progress_item layout, whose root is a single AppCompatImageView, so no
 * child lookups happen and the binding holds only that image view. Callers either inflate the
 * layout through inflate, which ends in bind, or pass an existing view straight to bind.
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

public final class BatchUnlockProgressItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private BatchUnlockProgressItemBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchUnlockProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchUnlockProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached so it can be added by hand below. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.batch_unlock_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchUnlockProgressItemBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, so the failure names the argument instead of surfacing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AppCompatImageView.
    return new BatchUnlockProgressItemBinding((AppCompatImageView) rootView);
  }
}
