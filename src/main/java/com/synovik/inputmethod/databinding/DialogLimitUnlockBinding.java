package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the dialog_limit_unlock layout.
 */
public final class DialogLimitUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final AppCompatTextView btnUseNow;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvCheckbox;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final View vShadow;

  private DialogLimitUnlockBinding(@NonNull FrameLayout rootView, @NonNull CenterTextLayout btnTelsaVan, @NonNull AppCompatTextView btnUseNow, @NonNull AppCompatImageView ivClose, @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvCheckbox, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvCountDown, @NonNull View vShadow) {
    this.rootView = rootView;
    this.btnTelsaVan = btnTelsaVan;
    this.btnUseNow = btnUseNow;
    this.ivClose = ivClose;
    this.progressLoading = progressLoading;
    this.rvCheckbox = rvCheckbox;
    this.tvContent = tvContent;
    this.tvCountDown = tvCountDown;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_limit_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTelsaVan;
      CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnTelsaVan == null) {
        break missingId;
      }

      id = R.id.btnUseNow;
      AppCompatTextView btnUseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUseNow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rvCheckbox;
      RecyclerView rvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckbox == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      return new DialogLimitUnlockBinding((FrameLayout) rootView, btnTelsaVan, btnUseNow, ivClose, progressLoading, rvCheckbox, tvContent, tvCountDown, vShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
