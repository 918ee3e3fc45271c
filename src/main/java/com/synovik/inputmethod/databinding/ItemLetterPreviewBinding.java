/*
 * Inflates or binds item_letter_preview and exposes its FrameLayout root with the two text views
 * tvLetter and tvLetterZalleRio. Both inflate overloads end in bind, which looks the two views up
 * in that order. A binding is built only when both are found; otherwise the first missing one is
 * named in a NullPointerException.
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
 * Binds item_letter_preview: a FrameLayout root with two letter text views, tvLetter and
 * tvLetterZalleRio.
 */
public final class ItemLetterPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvLetter;

  @NonNull
  public final AppCompatTextView tvLetterZalleRio;

  /**
   * Private, so every instance passes through bind and holds two non-null text views.
   */
  private ItemLetterPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvLetter, @NonNull AppCompatTextView tvLetterZalleRio) {
    this.rootView = rootView;
    this.tvLetter = tvLetter;
    this.tvLetterZalleRio = tvLetterZalleRio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLetterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLetterPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the item root. When attachToParent is
    // true, the root is added manually and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_letter_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLetterPreviewBinding bind(@NonNull View rootView) {
    // On break, id holds the first child view that was not found.
    int id;
    missingId: {
      // Looked up first. If neither letter view exists, the error names tvLetter, and
      // tvLetterZalleRio is never searched.
      id = R.id.tvLetter;
      AppCompatTextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      // Example: if tvLetter is found but this lookup returns null, the break leaves id equal to
      // R.id.tvLetterZalleRio.
      id = R.id.tvLetterZalleRio;
      AppCompatTextView tvLetterZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterZalleRio == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a FrameLayout.
      return new ItemLetterPreviewBinding((FrameLayout) rootView, tvLetter, tvLetterZalleRio);
    }
    // Reached only through a break; it turns the recorded id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
