/*
 * Holds typed references to the root and the two child views, iconIV and nameTV, of an
 * app_select_item view tree. The inflate overloads build the tree and pass it to bind. bind looks
 * both children up by ID and either returns an instance or throws a NullPointerException naming
 * the missing ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the app_select_item layout.
 */
public final class AppSelectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconIV;

  @NonNull
  public final AppCompatTextView nameTV;

  /**
   * Reached only from bind, so both child fields are non-null once constructed.
   */
  private AppSelectItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView iconIV, @NonNull AppCompatTextView nameTV) {
    this.rootView = rootView;
    this.iconIV = iconIV;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView rather than the inflater's own flag; a true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.app_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // iconIV is looked up before nameTV, so when both are absent the error names iconIV.
    missingId: {
      id = R.id.iconIV;
      AppCompatImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      AppCompatTextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      return new AppSelectItemBinding((FrameLayout) rootView, iconIV, nameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
