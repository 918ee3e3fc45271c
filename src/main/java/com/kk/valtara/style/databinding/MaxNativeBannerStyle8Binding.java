/*
 * Inflates or wraps the layout R.layout.max_native_banner_style_8 and keeps typed references to
 * its named views, so callers need no lookups of their own. Both inflate overloads end in bind.
 * bind finds each required child by id in a fixed order and fails at the first one that is absent.
 * When all are found, it hands the references to the private constructor. The root must be a
 * RelativeLayout and is exposed twice, through getRoot and as adLayout.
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
 * An instance can only come from bind or inflate, and its fields are final. So every reference is
 * fixed once the binding exists.
 */
public final class MaxNativeBannerStyle8Binding implements ViewBinding {
  /**
   * The layout root. It is exposed only through getRoot and is the same object as adLayout.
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

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always equals getRoot().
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
   * Private, so every instance has passed the null checks in bind. The arguments are stored
   * without being checked again.
   */
  private MaxNativeBannerStyle8Binding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView adBody,
      @NonNull AppCompatTextView adChoice, @NonNull AppCompatButton adCta,
      @NonNull AppCompatTextView adHeadline, @NonNull AppCompatImageView adIcon,
      @NonNull RelativeLayout adLayout, @NonNull AppCompatImageView advertiserLogo,
      @NonNull FrameLayout flAdOptions, @NonNull CardView logoIconContainer) {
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

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and stays detached.
   * The caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static MaxNativeBannerStyle8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeBannerStyle8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent only supplies LayoutParams for the
    // root, and the inflater then returns the layout root itself rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.max_native_banner_style_8, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it carries this layout's ids.
   */
  @NonNull
  public static MaxNativeBannerStyle8Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups stop at the first null, so only one missing view is reported. For example, if
    // ad_headline and fl_ad_options are both absent, id still holds ad_headline when the block is
    // left.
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

      // Taken from the root directly, so it needs no null check. The cast comes after ad_icon is
      // found: a root lacking ad_body reports that id, while a complete non-RelativeLayout root
      // throws ClassCastException here.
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

      // Reached only when every lookup returned non-null, which keeps the @NonNull promise on all
      // public fields.
      return new MaxNativeBannerStyle8Binding((RelativeLayout) rootView, adBody, adChoice, adCta,
          adHeadline, adIcon, adLayout, advertiserLogo, flAdOptions, logoIconContainer);
    }
    // id holds the last value assigned before the break. getResourceName turns it into the
    // package:id/entry form, ending for example in id/ad_cta.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
