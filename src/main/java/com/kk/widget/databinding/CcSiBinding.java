/*
 * Keeps the FrameLayout root of the cc_si layout and binds no child views by ID; inflate builds
 * the layout and bind only null-checks and casts the root.
 */
package com.kk.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the cc_si layout.
 */
public final class CcSiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CcSiBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcSiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcSiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_si, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcSiBinding bind(@NonNull View rootView) {
    // The cast below accepts null without throwing, so without this check a binding whose getRoot
    // returns null could be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class than FrameLayout throws ClassCastException here.
    return new CcSiBinding((FrameLayout) rootView);
  }
}
