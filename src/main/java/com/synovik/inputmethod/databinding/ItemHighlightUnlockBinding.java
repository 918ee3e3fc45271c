package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_highlight_unlock layout.
 */
public final class ItemHighlightUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final View circleImage;

  @NonNull
  public final RelativeLayout flUnlockGroup;

  @NonNull
  public final AppCompatTextView ivComplete;

  @NonNull
  public final FrameLayout llLoading;

  @NonNull
  public final AppCompatTextView tvResText;

  private ItemHighlightUnlockBinding(@NonNull FrameLayout rootView, @NonNull CenterTextLayout btnTelsaVan, @NonNull View circleImage, @NonNull RelativeLayout flUnlockGroup, @NonNull AppCompatTextView ivComplete, @NonNull FrameLayout llLoading, @NonNull AppCompatTextView tvResText) {
    this.rootView = rootView;
    this.btnTelsaVan = btnTelsaVan;
    this.circleImage = circleImage;
    this.flUnlockGroup = flUnlockGroup;
    this.ivComplete = ivComplete;
    this.llLoading = llLoading;
    this.tvResText = tvResText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTelsaVan;
      CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnTelsaVan == null) {
        break missingId;
      }

      id = R.id.circleImage;
      View circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.flUnlockGroup;
      RelativeLayout flUnlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockGroup == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      AppCompatTextView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.llLoading;
      FrameLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.tvResText;
      AppCompatTextView tvResText = ViewBindings.findChildViewById(rootView, id);
      if (tvResText == null) {
        break missingId;
      }

      return new ItemHighlightUnlockBinding((FrameLayout) rootView, btnTelsaVan, circleImage, flUnlockGroup, ivComplete, llLoading, tvResText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
