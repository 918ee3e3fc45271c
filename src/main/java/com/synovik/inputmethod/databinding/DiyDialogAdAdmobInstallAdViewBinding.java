/*
 * Wraps a layout whose root is a Google Mobile Ads NativeAdView, with no child views exposed. The
 * inflate overloads and bind share one path: inflate, optionally attach, then check and cast the
 * root. getRoot hands back that NativeAdView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DiyDialogAdAdmobInstallAdViewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  private DiyDialogAdAdmobInstallAdViewBinding(@NonNull NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyDialogAdAdmobInstallAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyDialogAdAdmobInstallAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, not through the inflater. That call needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.diy_dialog_ad_admob_install_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyDialogAdAdmobInstallAdViewBinding bind(@NonNull View rootView) {
    // A null root passes the @NonNull annotation at run time. This check throws a
    // NullPointerException instead, with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Apart from the null check, this cast is the only validation. A root that is not a
    // NativeAdView throws ClassCastException.
    return new DiyDialogAdAdmobInstallAdViewBinding((NativeAdView) rootView);
  }
}
