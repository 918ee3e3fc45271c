/*
 * Gives typed access to the three views of activity_halloween_success: an ad container, a close
 * image and a RecyclerView under a FrameLayout root. inflate inflates detached, attaches by hand
 * when requested, then delegates to bind. bind either returns a complete binding or throws.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_halloween_success layout.
 */
public final class ActivityHalloweenSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvResList;

  private ActivityHalloweenSuccessBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvResList) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivClose = ivClose;
    this.rvResList = rvResList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHalloweenSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHalloweenSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout itself. Passing true would
    // return parent, and bind would then run against the parent instead.
    View root = inflater.inflate(R.layout.activity_halloween_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHalloweenSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run adContainer, ivClose, rvResList. Whichever is missing first sets id and ends the
    // block, so a layout without ivClose reports ivClose even if rvResList is also gone.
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

      id = R.id.rvResList;
      RecyclerView rvResList = ViewBindings.findChildViewById(rootView, id);
      if (rvResList == null) {
        break missingId;
      }

      // Casting assumes the layout's top view is a FrameLayout, matching the type of rootView and
      // getRoot.
      return new ActivityHalloweenSuccessBinding((FrameLayout) rootView, adContainer, ivClose, rvResList);
    }
    // Reports the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
