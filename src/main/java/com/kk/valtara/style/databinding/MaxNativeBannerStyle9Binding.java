/*
 * Inflates or wraps the layout R.layout.max_native_banner_style_9 and keeps typed references to
 * its named children. Both inflate overloads end in bind. bind finds each child by id in a fixed
 * order and throws with the resource name of the first one absent. When all are found, it passes
 * them to the private constructor. Unlike the other bindings here, no field repeats the root: it
 * is reachable only through getRoot.
 */
package com.kk.valtara.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.style.R;

/**
 * Instances come only from bind or inflate, and every field is final and set once.
 */
public final class MaxNativeBannerStyle9Binding implements ViewBinding {
  /**
   * The layout root, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView adBody;

  @NonNull
  public final AppCompatTextView adChoice;

  @NonNull
  public final AppCompatButton adCta;

  @NonNull
  public final AppCompatTextView adHeadline;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final AppCompatImageView advertiserLogo;

  @NonNull
  public final FrameLayout flAdOptions;

  @NonNull
  public final CardView logoIconContainer;

  /**
   * Private, so each instance has passed the null checks in bind. The arguments are stored as
   * given.
   */
  private MaxNativeBannerStyle9Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView adBody, @NonNull AppCompatTextView adChoice,
      @NonNull AppCompatButton adCta, @NonNull AppCompatTextView adHeadline,
      @NonNull AppCompatImageView adIcon, @NonNull AppCompatImageView advertiserLogo,
      @NonNull FrameLayout flAdOptions, @NonNull CardView logoIconContainer) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adChoice = adChoice;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.advertiserLogo = advertiserLogo;
    this.flAdOptions = flAdOptions;
    this.logoIconContainer = logoIconContainer;
  }

  /**
   * Returns RelativeLayout rather than View, so callers skip a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container LayoutParams and is not attached. The caller
   * adds getRoot() itself.
   */
  @NonNull
  public static MaxNativeBannerStyle9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeBannerStyle9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. The
    // parent, if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.max_native_banner_style_9, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only one made by inflate.
   */
  @NonNull
  public static MaxNativeBannerStyle9Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups run in this order and stop at the first null. For example, with advertiser_logo and
    // logo_icon_container both missing, the error names advertiser_logo.
    missingId: {
      id = R.id.ad_body;
      AppCompatTextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_choice;
      AppCompatTextView adChoice = ViewBindings.findChildViewById(rootView, id);
      if (adChoice == null) {
        break missingId;
      }

      id = R.id.ad_cta;
      AppCompatButton adCta = ViewBindings.findChildViewById(rootView, id);
      if (adCta == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      AppCompatTextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      // Unlike the other bindings in this package, no step between ad_icon and advertiser_logo
      // takes the root as a field.
      id = R.id.ad_icon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.advertiser_logo;
      AppCompatImageView advertiserLogo = ViewBindings.findChildViewById(rootView, id);
      if (advertiserLogo == null) {
        break missingId;
      }

      id = R.id.fl_ad_options;
      FrameLayout flAdOptions = ViewBindings.findChildViewById(rootView, id);
      if (flAdOptions == null) {
        break missingId;
      }

      id = R.id.logo_icon_container;
      CardView logoIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoIconContainer == null) {
        break missingId;
      }

      // The only cast of the root is here, after all lookups. A root of another type that has
      // every id throws ClassCastException rather than the missing-view error.
      return new MaxNativeBannerStyle9Binding((RelativeLayout) rootView, adBody, adChoice, adCta,
          adHeadline, adIcon, advertiserLogo, flAdOptions, logoIconContainer);
    }
    // Uses the id left from the failed step. getResourceName gives the package:id/entry form,
    // ending for example in id/fl_ad_options.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees no binding is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
