/*
 * Builds an object holding direct references to fourteen views of the activity_text_art_result
 * layout, so callers need not look them up by ID. Either inflate call creates the view tree and
 * hands its root to bind. A caller that already has an inflated tree calls bind directly. bind
 * searches for every required ID in a fixed order and only then calls the private constructor. If
 * any ID is absent, bind throws instead of building the object, so every public field of a
 * returned binding is set.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityTalleTorResultBinding implements ViewBinding {
  /**
   * The root passed to bind, kept so getRoot can return it; it is never looked up by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final CardView cardAction;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llDone;

  /**
   * A LinearLayout in this layout, distinct from progressIcon, which is the ProgressBar here.
   */
  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final CenterTextLayout tvUnlock;

  /**
   * Private, so bind is the only path to an instance and every argument has already passed its
   * null check.
   */
  private ActivityTalleTorResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull CardView cardAction, @NonNull CardView cardContent,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llDone,
      @NonNull LinearLayout loadingBar, @NonNull ProgressBar progressIcon,
      @NonNull AppCompatTextView progressText, @NonNull FakeStatusBarView statusBarView,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle,
      @NonNull CenterTextLayout tvUnlock) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardAction = cardAction;
    this.cardContent = cardContent;
    this.ivBack = ivBack;
    this.llDone = llDone;
    this.loadingBar = loadingBar;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.statusBarView = statusBarView;
    this.tvApply = tvApply;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not apply
   * the layout_ attributes of the root element, so the caller must give the root layout params or
   * add it to a container that supplies them.
   */
  @NonNull
  public static ActivityTalleTorResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalleTorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater with attachToRoot true returns the
    // parent rather than the new root, and bind would then search and cast the wrong view; the
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_text_art_result, parent, false);
    // Attaching only after inflation keeps root pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing ID in declaration order: if both tvDesc and tvTitle were absent,
   * the message would name tvDesc, as it is checked first.
   */
  @NonNull
  public static ActivityTalleTorResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search so that, when a lookup breaks out of the block, id still
      // names the view that was not found.
      id = R.id.adContainer;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when the root is not a ViewGroup.
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.cardAction;
      CardView cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = R.id.cardContent;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llDone;
      LinearLayout llDone = ViewBindings.findChildViewById(rootView, id);
      if (llDone == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LinearLayout loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvApply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.tvUnlock;
      CenterTextLayout tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException after every lookup has succeeded.
      return new ActivityTalleTorResultBinding((ConstraintLayout) rootView, adContainer, cardAction,
          cardContent, ivBack, llDone, loadingBar, progressIcon, progressText, statusBarView,
          tvApply, tvContent, tvDesc, tvTitle, tvUnlock);
    }
    // Reached only through a break, so id holds the ID that was not found; its full resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
