/*
 * Binds the item_pack_unlock_wallpaper_view_holder layout: a FrameLayout root holding a card, a
 * content image, a selection view, a title, an apply label, an unlock control, and a loading row
 * with a progress bar and text. inflate builds the view tree and hands it to bind. bind resolves
 * nine child IDs in a fixed order and constructs the binding only when all nine are found. The
 * fields are final, so each keeps the view that was present when bind ran.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemPriveRixWallpaperViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final RatioCardView itemGroup;

  @NonNull
  public final AppCompatImageView ivContent;

  /**
   * Typed as plain View, so bind takes it without a cast and any view class under this ID
   * satisfies the binding.
   */
  @NonNull
  public final View ivSelect;

  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemPriveRixWallpaperViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView applyTV, @NonNull CenterTextLayout btnUnlock,
      @NonNull RatioCardView itemGroup, @NonNull AppCompatImageView ivContent,
      @NonNull View ivSelect, @NonNull LinearLayout loadingBar,
      @NonNull ProgressBar progressIcon, @NonNull AppCompatTextView progressText,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.applyTV = applyTV;
    this.btnUnlock = btnUnlock;
    this.itemGroup = itemGroup;
    this.ivContent = ivContent;
    this.ivSelect = ivSelect;
    this.loadingBar = loadingBar;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveRixWallpaperViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveRixWallpaperViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterward lets the root take layout
    // parameters from parent in both cases. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.item_pack_unlock_wallpaper_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriveRixWallpaperViewHolderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.applyTV;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when the ID is absent. A view of another class under this ID makes the cast throw
      // ClassCastException instead of reaching the missing-ID path.
      AppCompatTextView applyTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (applyTV == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CenterTextLayout btnUnlock = (CenterTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.itemGroup;
      RatioCardView itemGroup = (RatioCardView) ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.ivContent;
      AppCompatImageView ivContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LinearLayout loadingBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast assumes the layout's top-level
      // view is a FrameLayout.
      return new ItemPriveRixWallpaperViewHolderBinding((FrameLayout) rootView, applyTV,
          btnUnlock, itemGroup, ivContent, ivSelect, loadingBar, progressIcon, progressText,
          tvTitle);
    }
    // id still holds the lookup that failed. For example, a layout that lacks only tvTitle passes
    // the first eight checks, and its resource name for tvTitle ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
