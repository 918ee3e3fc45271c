/*
 * Binds six required views of a ConstraintLayout-rooted tree, among them a RecyclerView list and a
 * FakeStatusBarView, to final fields. inflate creates the tree and calls bind; bind looks up
 * adContainer, ivBack, recyclerList, statusBarView, tvTryNow and viewBottomControl in that order,
 * throws with the first absent id's resource name, and otherwise builds the instance through the
 * private constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityZalleRioResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvTryNow;

  /**
   * Declared as plain View, so any view class under this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View viewBottomControl;

  private ActivityZalleRioResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView recyclerList, @NonNull FakeStatusBarView statusBarView,
      @NonNull AppCompatTextView tvTryNow, @NonNull View viewBottomControl) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.recyclerList = recyclerList;
    this.statusBarView = statusBarView;
    this.tvTryNow = tvTryNow;
    this.viewBottomControl = viewBottomControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, returning a detached root the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; when parent is non-null it only shapes the root's
    // layout params, and addView below does the attach.
    View root = inflater.inflate(R.layout.activity_cool_font_result, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so a break leaves it naming the absent view; a tree with no
    // ivBack fails there even if later views are also absent.
    missingId: {
      id = R.id.adContainer;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // Each lookup's generic result is cast to the variable's type on assignment, so a view of
      // the wrong class under ivBack throws ClassCastException rather than breaking out.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      AppCompatTextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryNow == null) {
        break missingId;
      }

      id = R.id.viewBottomControl;
      View viewBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomControl == null) {
        break missingId;
      }

      // Reached only once all six views exist; rootView is cast to ConstraintLayout here, so a
      // different root type fails at this call.
      return new ActivityZalleRioResultBinding((ConstraintLayout) rootView, adContainer, ivBack,
          recyclerList, statusBarView, tvTryNow, viewBottomControl);
    }
    // Resolves the numeric id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
