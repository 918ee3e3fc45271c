/*
 * Binds the fragment_bottom_setup layout: a ConstraintLayout root and twelve required descendants,
 * among them an ad container, two step rows with their finish icons and labels, a progress view
 * and a theme-name text. inflate builds the tree and passes it to bind, which resolves the
 * children one by one in a fixed order. Binding succeeds only when all twelve are present;
 * otherwise it throws on the first missing one, and later views are never looked up. The public
 * fields are final, so a binding keeps referring to the same view instances.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.ui.dialog.setup.SetUpProgressViewLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentBottomSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final View blocking;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView ivStep1Finish;

  @NonNull
  public final AppCompatImageView ivStep2Finish;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayoutCompat llStep2;

  @NonNull
  public final SetUpProgressViewLayout progressView;

  @NonNull
  public final AppCompatTextView step1;

  @NonNull
  public final AppCompatTextView step2;

  @NonNull
  public final View touchView;

  @NonNull
  public final AppCompatTextView tvThemeName;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private FragmentBottomSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull View blocking,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView ivStep1Finish,
      @NonNull AppCompatImageView ivStep2Finish, @NonNull LinearLayout llStep1,
      @NonNull LinearLayoutCompat llStep2, @NonNull SetUpProgressViewLayout progressView,
      @NonNull AppCompatTextView step1, @NonNull AppCompatTextView step2, @NonNull View touchView,
      @NonNull AppCompatTextView tvThemeName) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.blocking = blocking;
    this.contentLayout = contentLayout;
    this.ivStep1Finish = ivStep1Finish;
    this.ivStep2Finish = ivStep2Finish;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.progressView = progressView;
    this.step1 = step1;
    this.step2 = step2;
    this.touchView = touchView;
    this.tvThemeName = tvThemeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps one path that always ends in bind, whether or
    // not the view is attached.
    View root = inflater.inflate(R.layout.fragment_bottom_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSetupBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run top to bottom and id is overwritten before each one, so a break leaves id at the
    // failing view; e.g. if contentLayout is absent, the block stops after two successful lookups
    // and the message names contentLayout's id.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException on assignment rather than being treated as missing.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Unlike the other ids here, this one is taken from androidx.core's R class.
      id = androidx.core.R.id.blocking;
      View blocking = ViewBindings.findChildViewById(rootView, id);
      if (blocking == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivStep1Finish;
      AppCompatImageView ivStep1Finish = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Finish == null) {
        break missingId;
      }

      id = R.id.ivStep2Finish;
      AppCompatImageView ivStep2Finish = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Finish == null) {
        break missingId;
      }

      id = R.id.llStep1;
      LinearLayout llStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.llStep2;
      LinearLayoutCompat llStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llStep2 == null) {
        break missingId;
      }

      id = R.id.progressView;
      SetUpProgressViewLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.step1;
      AppCompatTextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      AppCompatTextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      // touchView and blocking are bound as plain Views, so only their presence is checked, not a
      // widget type.
      id = R.id.touchView;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.tvThemeName;
      AppCompatTextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      return new FragmentBottomSetupBinding((ConstraintLayout) rootView, adContainer, blocking,
          contentLayout, ivStep1Finish, ivStep2Finish, llStep1, llStep2, progressView, step1, step2,
          touchView, tvThemeName);
    }
    // getResourceName yields the full "package:id/entry" form used in the message; this line is
    // reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
