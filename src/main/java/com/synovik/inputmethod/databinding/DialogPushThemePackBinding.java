/*
 * Binds the dialog_push_theme_pack layout to typed references: a FrameLayout root, an
 * AdContainerView, two image views, a LinearLayout llGetNow, a ProgressBar loadingBar and a title
 * text view. Either inflate overload builds the view tree and calls bind. bind walks the six IDs
 * in order and throws a NullPointerException naming the first one not found, so a binding that is
 * returned holds all six children.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the dialog_push_theme_pack layout.
 */
public final class DialogPushThemePackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AdContainerView, so the layout entry with this ID must be that class or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llGetNow;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind passes the views in the same order as the fields are declared.
   */
  private DialogPushThemePackBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llGetNow, @NonNull ProgressBar loadingBar,
      @NonNull AppCompatImageView ivContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivClose = ivClose;
    this.llGetNow = llGetNow;
    this.loadingBar = loadingBar;
    this.ivContent = ivContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushThemePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushThemePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment is left to the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_push_theme_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushThemePackBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is adContainer, ivClose, llGetNow, loadingBar, ivContent, tvTitle. If
    // loadingBar is missing, id stays at loadingBar, and ivContent and tvTitle are not searched.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llGetNow;
      LinearLayout llGetNow = ViewBindings.findChildViewById(rootView, id);
      if (llGetNow == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.ivContent;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPushThemePackBinding((FrameLayout) rootView, adContainer, ivClose, llGetNow, loadingBar, ivContent, tvTitle);
    }
    // The resource name turns the numeric ID into text such as one ending in id/loadingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
