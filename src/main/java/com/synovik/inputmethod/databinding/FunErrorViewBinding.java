/*
 * Binds fun_error_view, whose root is itself an ErrorView. No children are looked up, so getRoot()
 * and errorView return the same object. Both inflate overloads inflate unattached, optionally add
 * the result to parent, and hand it to bind, which only checks for null and casts.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.inputmethod.keyboard.views.ErrorView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FunErrorViewBinding implements ViewBinding {
  @NonNull
  private final ErrorView rootView;

  @NonNull
  public final ErrorView errorView;

  private FunErrorViewBinding(@NonNull ErrorView rootView, @NonNull ErrorView errorView) {
    this.rootView = rootView;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public ErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps parent only for layout params; the explicit
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fun_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunErrorViewBinding bind(@NonNull View rootView) {
    // This explicit check fails fast with a message naming rootView, instead of yielding a binding
    // that holds null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup happens here. The root must be an ErrorView, otherwise this cast throws
    // ClassCastException before any binding is built.
    ErrorView errorView = (ErrorView) rootView;

    return new FunErrorViewBinding((ErrorView) rootView, errorView);
  }
}
