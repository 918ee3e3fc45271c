/*
 * Turns the activity_bio_details layout into typed references to its ConstraintLayout root and ten
 * descendants. inflate builds the tree and passes its root to bind. bind looks up each descendant
 * by id in field order, stops at the first that is missing and throws a NullPointerException
 * naming it. The binding holds only references: it sets no text, adapters or listeners, and
 * callers configure the exposed views after bind returns.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityBioDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup's generic result is implicitly cast to AdContainerView here, so a view with id
   * adContainer of another class makes bind throw ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final AppCompatImageView ivHighlightMore;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvHighlight;

  @NonNull
  public final AppCompatTextView tvHighlightMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityBioDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivBack,
      @NonNull CircleImageView ivFakeLogo, @NonNull AppCompatImageView ivHighlightMore,
      @NonNull RecyclerView rvSticker, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvHighlight,
      @NonNull AppCompatTextView tvHighlightMore, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.ivHighlightMore = ivHighlightMore;
    this.rvSticker = rvSticker;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvHighlight = tvHighlight;
    this.tvHighlightMore = tvHighlightMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBioDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBioDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters and does not attach; attaching
    // afterwards keeps the returned root the layout's own view in both branches.
    View root = inflater.inflate(R.layout.activity_bio_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBioDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the view that failed;
    // later views are not checked, so only one missing id is ever reported.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.ivHighlightMore;
      AppCompatImageView ivHighlightMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHighlightMore == null) {
        break missingId;
      }

      id = R.id.rvSticker;
      // Bound as found; whatever adapter or layout manager it needs is left to the caller, since
      // this binding only stores the reference.
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvHighlight;
      AppCompatTextView tvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlight == null) {
        break missingId;
      }

      id = R.id.tvHighlightMore;
      AppCompatTextView tvHighlightMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all ten lookups succeed, so a wrong
      // root type surfaces as ClassCastException only for an otherwise complete layout.
      return new ActivityBioDetailsBinding((ConstraintLayout) rootView, adContainer, ivBack,
          ivFakeLogo, ivHighlightMore, rvSticker, tvContent, tvCopy, tvHighlight, tvHighlightMore,
          tvTitle);
    }
    // Converts the failed numeric id into its resource name so the exception text identifies the
    // layout view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
