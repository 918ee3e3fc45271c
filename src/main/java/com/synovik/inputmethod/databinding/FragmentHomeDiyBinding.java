/*
 * Inflates the DIY home layout and binds eleven required children. One of them is an included
 * layout, held through its own LayoutDiyActionGroupBinding rather than as a plain view. Both
 * inflate overloads end in bind, which looks up children in a fixed order and throws with the
 * first absent ID. Otherwise bind passes the children and the root to the private constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentHomeDiyBinding implements ViewBinding {
  /**
   * Same object as the public rootView field: both come from casting the view passed to bind, and
   * this one backs getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the nested binding that LayoutDiyActionGroupBinding.bind built from the view found under
   * R.id.diyGroup, rather than the view itself.
   */
  @NonNull
  public final LayoutDiyActionGroupBinding diyGroup;

  @NonNull
  public final AppCompatImageView ivDoneEdit;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivFontVip;

  @NonNull
  public final AppCompatImageView ivMine;

  /**
   * The layout root itself, assigned from the cast in bind rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatImageView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeDiyBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AdContainerView adContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull LayoutDiyActionGroupBinding diyGroup, @NonNull AppCompatImageView ivDoneEdit,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivFontVip,
      @NonNull AppCompatImageView ivMine, @NonNull ConstraintLayout rootView,
      @NonNull FakeStatusBarView statusBarView, @NonNull TabLayout tabLayout,
      @NonNull AppCompatImageView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView_ = rootView_;
    this.adContainer = adContainer;
    this.appBarLayout = appBarLayout;
    this.diyGroup = diyGroup;
    this.ivDoneEdit = ivDoneEdit;
    this.ivEdit = ivEdit;
    this.ivFontVip = ivFontVip;
    this.ivMine = ivMine;
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentHomeDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params and never through the inflater's attach. With
   * attachToParent true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentHomeDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDiyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw, carrying the last assigned id. For example,
    // with adContainer present but appBarLayout absent, the message names appBarLayout.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.diyGroup;
      // Found as a plain View and checked for null here, before it is handed to the nested
      // binding's bind.
      View diyGroup = ViewBindings.findChildViewById(rootView, id);
      if (diyGroup == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind has already run even if a later view
      // such as ivDoneEdit then turns out to be missing.
      LayoutDiyActionGroupBinding binddiyGroup = LayoutDiyActionGroupBinding.bind(diyGroup);

      id = R.id.ivDoneEdit;
      AppCompatImageView ivDoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivDoneEdit == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivFontVip;
      AppCompatImageView ivFontVip = ViewBindings.findChildViewById(rootView, id);
      if (ivFontVip == null) {
        break missingId;
      }

      id = R.id.ivMine;
      AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      // The root is cast after seven lookups. A root of another type fails here with
      // ClassCastException, before statusBarView, tabLayout, tvTitle and viewPager are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      id = R.id.tvTitle;
      AppCompatImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The root is cast again here for
      // the field behind getRoot.
      return new FragmentHomeDiyBinding((ConstraintLayout) rootView, adContainer, appBarLayout,
          binddiyGroup, ivDoneEdit, ivEdit, ivFontVip, ivMine, rootLayout, statusBarView, tabLayout,
          tvTitle, viewPager);
    }
    // getResourceName shows the full package:type/entry name in the message, for example ending in
    // id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
