/*
 * Wraps the root of layout_greetings_empty, which exposes no child views. bind only rejects null
 * and casts to FrameLayout, and the management binding reuses bind to wrap its included empty
 * view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the layout_greetings_empty layout (the empty state of the saved
 * greetings page).
 */
public final class LayoutGreetingsEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutGreetingsEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGreetingsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGreetingsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_greetings_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGreetingsEmptyBinding bind(@NonNull View rootView) {
    // Run-time guard, since the @NonNull annotation alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the root is a FrameLayout, including when it is reached
    // through an included layout.
    return new LayoutGreetingsEmptyBinding((FrameLayout) rootView);
  }
}
