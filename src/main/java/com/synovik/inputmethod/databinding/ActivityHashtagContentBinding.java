/*
 * Gives typed access to the views of the activity_hashtag_content layout: a root ConstraintLayout
 * plus ten required child views, held in public final fields. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so every instance has passed the full
 * set of ID lookups. bind checks the children in a fixed order and throws on the first one it
 * cannot find, naming that ID, instead of returning a partly filled binding. The fields are
 * assigned once, so a binding stays tied to the view tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityHashtagContentBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which is the one method the ViewBinding interface
   * asks for; the public fields below are descendants of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final CardView cardAction;

  @NonNull
  public final FrameLayout cardContent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView ivShare;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnlock;

  @NonNull
  public final AppCompatTextView tvUnlocked;

  @NonNull
  public final StatusPageView viewDetailStatus;

  private ActivityHashtagContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull CardView cardAction,
      @NonNull FrameLayout cardContent, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView ivShare, @NonNull RecyclerView recyclerList,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUnlock,
      @NonNull AppCompatTextView tvUnlocked, @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardAction = cardAction;
    this.cardContent = cardContent;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.recyclerList = recyclerList;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
    this.tvUnlocked = tvUnlocked;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHashtagContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHashtagContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // attachToRoot stays false, and the explicit addView below does the attaching. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_hashtag_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHashtagContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labeled block it still holds the
    // first ID that was not found. For example, if adContainer and cardAction resolve but
    // cardContent does not, the exception names the cardContent resource.
    int id;
    missingId: {
      id = R.id.adContainer;
      // The lookup result takes the type of the variable it is assigned to. A view under this ID
      // of an unrelated class therefore throws ClassCastException here rather than taking the
      // missing-ID path.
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
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      AppCompatTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvUnlocked;
      AppCompatTextView tvUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlocked == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast also requires the view passed to bind
      // to be a ConstraintLayout itself.
      return new ActivityHashtagContentBinding((ConstraintLayout) rootView, adContainer, cardAction,
          cardContent, ivClose, ivShare, recyclerList, tvTitle, tvUnlock, tvUnlocked,
          viewDetailStatus);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
