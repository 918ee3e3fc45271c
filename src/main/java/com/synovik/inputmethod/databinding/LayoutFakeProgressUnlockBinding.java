/*
 * Wraps an inflated layout_fake_progress_unlock tree, holding its FrameLayout root, a centre
 * AppCompatImageView and two ProgressBar views. The inflate overloads produce the tree, optionally
 * add it to a parent, and pass it to bind. bind searches for ivCenter, progressBar and
 * progressGroup in that order. It builds the binding once all three are found, or throws a
 * NullPointerException naming the first missing id. No state is shared between instances.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the layout_fake_progress_unlock layout.
 */
public final class LayoutFakeProgressUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCenter;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The second ProgressBar; it is looked up by its own id and may be a different view from
   * progressBar.
   */
  @NonNull
  public final ProgressBar progressGroup;

  private LayoutFakeProgressUnlockBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivCenter, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressGroup) {
    this.rootView = rootView;
    this.ivCenter = ivCenter;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFakeProgressUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFakeProgressUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fake_progress_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFakeProgressUnlockBinding bind(@NonNull View rootView) {
    int id;
    // If ivCenter is missing, neither progress lookup runs and the error names ivCenter.
    missingId: {
      id = R.id.ivCenter;
      AppCompatImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      ProgressBar progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new LayoutFakeProgressUnlockBinding((FrameLayout) rootView, ivCenter, progressBar, progressGroup);
    }
    // Turns the int id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
