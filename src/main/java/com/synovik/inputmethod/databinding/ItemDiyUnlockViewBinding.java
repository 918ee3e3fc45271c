/*
 * Binds the item_diy_unlock_view layout to thirteen typed child views under a FrameLayout root:
 * image views, text views, a CenterTextLayout, a nested FrameLayout and a LottieAnimationView.
 * inflate passes the new tree to bind, which resolves every child in a fixed order and hands them
 * all to the private constructor. A binding therefore exists only when each of the thirteen
 * lookups succeeds. The first missing ID stops the search and is named in the thrown exception.
 */
package com.synovik.inputmethod.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_diy_unlock_view layout.
 */
public final class ItemDiyUnlockViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnAddRandom;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final AppCompatImageView ivBgImage;

  @NonNull
  public final AppCompatImageView ivButton;

  /**
   * This field is typed as an AppCompatTextView. bind casts the view found under ivComplete to
   * that type, so the layout must place a text view there.
   */
  @NonNull
  public final AppCompatTextView ivComplete;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivFontThumb;

  @NonNull
  public final AppCompatImageView ivRandomTag;

  @NonNull
  public final FrameLayout llLoading;

  @NonNull
  public final LottieAnimationView lottieRandom;

  @NonNull
  public final AppCompatTextView tvFontThumb;

  @NonNull
  public final AppCompatTextView tvResText;

  /**
   * The constructor is private, so instances come only from bind, which passes every argument
   * non-null after its checks.
   */
  private ItemDiyUnlockViewBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnAddRandom, @NonNull CenterTextLayout btnTelsaVan, @NonNull AppCompatImageView ivBgImage, @NonNull AppCompatImageView ivButton, @NonNull AppCompatTextView ivComplete, @NonNull AppCompatImageView ivContent, @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivFontThumb, @NonNull AppCompatImageView ivRandomTag, @NonNull FrameLayout llLoading, @NonNull LottieAnimationView lottieRandom, @NonNull AppCompatTextView tvFontThumb, @NonNull AppCompatTextView tvResText) {
    this.rootView = rootView;
    this.btnAddRandom = btnAddRandom;
    this.btnTelsaVan = btnTelsaVan;
    this.ivBgImage = ivBgImage;
    this.ivButton = ivButton;
    this.ivComplete = ivComplete;
    this.ivContent = ivContent;
    this.ivDelete = ivDelete;
    this.ivFontThumb = ivFontThumb;
    this.ivRandomTag = ivRandomTag;
    this.llLoading = llLoading;
    this.lottieRandom = lottieRandom;
    this.tvFontThumb = tvFontThumb;
    this.tvResText = tvResText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyUnlockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyUnlockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached so the parent only lends layout parameters. When
    // attachToParent is true it is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_diy_unlock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyUnlockViewBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in declaration order inside the labeled block, and each null result
    // breaks out with id still naming the view that failed. If the first five are found but
    // ivContent is absent, id equals R.id.ivContent and the later seven are never searched.
    missingId: {
      id = R.id.btnAddRandom;
      AppCompatTextView btnAddRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRandom == null) {
        break missingId;
      }

      id = R.id.btnTelsaVan;
      // CenterTextLayout and LottieAnimationView are looked up the same way. The generic result is
      // cast at each assignment, so a view of a different class under that ID throws
      // ClassCastException.
      CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnTelsaVan == null) {
        break missingId;
      }

      id = R.id.ivBgImage;
      AppCompatImageView ivBgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImage == null) {
        break missingId;
      }

      id = R.id.ivButton;
      AppCompatImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      AppCompatTextView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivContent;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivFontThumb;
      AppCompatImageView ivFontThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivFontThumb == null) {
        break missingId;
      }

      id = R.id.ivRandomTag;
      AppCompatImageView ivRandomTag = ViewBindings.findChildViewById(rootView, id);
      if (ivRandomTag == null) {
        break missingId;
      }

      id = R.id.llLoading;
      FrameLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.lottieRandom;
      LottieAnimationView lottieRandom = ViewBindings.findChildViewById(rootView, id);
      if (lottieRandom == null) {
        break missingId;
      }

      id = R.id.tvFontThumb;
      AppCompatTextView tvFontThumb = ViewBindings.findChildViewById(rootView, id);
      if (tvFontThumb == null) {
        break missingId;
      }

      id = R.id.tvResText;
      AppCompatTextView tvResText = ViewBindings.findChildViewById(rootView, id);
      if (tvResText == null) {
        break missingId;
      }

      // This is only reached when all thirteen views were found. The root cast requires a
      // FrameLayout.
      return new ItemDiyUnlockViewBinding((FrameLayout) rootView, btnAddRandom, btnTelsaVan, ivBgImage, ivButton, ivComplete, ivContent, ivDelete, ivFontThumb, ivRandomTag, llLoading, lottieRandom, tvFontThumb, tvResText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
