/*
 * Exposes the views of the admob_native_banner_style8 layout as typed final fields. Both inflate
 * overloads build the tree and delegate to bind. bind checks seven child ids in sequence,
 * including a RelativeLayout group, and creates the holder once all are present. The root itself,
 * cast to NativeAdView, is stored as both rootView and adView. The first absent child causes a
 * NullPointerException carrying its resource name.
 */
package com.kk.valtara.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
 * Typed handles to the views of the admob_native_banner_style8 layout.
 */
public final class AdmobNativeBannerStyle8Binding implements ViewBinding {
  /**
   * Backs getRoot and holds the same NativeAdView instance as adView.
   */
  @NonNull
  private final NativeAdView rootView;

  /**
   * Set by casting the root instead of by id lookup, so it is never a separate child view.
   */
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

  /**
   * Required like every other child: if it is missing from the layout, bind throws.
   */
  @NonNull
  public final RelativeLayout infoViewGroup;

  @NonNull
  public final AppCompatTextView titleTV;

  private AdmobNativeBannerStyle8Binding(@NonNull NativeAdView rootView, @NonNull NativeAdView adView, @NonNull AppCompatTextView adChoice, @NonNull AppCompatTextView bodyTV, @NonNull AppCompatTextView ctaTV, @NonNull AppCompatImageView iconIV, @NonNull CardView iconTvContainer, @NonNull RelativeLayout infoViewGroup, @NonNull AppCompatTextView titleTV) {
    this.rootView = rootView;
    this.adView = adView;
    this.adChoice = adChoice;
    this.bodyTV = bodyTV;
    this.ctaTV = ctaTV;
    this.iconIV = iconIV;
    this.iconTvContainer = iconTvContainer;
    this.infoViewGroup = infoViewGroup;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeBannerStyle8Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, producing a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeBannerStyle8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back because attachToRoot is false. The manual addView below
    // dereferences parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.admob_native_banner_style8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeBannerStyle8Binding bind(@NonNull View rootView) {
    // Keeps the id being searched, so a break leaves the failed id here.
    int id;
    // Every find is guarded by a null check that jumps to the shared error path, so only the first
    // missing id is reported. If ctaTV is absent, id is R.id.ctaTV, and iconIV through titleTV are
    // skipped.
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

      id = R.id.infoViewGroup;
      RelativeLayout infoViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoViewGroup == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // A root of any type other than NativeAdView causes a ClassCastException here.
      NativeAdView adView = (NativeAdView) rootView;

      return new AdmobNativeBannerStyle8Binding((NativeAdView) rootView, adView, adChoice, bodyTV, ctaTV, iconIV, iconTvContainer, infoViewGroup, titleTV);
    }
    // Reached only after a break. The id becomes a full name, such as package:id/ctaTV, in the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
