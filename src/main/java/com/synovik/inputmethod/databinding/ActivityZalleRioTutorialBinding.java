/*
 * Binds the views of the activity_cool_font_tutorial layout to eight typed public fields. Both
 * inflate overloads inflate that layout and pass its root to bind. bind looks up each child id in
 * order and builds the holder only when every view exists. A missing view produces a
 * NullPointerException carrying its resource name.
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

import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.widget.RatioLottieView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Holds the views of activity_cool_font_tutorial; every field is final and set once by the private
 * constructor, after bind has confirmed that it is non-null.
 */
public final class ActivityZalleRioTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardShow;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final RatioLottieView tutorialLottie;

  @NonNull
  public final AppCompatTextView tvCreateNow;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityZalleRioTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cardShow, @NonNull AppCompatImageView ivBack,
      @NonNull ProgressBar loadingBar, @NonNull FakeStatusBarView statusBarView,
      @NonNull RatioLottieView tutorialLottie, @NonNull AppCompatTextView tvCreateNow,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardShow = cardShow;
    this.ivBack = ivBack;
    this.loadingBar = loadingBar;
    this.statusBarView = statusBarView;
    this.tutorialLottie = tutorialLottie;
    this.tvCreateNow = tvCreateNow;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root; the optional
    // parent only supplies LayoutParams, and attachment, when requested, happens next through
    // addView.
    View root = inflater.inflate(R.layout.activity_cool_font_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in declaration order from cardShow to tvTitle. If only tvDesc is missing, six
   * lookups succeed, the seventh breaks out with id set to R.id.tvDesc, and tvTitle is never
   * looked up.
   */
  @NonNull
  public static ActivityZalleRioTutorialBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block report the exact
      // view that failed.
      id = R.id.cardShow;
      FrameLayout cardShow = ViewBindings.findChildViewById(rootView, id);
      if (cardShow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tutorialLottie;
      RatioLottieView tutorialLottie = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLottie == null) {
        break missingId;
      }

      id = R.id.tvCreateNow;
      AppCompatTextView tvCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNow == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException, even when all eight children exist.
      return new ActivityZalleRioTutorialBinding((ConstraintLayout) rootView, cardShow, ivBack,
          loadingBar, statusBarView, tutorialLottie, tvCreateNow, tvDesc, tvTitle);
    }
    // getResourceName gives the id's full package:id/entry string, so the message names, for
    // example, id/tvDesc instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
