/*
 * Binds the board_own_font_extra_module layout: a FrameLayout root with an AppCompatEditText
 * etContent and two image views, ivDesign and ivSend. Each inflate overload produces the view tree
 * and hands it to bind. bind resolves the three children in that order and throws on the first one
 * that is absent, so callers get either all three references or an exception.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the board_own_font_extra_module layout.
 */
public final class BoardOwnFontExtraModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView ivDesign;

  @NonNull
  public final AppCompatImageView ivSend;

  /**
   * Stores references only; no listeners or state are set up here.
   */
  private BoardOwnFontExtraModuleBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText etContent, @NonNull AppCompatImageView ivDesign, @NonNull AppCompatImageView ivSend) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivDesign = ivDesign;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardOwnFontExtraModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardOwnFontExtraModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.board_own_font_extra_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardOwnFontExtraModuleBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, id names the view that failed: with etContent present but ivDesign absent, the
    // break leaves id at ivDesign and ivSend is never looked up.
    missingId: {
      id = R.id.etContent;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivDesign;
      AppCompatImageView ivDesign = ViewBindings.findChildViewById(rootView, id);
      if (ivDesign == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      return new BoardOwnFontExtraModuleBinding((FrameLayout) rootView, etContent, ivDesign, ivSend);
    }
    // Builds a readable message from the numeric ID through the view's Resources before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
