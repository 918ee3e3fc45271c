/*
 * Turns the activity_app_splash layout into typed references to its root and four descendant
 * views. Both inflate overloads build the view tree and pass its root to bind, so every instance
 * comes from bind. bind finds each view by id, casts the root to ConstraintLayout and wraps
 * everything in an immutable holder. A layout lacking any of the four views fails with a
 * NullPointerException that names the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityAppSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final LottieAnimationView lottieLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView tvAppName;

  private ActivityAppSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull LottieAnimationView lottieLogo,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView tvAppName) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.lottieLogo = lottieLogo;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, while
    // parent can still supply layout parameters; attaching by hand below ensures bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_app_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSplashBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed;
    // lookups run in field order and only the first absent view is reported.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.lottieLogo;
      LottieAnimationView lottieLogo = ViewBindings.findChildViewById(rootView, id);
      if (lottieLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatImageView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout, even when all four
      // children were found.
      return new ActivityAppSplashBinding((ConstraintLayout) rootView, flProgress, lottieLogo,
          progressBar, tvAppName);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // error identifies the view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
