/*
 * Binds the activity_cool_font_content_dialog1 layout, rooted at a ConstraintLayout, holding
 * twenty-one required child views as public fields plus the private root. The two inflate
 * overloads create the tree detached, optionally add it to a parent, and pass it to bind. bind
 * resolves every child by id in declaration order, then either hands them all to the private
 * constructor or throws naming the first id it could not find. No view is optional: one absent id
 * makes the whole binding fail. Some ids shared with ActivityZalleRioContentBinding, such as
 * layoutContent, are cast to different classes here.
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

import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.zallerio.dialog.ZalleRio1Layout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityZalleRioContentDialog1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here adContainer is a CardView, whereas ActivityZalleRioContentBinding types the same id as
   * AdContainerView. Each binding casts to the class used in its own layout.
   */
  @NonNull
  public final CardView adContainer;

  /**
   * Declared as plain View, so bind accepts whatever class the layout uses for R.id.bgUnlock
   * without a narrower cast.
   */
  @NonNull
  public final View bgUnlock;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ConstraintLayout clUnlock;

  /**
   * Field name and id match here (R.id.zallerioLayout), unlike tvZalleRioTitle, which is read from
   * R.id.tv_cool_font_title.
   */
  @NonNull
  public final ZalleRio1Layout zallerioLayout;

  @NonNull
  public final FrameLayout flGuideTitle;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * An AppCompatTextView despite the iv prefix; bind casts R.id.ivButton to that class.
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
  public final AppCompatImageView ivUnlock;

  /**
   * A CardView in this layout, whereas ActivityZalleRioContentBinding binds R.id.layoutContent as
   * a LinearLayout; code shared between the two screens cannot treat the field as one type.
   */
  @NonNull
  public final CardView layoutContent;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayout llGuideGroup;

  /**
   * Typed as FakeStatusBarView, a different class from the FakeStatusBarView15 bound in
   * ActivityCategoryThemesBinding.
   */
  @NonNull
  public final FakeStatusBarView statusView;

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
   * Private so that instances come only from bind, after every one of the twenty-one lookups has
   * returned non-null.
   */
  private ActivityZalleRioContentDialog1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull View bgUnlock, @NonNull LinearLayout bottomView,
      @NonNull ConstraintLayout clUnlock, @NonNull ZalleRio1Layout zallerioLayout,
      @NonNull FrameLayout flGuideTitle, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatTextView ivButton, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivFakeDragHandle, @NonNull AppCompatImageView ivGuideBack,
      @NonNull AppCompatImageView ivUnlock, @NonNull CardView layoutContent,
      @NonNull LinearLayoutCompat llContent, @NonNull LinearLayout llGuideGroup,
      @NonNull FakeStatusBarView statusView, @NonNull AppCompatTextView tvZalleRioTitle,
      @NonNull AppCompatTextView tvGuideTitle, @NonNull AppCompatTextView tvGuideTopTitle,
      @NonNull AppCompatTextView tvTipsOne, @NonNull AppCompatTextView tvTipsTwo) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bgUnlock = bgUnlock;
    this.bottomView = bottomView;
    this.clUnlock = clUnlock;
    this.zallerioLayout = zallerioLayout;
    this.flGuideTitle = flGuideTitle;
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
   * Shorthand for inflating without a parent; the root then gets no layout params from a parent
   * and is not attached.
   */
  @NonNull
  public static ActivityZalleRioContentDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContentDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for it while
    // keeping attachment under this method's control.
    View root = inflater.inflate(R.layout.activity_cool_font_content_dialog1, parent, false);
    // Attaching requires a non-null parent: a call with parent null and attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioContentDialog1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order the fields are declared. With both bgUnlock and tvTipsTwo missing,
    // the block breaks at bgUnlock with id set to R.id.bgUnlock, and tvTipsTwo is never checked.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches the children below rootView and returns null on a miss. The
      // result is cast to the declared variable type on assignment, so a wrong class throws
      // ClassCastException instead of reaching the break.
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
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
      ZalleRio1Layout zallerioLayout = ViewBindings.findChildViewById(rootView, id);
      if (zallerioLayout == null) {
        break missingId;
      }

      id = R.id.flGuideTitle;
      FrameLayout flGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (flGuideTitle == null) {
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
      AppCompatImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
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

      // statusView is a required lookup like the rest; a layout variant without R.id.statusView
      // makes bind throw.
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

      // The root cast happens only here, after all child lookups, so a root that is not a
      // ConstraintLayout is reported as ClassCastException rather than by the missing-id path.
      return new ActivityZalleRioContentDialog1Binding((ConstraintLayout) rootView, adContainer,
          bgUnlock, bottomView, clUnlock, zallerioLayout, flGuideTitle, fragmentContainer, ivButton,
          ivClose, ivFakeDragHandle, ivGuideBack, ivUnlock, layoutContent, llContent, llGuideGroup,
          statusView, tvZalleRioTitle, tvGuideTitle, tvGuideTopTitle, tvTipsOne, tvTipsTwo);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName
    // formats it as package:id/entry, and the NullPointerException carries that name so the absent
    // view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
