/*
 * Binds the views of the activity_diy_ins_highlight layout to typed, final fields so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up each required child by id in a fixed order and wraps the included
 * includeOperate subtree in its own LayoutDiyInsOperateBinding, and only then calls the private
 * constructor. A missing child stops the lookup and throws before any instance exists, so every
 * field of a returned binding is non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.HorizontalRecyclerView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, directly or through inflate, and the private constructor keeps a
 * binding from being built around views that were not checked.
 */
public final class ActivityDiyInsHighlightBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group ContentGroup;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flHighlight;

  @NonNull
  public final FrameLayout flPreviewContent;

  /**
   * Holds a nested binding rather than a View: bind passes the included root to
   * LayoutDiyInsOperateBinding.bind, so the included layout's own children are reached through
   * this object.
   */
  @NonNull
  public final LayoutDiyInsOperateBinding includeOperate;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final StatusPageView pageStatus;

  @NonNull
  public final RecyclerView rvHighlight;

  @NonNull
  public final HorizontalRecyclerView rvSelectHighLight;

  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSaveAction;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewContentBg;

  @NonNull
  public final View viewHeaderBg;

  /**
   * Only stores its arguments; all lookup and checking happens in bind before this runs.
   */
  private ActivityDiyInsHighlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group ContentGroup, @NonNull AdContainerView adContainer,
      @NonNull FrameLayout flBottom, @NonNull FrameLayout flHighlight,
      @NonNull FrameLayout flPreviewContent, @NonNull LayoutDiyInsOperateBinding includeOperate,
      @NonNull AppCompatImageView ivBack, @NonNull CircleImageView ivFakeLogo,
      @NonNull StatusPageView pageStatus, @NonNull RecyclerView rvHighlight,
      @NonNull HorizontalRecyclerView rvSelectHighLight, @NonNull Space spaceHeader,
      @NonNull FakeStatusBarView statusBarView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvSaveAction, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewContentBg, @NonNull View viewHeaderBg) {
    this.rootView = rootView;
    this.ContentGroup = ContentGroup;
    this.adContainer = adContainer;
    this.flBottom = flBottom;
    this.flHighlight = flHighlight;
    this.flPreviewContent = flPreviewContent;
    this.includeOperate = includeOperate;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.pageStatus = pageStatus;
    this.rvHighlight = rvHighlight;
    this.rvSelectHighLight = rvSelectHighLight;
    this.spaceHeader = spaceHeader;
    this.statusBarView = statusBarView;
    this.tvDesc = tvDesc;
    this.tvSaveAction = tvSaveAction;
    this.tvTitle = tvTitle;
    this.viewContentBg = viewContentBg;
    this.viewHeaderBg = viewHeaderBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyInsHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyInsHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // and the inflater returns the root rather than the parent; attaching is done afterwards by
    // addView.
    View root = inflater.inflate(R.layout.activity_diy_ins_highlight, parent, false);
    // A true attachToParent needs a non-null parent, since the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyInsHighlightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step first records the id it is about to look up, so when a lookup returns null and the
    // break fires, id still names that view for the error below; because the checks run in this
    // order, only the first missing view is reported.
    missingId: {
      id = R.id.ContentGroup;
      // findChildViewById searches the children of rootView and returns a generic type, so a view
      // of another class under this id fails with ClassCastException on this assignment rather
      // than at the null check.
      Group ContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (ContentGroup == null) {
        break missingId;
      }

      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.flBottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.flHighlight;
      FrameLayout flHighlight = ViewBindings.findChildViewById(rootView, id);
      if (flHighlight == null) {
        break missingId;
      }

      id = R.id.flPreviewContent;
      FrameLayout flPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewContent == null) {
        break missingId;
      }

      id = R.id.includeOperate;
      // Looked up as a plain View because the included layout is bound by its own class on the
      // next step.
      View includeOperate = ViewBindings.findChildViewById(rootView, id);
      if (includeOperate == null) {
        break missingId;
      }
      LayoutDiyInsOperateBinding binding_includeOperate = LayoutDiyInsOperateBinding.bind(includeOperate);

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

      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.rvHighlight;
      RecyclerView rvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighlight == null) {
        break missingId;
      }

      id = R.id.rvSelectHighLight;
      HorizontalRecyclerView rvSelectHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectHighLight == null) {
        break missingId;
      }

      id = R.id.spaceHeader;
      Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSaveAction;
      AppCompatTextView tvSaveAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewContentBg;
      View viewContentBg = ViewBindings.findChildViewById(rootView, id);
      if (viewContentBg == null) {
        break missingId;
      }

      id = R.id.viewHeaderBg;
      View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBg == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a root of another type fails
      // here with ClassCastException after every child was found.
      return new ActivityDiyInsHighlightBinding((ConstraintLayout) rootView, ContentGroup,
          adContainer, flBottom, flHighlight, flPreviewContent, binding_includeOperate, ivBack,
          ivFakeLogo, pageStatus, rvHighlight, rvSelectHighLight, spaceHeader, statusBarView,
          tvDesc, tvSaveAction, tvTitle, viewContentBg, viewHeaderBg);
    }
    // Turns the numeric id into its full resource name in package:id/entry form, so if tvDesc were
    // the first absent view the message would end with id/tvDesc.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout without a required view break at bind time instead of when a
    // null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
