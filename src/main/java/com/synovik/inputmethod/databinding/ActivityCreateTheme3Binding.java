/*
 * Binds the views of the activity_create_theme3 layout to typed fields so callers can reach them
 * without their own lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up twelve child views by id in a fixed order and stops at the first one that is
 * absent. It then either builds the binding or throws an exception naming that id. Instances come
 * only from bind, so every public field refers to a view that was found, and getRoot returns the
 * tree's root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityCreateTheme3Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the inflated root to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CenterTextLayout btnNext;

  @NonNull
  public final View fakeTabLayout;

  @NonNull
  public final FrameLayout flPreviewContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final LinearLayout llFloatAction;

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

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed
   * bind's null check.
   */
  private ActivityCreateTheme3Binding(@NonNull ConstraintLayout rootView,
      @NonNull CenterTextLayout btnNext, @NonNull View fakeTabLayout,
      @NonNull FrameLayout flPreviewContent, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivPreview, @NonNull LinearLayout llFloatAction,
      @NonNull FrameLayout llToolbar, @NonNull FakeStatusBarView statusView,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.fakeTabLayout = fakeTabLayout;
    this.flPreviewContent = flPreviewContent;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.llFloatAction = llFloatAction;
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

  /**
   * Inflates with no parent, so the layout's root is not given layout parameters from a container.
   */
  @NonNull
  public static ActivityCreateTheme3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTheme3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the call returns the layout's own root rather than
    // parent, which bind needs; parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_create_theme3, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTheme3Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id holding the
    // first view not found; findChildViewById returns null when no view under the root carries
    // that id.
    missingId: {
      id = R.id.btnNext;
      CenterTextLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.fakeTabLayout;
      View fakeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeTabLayout == null) {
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

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.llFloatAction;
      LinearLayout llFloatAction = ViewBindings.findChildViewById(rootView, id);
      if (llFloatAction == null) {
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

      // Reached only when all twelve lookups succeed; the cast assumes the layout's root element
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityCreateTheme3Binding((ConstraintLayout) rootView, btnNext, fakeTabLayout,
          flPreviewContent, ivBack, ivPreview, llFloatAction, llToolbar, statusView, tabLayout,
          tvSave, tvTitle, viewPager);
    }
    // Example: if btnNext is found but fakeTabLayout is not, the break fires with id equal to
    // R.id.fakeTabLayout, and getResourceName expands it to its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
