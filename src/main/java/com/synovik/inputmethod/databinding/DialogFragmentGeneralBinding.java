/*
 * Binds the dialog_fragment_general layout: a FrameLayout root, a plain View bgRootView, and four
 * text views, tvNegative, tvPositive, tvText and tvTitle. Callers inflate through either overload,
 * which ends in bind. bind resolves the five children in a fixed order and returns an instance
 * only when all are present; otherwise it throws, naming the first missing ID.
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
 * Typed handles to the views of the dialog_fragment_general layout.
 */
public final class DialogFragmentGeneralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View bgRootView;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; its six arguments come only from bind and have already been checked for null.
   */
  private DialogFragmentGeneralBinding(@NonNull FrameLayout rootView, @NonNull View bgRootView, @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvPositive, @NonNull AppCompatTextView tvText, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgRootView = bgRootView;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent then adds the root to parent, which must not be
    // null.
    View root = inflater.inflate(R.layout.dialog_fragment_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGeneralBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is bgRootView, tvNegative, tvPositive, tvText, tvTitle. With tvText absent,
    // the break leaves id at tvText, tvTitle is skipped, and the message names tvText.
    missingId: {
      id = R.id.bgRootView;
      View bgRootView = ViewBindings.findChildViewById(rootView, id);
      if (bgRootView == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFragmentGeneralBinding((FrameLayout) rootView, bgRootView, tvNegative, tvPositive, tvText, tvTitle);
    }
    // Converts the numeric ID into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
