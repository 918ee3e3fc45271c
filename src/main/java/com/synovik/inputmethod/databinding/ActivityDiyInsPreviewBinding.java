/*
 * Gives typed access to the eight required children of the activity_diy_ins_preview layout. The
 * inflate overloads create the view tree and pass its root to bind. bind checks each child by id
 * in declaration order and throws on the first one absent, so a returned binding never holds a
 * null field.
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
import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is assigned once in the private constructor and never replaced, so the views stay
 * tied to the tree passed to bind.
 */
public final class ActivityDiyInsPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final FrameLayout flHighlight;

  @NonNull
  public final FrameLayout iconFragmentContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final HorizontalRecyclerView rvHighLight;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityDiyInsPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull FrameLayout flHighlight,
      @NonNull FrameLayout iconFragmentContainer, @NonNull AppCompatImageView ivBack,
      @NonNull CircleImageView ivFakeLogo, @NonNull HorizontalRecyclerView rvHighLight,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.flHighlight = flHighlight;
    this.iconFragmentContainer = iconFragmentContainer;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.rvHighLight = rvHighLight;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyInsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyInsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is attached separately
    // below so the inflater returns the root itself.
    View root = inflater.inflate(R.layout.activity_diy_ins_preview, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyInsPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is overwritten before every lookup, so at a break it holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.flHighlight;
      FrameLayout flHighlight = ViewBindings.findChildViewById(rootView, id);
      if (flHighlight == null) {
        break missingId;
      }

      id = R.id.iconFragmentContainer;
      FrameLayout iconFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconFragmentContainer == null) {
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

      id = R.id.rvHighLight;
      // Note the capital L in rvHighLight; the field name follows the id name, which differs from
      // rvHighlight in the highlight binding.
      HorizontalRecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighLight == null) {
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

      // Reached only when all eight lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityDiyInsPreviewBinding((ConstraintLayout) rootView, adContainer, flHighlight,
          iconFragmentContainer, ivBack, ivFakeLogo, rvHighLight, tvDesc, tvTitle);
    }
    // getResourceName gives the package:id/entry string of the first missing id, for example
    // ending in id/tvTitle when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
