/*
 * Binds fifteen required child views of one ConstraintLayout-rooted tree to typed final fields.
 * The inflate overloads create the tree from the layout resource and hand it to bind, and bind can
 * also be called directly on a tree that already exists. bind checks each id in field order, from
 * adContainer to tvTitle, and throws naming the first absent one, so the private constructor only
 * ever receives non-null views. Several fields use project view classes such as AdContainerView,
 * ZalleRioPreviewLayout and HorizontalRecyclerView, and the lookups enforce those types as well as
 * presence.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaberia.diy.zallerio.preview.ZalleRioPreviewLayout;
import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityZalleRioCreateBinding implements ViewBinding {
  /**
   * getRoot returns this same view that was passed to bind; a root of any other class than
   * ConstraintLayout makes bind fail with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final CardView flChoose;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final FrameLayout flDone;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final RelativeLayout flTitle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivNextIndicator;

  @NonNull
  public final AppCompatImageView ivQuestion;

  @NonNull
  public final ZalleRioPreviewLayout previewLayout;

  @NonNull
  public final RecyclerView recyclerChoose;

  /**
   * If the view under this id is not a HorizontalRecyclerView, the cast at its lookup in bind
   * throws.
   */
  @NonNull
  public final HorizontalRecyclerView recyclerComplete;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private: instances exist only once bind has found all fifteen views, and arguments are stored
   * as given.
   */
  private ActivityZalleRioCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull CardView flChoose,
      @NonNull FrameLayout flControl, @NonNull FrameLayout flDone, @NonNull FrameLayout flPreview,
      @NonNull RelativeLayout flTitle, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivNextIndicator, @NonNull AppCompatImageView ivQuestion,
      @NonNull ZalleRioPreviewLayout previewLayout, @NonNull RecyclerView recyclerChoose,
      @NonNull HorizontalRecyclerView recyclerComplete, @NonNull AppCompatTextView tvNext,
      @NonNull AppCompatTextView tvSave, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.flChoose = flChoose;
    this.flControl = flControl;
    this.flDone = flDone;
    this.flPreview = flPreview;
    this.flTitle = flTitle;
    this.ivClose = ivClose;
    this.ivNextIndicator = ivNextIndicator;
    this.ivQuestion = ivQuestion;
    this.previewLayout = previewLayout;
    this.recyclerChoose = recyclerChoose;
    this.recyclerComplete = recyclerComplete;
    this.tvNext = tvNext;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller gets a detached root
    // and must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater only uses parent to build the root's
    // layout params; the attach happens in the addView below, before bind runs.
    View root = inflater.inflate(R.layout.activity_cool_font_create, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, not only one from inflate, as long as it is a ConstraintLayout holding
   * every id below with the declared class.
   */
  @NonNull
  public static ActivityZalleRioCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so when a check breaks out it still holds that view's
    // id; if previewLayout and tvSave were both absent, the block stops at previewLayout and the
    // later ids are never looked up.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById returns a generic type; the cast to AdContainerView at this assignment
      // means a wrong-class view throws ClassCastException instead of reaching the missing-view
      // path.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.flChoose;
      CardView flChoose = ViewBindings.findChildViewById(rootView, id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.flDone;
      FrameLayout flDone = ViewBindings.findChildViewById(rootView, id);
      if (flDone == null) {
        break missingId;
      }

      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.flTitle;
      RelativeLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNextIndicator;
      AppCompatImageView ivNextIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivNextIndicator == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      AppCompatImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      ZalleRioPreviewLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.recyclerChoose;
      RecyclerView recyclerChoose = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChoose == null) {
        break missingId;
      }

      id = R.id.recyclerComplete;
      HorizontalRecyclerView recyclerComplete = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComplete == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen checks passed; the argument order must match the
      // constructor's, because flControl, flDone and flPreview share FrameLayout, the three image
      // views share AppCompatImageView and the three text views share AppCompatTextView, so a swap
      // among them would still compile.
      return new ActivityZalleRioCreateBinding((ConstraintLayout) rootView, adContainer, flChoose,
          flControl, flDone, flPreview, flTitle, ivClose, ivNextIndicator, ivQuestion, previewLayout,
          recyclerChoose, recyclerComplete, tvNext, tvSave, tvTitle);
    }
    // Converts the saved id to its full resource name for the message; this lookup runs only when
    // a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
