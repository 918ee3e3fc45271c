/*
 * Gives typed access to the admob_native_style101 layout, whose root is a FrameLayout. The
 * NativeAdView is found by id as a descendant of that root, together with text, icon and MediaView
 * children. inflate builds the tree and passes it to bind. bind checks seven ids in a fixed order
 * and builds the holder only when every one is found. The first missing id is reported through a
 * NullPointerException.
 */
package com.kk.valtara.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the admob_native_style101 layout.
 */
public final class AdmobNativeStyle101Binding implements ViewBinding {
  /**
   * The FrameLayout root returned by getRoot; unlike adView, it is not a NativeAdView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView adChoice;

  /**
   * A descendant found by id, so it is a different object from the root.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final AppCompatTextView bodyTV;

  @NonNull
  public final AppCompatTextView ctaTV;

  @NonNull
  public final AppCompatImageView iconIV;

  /**
   * Required like the other children; a layout without this id fails in bind.
   */
  @NonNull
  public final MediaView mediaContent;

  @NonNull
  public final AppCompatTextView titleTV;

  private AdmobNativeStyle101Binding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView adChoice, @NonNull NativeAdView adView, @NonNull AppCompatTextView bodyTV, @NonNull AppCompatTextView ctaTV, @NonNull AppCompatImageView iconIV, @NonNull MediaView mediaContent, @NonNull AppCompatTextView titleTV) {
    this.rootView = rootView;
    this.adChoice = adChoice;
    this.adView = adView;
    this.bodyTV = bodyTV;
    this.ctaTV = ctaTV;
    this.iconIV = iconIV;
    this.mediaContent = mediaContent;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeStyle101Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root stays detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeStyle101Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, with parent used only for layout params.
    // Attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.admob_native_style101, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeStyle101Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it names the missing view.
    int id;
    // The first null lookup jumps past the return, and later ids are skipped. For example, if
    // adChoice is found but adView is not, id is R.id.adView and bodyTV onward are never searched.
    missingId: {
      id = R.id.adChoice;
      AppCompatTextView adChoice = ViewBindings.findChildViewById(rootView, id);
      if (adChoice == null) {
        break missingId;
      }

      // Here the NativeAdView is searched for below the root, so it must sit inside the
      // FrameLayout rather than be the root.
      id = R.id.adView;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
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

      id = R.id.mediaContent;
      MediaView mediaContent = ViewBindings.findChildViewById(rootView, id);
      if (mediaContent == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException after all seven
      // lookups have succeeded.
      return new AdmobNativeStyle101Binding((FrameLayout) rootView, adChoice, adView, bodyTV, ctaTV, iconIV, mediaContent, titleTV);
    }
    // Reached only through a break. The id becomes its full resource name, such as
    // package:id/adView, in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
