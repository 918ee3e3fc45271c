/*
 * Gives typed access to the nine required child views of the activity_puzzle_wallpaper layout.
 * Both inflate overloads create the view tree and pass its root to bind, which can also be called
 * on a root inflated elsewhere. bind searches for each id in a fixed order and builds an instance
 * only when every view is found. Otherwise it throws a NullPointerException naming the first id
 * that is missing. The ConstraintLayout root is kept privately and returned by getRoot.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView;
import com.bralerix.app.ui.ins.story.maker.PhotoMakerViewContainer;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityPuzzleWallpaperBinding implements ViewBinding {
  /**
   * Root cast to ConstraintLayout in bind; getRoot is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flTitleGroup;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * bind finds this and makerView separately, each by its own id from the root, so neither is
   * reached through the other.
   */
  @NonNull
  public final PhotoMakerViewContainer makerContainer;

  @NonNull
  public final PhotoMakerView makerView;

  @NonNull
  public final AppCompatTextView tvSave;

  /**
   * Private, so instances come only from bind, after all nine lookups returned non-null views.
   */
  private ActivityPuzzleWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flLoading, @NonNull FrameLayout flTitleGroup,
      @NonNull AppCompatImageView ivClose, @NonNull ProgressBar loadingBar,
      @NonNull PhotoMakerViewContainer makerContainer, @NonNull PhotoMakerView makerView,
      @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.flContent = flContent;
    this.flLoading = flLoading;
    this.flTitleGroup = flTitleGroup;
    this.ivClose = ivClose;
    this.loadingBar = loadingBar;
    this.makerContainer = makerContainer;
    this.makerView = makerView;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so root is the layout's own root view, which bind needs. A
    // non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_puzzle_wallpaper, parent, false);
    // Passing true with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleWallpaperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that was not found.
    // Example: if adContainer is found but flContent is not, id is R.id.flContent and the seven
    // later ids are never searched.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.flTitleGroup;
      FrameLayout flTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (flTitleGroup == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.makerContainer;
      PhotoMakerViewContainer makerContainer = ViewBindings.findChildViewById(rootView, id);
      if (makerContainer == null) {
        break missingId;
      }

      id = R.id.makerView;
      PhotoMakerView makerView = ViewBindings.findChildViewById(rootView, id);
      if (makerView == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new ActivityPuzzleWallpaperBinding((ConstraintLayout) rootView, adContainer, flContent,
          flLoading, flTitleGroup, ivClose, loadingBar, makerContainer, makerView, tvSave);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // form, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
