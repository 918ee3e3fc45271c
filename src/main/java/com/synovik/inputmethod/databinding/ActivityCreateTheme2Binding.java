/*
 * Binds the activity_create_theme2 layout's ten child views to typed public fields on an immutable
 * holder. The inflate overloads inflate that layout and pass its root to bind, and bind can also
 * be called on an existing tree of that layout. bind looks up each id in turn and constructs the
 * holder only when all of them are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Every view field is final and non-null; bind guarantees this by checking each view before the
 * private constructor runs.
 */
public final class ActivityCreateTheme2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fbPreview;

  @NonNull
  public final FrameLayout flPreviewContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final FrameLayout llToolbar;

  @NonNull
  public final FakeStatusBarView statusView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Looked up in bind through the snake_case id R.id.tv_finish, unlike the camelCase ids of its
   * neighbours, so a change to that id in the layout has to be matched in that lookup.
   */
  @NonNull
  public final CenterTextLayout tvFinish;

  @NonNull
  public final CenterTextLayout tvNext;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments follow the lookup order in bind, with the root first.
   */
  private ActivityCreateTheme2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fbPreview, @NonNull FrameLayout flPreviewContent,
      @NonNull AppCompatImageView ivBack, @NonNull FrameLayout llToolbar,
      @NonNull FakeStatusBarView statusView, @NonNull TabLayout tabLayout,
      @NonNull CenterTextLayout tvFinish, @NonNull CenterTextLayout tvNext,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fbPreview = fbPreview;
    this.flPreviewContent = flPreviewContent;
    this.ivBack = ivBack;
    this.llToolbar = llToolbar;
    this.statusView = statusView;
    this.tabLayout = tabLayout;
    this.tvFinish = tvFinish;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root; attachment is deferred so
    // that the returned view is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_create_theme2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first id that fails stops the search: if statusView and viewPager are both absent,
   * statusView is reported, because its check comes fifth and viewPager's comes tenth.
   */
  @NonNull
  public static ActivityCreateTheme2Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.fbPreview;
      FloatingActionButton fbPreview = ViewBindings.findChildViewById(rootView, id);
      if (fbPreview == null) {
        break missingId;
      }

      id = R.id.flPreviewContent;
      FrameLayout flPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      FrameLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.statusView;
      FakeStatusBarView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      CenterTextLayout tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvNext;
      CenterTextLayout tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only with all ten views found; the root itself must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ActivityCreateTheme2Binding((ConstraintLayout) rootView, fbPreview,
          flPreviewContent, ivBack, llToolbar, statusView, tabLayout, tvFinish, tvNext, tvTitle,
          viewPager);
    }
    // Resolves the stored id to its package:id/entry name for the exception message, for example a
    // name ending in id/tv_finish when the finish view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
