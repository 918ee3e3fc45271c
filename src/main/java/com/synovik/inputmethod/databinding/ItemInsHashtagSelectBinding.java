/*
 * Inflates or binds item_ins_hashtag_select, exposing its LinearLayout root, the check box
 * cbxSelect and the text view tvTag. Both inflate overloads end in bind, which finds cbxSelect
 * first and tvTag second. The binding is created only when both exist; otherwise a
 * NullPointerException names the first one that is missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The constructor is private, so instances come only from bind, and both child fields are always
 * non-null.
 */
public final class ItemInsHashtagSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbxSelect;

  @NonNull
  public final AppCompatTextView tvTag;

  private ItemInsHashtagSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbxSelect, @NonNull AppCompatTextView tvTag) {
    this.rootView = rootView;
    this.cbxSelect = cbxSelect;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsHashtagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsHashtagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the LinearLayout root itself. Adding it to parent is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ins_hashtag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsHashtagSelectBinding bind(@NonNull View rootView) {
    // On break, id holds the first child view that was not found.
    int id;
    missingId: {
      // Looked up before tvTag, so if both are absent the error names cbxSelect.
      id = R.id.cbxSelect;
      AppCompatCheckBox cbxSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbxSelect == null) {
        break missingId;
      }

      id = R.id.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemInsHashtagSelectBinding((LinearLayout) rootView, cbxSelect, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
