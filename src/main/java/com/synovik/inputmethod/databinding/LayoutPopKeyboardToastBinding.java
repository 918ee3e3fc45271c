/*
 * Inflates the layout_pop_keyboard_toast resource, or wraps a copy that is already inflated, and
 * hands back its FrameLayout root together with the single text view inside it. Both inflate
 * overloads end in bind. bind finds the child by id and only then calls the private constructor,
 * so a finished instance never holds a null tvToast.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the layout_pop_keyboard_toast layout.
 */
public final class LayoutPopKeyboardToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvToast;

  /**
   * Private, so bind's lookup is the only way in and it decides which views get stored.
   */
  private LayoutPopKeyboardToastBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvToast) {
    this.rootView = rootView;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopKeyboardToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so its layout_*
    // attributes are dropped until a container supplies some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopKeyboardToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can supply layout params without taking
    // the view. Attaching happens in the next step, and a true attachToParent there needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_pop_keyboard_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopKeyboardToastBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so when the lookup fails the exception names R.id.tvToast by its
    // resource name.
    missingId: {
      id = R.id.tvToast;
      AppCompatTextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new LayoutPopKeyboardToastBinding((FrameLayout) rootView, tvToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
