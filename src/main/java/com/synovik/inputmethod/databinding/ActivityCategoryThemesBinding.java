/*
 * Collects the views of the activity_category_themes layout, whose root is a LinearLayout, into
 * one object with a field per view. Both inflate overloads build the view tree and hand its root
 * to bind. bind looks up each required child by id and stops at the first one absent, reporting it
 * by resource name; otherwise it passes every view it found to the private constructor. getRoot
 * returns the same LinearLayout that llRoot holds.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView15;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityCategoryThemesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentContainer;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final FakeStatusBarView15 fakeStatusBarView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not looked up by id: bind casts the root view itself, so llRoot and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView name;

  private ActivityCategoryThemesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentContainer, @NonNull EmptyLayout emptyLayout,
      @NonNull FakeStatusBarView15 fakeStatusBarView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llRoot, @NonNull TextView name) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.emptyLayout = emptyLayout;
    this.fakeStatusBarView = fakeStatusBarView;
    this.ivBack = ivBack;
    this.llRoot = llRoot;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the root gets layout params for parent when parent is
   * non-null but is not added yet. It is then added by hand only when attachToParent is true,
   * which needs a non-null parent or parent.addView throws.
   */
  @NonNull
  public static ActivityCategoryThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_category_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryThemesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentContainer;
      // findChildViewById searches below rootView rather than rootView itself, and returns null on
      // a miss instead of throwing, which is what drives each break.
      RecyclerView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.fakeStatusBarView;
      FakeStatusBarView15 fakeStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBarView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // A cast rather than a lookup; a root that is not a LinearLayout throws ClassCastException
      // here, after the first four lookups have passed.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ActivityCategoryThemesBinding((LinearLayout) rootView, contentContainer,
          emptyLayout, fakeStatusBarView, ivBack, llRoot, name);
    }
    // Runs only after a break. For example, if the emptyLayout child is absent, id still holds
    // R.id.emptyLayout and the message ends with its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
