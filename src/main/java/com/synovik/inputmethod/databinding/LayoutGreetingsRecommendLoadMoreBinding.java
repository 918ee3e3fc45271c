/*
 * Wraps an inflated layout_greetings_recommend_load_more tree, exposing its FrameLayout root and
 * one LottieAnimationView. inflate builds the view tree, optionally attaches it, and hands it to
 * bind. bind looks up progressBarBottom and either returns the binding or throws, naming that id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the layout_greetings_recommend_load_more layout.
 */
public final class LayoutGreetingsRecommendLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite its name, a Lottie animation view rather than a ProgressBar, so callers control it
   * through LottieAnimationView methods such as playAnimation.
   */
  @NonNull
  public final LottieAnimationView progressBarBottom;

  private LayoutGreetingsRecommendLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView progressBarBottom) {
    this.rootView = rootView;
    this.progressBarBottom = progressBarBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGreetingsRecommendLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGreetingsRecommendLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the addView call requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_greetings_recommend_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGreetingsRecommendLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // Only one required view exists, so a break here always reports R.id.progressBarBottom.
    missingId: {
      id = R.id.progressBarBottom;
      LottieAnimationView progressBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBottom == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new LayoutGreetingsRecommendLoadMoreBinding((FrameLayout) rootView, progressBarBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
