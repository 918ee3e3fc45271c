/*
 * Binds the activity_halloween_detail layout: an ad container view, an unlock control, a close
 * image, a FrameLayout, two text views and the binding of an included progress layout. inflate
 * inflates the layout detached, adds it to the parent when asked, then calls bind. bind finds each
 * required view under the root in a fixed order and builds the binding only when all of them are
 * present. The first absent id stops the search and is named in a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_halloween_detail layout.
 */
public final class ActivityHalloweenDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FrameLayout llVip;

  @NonNull
  public final AppCompatTextView nameTV;

  /**
   * Stores the included layout's own binding rather than its root view, so the inner views of that
   * layout are reached through this field.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressBar;

  @NonNull
  public final AppCompatTextView tvTips;

  private ActivityHalloweenDetailBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull CenterTextLayout btnUnlock, @NonNull ImageView closeIV, @NonNull FrameLayout llVip, @NonNull AppCompatTextView nameTV, @NonNull ItemDownloadProgressBinding progressBar, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnUnlock = btnUnlock;
    this.closeIV = closeIV;
    this.llVip = llVip;
    this.nameTV = nameTV;
    this.progressBar = progressBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHalloweenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHalloweenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is this layout's top view and not parent, which is what bind
    // expects. Attaching, if requested, happens afterwards.
    View root = inflater.inflate(R.layout.activity_halloween_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHalloweenDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      // The field name llVip maps to the underscored resource id ll_vip. That id is what the
      // lookup uses.
      id = R.id.ll_vip;
      FrameLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.nameTV;
      AppCompatTextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Looked up as a plain View because the id marks the root of an included layout. Once it is
      // confirmed present, it is passed to ItemDownloadProgressBinding.bind, and that result is
      // what the constructor stores.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      ItemDownloadProgressBinding binding_progressBar = ItemDownloadProgressBinding.bind(progressBar);

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. A root that is not a FrameLayout fails here with
      // ClassCastException.
      return new ActivityHalloweenDetailBinding((FrameLayout) rootView, adContainer, btnUnlock, closeIV, llVip, nameTV, binding_progressBar, tvTips);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
