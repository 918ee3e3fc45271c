/*
 * Binds the RelativeLayout-rooted theme pack detail layout to six typed child views: an image, a
 * status bar view, tabs, a title, a toolbar and a ViewPager2. inflate turns the layout resource
 * into a view tree and passes it to bind. bind resolves each child by ID in field order and throws
 * an exception naming the first one that is absent. Here titleTV is typed as a plain TextView,
 * whereas the ConstraintLayout variant types it as AppCompatTextView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityThemePackDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView qaIV;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityThemePackDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView qaIV, @NonNull FakeStatusBarView statusBarView,
      @NonNull TabLayout tabLayout, @NonNull TextView titleTV, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.qaIV = qaIV;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemePackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemePackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent when attachToParent is true, so bind
    // always receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_theme_pack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemePackDetailBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id still set to the ID that failed, and the
    // constructor is never called.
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleTV;
      // findChildViewById is generic, so if the layout declared an unrelated view type under this
      // ID, the failure would be a ClassCastException at this assignment rather than a null.
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Assumes the layout's top element is a RelativeLayout; a different root type fails with
      // ClassCastException.
      return new ActivityThemePackDetailBinding((RelativeLayout) rootView, qaIV, statusBarView,
          tabLayout, titleTV, toolbar, viewPager);
    }
    // For example, if the lookup for toolbar returns null, id equals R.id.toolbar, and the thrown
    // message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
