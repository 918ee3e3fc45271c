/*
 * Wraps the activity_tryout_zallerio layout so callers reach its ConstraintLayout root and
 * twenty-three descendant views as typed, final fields. The two inflate overloads build the view
 * tree and pass its root to bind. bind resolves each ID in the order the fields are declared and
 * stops at the first one it cannot find. Only when all are found does it call the private
 * constructor. The labelled block with breaks funnels every missing view to a single throw at the
 * end.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binding for activity_tryout_zallerio with a ConstraintLayout root. All twenty-three child fields
 * are required. A layout variant missing any of them makes bind() throw instead of returning a
 * partial binding.
 */
public final class ActivityTryoutZallerioBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast. It is the view passed to
   * bind, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  /**
   * Declared as plain View, so a view of any class carrying the bgCover ID satisfies the lookup in
   * bind.
   */
  @NonNull
  public final View bgCover;

  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final AppCompatEditText editFont;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final FrameLayout flEdit;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final RecyclerView iconList;

  @NonNull
  public final AppCompatImageView ivAppLogo;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivClearInput;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEditIndicator;

  @NonNull
  public final AppCompatImageView ivFont;

  @NonNull
  public final AppCompatImageView ivMarkClose;

  @NonNull
  public final AppCompatImageView ivWaterMark;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final RecyclerView rvBg;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final StatusPageView statusView;

  @NonNull
  public final AppCompatTextView tvPreview;

  /**
   * Typed as AppCompatImageView, unlike tvPreview and tvTitle. The view carrying this ID must be
   * an AppCompatImageView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tvSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after every lookup has returned a non-null view. The arguments are
   * stored exactly as given.
   */
  private ActivityTryoutZallerioBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull View bgCover, @NonNull CardView cardPreview,
      @NonNull AppCompatEditText editFont, @NonNull FakeStatusBarView fakeStatusBar,
      @NonNull FrameLayout flEdit, @NonNull FrameLayout flTitle, @NonNull RecyclerView iconList,
      @NonNull AppCompatImageView ivAppLogo, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivClearInput, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivEditIndicator, @NonNull AppCompatImageView ivFont,
      @NonNull AppCompatImageView ivMarkClose, @NonNull AppCompatImageView ivWaterMark,
      @NonNull RelativeLayout rlPreview, @NonNull RecyclerView rvBg, @NonNull RecyclerView rvFont,
      @NonNull StatusPageView statusView, @NonNull AppCompatTextView tvPreview,
      @NonNull AppCompatImageView tvSave, @NonNull AppCompatTextView tvTitle) {
    // The fields are final, so once a binding is constructed it cannot be pointed at other views.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bgCover = bgCover;
    this.cardPreview = cardPreview;
    this.editFont = editFont;
    this.fakeStatusBar = fakeStatusBar;
    this.flEdit = flEdit;
    this.flTitle = flTitle;
    this.iconList = iconList;
    this.ivAppLogo = ivAppLogo;
    this.ivBackground = ivBackground;
    this.ivClearInput = ivClearInput;
    this.ivClose = ivClose;
    this.ivEditIndicator = ivEditIndicator;
    this.ivFont = ivFont;
    this.ivMarkClose = ivMarkClose;
    this.ivWaterMark = ivWaterMark;
    this.rlPreview = rlPreview;
    this.rvBg = rvBg;
    this.rvFont = rvFont;
    this.statusView = statusView;
    this.tvPreview = tvPreview;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ConstraintLayout that bind received, narrowing the View return type of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated with no container layout params and
   * left detached.
   */
  @NonNull
  public static ActivityTryoutZallerioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. The parent, if any, only builds layout params, and addView
   * attaches when requested. A true attachToParent with a null parent throws NullPointerException
   * at addView.
   */
  @NonNull
  public static ActivityTryoutZallerioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tryout_zallerio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTryoutZallerioBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on any break it holds the ID of the first missing
    // view. The IDs after it are never checked in that case.
    missingId: {
      id = R.id.adContainer;
      // The generic result of findChildViewById is cast to the variable's type. A view found under
      // this ID but of another class throws ClassCastException here rather than taking the
      // missing-ID path.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bgCover;
      // Only presence is checked here, since a View variable accepts every view class.
      View bgCover = ViewBindings.findChildViewById(rootView, id);
      if (bgCover == null) {
        break missingId;
      }

      id = R.id.cardPreview;
      CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.editFont;
      AppCompatEditText editFont = ViewBindings.findChildViewById(rootView, id);
      if (editFont == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      FakeStatusBarView fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.flEdit;
      FrameLayout flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iconList;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.ivAppLogo;
      AppCompatImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      AppCompatImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEditIndicator;
      AppCompatImageView ivEditIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIndicator == null) {
        break missingId;
      }

      id = R.id.ivFont;
      AppCompatImageView ivFont = ViewBindings.findChildViewById(rootView, id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.ivMarkClose;
      AppCompatImageView ivMarkClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkClose == null) {
        break missingId;
      }

      id = R.id.ivWaterMark;
      AppCompatImageView ivWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterMark == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      RelativeLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.rvBg;
      RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.rvFont;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatImageView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups have succeeded. Casting rootView throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTryoutZallerioBinding((ConstraintLayout) rootView, adContainer, bgCover,
          cardPreview, editFont, fakeStatusBar, flEdit, flTitle, iconList, ivAppLogo, ivBackground,
          ivClearInput, ivClose, ivEditIndicator, ivFont, ivMarkClose, ivWaterMark, rlPreview,
          rvBg, rvFont, statusView, tvPreview, tvSave, tvTitle);
    }
    // Converts the int ID into "package:type/entry" form for the message. For example, a layout
    // without statusView leaves id equal to R.id.statusView, giving a message that ends in
    // "id/statusView". If the ID is unknown to the resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
