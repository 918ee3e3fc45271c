/*
 * Collects typed references to eight views of the activity_text_art_tutorial layout. inflate
 * creates the tree, bind checks each required ID in turn, and only when all are found does the
 * private constructor store them with the root. A missing ID stops bind with an exception naming
 * that ID, so a returned binding never holds an unset view.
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

public final class ActivityTalleTorTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardShow;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Here loadingBar is a ProgressBar, unlike the result binding, where the same name holds a
   * LinearLayout.
   */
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

  /**
   * Reached only from bind, after all eight lookups have returned non-null views.
   */
  private ActivityTalleTorTutorialBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityTalleTorTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the root's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalleTorTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; attaching inside
    // LayoutInflater would return the parent, and bind would then cast and search that instead.
    View root = inflater.inflate(R.layout.activity_text_art_tutorial, parent, false);
    if (attachToParent) {
      // Adds the already inflated root, whose layout params were built from parent during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from cardShow to tvTitle; the first null ends the search, so later IDs are not
   * examined and only that one is reported.
   */
  @NonNull
  public static ActivityTalleTorTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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
      // The view is matched by ID alone, so a view of another class under this ID makes the
      // assignment throw ClassCastException rather than reach the null check.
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityTalleTorTutorialBinding((ConstraintLayout) rootView, cardShow, ivBack,
          loadingBar, statusBarView, tutorialLottie, tvCreateNow, tvDesc, tvTitle);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
