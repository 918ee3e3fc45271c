/*
 * Inflates loading_font_item, or wraps a copy already inflated, and keeps its FrameLayout root and
 * the Lottie animation view inside it. The inflate overloads lead to bind. bind returns a binding
 * only when the loadingView child exists and otherwise throws, so callers can use the field
 * without a null check.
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

import com.airbnb.lottie.LottieAnimationView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the loading_font_item layout.
 */
public final class LoadingFontItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * Callers cannot construct this directly; bind supplies arguments it has already checked.
   */
  private LoadingFontItemBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience path with no parent: the root is detached and its layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the parent only shapes layout params. The addView step below needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.loading_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFontItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left with break when the child is absent. id then still holds
    // R.id.loadingView, which the message reports.
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new LoadingFontItemBinding((FrameLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
