/*
 * Inflates or wraps the layout R.layout.max_native_style_101 and keeps typed references to its
 * named views, including the mediaView frame and the rlAd container. Both inflate overloads pass
 * the inflated root to bind. bind finds each child by id in a fixed order, fails with the resource
 * name of the first one absent, and otherwise builds the binding. The root must be a
 * RelativeLayout. It is returned by getRoot and also stored as adLayout.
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
 * Every field is final and filled once by the private constructor, which only bind calls.
 */
public final class MaxNativeStyle101Binding implements ViewBinding {
  /**
   * The layout root, and the same object as adLayout.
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
   * Filled from the root itself, not by id lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final FrameLayout flAdOptions;

  @NonNull
  public final CardView logoIconContainer;

  @NonNull
  public final FrameLayout mediaView;

  /**
   * Looked up by id, unlike adLayout, so it is a separate view from the root.
   */
  @NonNull
  public final RelativeLayout rlAd;

  /**
   * Private, so every instance has passed the null checks in bind. The arguments are stored as
   * given.
   */
  private MaxNativeStyle101Binding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView adBody,
      @NonNull AppCompatTextView adChoice, @NonNull AppCompatButton adCta,
      @NonNull AppCompatTextView adHeadline, @NonNull AppCompatImageView adIcon,
      @NonNull RelativeLayout adLayout, @NonNull FrameLayout flAdOptions,
      @NonNull CardView logoIconContainer, @NonNull FrameLayout mediaView,
      @NonNull RelativeLayout rlAd) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adChoice = adChoice;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.flAdOptions = flAdOptions;
    this.logoIconContainer = logoIconContainer;
    this.mediaView = mediaView;
    this.rlAd = rlAd;
  }

  /**
   * Narrows the return type to RelativeLayout, saving callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no container LayoutParams and stays detached until the
   * caller adds getRoot() somewhere.
   */
  @NonNull
  public static MaxNativeStyle101Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeStyle101Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent. The
    // parent only supplies LayoutParams, and attaching happens below.
    View root = inflater.inflate(R.layout.max_native_style_101, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, not only one made by inflate.
   */
  @NonNull
  public static MaxNativeStyle101Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    // The first null ends the block, so a single id is reported. For example, if media_view and
    // rl_ad are both absent, the message names media_view.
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

      // No lookup and no null check, because this is the root itself. The cast follows the ad_icon
      // check: a complete root that is not a RelativeLayout throws ClassCastException here, not
      // the missing-view error.
      RelativeLayout adLayout = (RelativeLayout) rootView;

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

      id = R.id.media_view;
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.rl_ad;
      RelativeLayout rlAd = ViewBindings.findChildViewById(rootView, id);
      if (rlAd == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so all public fields are non-null.
      return new MaxNativeStyle101Binding((RelativeLayout) rootView, adBody, adChoice, adCta,
          adHeadline, adIcon, adLayout, flAdOptions, logoIconContainer, mediaView, rlAd);
    }
    // id keeps the value from the failed step. getResourceName gives the package:id/entry form,
    // ending for example in id/rl_ad.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
