/*
 * Inflates or wraps the big 1x1 widget group item, a ConstraintLayout holding two matching sets of
 * a ratio card, an element container frame and an image. bind looks up all six children in a fixed
 * order: first both cards, then both containers, then both images. It creates the binding only
 * when all resolve; the first missing one ends the lookup and is named in a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemWidgetBigGroup1x1Binding implements ViewBinding {
  /**
   * Root returned by getRoot; the cast in bind requires the layout's root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields come in pairs suffixed 1 and 2, with one card, one container and one image per suffix.
   */
  @NonNull
  public final RatioCardView cardContent1;

  @NonNull
  public final RatioCardView cardContent2;

  @NonNull
  public final FrameLayout elementContainer1;

  @NonNull
  public final FrameLayout elementContainer2;

  @NonNull
  public final AppCompatImageView ivContent1;

  @NonNull
  public final AppCompatImageView ivContent2;

  private ItemWidgetBigGroup1x1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RatioCardView cardContent1, @NonNull RatioCardView cardContent2,
      @NonNull FrameLayout elementContainer1, @NonNull FrameLayout elementContainer2,
      @NonNull AppCompatImageView ivContent1, @NonNull AppCompatImageView ivContent2) {
    this.rootView = rootView;
    this.cardContent1 = cardContent1;
    this.cardContent2 = cardContent2;
    this.elementContainer1 = elementContainer1;
    this.elementContainer2 = elementContainer2;
    this.ivContent1 = ivContent1;
    this.ivContent2 = ivContent2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetBigGroup1x1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetBigGroup1x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. Attachment happens by addView below
    // when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_widget_big_group_1x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetBigGroup1x1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first failure. If both cards resolve but elementContainer1 is absent,
    // the break leaves id at R.id.elementContainer1 and none of the later ids are tried.
    missingId: {
      id = R.id.cardContent1;
      // Each lookup searches the root's descendants. The typed assignment makes a view of another
      // class under the id throw ClassCastException rather than break.
      RatioCardView cardContent1 = ViewBindings.findChildViewById(rootView, id);
      if (cardContent1 == null) {
        break missingId;
      }

      id = R.id.cardContent2;
      RatioCardView cardContent2 = ViewBindings.findChildViewById(rootView, id);
      if (cardContent2 == null) {
        break missingId;
      }

      id = R.id.elementContainer1;
      FrameLayout elementContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer1 == null) {
        break missingId;
      }

      id = R.id.elementContainer2;
      FrameLayout elementContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer2 == null) {
        break missingId;
      }

      id = R.id.ivContent1;
      AppCompatImageView ivContent1 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent1 == null) {
        break missingId;
      }

      id = R.id.ivContent2;
      AppCompatImageView ivContent2 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent2 == null) {
        break missingId;
      }

      return new ItemWidgetBigGroup1x1Binding((ConstraintLayout) rootView, cardContent1,
          cardContent2, elementContainer1, elementContainer2, ivContent1, ivContent2);
    }
    // The numeric id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
