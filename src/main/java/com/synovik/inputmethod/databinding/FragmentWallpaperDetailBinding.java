/*
 * Inflates the fragment_wallpaper_detail layout, or wraps an existing view of it, and holds typed
 * references to five required children: an AdContainerView, an AppCompatTextView, a
 * CenterTextLayout, a ProgressBar and a WallpaperLayout. inflate creates the tree and passes it to
 * bind. bind is the only place children are looked up, and it either returns a fully populated
 * binding or throws before any instance exists.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.kk.valtara.ext.view.AdContainerView;
import com.kk.wallpaper.pack.view.WallpaperLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the fragment_wallpaper_detail layout.
 */
public final class FragmentWallpaperDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final WallpaperLayout wallpaperLayout;

  private FragmentWallpaperDetailBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull AppCompatTextView applyTV, @NonNull CenterTextLayout btnUnlock, @NonNull ProgressBar loadingBar, @NonNull WallpaperLayout wallpaperLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.applyTV = applyTV;
    this.btnUnlock = btnUnlock;
    this.loadingBar = loadingBar;
    this.wallpaperLayout = wallpaperLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind was given, typed more narrowly than the View declared
    // by ViewBinding.
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params. The inflater still returns the root itself, which bind needs for its
    // FrameLayout cast.
    View root = inflater.inflate(R.layout.fragment_wallpaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperDetailBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in the order adContainer, applyTV, btnUnlock, loadingBar, wallpaperLayout.
    // The first null breaks out with id still set to that child's id.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.applyTV;
      AppCompatTextView applyTV = ViewBindings.findChildViewById(rootView, id);
      if (applyTV == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.wallpaperLayout;
      WallpaperLayout wallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperLayout == null) {
        break missingId;
      }

      return new FragmentWallpaperDetailBinding((FrameLayout) rootView, adContainer, applyTV, btnUnlock, loadingBar, wallpaperLayout);
    }
    // An absent child is reported as an unchecked NullPointerException whose message carries the
    // id's resource name. This makes a layout mismatch visible at the first bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
