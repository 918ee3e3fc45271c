/*
 * Binds the activity_zalle_rio_content3 layout, whose root is a ConstraintLayout, to 21 required
 * child views. inflate builds the view tree and passes its root to bind. bind looks up every id in
 * a fixed order and either builds the binding from all of them or throws naming the first one that
 * is absent, so a binding never holds a null view. Two fields, card_try_input and
 * tv_cool_font_title, keep the underscore form of their resource ids, while the other fields use
 * camel case.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.themetry.ui.chat.ZalleRioDetailEditText;
import com.bralerix.widget.RatioCardView;
import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_zalle_rio_content3 layout.
 */
public final class ActivityZalleRioContent3Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final RatioCardView cardContent;

  @NonNull
  public final CardView card_try_input;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final ZalleRioDetailEditText editInput;

  /**
   * Typed as AppCompatTextView, so the view with this id must be a text view. Any other type fails
   * the generic assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivButton;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFakeDragHandle;

  @NonNull
  public final AppCompatImageView ivGuideBack;

  /**
   * Also a text view rather than an image view, under the same rule as ivButton.
   */
  @NonNull
  public final AppCompatTextView ivShare;

  @NonNull
  public final AppCompatImageView ivUnlock;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvZalleRioTitle;

  @NonNull
  public final AppCompatTextView tv_cool_font_title;

  @NonNull
  public final LinearLayout llGuideGroup;

  @NonNull
  public final FrameLayout flGuideTitle;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  @NonNull
  public final AppCompatTextView tvGuideTopTitle;

  /**
   * Private, so bind is the only caller, and bind has already checked each view for null.
   */
  private ActivityZalleRioContent3Binding(@NonNull ConstraintLayout rootView, @NonNull AdContainerView adContainer, @NonNull LinearLayout bottomView, @NonNull RatioCardView cardContent, @NonNull CardView card_try_input, @NonNull ConstraintLayout clUnlock, @NonNull ZalleRioDetailEditText editInput, @NonNull AppCompatTextView ivButton, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFakeDragHandle, @NonNull AppCompatImageView ivGuideBack, @NonNull AppCompatTextView ivShare, @NonNull AppCompatImageView ivUnlock, @NonNull LinearLayout layoutContent, @NonNull LinearLayoutCompat llContent, @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView tvZalleRioTitle, @NonNull AppCompatTextView tv_cool_font_title, @NonNull LinearLayout llGuideGroup, @NonNull FrameLayout flGuideTitle, @NonNull AppCompatTextView tvGuideTitle, @NonNull AppCompatTextView tvGuideTopTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomView = bottomView;
    this.cardContent = cardContent;
    this.card_try_input = card_try_input;
    this.clUnlock = clUnlock;
    this.editInput = editInput;
    this.ivButton = ivButton;
    this.ivClose = ivClose;
    this.ivFakeDragHandle = ivFakeDragHandle;
    this.ivGuideBack = ivGuideBack;
    this.ivShare = ivShare;
    this.ivUnlock = ivUnlock;
    this.layoutContent = layoutContent;
    this.llContent = llContent;
    this.recyclerList = recyclerList;
    this.tvZalleRioTitle = tvZalleRioTitle;
    this.tv_cool_font_title = tv_cool_font_title;
    this.llGuideGroup = llGuideGroup;
    this.flGuideTitle = flGuideTitle;
    this.tvGuideTitle = tvGuideTitle;
    this.tvGuideTopTitle = tvGuideTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static ActivityZalleRioContent3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The view is added afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_zalle_rio_content3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioContent3Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw after the block can report the failing view.
    int id;
    // Lookups run in the same order as the fields. If both editInput and ivClose were absent, the
    // error would name editInput, because it is checked first.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches the root's descendants, so the root itself never counts as a
      // match for an id.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cardContent;
      RatioCardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_try_input;
      CardView card_try_input = ViewBindings.findChildViewById(rootView, id);
      if (card_try_input == null) {
        break missingId;
      }

      id = R.id.clUnlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
        break missingId;
      }

      id = R.id.editInput;
      ZalleRioDetailEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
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

      id = R.id.ivShare;
      AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      AppCompatImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvZalleRioTitle;
      AppCompatTextView tvZalleRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioTitle == null) {
        break missingId;
      }

      id = R.id.tv_cool_font_title;
      AppCompatTextView tv_cool_font_title = ViewBindings.findChildViewById(rootView, id);
      if (tv_cool_font_title == null) {
        break missingId;
      }

      id = R.id.llGuideGroup;
      LinearLayout llGuideGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGuideGroup == null) {
        break missingId;
      }

      id = R.id.flGuideTitle;
      FrameLayout flGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (flGuideTitle == null) {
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

      // Reached only when all 21 lookups succeeded. The root cast fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityZalleRioContent3Binding((ConstraintLayout) rootView, adContainer, bottomView, cardContent, card_try_input, clUnlock, editInput, ivButton, ivClose, ivFakeDragHandle, ivGuideBack, ivShare, ivUnlock, layoutContent, llContent, recyclerList, tvZalleRioTitle, tv_cool_font_title, llGuideGroup, flGuideTitle, tvGuideTitle, tvGuideTopTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
