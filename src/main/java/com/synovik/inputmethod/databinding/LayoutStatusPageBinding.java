/*
 * Inflates layout_status_page, or wraps a copy that is already inflated, and exposes its
 * FrameLayout root with five children: a constraint Group, an error text, an empty-state image, a
 * Lottie animation view and a retry text. inflate passes the new root to bind. bind looks up the
 * children by id in a fixed order and builds the binding only when all five are found. The first
 * one missing stops the search with an exception that names it.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the layout_status_page layout.
 */
public final class LayoutStatusPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final AppCompatTextView errorTV;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView retryBtn;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private LayoutStatusPageBinding(@NonNull FrameLayout rootView, @NonNull Group errorGroup, @NonNull AppCompatTextView errorTV, @NonNull AppCompatImageView ivEmpty, @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView retryBtn) {
    this.rootView = rootView;
    this.errorGroup = errorGroup;
    this.errorTV = errorTV;
    this.ivEmpty = ivEmpty;
    this.loadingView = loadingView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_* attributes get no params until the root is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it produce matching layout params. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_status_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id on the view that failed. Example:
    // errorGroup and errorTV are found but ivEmpty is not. The message names ivEmpty, and
    // loadingView and retryBtn are never searched.
    missingId: {
      id = R.id.errorGroup;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.errorTV;
      AppCompatTextView errorTV = ViewBindings.findChildViewById(rootView, id);
      if (errorTV == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      AppCompatTextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutStatusPageBinding((FrameLayout) rootView, errorGroup, errorTV, ivEmpty, loadingView, retryBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
