/*
 * Wraps the activity_diy_part_save layout in typed fields: ten required children plus the root.
 * The inflate overloads build the tree and hand it to bind. bind checks the ten ids in order and
 * throws, naming the first absent one. The progressBar entry is an included layout, so bind wraps
 * it in ItemDownloadProgressBinding and stores that binding instead of the bare view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaberia.diy.theme.preview.KeyboardViewLayout;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityDiyPartSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView in this layout, so code written against the AdContainerView field of the
   * same name in other bindings does not apply here.
   */
  @NonNull
  public final CardView adContainer;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final AppCompatTextView btnSaveNow;

  @NonNull
  public final RatioCardView cardKeyboard;

  @NonNull
  public final FrameLayout flControl;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final KeyboardViewLayout keyboardView;

  @NonNull
  public final LinearLayout llBackGroup;

  /**
   * A nested binding built from the included view by ItemDownloadProgressBinding.bind; its inner
   * views are reached through it, not through this class.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressBar;

  private ActivityDiyPartSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull AppCompatButton btnAction,
      @NonNull LinearLayout btnBack, @NonNull AppCompatTextView btnSaveNow,
      @NonNull RatioCardView cardKeyboard, @NonNull FrameLayout flControl,
      @NonNull AppCompatImageView ivBack, @NonNull KeyboardViewLayout keyboardView,
      @NonNull LinearLayout llBackGroup, @NonNull ItemDownloadProgressBinding progressBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnAction = btnAction;
    this.btnBack = btnBack;
    this.btnSaveNow = btnSaveNow;
    this.cardKeyboard = cardKeyboard;
    this.flControl = flControl;
    this.ivBack = ivBack;
    this.keyboardView = keyboardView;
    this.llBackGroup = llBackGroup;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyPartSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyPartSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself while still letting a non-null parent
    // supply layout params; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_diy_part_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyPartSaveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup so the break leaves the failing id for the error
    // message; lookups run in field order.
    missingId: {
      id = R.id.adContainer;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnAction;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSaveNow;
      AppCompatTextView btnSaveNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNow == null) {
        break missingId;
      }

      id = R.id.cardKeyboard;
      RatioCardView cardKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (cardKeyboard == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      // The assignment casts the generic result, so a view of a different class under keyboardView
      // throws ClassCastException here rather than reaching the null check.
      KeyboardViewLayout keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.llBackGroup;
      LinearLayout llBackGroup = ViewBindings.findChildViewById(rootView, id);
      if (llBackGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Fetched as a plain View because the next line hands it to the included layout's own
      // binding class.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      ItemDownloadProgressBinding binding_progressBar = ItemDownloadProgressBinding.bind(progressBar);

      // Receives the nested binding in place of the progressBar view, matching the field type.
      return new ActivityDiyPartSaveBinding((ConstraintLayout) rootView, adContainer, btnAction,
          btnBack, btnSaveNow, cardKeyboard, flControl, ivBack, keyboardView, llBackGroup,
          binding_progressBar);
    }
    // Converts the integer id to its package:id/entry name; if btnSaveNow were the first missing
    // view, the message would end with id/btnSaveNow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
