/*
 * Binds activity_keyboard_slide: two ad containers, back and share images, a placeholder view, a
 * TabLayout, a theme-name text view and a ViewPager2, all under a FrameLayout. inflate inflates
 * detached, attaches on request, then calls bind. bind searches the root for each id in field
 * order and constructs the binding only after all eight are found. A missing id aborts with a
 * NullPointerException naming it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_keyboard_slide layout.
 */
public final class ActivityKeyboardSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  /**
   * Looked up separately from adContainer under its own id. Both must exist, or bind fails.
   */
  @NonNull
  public final AdContainerView adContainer2;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivThemeShare;

  /**
   * Typed as plain View because nothing beyond View is needed from it, yet it is still required by
   * bind like the others.
   */
  @NonNull
  public final View middlePlaceHolder;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvThemeName;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityKeyboardSlideBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull AdContainerView adContainer2, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivThemeShare, @NonNull View middlePlaceHolder, @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvThemeName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adContainer2 = adContainer2;
    this.ivBack = ivBack;
    this.ivThemeShare = ivThemeShare;
    this.middlePlaceHolder = middlePlaceHolder;
    this.tabLayout = tabLayout;
    this.tvThemeName = tvThemeName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's top view. With true, inflate
    // would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_keyboard_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardSlideBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and breaks on null, leaving id equal to the first missing view. With
    // eight lookups, a layout missing tabLayout and viewPager reports only tabLayout.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adContainer2;
      AdContainerView adContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (adContainer2 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivThemeShare;
      AppCompatImageView ivThemeShare = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeShare == null) {
        break missingId;
      }

      // Even though it is a bare View, a missing placeholder stops binding just like a missing
      // widget.
      id = R.id.middlePlaceHolder;
      View middlePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (middlePlaceHolder == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvThemeName;
      AppCompatTextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only with all eight views present. Casting rootView to FrameLayout throws
      // ClassCastException for any other root type.
      return new ActivityKeyboardSlideBinding((FrameLayout) rootView, adContainer, adContainer2, ivBack, ivThemeShare, middlePlaceHolder, tabLayout, tvThemeName, viewPager);
    }
    // Turns the missing id into its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
