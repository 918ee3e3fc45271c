/*
 * Binds the views of layout activity_cool_font_content_dialog2 to typed fields so callers reach
 * them without repeated lookups. Callers get an instance from inflate, which inflates the layout
 * and passes its root to bind, or they call bind directly on a view that is already inflated. bind
 * resolves twenty-one child ids in a fixed order. Only when every one is found does it call the
 * private constructor, which stores them together with the root. The instance holds no other
 * state, and getRoot returns the root ConstraintLayout.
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
import com.bralerix.zallerio.dialog.ZalleRio2Layout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Instances come only from bind because the constructor is private. Every field is final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
public final class ActivityZalleRioContentDialog2Binding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final View bgUnlock;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final ZalleRio2Layout zallerioLayout;

  @NonNull
  public final FrameLayout flGuideTitle;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Resolved as an AppCompatTextView, so the layout must declare a text view of that class or a
   * subclass under this id. Any other view type there makes bind fail with a ClassCastException.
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

  @NonNull
  public final CardView layoutContent;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayout llGuideGroup;

  @NonNull
  public final FakeStatusBarView statusView;

  /**
   * Bound from the view whose id is tv_cool_font_title, not from an id matching the field name.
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
   * Private so that a binding is built only by bind, after every view has been found. The
   * arguments are stored as given, with no further checks.
   */
  private ActivityZalleRioContentDialog2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull View bgUnlock, @NonNull LinearLayout bottomView,
      @NonNull ConstraintLayout clUnlock, @NonNull ZalleRio2Layout zallerioLayout,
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
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static ActivityZalleRioContentDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContentDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from parent. It still returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.activity_cool_font_content_dialog2, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id. Throws ClassCastException if a found
   * view, or the root itself, is not the declared type.
   */
  @NonNull
  public static ActivityZalleRioContentDialog2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and reaching the
    // throw below. Because the block ends in a return, the throw is reached only through a break.
    // For example, if ivClose and tvTipsTwo are both absent, id stops at R.id.ivClose and only
    // that one is reported.
    missingId: {
      id = R.id.adContainer;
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
      ZalleRio2Layout zallerioLayout = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the root itself to be a ConstraintLayout, while the lookups above search
      // only beneath it.
      return new ActivityZalleRioContentDialog2Binding((ConstraintLayout) rootView, adContainer,
          bgUnlock, bottomView, clUnlock, zallerioLayout, flGuideTitle, fragmentContainer, ivButton,
          ivClose, ivFakeDragHandle, ivGuideBack, ivUnlock, layoutContent, llContent, llGuideGroup,
          statusView, tvZalleRioTitle, tvGuideTitle, tvGuideTopTitle, tvTipsOne, tvTipsTwo);
    }
    // getResourceName gives the full package:id/name form, so a missing bgUnlock yields a message
    // ending in id/bgUnlock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
