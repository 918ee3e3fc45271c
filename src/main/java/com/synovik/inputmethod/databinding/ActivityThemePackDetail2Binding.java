/*
 * Inflates or wraps the theme pack detail layout whose root is a ConstraintLayout, and exposes
 * eight of its child views as typed fields. Both inflate overloads end in bind, which finds every
 * child by ID and builds the object only when all of them are present. Callers read views through
 * the public final fields and place the tree on screen through getRoot.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Instances only come from bind, so every field is non-null once an object exists; the fields are
 * final and set once in the private constructor.
 */
public final class ActivityThemePackDetail2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView qaIV;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final StatusPageView statusView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewControl;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityThemePackDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView qaIV, @NonNull FakeStatusBarView statusBarView,
      @NonNull StatusPageView statusView, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView titleTV, @NonNull Toolbar toolbar, @NonNull View viewControl,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.qaIV = qaIV;
    this.statusBarView = statusBarView;
    this.statusView = statusView;
    this.tabLayout = tabLayout;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.viewControl = viewControl;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityThemePackDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemePackDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means the view handed to bind is
    // always the inflated layout root and never the parent, while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_theme_pack_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemePackDetail2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a failed lookup the code below the
    // block can name exactly which view was missing.
    int id;
    // Lookups run in field order, and the first null breaks out of this labeled block, skipping
    // the remaining lookups and the constructor.
    missingId: {
      id = R.id.qaIV;
      AppCompatImageView qaIV = ViewBindings.findChildViewById(rootView, id);
      if (qaIV == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewControl;
      View viewControl = ViewBindings.findChildViewById(rootView, id);
      if (viewControl == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast relies on the layout's top element being a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityThemePackDetail2Binding((ConstraintLayout) rootView, qaIV, statusBarView,
          statusView, tabLayout, titleTV, toolbar, viewControl, viewPager);
    }
    // Only reached through a break. For example, if qaIV and statusBarView are found but
    // statusView is not, id still holds R.id.statusView, and the message ends with that view's
    // full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
