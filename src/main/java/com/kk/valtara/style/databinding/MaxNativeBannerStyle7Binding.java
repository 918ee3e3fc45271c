/*
 * Binds the views of the max_native_banner_style7 layout to typed fields for code that fills a
 * native banner. Both inflate overloads inflate the layout and call bind on its root. bind
 * resolves eight children by id and also takes the root itself as adLayout, throwing on the first
 * child that is absent. An instance is built only after every check passes, so all nine view
 * fields are non-null and final, and adLayout and rootView refer to the same object.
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

public final class MaxNativeBannerStyle7Binding implements ViewBinding {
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

  /**
   * Not looked up by id: bind assigns it by casting the root, so it is always identical to
   * rootView.
   */
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final AppCompatImageView advertiserLogo;

  @NonNull
  public final FrameLayout flAdOptions;

  @NonNull
  public final CardView logoIconContainer;

  /**
   * Private so that instances come only from bind, after every required child has been confirmed
   * present.
   */
  private MaxNativeBannerStyle7Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView adBody, @NonNull AppCompatTextView adChoice,
      @NonNull AppCompatButton adCta, @NonNull AppCompatTextView adHeadline,
      @NonNull AppCompatImageView adIcon, @NonNull RelativeLayout adLayout,
      @NonNull AppCompatImageView advertiserLogo, @NonNull FrameLayout flAdOptions,
      @NonNull CardView logoIconContainer) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adChoice = adChoice;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.advertiserLogo = advertiserLogo;
    this.flAdOptions = flAdOptions;
    this.logoIconContainer = logoIconContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxNativeBannerStyle7Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container-built layout params and a detached root, which the caller
    // may add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeBannerStyle7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater builds layout params for that container, while false
    // leaves attaching to the attachToParent check below. With attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.max_native_banner_style7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxNativeBannerStyle7Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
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

      id = R.id.ad_icon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      // The root view itself is the ad layout.
      RelativeLayout adLayout = (RelativeLayout) rootView;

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

      // rootView was already cast once for adLayout after the ad_icon check, so a root that is not
      // a RelativeLayout throws ClassCastException there, before advertiser_logo is looked up.
      return new MaxNativeBannerStyle7Binding((RelativeLayout) rootView, adBody, adChoice, adCta,
          adHeadline, adIcon, adLayout, advertiserLogo, flAdOptions, logoIconContainer);
    }
    // Reached only by a break, with id holding the lookup that returned null. For example, if
    // logo_icon_container is absent while all other views exist, the message names
    // R.id.logo_icon_container's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
