/*
 * Wraps a layout whose root is a Google Mobile Ads NativeAdView, and it exposes no child views.
 * inflate creates the tree and passes it to bind, which checks and casts the root. getRoot returns
 * the NativeAdView, so callers reach any inner views through it.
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

public final class DiyDialogAdAdmobContentAdViewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  private DiyDialogAdAdmobContentAdViewBinding(@NonNull NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyDialogAdAdmobContentAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyDialogAdAdmobContentAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. When attachToParent is true, addView below needs a non-null
    // parent or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.diy_dialog_ad_admob_content_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyDialogAdAdmobContentAdViewBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null root is caught here. The NullPointerException
    // carries the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a NativeAdView. Any other type throws ClassCastException at this
    // cast.
    return new DiyDialogAdAdmobContentAdViewBinding((NativeAdView) rootView);
  }
}
