/*
 * Inflates or wraps the admob_native_banner_style2 layout and finds its six required child views
 * by id. If a view is missing it fails at once, with that view's resource name in the message. The
 * layout root must itself be a NativeAdView, which is returned by getRoot and also held in adView.
 * Both inflate methods funnel into bind.
 */
package com.kk.valtara.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the admob_native_banner_style2 layout.
 */
public final class AdmobNativeBannerStyle2Binding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final AppCompatTextView adChoice;

  @NonNull
  public final AppCompatTextView bodyTV;

  @NonNull
  public final AppCompatTextView ctaTV;

  @NonNull
  public final AppCompatImageView iconIV;

  @NonNull
  public final CardView iconTvContainer;

  @NonNull
  public final AppCompatTextView titleTV;

  private AdmobNativeBannerStyle2Binding(@NonNull NativeAdView rootView, @NonNull NativeAdView adView, @NonNull AppCompatTextView adChoice, @NonNull AppCompatTextView bodyTV, @NonNull AppCompatTextView ctaTV, @NonNull AppCompatImageView iconIV, @NonNull CardView iconTvContainer, @NonNull AppCompatTextView titleTV) {
    this.rootView = rootView;
    this.adView = adView;
    this.adChoice = adChoice;
    this.bodyTV = bodyTV;
    this.ctaTV = ctaTV;
    this.iconIV = iconIV;
    this.iconTvContainer = iconTvContainer;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeBannerStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeBannerStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root rather than the parent. The
    // attach happens just after and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.admob_native_banner_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeBannerStyle2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so breaking out of this block leaves id
    // holding the first view that was not found.
    missingId: {
      id = R.id.adChoice;
      AppCompatTextView adChoice = ViewBindings.findChildViewById(rootView, id);
      if (adChoice == null) {
        break missingId;
      }

      id = R.id.bodyTV;
      AppCompatTextView bodyTV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTV == null) {
        break missingId;
      }

      id = R.id.ctaTV;
      AppCompatTextView ctaTV = ViewBindings.findChildViewById(rootView, id);
      if (ctaTV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      AppCompatImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.iconTvContainer;
      CardView iconTvContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconTvContainer == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Casts the root itself; a root that is not a NativeAdView throws ClassCastException here,
      // only after every child lookup has succeeded.
      NativeAdView adView = (NativeAdView) rootView;

      return new AdmobNativeBannerStyle2Binding((NativeAdView) rootView, adView, adChoice, bodyTV, ctaTV, iconIV, iconTvContainer, titleTV);
    }
    // Turns the numeric id into its package:type/name form so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
