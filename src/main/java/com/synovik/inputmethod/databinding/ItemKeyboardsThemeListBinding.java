/*
 * Binds the item_keyboards_theme_list layout: a FrameLayout root plus four required children, an
 * AdContainerView, two AppCompatImageViews and a LottieAnimationView. Both inflate overloads
 * create the view tree and pass it to bind, and bind can also wrap a root inflated elsewhere. A
 * missing child stops bind with a NullPointerException carrying that child's resource name, so no
 * field of a returned binding is null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_keyboards_theme_list layout.
 */
public final class ItemKeyboardsThemeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView cardAdContainer;

  @NonNull
  public final AppCompatImageView imgKeyboardActivate;

  @NonNull
  public final AppCompatImageView imgThemeItem;

  @NonNull
  public final LottieAnimationView loadingView;

  private ItemKeyboardsThemeListBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView cardAdContainer, @NonNull AppCompatImageView imgKeyboardActivate, @NonNull AppCompatImageView imgThemeItem, @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.cardAdContainer = cardAdContainer;
    this.imgKeyboardActivate = imgKeyboardActivate;
    this.imgThemeItem = imgThemeItem;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardsThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no container shapes the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardsThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets the inflater build matching layout params;
    // the addView below does the attaching and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_keyboards_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardsThemeListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls to the error path with id
    // still set to the lookup that failed, for example R.id.imgThemeItem when the first two were
    // found.
    missingId: {
      id = R.id.cardAdContainer;
      AdContainerView cardAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAdContainer == null) {
        break missingId;
      }

      id = R.id.imgKeyboardActivate;
      AppCompatImageView imgKeyboardActivate = ViewBindings.findChildViewById(rootView, id);
      if (imgKeyboardActivate == null) {
        break missingId;
      }

      id = R.id.imgThemeItem;
      AppCompatImageView imgThemeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeItem == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout and throws ClassCastException otherwise.
      return new ItemKeyboardsThemeListBinding((FrameLayout) rootView, cardAdContainer, imgKeyboardActivate, imgThemeItem, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
