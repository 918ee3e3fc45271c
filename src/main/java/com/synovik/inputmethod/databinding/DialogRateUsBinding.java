/*
 * Builds or binds the dialog_rate_us view tree, whose root must be a FrameLayout, and exposes two
 * submit buttons, a text input, a close icon, five star icons, a container layout and two text
 * views as final fields. inflate creates the tree and hands it to bind. bind resolves each child
 * by id, stops at the first one absent and throws a NullPointerException naming it, and otherwise
 * passes all twelve views to the private constructor. An instance therefore never holds a null
 * view, and its fields never change.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the dialog_rate_us layout.
 */
public final class DialogRateUsBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout because bind casts the root to that type; callers reach it
   * only through getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnRateSubmit;

  @NonNull
  public final AppCompatButton btnSuggestionSubmit;

  @NonNull
  public final AppCompatEditText etSuggestion;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgStar1;

  @NonNull
  public final AppCompatImageView imgStar2;

  @NonNull
  public final AppCompatImageView imgStar3;

  @NonNull
  public final AppCompatImageView imgStar4;

  @NonNull
  public final AppCompatImageView imgStar5;

  @NonNull
  public final RelativeLayout rlSuggestionContainer;

  @NonNull
  public final AppCompatTextView tvRateInfo;

  @NonNull
  public final AppCompatTextView tvSuggestionCount;

  /**
   * Performs no checks; non-null arguments rely on bind, the only caller, having found every view.
   */
  private DialogRateUsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnRateSubmit, @NonNull AppCompatButton btnSuggestionSubmit, @NonNull AppCompatEditText etSuggestion, @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgStar1, @NonNull AppCompatImageView imgStar2, @NonNull AppCompatImageView imgStar3, @NonNull AppCompatImageView imgStar4, @NonNull AppCompatImageView imgStar5, @NonNull RelativeLayout rlSuggestionContainer, @NonNull AppCompatTextView tvRateInfo, @NonNull AppCompatTextView tvSuggestionCount) {
    this.rootView = rootView;
    this.btnRateSubmit = btnRateSubmit;
    this.btnSuggestionSubmit = btnSuggestionSubmit;
    this.etSuggestion = etSuggestion;
    this.imgClose = imgClose;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.rlSuggestionContainer = rlSuggestionContainer;
    this.tvRateInfo = tvRateInfo;
    this.tvSuggestionCount = tvSuggestionCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attaching is done below, so
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor call and land on the error
    // code, with id left at the lookup that failed.
    missingId: {
      // Lookups run in field order and the first failure ends the rest, so if both imgClose and
      // tvRateInfo are absent only imgClose is reported.
      id = R.id.btnRateSubmit;
      AppCompatButton btnRateSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnRateSubmit == null) {
        break missingId;
      }

      id = R.id.btnSuggestionSubmit;
      AppCompatButton btnSuggestionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSuggestionSubmit == null) {
        break missingId;
      }

      id = R.id.etSuggestion;
      AppCompatEditText etSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // Each of the five stars is a separate required view; a layout with only four stars fails at
      // the R.id.imgStar5 lookup.
      id = R.id.imgStar1;
      AppCompatImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.imgStar2;
      AppCompatImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.imgStar3;
      AppCompatImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.imgStar4;
      AppCompatImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.imgStar5;
      AppCompatImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.rlSuggestionContainer;
      RelativeLayout rlSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.tvRateInfo;
      AppCompatTextView tvRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRateInfo == null) {
        break missingId;
      }

      id = R.id.tvSuggestionCount;
      AppCompatTextView tvSuggestionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionCount == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after all twelve
      // lookups pass.
      return new DialogRateUsBinding((FrameLayout) rootView, btnRateSubmit, btnSuggestionSubmit, etSuggestion, imgClose, imgStar1, imgStar2, imgStar3, imgStar4, imgStar5, rlSuggestionContainer, tvRateInfo, tvSuggestionCount);
    }
    // getResourceName yields a package:type/entry string; an id unknown to these resources would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
