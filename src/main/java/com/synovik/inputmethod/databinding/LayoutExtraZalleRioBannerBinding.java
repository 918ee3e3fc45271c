/*
 * Wraps an inflated layout_extra_zalle_rio_banner tree, exposing its FrameLayout root and a single
 * close-button AppCompatImageView. Unlike the resource banner binding, it looks up no background
 * view. inflate builds the tree, optionally attaches it, and defers to bind. bind either returns
 * the binding or throws with the ivBannerClose resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the layout_extra_zalle_rio_banner layout.
 */
public final class LayoutExtraZalleRioBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child exposed; any other views in the layout can be reached only through getRoot.
   */
  @NonNull
  public final AppCompatImageView ivBannerClose;

  private LayoutExtraZalleRioBannerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBannerClose) {
    this.rootView = rootView;
    this.ivBannerClose = ivBannerClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraZalleRioBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraZalleRioBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; attachment happens only through the addView call and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_extra_zalle_rio_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraZalleRioBannerBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the exception can only ever name R.id.ivBannerClose.
    missingId: {
      id = R.id.ivBannerClose;
      AppCompatImageView ivBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerClose == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new LayoutExtraZalleRioBannerBinding((FrameLayout) rootView, ivBannerClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
