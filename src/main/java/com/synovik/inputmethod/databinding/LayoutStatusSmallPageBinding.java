/*
 * Binds the layout_status_small_page layout to typed fields under a ConstraintLayout root: an
 * error Group, an error text view, a Lottie loading animation and a retry text view. Both inflate
 * overloads lead into bind. bind looks up each child by id and builds the object only once all
 * four are found, so a binding it returns never holds a null field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

// viewbinding
public final class LayoutStatusSmallPageBinding implements ViewBinding {
  /**
   * getRoot returns this field. The cast to ConstraintLayout happens only after every child lookup
   * has passed, so a root of the wrong type surfaces as a ClassCastException rather than as a
   * missing-id error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references in the layout, so
   * setting it on this field changes all of those views together.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final AppCompatTextView errorTV;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView retryBtn;

  private LayoutStatusSmallPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group errorGroup, @NonNull AppCompatTextView errorTV,
      @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView retryBtn) {
    this.rootView = rootView;
    this.errorGroup = errorGroup;
    this.errorTV = errorTV;
    this.loadingView = loadingView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusSmallPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusSmallPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params suited to it. Attaching
    // happens separately below, so calling this with attachToParent true and a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.layout_status_small_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusSmallPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found.
    // The message below names that id, and the views after it are never checked.
    missingId: {
      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.errorTV;
      AppCompatTextView errorTV = ViewBindings.findChildViewById(rootView, id);
      if (errorTV == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      AppCompatTextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new LayoutStatusSmallPageBinding((ConstraintLayout) rootView, errorGroup, errorTV,
          loadingView, retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
