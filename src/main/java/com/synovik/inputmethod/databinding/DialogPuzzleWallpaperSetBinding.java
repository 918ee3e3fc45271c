/*
 * Builds a FrameLayout-rooted view tree from dialog_puzzle_wallpaper_set, or accepts one already
 * built, and keeps its progress bar and three option views in final fields so callers resolve each
 * view once. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. bind throws a NullPointerException naming the first absent id, so an instance never
 * holds a null field. Nothing changes after construction.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the dialog_puzzle_wallpaper_set layout.
 */
public final class DialogPuzzleWallpaperSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View setAsBothTV;

  @NonNull
  public final View setAsLockscreenTV;

  @NonNull
  public final View setAsWallpaperTV;

  private DialogPuzzleWallpaperSetBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar, @NonNull View setAsBothTV, @NonNull View setAsLockscreenTV, @NonNull View setAsWallpaperTV) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.setAsBothTV = setAsBothTV;
    this.setAsLockscreenTV = setAsLockscreenTV;
    this.setAsWallpaperTV = setAsWallpaperTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPuzzleWallpaperSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from,
    // so the code that later adds getRoot() to a parent must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPuzzleWallpaperSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params from it; attaching happens on
    // the next line, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_puzzle_wallpaper_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPuzzleWallpaperSetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error code below with id still set to that lookup, e.g.
    // when setAsLockscreenTV is absent, id is R.id.setAsLockscreenTV and the message names that
    // view.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setAsBothTV;
      View setAsBothTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsBothTV == null) {
        break missingId;
      }

      id = R.id.setAsLockscreenTV;
      View setAsLockscreenTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsLockscreenTV == null) {
        break missingId;
      }

      id = R.id.setAsWallpaperTV;
      View setAsWallpaperTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsWallpaperTV == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a FrameLayout then throws
      // ClassCastException instead.
      return new DialogPuzzleWallpaperSetBinding((FrameLayout) rootView, progressBar, setAsBothTV, setAsLockscreenTV, setAsWallpaperTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
