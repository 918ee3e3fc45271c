/*
 * Inflates or wraps the layout R.layout.max_native_style_102 and keeps typed references to its
 * named views. These include a ConstraintLayout mediaGroup around a mediaView frame. Both inflate
 * overloads end in bind. bind finds every child by id in a fixed order and fails with the resource
 * name of the first one absent. When all are found, it passes them to the private constructor. The
 * root must be a RelativeLayout, reachable through getRoot and as adLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.style.R;

/**
 * Fields are final and filled once by the private constructor, which bind alone calls, so
 * references never change after creation.
 */
public final class MaxNativeStyle102Binding implements ViewBinding {
  /**
   * The layout root, the same object stored in adLayout.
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
   * Not found by id: bind stores the root itself here, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final FrameLayout flAdOptions;

  @NonNull
  public final CardView logoIconContainer;

  /**
   * Typed as ConstraintLayout, so the view with id media_group in the layout must be one.
   * Otherwise the typed lookup result fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout mediaGroup;

  @NonNull
  public final FrameLayout mediaView;

  /**
   * Found by id, unlike adLayout, so it is not the root.
   */
  @NonNull
  public final RelativeLayout rlAd;

  /**
   * Private, so every instance has passed the null checks in bind. The arguments are stored
   * unchecked.
   */
  private MaxNativeStyle102Binding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView adBody,
      @NonNull AppCompatTextView adChoice, @NonNull AppCompatButton adCta,
      @NonNull AppCompatTextView adHeadline, @NonNull AppCompatImageView adIcon,
      @NonNull RelativeLayout adLayout, @NonNull FrameLayout flAdOptions,
      @NonNull CardView logoIconContainer, @NonNull ConstraintLayout mediaGroup,
      @NonNull FrameLayout mediaView, @NonNull RelativeLayout rlAd) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adChoice = adChoice;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.flAdOptions = flAdOptions;
    this.logoIconContainer = logoIconContainer;
    this.mediaGroup = mediaGroup;
    this.mediaView = mediaView;
    this.rlAd = rlAd;
  }

  /**
   * Returns RelativeLayout, letting callers use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no container LayoutParams and stays detached. The
   * caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static MaxNativeStyle102Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeStyle102Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root, not the parent. The
    // parent only supplies LayoutParams, and attaching is done below.
    View root = inflater.inflate(R.layout.max_native_style_102, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including one not made by inflate.
   */
  @NonNull
  public static MaxNativeStyle102Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups stop at the first null, so only one id is reported. For example, if both media_group
    // and rl_ad are absent, the message names media_group, since it is checked first.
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

      // The root itself, so there is no lookup and no null check. Because the cast follows the
      // ad_icon check, a complete root that is not a RelativeLayout throws ClassCastException
      // here.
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

      id = R.id.media_group;
      ConstraintLayout mediaGroup = ViewBindings.findChildViewById(rootView, id);
      if (mediaGroup == null) {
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

      // Reached only when every lookup returned non-null, so each @NonNull field really holds a
      // view.
      return new MaxNativeStyle102Binding((RelativeLayout) rootView, adBody, adChoice, adCta,
          adHeadline, adIcon, adLayout, flAdOptions, logoIconContainer, mediaGroup, mediaView,
          rlAd);
    }
    // id keeps the value from the failed step. getResourceName gives the package:id/entry form,
    // ending for example in id/media_group.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding with a null field can escape this method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
