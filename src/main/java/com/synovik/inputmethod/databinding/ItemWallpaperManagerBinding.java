/*
 * Inflates or wraps the wallpaper manager item, a CardView root with a delete icon, a mark icon
 * and a ratio preview image. bind resolves the three children in that order and constructs the
 * binding only if every one is present; otherwise it throws naming the first absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemWallpaperManagerBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind's cast requires the layout's root to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView icDelete;

  @NonNull
  public final AppCompatImageView ivMark;

  @NonNull
  public final RatioImageView previewIV;

  private ItemWallpaperManagerBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView icDelete, @NonNull AppCompatImageView ivMark,
      @NonNull RatioImageView previewIV) {
    this.rootView = rootView;
    this.icDelete = icDelete;
    this.ivMark = ivMark;
    this.previewIV = previewIV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, with the single attach done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_wallpaper_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id tracks the current lookup so that a break lands at the error path with the failing id. If
    // ic_delete and ivMark exist but previewIV does not, the message names previewIV.
    missingId: {
      id = R.id.ic_delete;
      AppCompatImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.ivMark;
      AppCompatImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.previewIV;
      RatioImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      return new ItemWallpaperManagerBinding((CardView) rootView, icDelete, ivMark, previewIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
