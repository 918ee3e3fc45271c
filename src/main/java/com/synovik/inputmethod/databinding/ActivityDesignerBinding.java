/*
 * Binds the views of the activity_designer layout, whose root is a CoordinatorLayout, to typed
 * fields. The inflate overloads create the tree and pass its root to bind. bind looks up eleven
 * child views by id in order and reuses the root itself for rootLayout. If any lookup fails, bind
 * throws with the resource name of the first missing id; otherwise it returns a binding in which
 * every field is set.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityDesignerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the same object as rootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final AppCompatImageView imageToolbarAvatar;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final UltimateRecyclerView recyclerView;

  /**
   * Not searched for: bind assigns the root view itself, so this field and getRoot always return
   * the same object.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppCompatTextView textDescription;

  @NonNull
  public final AppCompatTextView textLink;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView textToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView topImage;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private ActivityDesignerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView imageAvatar,
      @NonNull AppCompatImageView imageToolbarAvatar, @NonNull LinearLayout layoutMain,
      @NonNull UltimateRecyclerView recyclerView, @NonNull CoordinatorLayout rootLayout,
      @NonNull AppCompatTextView textDescription, @NonNull AppCompatTextView textLink,
      @NonNull AppCompatTextView textTitle, @NonNull AppCompatTextView textToolbarTitle,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageView topImage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.imageAvatar = imageAvatar;
    this.imageToolbarAvatar = imageToolbarAvatar;
    this.layoutMain = layoutMain;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.textDescription = textDescription;
    this.textLink = textLink;
    this.textTitle = textTitle;
    this.textToolbarTitle = textToolbarTitle;
    this.toolbar = toolbar;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDesignerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDesignerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned rather than parent, while parent,
    // if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_designer, parent, false);
    // attachToParent true with a null parent makes addView fail on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDesignerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out leaves id on the failing view; findChildViewById
    // yields null when no view under the root has the id.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_toolbar_avatar;
      AppCompatImageView imageToolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbarAvatar == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      UltimateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is used directly, so there is no null check here. The cast runs only after the
      // first five lookups succeed, so a root of the wrong type throws ClassCastException only
      // past that point, and a missing earlier view throws the NullPointerException first.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.text_description;
      AppCompatTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_link;
      AppCompatTextView textLink = ViewBindings.findChildViewById(rootView, id);
      if (textLink == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_toolbar_title;
      AppCompatTextView textToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_image;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // This cast repeats the one made for rootLayout, which has already succeeded, so it cannot
      // fail here.
      return new ActivityDesignerBinding((CoordinatorLayout) rootView, appBar, imageAvatar,
          imageToolbarAvatar, layoutMain, recyclerView, rootLayout, textDescription, textLink,
          textTitle, textToolbarTitle, toolbar, topImage);
    }
    // Example: if app_bar through text_link are found but text_title is not, id is R.id.text_title
    // and getResourceName gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
