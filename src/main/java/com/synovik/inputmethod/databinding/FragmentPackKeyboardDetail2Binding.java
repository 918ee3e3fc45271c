/*
 * Binds the fragment_pack_keyboard_detail2 layout: bind finds eight views under the
 * ConstraintLayout root, among them an AdContainerView, a RatioCardView, an AppCompatImageView and
 * several text views, and stores them in one holder. One of them, progressBar, is passed to
 * ItemDownloadProgressBinding.bind, so the holder exposes that nested binding rather than a plain
 * view. The inflate overloads only build the view tree and pass it to bind. A missing view ends in
 * a NullPointerException naming its id.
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
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentPackKeyboardDetail2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final RatioCardView cardContent;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final AppCompatImageView imgThemePreview;

  /**
   * Holds the ItemDownloadProgressBinding made from the view found under the progressBar id, not
   * the view itself.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressBar;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvUnlock;

  private FragmentPackKeyboardDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatTextView applyTV,
      @NonNull RatioCardView cardContent, @NonNull FrameLayout flControl,
      @NonNull AppCompatImageView imgThemePreview,
      @NonNull ItemDownloadProgressBinding progressBar, @NonNull AppCompatTextView tvDownload,
      @NonNull AppCompatTextView tvUnlock) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.applyTV = applyTV;
    this.cardContent = cardContent;
    this.flControl = flControl;
    this.imgThemePreview = imgThemePreview;
    this.progressBar = progressBar;
    this.tvDownload = tvDownload;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackKeyboardDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackKeyboardDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent instead of the new root, so the root is
    // added by hand and then bound.
    View root = inflater.inflate(R.layout.fragment_pack_keyboard_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackKeyboardDetail2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order; the first null skips the rest, and id then still holds that
    // view's id for the error message.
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
      RatioCardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.imgThemePreview;
      AppCompatImageView imgThemePreview = ViewBindings.findChildViewById(rootView, id);
      if (imgThemePreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Found as a plain View because it is only handed to the nested binding's bind.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Runs only after the null check, so ItemDownloadProgressBinding.bind always receives a view
      // that was found; the two text view lookups still follow it.
      ItemDownloadProgressBinding binding_progressBar = ItemDownloadProgressBinding.bind(progressBar);

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      AppCompatTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The nested binding goes into the progressBar field; the root cast requires a
      // ConstraintLayout.
      return new FragmentPackKeyboardDetail2Binding((ConstraintLayout) rootView, adContainer,
          applyTV, cardContent, flControl, imgThemePreview, binding_progressBar, tvDownload,
          tvUnlock);
    }
    // Example: if imgThemePreview is absent, the fifth lookup breaks with id equal to
    // R.id.imgThemePreview, progressBar is never bound, and the message names imgThemePreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
