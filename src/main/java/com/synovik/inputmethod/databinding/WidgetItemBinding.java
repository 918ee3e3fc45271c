/*
 * Gives typed access to six child views of an inflated widget_item layout: an ad container, a
 * background image, a ratio card, a call-to-action text, a delete view and an element container.
 * The inflate overloads build the tree and pass it to bind. bind looks up the children in field
 * order and constructs the holder only if all six resolve. Otherwise it throws, naming the first
 * id it could not find, so a returned binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.RatioCardView;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the widget_item layout.
 */
public final class WidgetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView addedIV;

  @NonNull
  public final AppCompatImageView bgIV;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final AppCompatTextView ctaTV;

  @NonNull
  public final View deleteIV;

  @NonNull
  public final FrameLayout elementContainer;

  private WidgetItemBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView addedIV, @NonNull AppCompatImageView bgIV, @NonNull RatioCardView cardView, @NonNull AppCompatTextView ctaTV, @NonNull View deleteIV, @NonNull FrameLayout elementContainer) {
    this.rootView = rootView;
    this.addedIV = addedIV;
    this.bgIV = bgIV;
    this.cardView = cardView;
    this.ctaTV = ctaTV;
    this.deleteIV = deleteIV;
    this.elementContainer = elementContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching depends only on attachToParent below, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to it. Example: if addedIV, bgIV and cardView
    // resolve but ctaTV does not, the lookups for deleteIV and elementContainer never run and the
    // message names ctaTV.
    missingId: {
      id = R.id.addedIV;
      AdContainerView addedIV = ViewBindings.findChildViewById(rootView, id);
      if (addedIV == null) {
        break missingId;
      }

      id = R.id.bgIV;
      AppCompatImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      id = R.id.cardView;
      // The lookup result is cast to RatioCardView on assignment, so a view with this id of
      // another class throws a ClassCastException instead of taking the missing-id path.
      RatioCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ctaTV;
      AppCompatTextView ctaTV = ViewBindings.findChildViewById(rootView, id);
      if (ctaTV == null) {
        break missingId;
      }

      id = R.id.deleteIV;
      // Typed as plain View, so whatever widget carries this id is accepted.
      View deleteIV = ViewBindings.findChildViewById(rootView, id);
      if (deleteIV == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a FrameLayout for this cast.
      return new WidgetItemBinding((FrameLayout) rootView, addedIV, bgIV, cardView, ctaTV, deleteIV, elementContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
