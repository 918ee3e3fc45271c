/*
 * Gives the keyboard detail screen typed, non-null access to the fifteen child views of the
 * activity_keyboard_detail layout plus its root. inflate creates the layout detached, adds it to a
 * parent only on request, and then calls bind. bind resolves the ids one after another, wraps
 * progressBar in its own nested binding, and throws on the first id that is absent. Every field is
 * set once, in the private constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed holder for the activity_keyboard_detail views. The theme buttons, preview card, avatar and
 * text fields are all looked up by bind before construction.
 */
public final class ActivityKeyboardDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind's cast means the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnThemeApply;

  @NonNull
  public final AppCompatButton btnThemeDownload;

  @NonNull
  public final AppCompatButton btnThemeUnlock;

  @NonNull
  public final CardView cardThemeAdContainer;

  @NonNull
  public final RatioCardView cardThemePreview;

  @NonNull
  public final LinearLayout flContentLayout;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final AppCompatImageView imgThemeAvatar;

  @NonNull
  public final AppCompatImageView imgThemePreview;

  /**
   * Holds the nested binding for the view with id progressBar, giving direct access to the views
   * inside it instead of one opaque View.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressBar;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvThemeSize;

  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * Private so instances only come from bind, which has null-checked all fifteen child arguments.
   */
  private ActivityKeyboardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnThemeApply, @NonNull AppCompatButton btnThemeDownload,
      @NonNull AppCompatButton btnThemeUnlock, @NonNull CardView cardThemeAdContainer,
      @NonNull RatioCardView cardThemePreview, @NonNull LinearLayout flContentLayout,
      @NonNull FrameLayout flToolbar, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgShare, @NonNull AppCompatImageView imgThemeAvatar,
      @NonNull AppCompatImageView imgThemePreview, @NonNull ItemDownloadProgressBinding progressBar,
      @NonNull AppCompatTextView tvAuthor, @NonNull AppCompatTextView tvThemeSize,
      @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.btnThemeApply = btnThemeApply;
    this.btnThemeDownload = btnThemeDownload;
    this.btnThemeUnlock = btnThemeUnlock;
    this.cardThemeAdContainer = cardThemeAdContainer;
    this.cardThemePreview = cardThemePreview;
    this.flContentLayout = flContentLayout;
    this.flToolbar = flToolbar;
    this.imgBack = imgBack;
    this.imgShare = imgShare;
    this.imgThemeAvatar = imgThemeAvatar;
    this.imgThemePreview = imgThemePreview;
    this.progressBar = progressBar;
    this.tvAuthor = tvAuthor;
    this.tvThemeSize = tvThemeSize;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params. Callers that place it in a
    // ViewGroup should use the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, since true would make inflate return parent instead of
    // the new root that bind expects. parent only supplies layout params. If attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_keyboard_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception naming its id.
    int id;
    // The block is left by break as soon as a lookup returns null. id was set just before that
    // lookup, so it identifies the missing view. For example, if only imgThemeAvatar is absent,
    // nine lookups succeed and id equals R.id.imgThemeAvatar when the exception is built.
    missingId: {
      id = R.id.btnThemeApply;
      AppCompatButton btnThemeApply = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeApply == null) {
        break missingId;
      }

      id = R.id.btnThemeDownload;
      AppCompatButton btnThemeDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeDownload == null) {
        break missingId;
      }

      id = R.id.btnThemeUnlock;
      AppCompatButton btnThemeUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeUnlock == null) {
        break missingId;
      }

      id = R.id.cardThemeAdContainer;
      CardView cardThemeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeAdContainer == null) {
        break missingId;
      }

      id = R.id.cardThemePreview;
      RatioCardView cardThemePreview = ViewBindings.findChildViewById(rootView, id);
      if (cardThemePreview == null) {
        break missingId;
      }

      id = R.id.flContentLayout;
      LinearLayout flContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = R.id.flToolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgShare;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgThemeAvatar;
      AppCompatImageView imgThemeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeAvatar == null) {
        break missingId;
      }

      id = R.id.imgThemePreview;
      AppCompatImageView imgThemePreview = ViewBindings.findChildViewById(rootView, id);
      if (imgThemePreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Fetched as a plain View, then handed to ItemDownloadProgressBinding.bind only after the
      // null check, so the nested bind never receives null.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      ItemDownloadProgressBinding binding_progressBar = ItemDownloadProgressBinding.bind(progressBar);

      id = R.id.tvAuthor;
      AppCompatTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvThemeSize;
      AppCompatTextView tvThemeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeSize == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // Reached after all fifteen lookups succeed. The root cast to ConstraintLayout happens last
      // and throws ClassCastException for any other root type.
      return new ActivityKeyboardDetailBinding((ConstraintLayout) rootView, btnThemeApply,
          btnThemeDownload, btnThemeUnlock, cardThemeAdContainer, cardThemePreview, flContentLayout,
          flToolbar, imgBack, imgShare, imgThemeAvatar, imgThemePreview, binding_progressBar,
          tvAuthor, tvThemeSize, viewDetailStatus);
    }
    // Converts the stored id to its full resource name, in the form package:id/name, so the
    // exception text points at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
