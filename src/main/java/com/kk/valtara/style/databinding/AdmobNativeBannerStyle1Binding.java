/*
 * Gives typed access to the views of banner style 1's native-ad layout. The inflate overloads
 * produce the layout and delegate to bind. bind fetches six required children in a set order and
 * either returns a binding holding them or throws a NullPointerException naming the first id that
 * is absent. The layout's root must be a NativeAdView, and it is stored twice: as the private root
 * behind getRoot and as the public adView field.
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
import com.kk.valtara.style.R;

public final class AdmobNativeBannerStyle1Binding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AppCompatTextView adChoice;

  /**
   * Same object as the root: bind casts the root view instead of searching for a child.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final AppCompatTextView bodyTV;

  @NonNull
  public final AppCompatTextView ctaTV;

  @NonNull
  public final AppCompatImageView iconIV;

  @NonNull
  public final CardView logoIconContainer;

  @NonNull
  public final AppCompatTextView titleTV;

  private AdmobNativeBannerStyle1Binding(@NonNull NativeAdView rootView,
      @NonNull AppCompatTextView adChoice, @NonNull NativeAdView adView,
      @NonNull AppCompatTextView bodyTV, @NonNull AppCompatTextView ctaTV,
      @NonNull AppCompatImageView iconIV, @NonNull CardView logoIconContainer,
      @NonNull AppCompatTextView titleTV) {
    this.rootView = rootView;
    this.adChoice = adChoice;
    this.adView = adView;
    this.bodyTV = bodyTV;
    this.ctaTV = ctaTV;
    this.iconIV = iconIV;
    this.logoIconContainer = logoIconContainer;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeBannerStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeBannerStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when requested, so that attaching goes through addView
    // below. The parent still supplies layout params, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.admob_native_banner_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeBannerStyle1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adChoice;
      AppCompatTextView adChoice = ViewBindings.findChildViewById(rootView, id);
      if (adChoice == null) {
        break missingId;
      }

      // ClassCastException comes from here if the root is some other view type; it is not reported
      // as a missing id.
      NativeAdView adView = (NativeAdView) rootView;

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

      id = R.id.logoIconContainer;
      CardView logoIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoIconContainer == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new AdmobNativeBannerStyle1Binding((NativeAdView) rootView, adChoice, adView, bodyTV,
          ctaTV, iconIV, logoIconContainer, titleTV);
    }
    // The lookup order decides the message. With both adChoice and iconIV absent, it names
    // adChoice, as package:id/adChoice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
