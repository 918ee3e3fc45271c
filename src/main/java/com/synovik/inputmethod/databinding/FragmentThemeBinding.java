/*
 * Holds typed references to the nine required views of the fragment_theme layout under a
 * ConstraintLayout root. They are three image views (ivMine, ivSubscribe, ivVoucher), a
 * ViewPager2, a FakeStatusBarView, a TabLayout with a FrameLayout container, an image view named
 * tvTitle and a text view named tvVoucher. inflate creates the layout and hands its root to bind,
 * which looks the children up in a fixed order. bind builds the holder only if every view exists.
 * An absent view ends binding with a NullPointerException naming its id, so a holder never carries
 * a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMine;

  @NonNull
  public final AppCompatImageView ivSubscribe;

  @NonNull
  public final AppCompatImageView ivVoucher;

  @NonNull
  public final ViewPager2 pagerThemes;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  /**
   * The lookup result is assigned to AppCompatImageView, so the layout entry under R.id.tvTitle
   * must be that class or a subclass or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tvTitle;

  @NonNull
  public final AppCompatTextView tvVoucher;

  /**
   * Private, so instances come only from bind after all nine lookups succeed.
   */
  private FragmentThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMine, @NonNull AppCompatImageView ivSubscribe,
      @NonNull AppCompatImageView ivVoucher, @NonNull ViewPager2 pagerThemes,
      @NonNull FakeStatusBarView statusBarView, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout tabLayoutContainer, @NonNull AppCompatImageView tvTitle,
      @NonNull AppCompatTextView tvVoucher) {
    this.rootView = rootView;
    this.ivMine = ivMine;
    this.ivSubscribe = ivSubscribe;
    this.ivVoucher = ivVoucher;
    this.pagerThemes = pagerThemes;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tvTitle = tvTitle;
    this.tvVoucher = tvVoucher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets layout params during inflation. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivMine;
      // Order matters for error reporting. If ivMine is present and ivSubscribe is missing, id is
      // R.id.ivSubscribe at the break, so the message names it and the remaining seven lookups are
      // skipped.
      AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ivSubscribe;
      AppCompatImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.ivVoucher;
      AppCompatImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucher == null) {
        break missingId;
      }

      id = R.id.pagerThemes;
      ViewPager2 pagerThemes = ViewBindings.findChildViewById(rootView, id);
      if (pagerThemes == null) {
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

      id = R.id.tabLayoutContainer;
      // The container is searched from rootView like every other view, not from tabLayout, so both
      // ids must resolve under the root independently.
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoucher;
      AppCompatTextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      // All nine references are non-null here; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentThemeBinding((ConstraintLayout) rootView, ivMine, ivSubscribe, ivVoucher,
          pagerThemes, statusBarView, tabLayout, tabLayoutContainer, tvTitle, tvVoucher);
    }
    // getResourceName gives the package:type/name form of whichever id was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
