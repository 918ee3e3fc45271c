/*
 * Binds the fragment_pack_wallpaper_lock2 layout: an AdContainerView, two AppCompatTextViews
 * (applyTV and tvUnlock), a CardView, a FrameLayout and a WallpaperLayout under a ConstraintLayout
 * root. Callers either inflate, which creates and optionally attaches the tree before binding it,
 * or call bind on a tree they already have. bind checks each child in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.kk.wallpaper.pack.view.WallpaperLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentPackWallpaperLock2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final AppCompatTextView tvUnlock;

  @NonNull
  public final WallpaperLayout wallpaperLayout;

  private FragmentPackWallpaperLock2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatTextView applyTV,
      @NonNull CardView cardContent, @NonNull FrameLayout flControl,
      @NonNull AppCompatTextView tvUnlock, @NonNull WallpaperLayout wallpaperLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.applyTV = applyTV;
    this.cardContent = cardContent;
    this.flControl = flControl;
    this.tvUnlock = tvUnlock;
    this.wallpaperLayout = wallpaperLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackWallpaperLock2Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; attach it separately or
    // use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackWallpaperLock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the return value the new root, which bind
    // requires, while still resolving its layout params against parent.
    View root = inflater.inflate(R.layout.fragment_pack_wallpaper_lock2, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackWallpaperLock2Binding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so the shared id variable names the view being
    // searched when a break happens.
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

      id = R.id.cardContent;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      AppCompatTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.wallpaperLayout;
      WallpaperLayout wallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperLayout == null) {
        break missingId;
      }

      // Only reached when no lookup broke out; a root that is not a ConstraintLayout fails the
      // cast.
      return new FragmentPackWallpaperLock2Binding((ConstraintLayout) rootView, adContainer,
          applyTV, cardContent, flControl, tvUnlock, wallpaperLayout);
    }
    // Example: if cardContent is missing, adContainer and applyTV are found, the third lookup
    // breaks with id equal to R.id.cardContent, and the thrown message ends with its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
