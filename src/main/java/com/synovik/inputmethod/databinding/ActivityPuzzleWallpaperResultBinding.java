/*
 * Gives typed access to the ten required child views of the activity_puzzle_wallpaper_result
 * layout under a ConstraintLayout root. Both inflate overloads feed the inflated root into bind.
 * bind searches ids in a fixed order and throws a NullPointerException for the first one that is
 * absent. bgPreview, ivClose, ivResult and ivTitle all have the AppCompatImageView type, so only
 * their ids tell them apart during lookup.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.ui.ins.story.maker.PhotoMakerViewContainer;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityPuzzleWallpaperResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; set from the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView bgPreview;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivResult;

  @NonNull
  public final AppCompatImageView ivTitle;

  /**
   * Unlike ActivityPuzzleWallpaperBinding, no PhotoMakerView is bound beside this container.
   */
  @NonNull
  public final PhotoMakerViewContainer makerContainer;

  @NonNull
  public final FakeStatusBarView statusView;

  @NonNull
  public final AppCompatTextView tvApply;

  /**
   * Private, so bind is the only way to build an instance, and it does so only with all ten views
   * non-null.
   */
  private ActivityPuzzleWallpaperResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatImageView bgPreview,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flTitle,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivResult,
      @NonNull AppCompatImageView ivTitle, @NonNull PhotoMakerViewContainer makerContainer,
      @NonNull FakeStatusBarView statusView, @NonNull AppCompatTextView tvApply) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bgPreview = bgPreview;
    this.flContent = flContent;
    this.flTitle = flTitle;
    this.ivClose = ivClose;
    this.ivResult = ivResult;
    this.ivTitle = ivTitle;
    this.makerContainer = makerContainer;
    this.statusView = statusView;
    this.tvApply = tvApply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleWallpaperResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleWallpaperResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so root is the layout root rather than the parent; when parent is
    // given it still sets layout params. With attachToParent true, a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.activity_puzzle_wallpaper_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleWallpaperResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search so that a break leaves the missing id in it. Example: with
    // adContainer, bgPreview and flContent found but flTitle missing, id stays R.id.flTitle and
    // the six later lookups are skipped.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bgPreview;
      AppCompatImageView bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivResult;
      AppCompatImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.makerContainer;
      PhotoMakerViewContainer makerContainer = ViewBindings.findChildViewById(rootView, id);
      if (makerContainer == null) {
        break missingId;
      }

      id = R.id.statusView;
      FakeStatusBarView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvApply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      // All ten lookups succeeded here; a root that is not a ConstraintLayout makes the cast throw
      // ClassCastException.
      return new ActivityPuzzleWallpaperResultBinding((ConstraintLayout) rootView, adContainer,
          bgPreview, flContent, flTitle, ivClose, ivResult, ivTitle, makerContainer, statusView,
          tvApply);
    }
    // getResourceName gives the package:type/name form of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
