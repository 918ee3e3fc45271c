/*
 * Binds the item_keyboard_view_layout layout: a FrameLayout root holding 69 required child views.
 * These are an ad container, a background image, dividers, function labels, icons and icon
 * containers, ten key tag containers with ten tag labels, 27 text views, popup views and two
 * FrameLayout holders. inflate builds the tree and hands its root to bind. bind looks up each
 * child in a fixed order that matches the field and constructor order, stops at the first missing
 * one and throws with its resource name. The binding only stores references and changes none of
 * the views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_keyboard_view_layout layout.
 */
public final class ItemKeyboardViewLayoutBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is kept private because every other view is reached
   * through the public fields below.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only field typed as AdContainerView. The layout element with id addition must be that
   * class, or bind fails with ClassCastException at its lookup.
   */
  @NonNull
  public final AdContainerView addition;

  /**
   * Typed as AppCompatImageView, so the element with id background must be an image view, not a
   * plain View or a layout.
   */
  @NonNull
  public final AppCompatImageView background;

  /**
   * Both dividers are plain Views, so any view class in the layout satisfies their lookups.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Only function3 to function6 exist; there are no function1 or function2 fields. All four are
   * AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView function3;

  @NonNull
  public final AppCompatTextView function4;

  @NonNull
  public final AppCompatTextView function5;

  @NonNull
  public final AppCompatTextView function6;

  /**
   * Icons exist only for 1, 4, 5, 6 and 8, and icon containers only for 4, 5, 6 and 8. Despite the
   * container name, each iconContainer field is an image view, not a ViewGroup.
   */
  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView icon6;

  @NonNull
  public final AppCompatImageView icon8;

  /**
   * Lookups fail with ClassCastException if an iconContainer id in the layout belongs to a
   * ViewGroup rather than an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView iconContainer4;

  @NonNull
  public final AppCompatImageView iconContainer5;

  @NonNull
  public final AppCompatImageView iconContainer6;

  @NonNull
  public final AppCompatImageView iconContainer8;

  /**
   * A child found under the root by id, distinct from the private rootView. findChildViewById
   * searches the root's child subtrees, never the root itself.
   */
  @NonNull
  public final View kbRootView;

  /**
   * The ten key tag containers are plain Views. Fields follow the string order of their names, so
   * keyTagContainer10 sits between 1 and 2, and the constructor and bind keep that same order.
   */
  @NonNull
  public final View keyTagContainer1;

  @NonNull
  public final View keyTagContainer10;

  @NonNull
  public final View keyTagContainer2;

  @NonNull
  public final View keyTagContainer3;

  @NonNull
  public final View keyTagContainer4;

  @NonNull
  public final View keyTagContainer5;

  @NonNull
  public final View keyTagContainer6;

  @NonNull
  public final View keyTagContainer7;

  @NonNull
  public final View keyTagContainer8;

  @NonNull
  public final View keyTagContainer9;

  /**
   * layoutButtonAnimator and layoutFunction are the only children typed as FrameLayout, so their
   * layout elements must be FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout layoutButtonAnimator;

  @NonNull
  public final FrameLayout layoutFunction;

  /**
   * popup and popupContent are plain Views. Nothing here relates them beyond both being found
   * under the root.
   */
  @NonNull
  public final View popup;

  @NonNull
  public final View popupContent;

  /**
   * Ten AppCompatTextView tags numbered 1 to 10, in the same string order as the key tag
   * containers: tag10 follows tag1.
   */
  @NonNull
  public final AppCompatTextView tag1;

  @NonNull
  public final AppCompatTextView tag10;

  @NonNull
  public final AppCompatTextView tag2;

  @NonNull
  public final AppCompatTextView tag3;

  @NonNull
  public final AppCompatTextView tag4;

  @NonNull
  public final AppCompatTextView tag5;

  @NonNull
  public final AppCompatTextView tag6;

  @NonNull
  public final AppCompatTextView tag7;

  @NonNull
  public final AppCompatTextView tag8;

  @NonNull
  public final AppCompatTextView tag9;

  /**
   * tv1 to tv27 are all AppCompatTextView, listed in string order. The sequence runs tv1, tv10 to
   * tv19, tv2, tv20 to tv27, then tv3 to tv9, so position in this list does not equal the number
   * in the name.
   */
  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv10;

  @NonNull
  public final AppCompatTextView tv11;

  @NonNull
  public final AppCompatTextView tv12;

  @NonNull
  public final AppCompatTextView tv13;

  @NonNull
  public final AppCompatTextView tv14;

  @NonNull
  public final AppCompatTextView tv15;

  @NonNull
  public final AppCompatTextView tv16;

  @NonNull
  public final AppCompatTextView tv17;

  @NonNull
  public final AppCompatTextView tv18;

  @NonNull
  public final AppCompatTextView tv19;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv20;

  @NonNull
  public final AppCompatTextView tv21;

  @NonNull
  public final AppCompatTextView tv22;

  @NonNull
  public final AppCompatTextView tv23;

  @NonNull
  public final AppCompatTextView tv24;

  @NonNull
  public final AppCompatTextView tv25;

  @NonNull
  public final AppCompatTextView tv26;

  @NonNull
  public final AppCompatTextView tv27;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tv4;

  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView tv6;

  @NonNull
  public final AppCompatTextView tv7;

  @NonNull
  public final AppCompatTextView tv8;

  @NonNull
  public final AppCompatTextView tv9;

  /**
   * Takes the root followed by all 69 children in field order. It is private and called only from
   * bind, so adding a view means changing the field, this signature, the assignment list and the
   * bind call together.
   */
  private ItemKeyboardViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView addition, @NonNull AppCompatImageView background, @NonNull View divider1, @NonNull View divider2, @NonNull AppCompatTextView function3, @NonNull AppCompatTextView function4, @NonNull AppCompatTextView function5, @NonNull AppCompatTextView function6, @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon4, @NonNull AppCompatImageView icon5, @NonNull AppCompatImageView icon6, @NonNull AppCompatImageView icon8, @NonNull AppCompatImageView iconContainer4, @NonNull AppCompatImageView iconContainer5, @NonNull AppCompatImageView iconContainer6, @NonNull AppCompatImageView iconContainer8, @NonNull View kbRootView, @NonNull View keyTagContainer1, @NonNull View keyTagContainer10, @NonNull View keyTagContainer2, @NonNull View keyTagContainer3, @NonNull View keyTagContainer4, @NonNull View keyTagContainer5, @NonNull View keyTagContainer6, @NonNull View keyTagContainer7, @NonNull View keyTagContainer8, @NonNull View keyTagContainer9, @NonNull FrameLayout layoutButtonAnimator, @NonNull FrameLayout layoutFunction, @NonNull View popup, @NonNull View popupContent, @NonNull AppCompatTextView tag1, @NonNull AppCompatTextView tag10, @NonNull AppCompatTextView tag2, @NonNull AppCompatTextView tag3, @NonNull AppCompatTextView tag4, @NonNull AppCompatTextView tag5, @NonNull AppCompatTextView tag6, @NonNull AppCompatTextView tag7, @NonNull AppCompatTextView tag8, @NonNull AppCompatTextView tag9, @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv10, @NonNull AppCompatTextView tv11, @NonNull AppCompatTextView tv12, @NonNull AppCompatTextView tv13, @NonNull AppCompatTextView tv14, @NonNull AppCompatTextView tv15, @NonNull AppCompatTextView tv16, @NonNull AppCompatTextView tv17, @NonNull AppCompatTextView tv18, @NonNull AppCompatTextView tv19, @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv20, @NonNull AppCompatTextView tv21, @NonNull AppCompatTextView tv22, @NonNull AppCompatTextView tv23, @NonNull AppCompatTextView tv24, @NonNull AppCompatTextView tv25, @NonNull AppCompatTextView tv26, @NonNull AppCompatTextView tv27, @NonNull AppCompatTextView tv3, @NonNull AppCompatTextView tv4, @NonNull AppCompatTextView tv5, @NonNull AppCompatTextView tv6, @NonNull AppCompatTextView tv7, @NonNull AppCompatTextView tv8, @NonNull AppCompatTextView tv9) {
    this.rootView = rootView;
    this.addition = addition;
    this.background = background;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.function3 = function3;
    this.function4 = function4;
    this.function5 = function5;
    this.function6 = function6;
    this.icon1 = icon1;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon8 = icon8;
    this.iconContainer4 = iconContainer4;
    this.iconContainer5 = iconContainer5;
    this.iconContainer6 = iconContainer6;
    this.iconContainer8 = iconContainer8;
    this.kbRootView = kbRootView;
    this.keyTagContainer1 = keyTagContainer1;
    this.keyTagContainer10 = keyTagContainer10;
    this.keyTagContainer2 = keyTagContainer2;
    this.keyTagContainer3 = keyTagContainer3;
    this.keyTagContainer4 = keyTagContainer4;
    this.keyTagContainer5 = keyTagContainer5;
    this.keyTagContainer6 = keyTagContainer6;
    this.keyTagContainer7 = keyTagContainer7;
    this.keyTagContainer8 = keyTagContainer8;
    this.keyTagContainer9 = keyTagContainer9;
    this.layoutButtonAnimator = layoutButtonAnimator;
    this.layoutFunction = layoutFunction;
    this.popup = popup;
    this.popupContent = popupContent;
    this.tag1 = tag1;
    this.tag10 = tag10;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.tag5 = tag5;
    this.tag6 = tag6;
    this.tag7 = tag7;
    this.tag8 = tag8;
    this.tag9 = tag9;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv15 = tv15;
    this.tv16 = tv16;
    this.tv17 = tv17;
    this.tv18 = tv18;
    this.tv19 = tv19;
    this.tv2 = tv2;
    this.tv20 = tv20;
    this.tv21 = tv21;
    this.tv22 = tv22;
    this.tv23 = tv23;
    this.tv24 = tv24;
    this.tv25 = tv25;
    this.tv26 = tv26;
    this.tv27 = tv27;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to the FrameLayout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root, so the
    // root's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only supplies layout params. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_keyboard_view_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null. Because this
      // comes before bind, a failed bind leaves the view already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardViewLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the shared error path after the block can name
    // it.
    int id;
    // Every failed lookup breaks out of this block. The return at its end is reached only when all
    // 69 views are found.
    missingId: {
      // addition is checked first, so a layout missing it reports addition whatever else is also
      // absent.
      id = R.id.addition;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this id of another class throws ClassCastException instead of taking the missing-view
      // path.
      AdContainerView addition = ViewBindings.findChildViewById(rootView, id);
      if (addition == null) {
        break missingId;
      }

      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.function3;
      AppCompatTextView function3 = ViewBindings.findChildViewById(rootView, id);
      if (function3 == null) {
        break missingId;
      }

      id = R.id.function4;
      AppCompatTextView function4 = ViewBindings.findChildViewById(rootView, id);
      if (function4 == null) {
        break missingId;
      }

      id = R.id.function5;
      AppCompatTextView function5 = ViewBindings.findChildViewById(rootView, id);
      if (function5 == null) {
        break missingId;
      }

      id = R.id.function6;
      AppCompatTextView function6 = ViewBindings.findChildViewById(rootView, id);
      if (function6 == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon4;
      AppCompatImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      AppCompatImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      AppCompatImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon8;
      AppCompatImageView icon8 = ViewBindings.findChildViewById(rootView, id);
      if (icon8 == null) {
        break missingId;
      }

      id = R.id.iconContainer4;
      AppCompatImageView iconContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer4 == null) {
        break missingId;
      }

      id = R.id.iconContainer5;
      AppCompatImageView iconContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer5 == null) {
        break missingId;
      }

      id = R.id.iconContainer6;
      AppCompatImageView iconContainer6 = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer6 == null) {
        break missingId;
      }

      id = R.id.iconContainer8;
      AppCompatImageView iconContainer8 = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer8 == null) {
        break missingId;
      }

      // Searched below the root, so even a child with this id that fills the whole layout is still
      // a separate view from rootView.
      id = R.id.kbRootView;
      View kbRootView = ViewBindings.findChildViewById(rootView, id);
      if (kbRootView == null) {
        break missingId;
      }

      // keyTagContainer1 is checked before keyTagContainer10, which in turn is checked before
      // keyTagContainer2.
      id = R.id.keyTagContainer1;
      View keyTagContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer1 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer10;
      View keyTagContainer10 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer10 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer2;
      View keyTagContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer2 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer3;
      View keyTagContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer3 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer4;
      View keyTagContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer4 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer5;
      View keyTagContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer5 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer6;
      View keyTagContainer6 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer6 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer7;
      View keyTagContainer7 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer7 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer8;
      View keyTagContainer8 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer8 == null) {
        break missingId;
      }

      id = R.id.keyTagContainer9;
      View keyTagContainer9 = ViewBindings.findChildViewById(rootView, id);
      if (keyTagContainer9 == null) {
        break missingId;
      }

      // If the element with id layoutButtonAnimator is some other ViewGroup class, this assignment
      // throws ClassCastException rather than breaking out.
      id = R.id.layoutButtonAnimator;
      FrameLayout layoutButtonAnimator = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonAnimator == null) {
        break missingId;
      }

      id = R.id.layoutFunction;
      FrameLayout layoutFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunction == null) {
        break missingId;
      }

      id = R.id.popup;
      View popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.popupContent;
      View popupContent = ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }

      // The tag lookups run after the popup views. A missing popup is therefore reported before
      // any missing tag.
      id = R.id.tag1;
      AppCompatTextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag10;
      AppCompatTextView tag10 = ViewBindings.findChildViewById(rootView, id);
      if (tag10 == null) {
        break missingId;
      }

      id = R.id.tag2;
      AppCompatTextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      AppCompatTextView tag3 = ViewBindings.findChildViewById(rootView, id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag4;
      AppCompatTextView tag4 = ViewBindings.findChildViewById(rootView, id);
      if (tag4 == null) {
        break missingId;
      }

      id = R.id.tag5;
      AppCompatTextView tag5 = ViewBindings.findChildViewById(rootView, id);
      if (tag5 == null) {
        break missingId;
      }

      id = R.id.tag6;
      AppCompatTextView tag6 = ViewBindings.findChildViewById(rootView, id);
      if (tag6 == null) {
        break missingId;
      }

      id = R.id.tag7;
      AppCompatTextView tag7 = ViewBindings.findChildViewById(rootView, id);
      if (tag7 == null) {
        break missingId;
      }

      id = R.id.tag8;
      AppCompatTextView tag8 = ViewBindings.findChildViewById(rootView, id);
      if (tag8 == null) {
        break missingId;
      }

      id = R.id.tag9;
      AppCompatTextView tag9 = ViewBindings.findChildViewById(rootView, id);
      if (tag9 == null) {
        break missingId;
      }

      // The text-view lookups begin here and follow string order.
      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Checked right after tv1. If tv5 and tv12 were both absent, tv12 would be reported, because
      // tv10 to tv19 are looked up before tv3 to tv9.
      id = R.id.tv10;
      AppCompatTextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv11;
      AppCompatTextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv12;
      AppCompatTextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv13;
      AppCompatTextView tv13 = ViewBindings.findChildViewById(rootView, id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv14;
      AppCompatTextView tv14 = ViewBindings.findChildViewById(rootView, id);
      if (tv14 == null) {
        break missingId;
      }

      id = R.id.tv15;
      AppCompatTextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv16;
      AppCompatTextView tv16 = ViewBindings.findChildViewById(rootView, id);
      if (tv16 == null) {
        break missingId;
      }

      id = R.id.tv17;
      AppCompatTextView tv17 = ViewBindings.findChildViewById(rootView, id);
      if (tv17 == null) {
        break missingId;
      }

      id = R.id.tv18;
      AppCompatTextView tv18 = ViewBindings.findChildViewById(rootView, id);
      if (tv18 == null) {
        break missingId;
      }

      id = R.id.tv19;
      AppCompatTextView tv19 = ViewBindings.findChildViewById(rootView, id);
      if (tv19 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv20;
      AppCompatTextView tv20 = ViewBindings.findChildViewById(rootView, id);
      if (tv20 == null) {
        break missingId;
      }

      id = R.id.tv21;
      AppCompatTextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv22;
      AppCompatTextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv23;
      AppCompatTextView tv23 = ViewBindings.findChildViewById(rootView, id);
      if (tv23 == null) {
        break missingId;
      }

      id = R.id.tv24;
      AppCompatTextView tv24 = ViewBindings.findChildViewById(rootView, id);
      if (tv24 == null) {
        break missingId;
      }

      id = R.id.tv25;
      AppCompatTextView tv25 = ViewBindings.findChildViewById(rootView, id);
      if (tv25 == null) {
        break missingId;
      }

      id = R.id.tv26;
      AppCompatTextView tv26 = ViewBindings.findChildViewById(rootView, id);
      if (tv26 == null) {
        break missingId;
      }

      // tv27 is followed by tv3, not by a higher number, since string order places tv3 after every
      // two-digit tv20 to tv27.
      id = R.id.tv27;
      AppCompatTextView tv27 = ViewBindings.findChildViewById(rootView, id);
      if (tv27 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      AppCompatTextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      AppCompatTextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      AppCompatTextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      // The last lookup. Passing it means all 69 children exist with the expected classes.
      id = R.id.tv9;
      AppCompatTextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of another type fails only here,
      // once all views were found.
      return new ItemKeyboardViewLayoutBinding((FrameLayout) rootView, addition, background, divider1, divider2, function3, function4, function5, function6, icon1, icon4, icon5, icon6, icon8, iconContainer4, iconContainer5, iconContainer6, iconContainer8, kbRootView, keyTagContainer1, keyTagContainer10, keyTagContainer2, keyTagContainer3, keyTagContainer4, keyTagContainer5, keyTagContainer6, keyTagContainer7, keyTagContainer8, keyTagContainer9, layoutButtonAnimator, layoutFunction, popup, popupContent, tag1, tag10, tag2, tag3, tag4, tag5, tag6, tag7, tag8, tag9, tv1, tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv18, tv19, tv2, tv20, tv21, tv22, tv23, tv24, tv25, tv26, tv27, tv3, tv4, tv5, tv6, tv7, tv8, tv9);
    }
    // Reached only through a break. id names the first missing view in lookup order, and
    // getResourceName renders it as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
