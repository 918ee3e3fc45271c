/*
 * Binds the views of the activity_create_font layout to typed, non-null public fields, so callers
 * reach each widget without doing their own id lookups. Callers get an instance from either
 * inflate overload, which inflates the layout and hands its root to bind, or they call bind
 * directly on a view tree already inflated from that layout. bind resolves twenty-two child ids in
 * a fixed order. Only when every one is found does it call the private constructor, which stores
 * the root and the views. A missing id stops construction and raises a NullPointerException
 * carrying that id's resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.handwriting.view.CharacterView;
import com.bralerix.handwriting.view.DrawCharacterView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Instances are immutable holders: every field is final and set once by the private constructor,
 * so the only way to get one is through bind or the inflate overloads that end in bind.
 */
public final class ActivityCreateFontBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, the ViewBinding accessor; it is the same object that
   * was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CardView cardCharacter;

  /**
   * Typed as plain View, so a widget of any class carrying the characterControl id satisfies the
   * lookup; callers that need a specific subclass have to cast it.
   */
  @NonNull
  public final View characterControl;

  /**
   * A ConstraintLayout Group is itself a View subclass, which is why it is found by id like the
   * other widgets here.
   */
  @NonNull
  public final Group characterGroup;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final CharacterView characterView;

  @NonNull
  public final DrawCharacterView drawCharacter;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView ivComplete;

  @NonNull
  public final AppCompatImageView ivNextIndicator;

  @NonNull
  public final AppCompatImageView ivQuestion;

  @NonNull
  public final AppCompatImageView ivStepDelete;

  @NonNull
  public final AppCompatImageView ivStepNext;

  @NonNull
  public final AppCompatImageView ivStepPrevious;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewDivider;

  private ActivityCreateFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull CardView cardCharacter,
      @NonNull View characterControl, @NonNull Group characterGroup,
      @NonNull RecyclerView characterList, @NonNull CharacterView characterView,
      @NonNull DrawCharacterView drawCharacter, @NonNull FrameLayout flProgress,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView ivComplete,
      @NonNull AppCompatImageView ivNextIndicator, @NonNull AppCompatImageView ivQuestion,
      @NonNull AppCompatImageView ivStepDelete, @NonNull AppCompatImageView ivStepNext,
      @NonNull AppCompatImageView ivStepPrevious, @NonNull ProgressBar loadingBar,
      @NonNull ProgressBar pbView, @NonNull RelativeLayout rlTitle,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardCharacter = cardCharacter;
    this.characterControl = characterControl;
    this.characterGroup = characterGroup;
    this.characterList = characterList;
    this.characterView = characterView;
    this.drawCharacter = drawCharacter;
    this.flProgress = flProgress;
    this.ivClose = ivClose;
    this.ivComplete = ivComplete;
    this.ivNextIndicator = ivNextIndicator;
    this.ivQuestion = ivQuestion;
    this.ivStepDelete = ivStepDelete;
    this.ivStepNext = ivStepNext;
    this.ivStepPrevious = ivStepPrevious;
    this.loadingBar = loadingBar;
    this.pbView = pbView;
    this.rlTitle = rlTitle;
    this.tvProgress = tvProgress;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build LayoutParams from a container, so the root's
   * layout attributes from the XML are not turned into LayoutParams until the root is added
   * somewhere.
   */
  @NonNull
  public static ActivityCreateFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater create LayoutParams of the
    // parent's type from the root's XML attributes, while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.activity_create_font, parent, false);
    // Attaching by hand keeps the returned view equal to the layout's own root, which bind needs;
    // LayoutInflater with attachToRoot true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only on one from the inflate overloads.
   * Lookups run in declaration order and the first id that cannot be found is the one reported: if
   * ivClose and tvSave are both absent, the exception names ivClose, because its check comes first
   * and breaks out before tvSave is tried.
   */
  @NonNull
  public static ActivityCreateFontBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    missingId: {
      // Each step records the id before its lookup, so when a break fires, id still holds the one
      // that failed.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.cardCharacter;
      CardView cardCharacter = ViewBindings.findChildViewById(rootView, id);
      if (cardCharacter == null) {
        break missingId;
      }

      id = R.id.characterControl;
      View characterControl = ViewBindings.findChildViewById(rootView, id);
      if (characterControl == null) {
        break missingId;
      }

      id = R.id.characterGroup;
      Group characterGroup = ViewBindings.findChildViewById(rootView, id);
      if (characterGroup == null) {
        break missingId;
      }

      id = R.id.characterList;
      RecyclerView characterList = ViewBindings.findChildViewById(rootView, id);
      if (characterList == null) {
        break missingId;
      }

      id = R.id.characterView;
      CharacterView characterView = ViewBindings.findChildViewById(rootView, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.drawCharacter;
      DrawCharacterView drawCharacter = ViewBindings.findChildViewById(rootView, id);
      if (drawCharacter == null) {
        break missingId;
      }

      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      AppCompatTextView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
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

      id = R.id.ivStepDelete;
      AppCompatImageView ivStepDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivStepDelete == null) {
        break missingId;
      }

      id = R.id.ivStepNext;
      AppCompatImageView ivStepNext = ViewBindings.findChildViewById(rootView, id);
      if (ivStepNext == null) {
        break missingId;
      }

      id = R.id.ivStepPrevious;
      AppCompatImageView ivStepPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivStepPrevious == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.pbView;
      ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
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

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. The root passed to bind must be a
      // ConstraintLayout; any other root type makes this cast throw ClassCastException even though
      // every child was found.
      return new ActivityCreateFontBinding((ConstraintLayout) rootView, adContainer, cardCharacter,
          characterControl, characterGroup, characterList, characterView, drawCharacter, flProgress,
          ivClose, ivComplete, ivNextIndicator, ivQuestion, ivStepDelete, ivStepNext, ivStepPrevious,
          loadingBar, pbView, rlTitle, tvProgress, tvSave, tvTitle, viewDivider);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so a missing
    // ivClose is reported by a name ending in id/ivClose rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
