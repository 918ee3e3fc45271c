/*
 * Binds the fragment_pack_wallpaper_detail2 layout, a ConstraintLayout root with an
 * AdContainerView, a CardView, a WallpaperLayout, a FrameLayout and two AppCompatTextViews.
 * inflate builds the tree, optionally adds it to a parent, and passes it to bind. bind looks the
 * six views up in order and returns them in one holder, or throws a NullPointerException naming
 * the first missing id.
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

public final class FragmentPackWallpaperDetail2Binding implements ViewBinding {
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

  private FragmentPackWallpaperDetail2Binding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPackWallpaperDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackWallpaperDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lets the root's layout attributes become LayoutParams; attachToRoot
    // stays false so inflate returns the root, not the parent.
    View root = inflater.inflate(R.layout.fragment_pack_wallpaper_detail2, parent, false);
    if (attachToParent) {
      // Call with a non-null parent whenever attachToParent is true, since the add happens here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackWallpaperDetail2Binding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the constructor, and id keeps the id whose lookup returned
    // null.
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

      // All six views were found; the cast requires the layout's top element to be a
      // ConstraintLayout.
      return new FragmentPackWallpaperDetail2Binding((ConstraintLayout) rootView, adContainer,
          applyTV, cardContent, flControl, tvUnlock, wallpaperLayout);
    }
    // Example: with wallpaperLayout missing, the first five lookups succeed, id is
    // R.id.wallpaperLayout at the break, and the message is the fixed prefix followed by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
