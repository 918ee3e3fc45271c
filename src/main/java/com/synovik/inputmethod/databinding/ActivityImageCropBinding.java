/*
 * Binds activity_image_crop, whose FrameLayout root holds an apply button and a CropImageView.
 * inflate inflates detached, attaches on request and passes the result to bind. bind requires both
 * views and throws if either is missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.quaberia.diy.theme.crop.CropImageView;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_image_crop layout.
 */
public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final CropImageView cropView;

  private ActivityImageCropBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnApply, @NonNull CropImageView cropView) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as this layout's top view, which bind needs. A
    // true value would hand back parent instead.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    int id;
    // btnApply is checked before cropView, so when both are missing the message names btnApply.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cropView;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      // Only reached with both views found. The FrameLayout cast fails if the layout's top view
      // has another type.
      return new ActivityImageCropBinding((FrameLayout) rootView, btnApply, cropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
