/*
 * Binds a CardView-rooted layout that holds an action text view and a placeholder LinearLayout.
 * inflate builds R.layout.item_cool_font_action and passes the result to bind. bind finds
 * btnAction and then llPlaceholder, and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemZalleRioActionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView btnAction;

  @NonNull
  public final LinearLayout llPlaceholder;

  private ItemZalleRioActionBinding(@NonNull CardView rootView, @NonNull AppCompatTextView btnAction,
      @NonNull LinearLayout llPlaceholder) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.llPlaceholder = llPlaceholder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching happens through the explicit addView so
    // bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_cool_font_action, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioActionBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // btnAction is looked up first, so if both views are missing, the error names btnAction.
      id = R.id.btnAction;
      AppCompatTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.llPlaceholder;
      LinearLayout llPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceholder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new ItemZalleRioActionBinding((CardView) rootView, btnAction, llPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
