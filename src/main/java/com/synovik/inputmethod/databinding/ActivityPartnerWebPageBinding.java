/*
 * Gives typed access to the activity_partner_web_page layout under a FrameLayout root: a back
 * image, a FrameLayout named llGalvedexFinish, a name text, a progress bar, a countdown text and a
 * LollipopFixedWebView. inflate builds the tree and defers to bind, which resolves the six
 * children in field order and stops at the first one missing. Callers therefore either get a
 * binding whose six view fields are all non-null or a NullPointerException naming the missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.LollipopFixedWebView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_partner_web_page layout.
 */
public final class ActivityPartnerWebPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * This is a container view typed as FrameLayout; whatever view carries this id is cast to that
   * type when bind assigns it.
   */
  @NonNull
  public final FrameLayout llGalvedexFinish;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final LollipopFixedWebView webView;

  private ActivityPartnerWebPageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull FrameLayout llGalvedexFinish, @NonNull TextView name, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvCountDown, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llGalvedexFinish = llGalvedexFinish;
    this.name = name;
    this.progressBar = progressBar;
    this.tvCountDown = tvCountDown;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the layout root itself.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_partner_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerWebPageBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, and the break leaves it on the first missing one.
    // So if only webView is absent, the error names webView even though the five earlier views
    // were found.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llGalvedexFinish;
      FrameLayout llGalvedexFinish = ViewBindings.findChildViewById(rootView, id);
      if (llGalvedexFinish == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.webView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The lookups above do not check the root's type, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityPartnerWebPageBinding((FrameLayout) rootView, ivBack, llGalvedexFinish, name, progressBar, tvCountDown, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
