/*
 * Binds the preference_single_choice_item layout, whose root is a single CheckedTextView. bind
 * exposes that one view both as getRoot and as text1.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class PreferenceSingleChoiceItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * text1 is the same CheckedTextView as rootView, because bind passes one object for both.
   */
  @NonNull
  public final CheckedTextView text1;

  private PreferenceSingleChoiceItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below attaches on request, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.preference_single_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSingleChoiceItemBinding bind(@NonNull View rootView) {
    // A null rootView gives a NullPointerException with the message "rootView", before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the item itself, so the cast result fills both constructor arguments. The cast
    // throws ClassCastException if the root is not a CheckedTextView.
    CheckedTextView view = (CheckedTextView) rootView;
    return new PreferenceSingleChoiceItemBinding((CheckedTextView) rootView, view);
  }
}
