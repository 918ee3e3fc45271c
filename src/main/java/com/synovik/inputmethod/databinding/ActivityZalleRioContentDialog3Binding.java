/*
 * Gives typed access to the twenty-three views of the dialog3 layout through the same flow as the
 * dialog2 binding. inflate hands the layout root to bind, and bind checks each id in turn. bind
 * builds the instance only after every lookup succeeds, so a returned binding has all its fields
 * set. The order of lookups in bind decides which absent view is named when the layout is
 * incomplete. No state is shared between instances; each call to bind or inflate yields a new one.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.zallerio.dialog.ZalleRio3Layout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binding for R.layout.activity_cool_font_content_dialog3. It matches the dialog2 binding but adds
 * bgTitle and flTitle, uses ZalleRio3Layout, and expects ivUnlock as a text view. The layout must
 * match each declared type exactly.
 */
public final class ActivityZalleRioContentDialog3Binding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. The cast in bind guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  /**
   * Must be a ShapeableImageView or a subclass in the layout. A plain ImageView under this id
   * makes bind throw ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final ShapeableImageView bgTitle;

  @NonNull
  public final View bgUnlock;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final ZalleRio3Layout zallerioLayout;

  @NonNull
  public final FrameLayout flGuideTitle;

  /**
   * Looked up after flGuideTitle and before fragmentContainer. When several ids are absent, this
   * position decides whether it is the one reported.
   */
  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Resolved as an AppCompatTextView, so an image view under this id would fail the assignment in
   * bind.
   */
  @NonNull
  public final AppCompatTextView ivButton;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFakeDragHandle;

  @NonNull
  public final AppCompatImageView ivGuideBack;

  @NonNull
  public final AppCompatTextView ivUnlock;

  @NonNull
  public final CardView layoutContent;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayout llGuideGroup;

  @NonNull
  public final FakeStatusBarView statusView;

  /**
   * Its view carries the id tv_cool_font_title. Renaming that id in the layout breaks the lookup
   * in bind, not a lookup under the field's own name.
   */
  @NonNull
  public final AppCompatTextView tvZalleRioTitle;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  @NonNull
  public final AppCompatTextView tvGuideTopTitle;

  @NonNull
  public final AppCompatTextView tvTipsOne;

  @NonNull
  public final AppCompatTextView tvTipsTwo;

  /**
   * Reached only from bind once all twenty-three lookups succeed, so none of the stored references
   * is null.
   */
  private ActivityZalleRioContentDialog3Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull ShapeableImageView bgTitle, @NonNull View bgUnlock,
      @NonNull LinearLayout bottomView, @NonNull ConstraintLayout clUnlock,
      @NonNull ZalleRio3Layout zallerioLayout, @NonNull FrameLayout flGuideTitle,
      @NonNull FrameLayout flTitle, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatTextView ivButton, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivFakeDragHandle, @NonNull AppCompatImageView ivGuideBack,
      @NonNull AppCompatTextView ivUnlock, @NonNull CardView layoutContent,
      @NonNull LinearLayoutCompat llContent, @NonNull LinearLayout llGuideGroup,
      @NonNull FakeStatusBarView statusView, @NonNull AppCompatTextView tvZalleRioTitle,
      @NonNull AppCompatTextView tvGuideTitle, @NonNull AppCompatTextView tvGuideTopTitle,
      @NonNull AppCompatTextView tvTipsOne, @NonNull AppCompatTextView tvTipsTwo) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bgTitle = bgTitle;
    this.bgUnlock = bgUnlock;
    this.bottomView = bottomView;
    this.clUnlock = clUnlock;
    this.zallerioLayout = zallerioLayout;
    this.flGuideTitle = flGuideTitle;
    this.flTitle = flTitle;
    this.fragmentContainer = fragmentContainer;
    this.ivButton = ivButton;
    this.ivClose = ivClose;
    this.ivFakeDragHandle = ivFakeDragHandle;
    this.ivGuideBack = ivGuideBack;
    this.ivUnlock = ivUnlock;
    this.layoutContent = layoutContent;
    this.llContent = llContent;
    this.llGuideGroup = llGuideGroup;
    this.statusView = statusView;
    this.tvZalleRioTitle = tvZalleRioTitle;
    this.tvGuideTitle = tvGuideTitle;
    this.tvGuideTopTitle = tvGuideTopTitle;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsTwo = tvTipsTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). The root stays detached and has no layout params
   * derived from a parent.
   */
  @NonNull
  public static ActivityZalleRioContentDialog3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContentDialog3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params and adding the root afterward keeps the returned view as
    // the layout root. Inflating with attach set to true would return parent instead.
    View root = inflater.inflate(R.layout.activity_cool_font_content_dialog3, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView, before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception comes
    // after the root may already be a child of parent.
    return bind(root);
  }

  /**
   * Each call returns a new binding. The views themselves are not recreated, only looked up again
   * under rootView.
   */
  @NonNull
  public static ActivityZalleRioContentDialog3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // id is updated before each lookup so that, on a break, it names the lookup that failed. With
    // adContainer present and bgTitle missing, id is R.id.bgTitle when control leaves the block.
    missingId: {
      id = R.id.adContainer;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bgTitle;
      ShapeableImageView bgTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgTitle == null) {
        break missingId;
      }

      id = R.id.bgUnlock;
      View bgUnlock = ViewBindings.findChildViewById(rootView, id);
      if (bgUnlock == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.clUnlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
        break missingId;
      }

      id = R.id.zallerioLayout;
      ZalleRio3Layout zallerioLayout = ViewBindings.findChildViewById(rootView, id);
      if (zallerioLayout == null) {
        break missingId;
      }

      id = R.id.flGuideTitle;
      FrameLayout flGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (flGuideTitle == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivButton;
      AppCompatTextView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFakeDragHandle;
      AppCompatImageView ivFakeDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeDragHandle == null) {
        break missingId;
      }

      id = R.id.ivGuideBack;
      AppCompatImageView ivGuideBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideBack == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      AppCompatTextView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      CardView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llGuideGroup;
      LinearLayout llGuideGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGuideGroup == null) {
        break missingId;
      }

      id = R.id.statusView;
      FakeStatusBarView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_cool_font_title;
      AppCompatTextView tvZalleRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioTitle == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;
      AppCompatTextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.tvGuideTopTitle;
      AppCompatTextView tvGuideTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTopTitle == null) {
        break missingId;
      }

      id = R.id.tvTipsOne;
      AppCompatTextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tvTipsTwo;
      AppCompatTextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwo == null) {
        break missingId;
      }

      // Arguments match the constructor parameters one for one. bgTitle follows adContainer and
      // flTitle follows flGuideTitle, mirroring the lookup order above.
      return new ActivityZalleRioContentDialog3Binding((ConstraintLayout) rootView, adContainer,
          bgTitle, bgUnlock, bottomView, clUnlock, zallerioLayout, flGuideTitle, flTitle,
          fragmentContainer, ivButton, ivClose, ivFakeDragHandle, ivGuideBack, ivUnlock,
          layoutContent, llContent, llGuideGroup, statusView, tvZalleRioTitle, tvGuideTitle,
          tvGuideTopTitle, tvTipsOne, tvTipsTwo);
    }
    // Reached only through a break, so id is one of the R.id constants looked up above, and its
    // resource name is read from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and inflate see this NullPointerException. For example, the message ends in
    // id/flTitle when flTitle is the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
