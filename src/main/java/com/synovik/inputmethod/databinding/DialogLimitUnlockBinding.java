/*
 * Binds the dialog_limit_unlock layout, exposing a FrameLayout root, seven child views and one
 * nested ItemDownloadProgressBinding. bind checks each lookup with its own throw, in the order the
 * fields are declared, and stops at the first missing ID. The progressLoading child is first found
 * as a plain View and then wrapped through ItemDownloadProgressBinding.bind. A returned instance
 * therefore reflects a layout in which all eight IDs were found.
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

  /**
   * Named btnTelsaVan but bound to the view with ID btn_unlock_ad, so searching the layout for the
   * field name will not find it.
   */
  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final AppCompatTextView btnUseNow;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * A nested binding rather than a view; its root is the view with ID progressLoading.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressLoading;

  @NonNull
  public final RecyclerView rvCheckbox;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final View vShadow;

  /**
   * Arguments arrive from bind in field order, each already checked for null.
   */
  private DialogLimitUnlockBinding(@NonNull FrameLayout rootView, @NonNull CenterTextLayout btnTelsaVan, @NonNull AppCompatTextView btnUseNow, @NonNull AppCompatImageView ivClose, @NonNull ItemDownloadProgressBinding progressLoading, @NonNull RecyclerView rvCheckbox, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvCountDown, @NonNull View vShadow) {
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
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_limit_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitUnlockBinding bind(@NonNull View rootView) {
    // An explicit null check on the root, so a null argument fails with the message rootView
    // instead of inside a lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Each lookup below throws at once when its view is absent; if btn_use_now is missing, for
    // example, the exception names btn_use_now and the lookups from iv_close onward never run.
    CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, R.id.btn_unlock_ad);
    if (btnTelsaVan == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.btn_unlock_ad));
    }
    AppCompatTextView btnUseNow = ViewBindings.findChildViewById(rootView, R.id.btn_use_now);
    if (btnUseNow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.btn_use_now));
    }
    AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
    if (ivClose == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.iv_close));
    }
    // Fetched as a plain View first, so a missing container is reported with its own ID before the
    // nested bind runs.
    View progressLoadingView = ViewBindings.findChildViewById(rootView, R.id.progressLoading);
    if (progressLoadingView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.progressLoading));
    }
    // Wraps the found container in its own binding through ItemDownloadProgressBinding.bind.
    ItemDownloadProgressBinding progressLoading = ItemDownloadProgressBinding.bind(progressLoadingView);
    RecyclerView rvCheckbox = ViewBindings.findChildViewById(rootView, R.id.rvCheckbox);
    if (rvCheckbox == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.rvCheckbox));
    }
    AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.tvContent));
    }
    AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, R.id.tvCountDown);
    if (tvCountDown == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.tvCountDown));
    }
    // vShadow is kept as a plain View; it is the last lookup before construction.
    View vShadow = ViewBindings.findChildViewById(rootView, R.id.vShadow);
    if (vShadow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.vShadow));
    }
    // Casts the root to FrameLayout; any other root type throws ClassCastException.
    return new DialogLimitUnlockBinding((FrameLayout) rootView, btnTelsaVan, btnUseNow, ivClose, progressLoading, rvCheckbox, tvContent, tvCountDown, vShadow);
  }
}
