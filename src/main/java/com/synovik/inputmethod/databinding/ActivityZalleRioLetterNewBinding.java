/*
 * Binds six required views of a ConstraintLayout-rooted tree, including a TabLayout and a
 * BannerView, to final fields. The inflate overloads inflate the layout and pass the root to bind,
 * which checks adContainer, bannerView, ivClose, ivShare, tabLayout and tvAction in that order and
 * throws with the first absent id's name; only a full match reaches the private constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.banner.BannerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityZalleRioLetterNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final BannerView bannerView;

  /**
   * Typed as AppCompatTextView, not an image view, so the layout's view under this id must be a
   * text view for bind to succeed; ivShare below follows the same rule.
   */
  @NonNull
  public final AppCompatTextView ivClose;

  @NonNull
  public final AppCompatTextView ivShare;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvAction;

  /**
   * Private so every instance has passed bind's checks; fields take the arguments unchanged.
   */
  private ActivityZalleRioLetterNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull BannerView bannerView,
      @NonNull AppCompatTextView ivClose, @NonNull AppCompatTextView ivShare,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bannerView = bannerView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.tabLayout = tabLayout;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioLetterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with null and false: the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioLetterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with a non-null parent it only derives layout params, and
    // the addView below attaches when asked.
    View root = inflater.inflate(R.layout.activity_cool_font_letter_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioLetterNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id at the absent view's id; a tree lacking only tabLayout passes four checks
    // and breaks at the fifth.
    missingId: {
      id = R.id.adContainer;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatTextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAction;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all six views were found, so a wrong
      // root type surfaces as ClassCastException at this point.
      return new ActivityZalleRioLetterNewBinding((ConstraintLayout) rootView, adContainer,
          bannerView, ivClose, ivShare, tabLayout, tvAction);
    }
    // Only the failure path resolves the numeric id to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
