/*
 * Holds typed references to the views of add_more_language_guide_layout, including a Guideline,
 * two Barriers and Space views, which are looked up like any other child. Unlike a binding that
 * owns its root, the single inflate overload adds the layout's views straight into the caller's
 * parent. It then binds that parent, so the root this binding reports is the parent itself. bind
 * checks every required id in a fixed order and throws a NullPointerException naming the first
 * missing one; only a complete set reaches the private constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class AddMoreLanguageGuideLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View, and bind does no cast, because the root is whatever view was passed in;
   * for inflate, that is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView moreLanguageGuideActionTV;

  @NonNull
  public final Space moreLanguageGuideBottomSpace;

  /**
   * Guideline and Barrier are ConstraintLayout helper views, yet they are bound as required
   * fields, so removing them from the layout makes bind throw.
   */
  @NonNull
  public final Guideline moreLanguageGuideCenterGuide;

  @NonNull
  public final ImageView moreLanguageGuideCloseIV;

  @NonNull
  public final ImageView moreLanguageGuideContentBgIV;

  @NonNull
  public final ImageView moreLanguageGuideHandIV;

  @NonNull
  public final Barrier moreLanguageGuideLeftBarrier;

  @NonNull
  public final Space moreLanguageGuideLeftSpace;

  @NonNull
  public final TextView moreLanguageGuideMessageTV;

  @NonNull
  public final Barrier moreLanguageGuideRightBarrier;

  @NonNull
  public final Space moreLanguageGuideRightSpace;

  @NonNull
  public final Space moreLanguageGuideTopSpace;

  private AddMoreLanguageGuideLayoutBinding(@NonNull View rootView,
      @NonNull TextView moreLanguageGuideActionTV, @NonNull Space moreLanguageGuideBottomSpace,
      @NonNull Guideline moreLanguageGuideCenterGuide, @NonNull ImageView moreLanguageGuideCloseIV,
      @NonNull ImageView moreLanguageGuideContentBgIV, @NonNull ImageView moreLanguageGuideHandIV,
      @NonNull Barrier moreLanguageGuideLeftBarrier, @NonNull Space moreLanguageGuideLeftSpace,
      @NonNull TextView moreLanguageGuideMessageTV, @NonNull Barrier moreLanguageGuideRightBarrier,
      @NonNull Space moreLanguageGuideRightSpace, @NonNull Space moreLanguageGuideTopSpace) {
    this.rootView = rootView;
    this.moreLanguageGuideActionTV = moreLanguageGuideActionTV;
    this.moreLanguageGuideBottomSpace = moreLanguageGuideBottomSpace;
    this.moreLanguageGuideCenterGuide = moreLanguageGuideCenterGuide;
    this.moreLanguageGuideCloseIV = moreLanguageGuideCloseIV;
    this.moreLanguageGuideContentBgIV = moreLanguageGuideContentBgIV;
    this.moreLanguageGuideHandIV = moreLanguageGuideHandIV;
    this.moreLanguageGuideLeftBarrier = moreLanguageGuideLeftBarrier;
    this.moreLanguageGuideLeftSpace = moreLanguageGuideLeftSpace;
    this.moreLanguageGuideMessageTV = moreLanguageGuideMessageTV;
    this.moreLanguageGuideRightBarrier = moreLanguageGuideRightBarrier;
    this.moreLanguageGuideRightSpace = moreLanguageGuideRightSpace;
    this.moreLanguageGuideTopSpace = moreLanguageGuideTopSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMoreLanguageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected explicitly,
    // with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's views as children of
    // parent and returns parent, so its return value is not needed.
    inflater.inflate(R.layout.add_more_language_guide_layout, parent);
    // Binding parent rather than a separate inflated root means the lookups search all of parent's
    // children, not only the ones this layout just added.
    return bind(parent);
  }

  @NonNull
  public static AddMoreLanguageGuideLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the error path below with id still set;
    // control reaches the return only when all twelve views are present.
    missingId: {
      id = R.id.moreLanguageGuideActionTV;
      TextView moreLanguageGuideActionTV = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideActionTV == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideBottomSpace;
      Space moreLanguageGuideBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideBottomSpace == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideCenterGuide;
      Guideline moreLanguageGuideCenterGuide = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideCenterGuide == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideCloseIV;
      ImageView moreLanguageGuideCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideCloseIV == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideContentBgIV;
      ImageView moreLanguageGuideContentBgIV = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideContentBgIV == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideHandIV;
      ImageView moreLanguageGuideHandIV = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideHandIV == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideLeftBarrier;
      Barrier moreLanguageGuideLeftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideLeftBarrier == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideLeftSpace;
      Space moreLanguageGuideLeftSpace = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideLeftSpace == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideMessageTV;
      TextView moreLanguageGuideMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideMessageTV == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideRightBarrier;
      Barrier moreLanguageGuideRightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideRightBarrier == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideRightSpace;
      Space moreLanguageGuideRightSpace = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideRightSpace == null) {
        break missingId;
      }

      id = R.id.moreLanguageGuideTopSpace;
      Space moreLanguageGuideTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (moreLanguageGuideTopSpace == null) {
        break missingId;
      }

      return new AddMoreLanguageGuideLayoutBinding(rootView, moreLanguageGuideActionTV,
          moreLanguageGuideBottomSpace, moreLanguageGuideCenterGuide, moreLanguageGuideCloseIV,
          moreLanguageGuideContentBgIV, moreLanguageGuideHandIV, moreLanguageGuideLeftBarrier,
          moreLanguageGuideLeftSpace, moreLanguageGuideMessageTV, moreLanguageGuideRightBarrier,
          moreLanguageGuideRightSpace, moreLanguageGuideTopSpace);
    }
    // Only the first missing id in check order is reported. For example, if
    // moreLanguageGuideHandIV and moreLanguageGuideTopSpace are both absent, id still holds
    // R.id.moreLanguageGuideHandIV, and the message ends with its id/moreLanguageGuideHandIV
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
