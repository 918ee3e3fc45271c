/*
 * Binds the theme pack guide layout, a RelativeLayout containing a toolbar, a title, a ViewPager2,
 * a LinearLayoutCompat held in the field tabLayout, two ShadowLayout views and two
 * AppCompatTextView views. inflate produces the view tree and hands it to bind. bind looks up all
 * nine children by ID in field order and constructs the binding only if every lookup succeeds;
 * otherwise it throws an exception naming the first missing ID. The resulting object holds final
 * references, and getRoot returns the RelativeLayout for the caller to display.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lihang.ShadowLayout;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityThemePackGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView iconTV;

  @NonNull
  public final ShadowLayout iconTab;

  @NonNull
  public final FakeStatusBarView statusBarView;

  /**
   * Despite its name, this field is a LinearLayoutCompat, so none of the material TabLayout API
   * used by the detail bindings is available on it.
   */
  @NonNull
  public final LinearLayoutCompat tabLayout;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AppCompatTextView widgetTV;

  @NonNull
  public final ShadowLayout widgetTab;

  private ActivityThemePackGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView iconTV, @NonNull ShadowLayout iconTab,
      @NonNull FakeStatusBarView statusBarView, @NonNull LinearLayoutCompat tabLayout,
      @NonNull TextView titleTV, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager,
      @NonNull AppCompatTextView widgetTV, @NonNull ShadowLayout widgetTab) {
    this.rootView = rootView;
    this.iconTV = iconTV;
    this.iconTab = iconTab;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.widgetTV = widgetTV;
    this.widgetTab = widgetTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemePackGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation, but the tree is only attached through
   * addView when attachToParent is true.
   */
  @NonNull
  public static ActivityThemePackGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_pack_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemePackGuideBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups in field order; a null at any step breaks out here and leaves id naming the
    // view that failed.
    missingId: {
      id = R.id.iconTV;
      AppCompatTextView iconTV = ViewBindings.findChildViewById(rootView, id);
      if (iconTV == null) {
        break missingId;
      }

      id = R.id.iconTab;
      // The generic lookup casts to ShadowLayout at this assignment, so a view of another type
      // under this ID would throw ClassCastException rather than break out.
      ShadowLayout iconTab = ViewBindings.findChildViewById(rootView, id);
      if (iconTab == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayoutCompat tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleTV;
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

      id = R.id.widgetTV;
      AppCompatTextView widgetTV = ViewBindings.findChildViewById(rootView, id);
      if (widgetTV == null) {
        break missingId;
      }

      // This is the last lookup, so execution passes the labeled block's end only after all nine
      // views have been found.
      id = R.id.widgetTab;
      ShadowLayout widgetTab = ViewBindings.findChildViewById(rootView, id);
      if (widgetTab == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityThemePackGuideBinding((RelativeLayout) rootView, iconTV, iconTab,
          statusBarView, tabLayout, titleTV, toolbar, viewPager, widgetTV, widgetTab);
    }
    // For example, if every lookup succeeds except widgetTab, id is R.id.widgetTab, and
    // getResourceName turns it into a package:type/entry string that is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
