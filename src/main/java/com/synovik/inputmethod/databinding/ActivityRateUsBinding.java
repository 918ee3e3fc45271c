/*
 * Holds the views of the rate-us screen. An inflate overload loads R.layout.activity_rate_us. bind
 * then looks up fourteen child views by id under the root. The private constructor stores them,
 * with the root, in final fields. Every route ends in bind, so the caller either gets a binding
 * with all views present or gets an exception before any binding exists. Callers read the public
 * fields to wire the star images, the submit buttons and the suggestion input.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityRateUsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. bind supplies it by casting the inflated
   * root, so the layout's top element has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRateSubmit;

  @NonNull
  public final AppCompatButton btnSuggestionSubmit;

  @NonNull
  public final AppCompatEditText etSuggestion;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RatioImageView imgRateBanner;

  /**
   * The five star images are separate fields rather than an array, so any rating logic has to
   * address each one by name.
   */
  @NonNull
  public final AppCompatImageView imgStar1;

  @NonNull
  public final AppCompatImageView imgStar2;

  @NonNull
  public final AppCompatImageView imgStar3;

  @NonNull
  public final AppCompatImageView imgStar4;

  @NonNull
  public final AppCompatImageView imgStar5;

  @NonNull
  public final RelativeLayout rlSuggestionContainer;

  @NonNull
  public final AppCompatTextView tvRateInfo;

  @NonNull
  public final AppCompatTextView tvSuggestionCount;

  @NonNull
  public final AppCompatTextView tvSuggestionTitle;

  private ActivityRateUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRateSubmit, @NonNull AppCompatButton btnSuggestionSubmit,
      @NonNull AppCompatEditText etSuggestion, @NonNull AppCompatImageView imgClose,
      @NonNull RatioImageView imgRateBanner, @NonNull AppCompatImageView imgStar1,
      @NonNull AppCompatImageView imgStar2, @NonNull AppCompatImageView imgStar3,
      @NonNull AppCompatImageView imgStar4, @NonNull AppCompatImageView imgStar5,
      @NonNull RelativeLayout rlSuggestionContainer, @NonNull AppCompatTextView tvRateInfo,
      @NonNull AppCompatTextView tvSuggestionCount, @NonNull AppCompatTextView tvSuggestionTitle) {
    this.rootView = rootView;
    this.btnRateSubmit = btnRateSubmit;
    this.btnSuggestionSubmit = btnSuggestionSubmit;
    this.etSuggestion = etSuggestion;
    this.imgClose = imgClose;
    this.imgRateBanner = imgRateBanner;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.rlSuggestionContainer = rlSuggestionContainer;
    this.tvRateInfo = tvRateInfo;
    this.tvSuggestionCount = tvSuggestionCount;
    this.tvSuggestionTitle = tvSuggestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no parent-derived layout params and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so bind receives the
    // layout's own root rather than the parent; parent still supplies layout params. Passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateUsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that was not
    // found. Getting through the whole block reaches the return, never the throw.
    missingId: {
      id = R.id.btnRateSubmit;
      // findChildViewById searches rootView's descendants for the id and yields null when it is
      // absent. Its result is cast unchecked to the variable's type, so a view with the right id
      // but another type fails with ClassCastException at this assignment.
      AppCompatButton btnRateSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnRateSubmit == null) {
        break missingId;
      }

      id = R.id.btnSuggestionSubmit;
      AppCompatButton btnSuggestionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSuggestionSubmit == null) {
        break missingId;
      }

      id = R.id.etSuggestion;
      AppCompatEditText etSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgRateBanner;
      RatioImageView imgRateBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgRateBanner == null) {
        break missingId;
      }

      id = R.id.imgStar1;
      AppCompatImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.imgStar2;
      AppCompatImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.imgStar3;
      AppCompatImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.imgStar4;
      AppCompatImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.imgStar5;
      AppCompatImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.rlSuggestionContainer;
      RelativeLayout rlSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.tvRateInfo;
      AppCompatTextView tvRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRateInfo == null) {
        break missingId;
      }

      id = R.id.tvSuggestionCount;
      AppCompatTextView tvSuggestionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionCount == null) {
        break missingId;
      }

      id = R.id.tvSuggestionTitle;
      AppCompatTextView tvSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionTitle == null) {
        break missingId;
      }

      // All fourteen checks passed. The cast throws ClassCastException if the root view is not a
      // ConstraintLayout.
      return new ActivityRateUsBinding((ConstraintLayout) rootView, btnRateSubmit,
          btnSuggestionSubmit, etSuggestion, imgClose, imgRateBanner, imgStar1, imgStar2, imgStar3,
          imgStar4, imgStar5, rlSuggestionContainer, tvRateInfo, tvSuggestionCount,
          tvSuggestionTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message
    // names the missing view. It throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
