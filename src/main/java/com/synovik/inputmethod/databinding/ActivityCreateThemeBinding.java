/*
 * Binds the views of the activity_create_theme layout to typed fields. The inflate overloads
 * create the tree and hand its root to bind. bind resolves nine child views by id, in field order,
 * and gives up at the first one missing. Success yields an instance whose fields are all non-null;
 * failure throws a NullPointerException naming the missing id.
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
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityCreateThemeBinding implements ViewBinding {
  /**
   * Read through getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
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

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityCreateThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fbPreview, @NonNull FrameLayout flPreviewContent,
      @NonNull AppCompatImageView ivBack, @NonNull FrameLayout llToolbar,
      @NonNull FakeStatusBarView statusView, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvSave, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fbPreview = fbPreview;
    this.flPreviewContent = flPreviewContent;
    this.ivBack = ivBack;
    this.llToolbar = llToolbar;
    this.statusView = statusView;
    this.tabLayout = tabLayout;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root itself; attaching, if
    // asked, is done by hand below.
    View root = inflater.inflate(R.layout.activity_create_theme, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateThemeBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the constructor call and falls to the throw, with id
    // still set to the id that failed.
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

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCreateThemeBinding((ConstraintLayout) rootView, fbPreview, flPreviewContent,
          ivBack, llToolbar, statusView, tabLayout, tvSave, tvTitle, viewPager);
    }
    // With fbPreview and flPreviewContent present but ivBack absent, the message names
    // R.id.ivBack, the third id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
