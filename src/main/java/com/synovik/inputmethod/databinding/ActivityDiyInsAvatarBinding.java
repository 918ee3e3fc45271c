/*
 * Wraps an inflated activity_diy_ins_avatar view tree in typed references, so callers reach its
 * child views and one nested operate-panel binding without repeated findViewById calls. Either
 * inflate overload creates the tree and hands it to bind. bind looks up each required id in a
 * fixed order and builds the instance only when every lookup succeeds; otherwise it throws, naming
 * the first id that was absent. All fields are final and set once in the private constructor, so
 * an instance always refers to the tree it was bound to.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.app.view.StatusPageView;
import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed handles to the views of the activity_diy_ins_avatar layout.
 */
public final class ActivityDiyInsAvatarBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to FrameLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Group ContentGroup;

  @NonNull
  public final FrameLayout flPreviewContent;

  /**
   * Nested binding for the included operate layout. It is built by LayoutDiyInsOperateBinding.bind
   * from the included view rather than holding that view directly.
   */
  @NonNull
  public final LayoutDiyInsOperateBinding includeOperate;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final StatusPageView pageStatus;

  @NonNull
  public final NestedScrollView scrollViewDesc;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityDiyInsAvatarBinding(@NonNull FrameLayout rootView, @NonNull Group ContentGroup, @NonNull FrameLayout flPreviewContent, @NonNull LayoutDiyInsOperateBinding includeOperate, @NonNull AppCompatImageView ivBack, @NonNull CircleImageView ivFakeLogo, @NonNull StatusPageView pageStatus, @NonNull NestedScrollView scrollViewDesc, @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvDesc, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ContentGroup = ContentGroup;
    this.flPreviewContent = flPreviewContent;
    this.includeOperate = includeOperate;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.pageStatus = pageStatus;
    this.scrollViewDesc = scrollViewDesc;
    this.tabLayout = tabLayout;
    this.tvDesc = tvDesc;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyInsAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyInsAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards, so root is the inflated
    // view itself rather than the parent that inflate returns when it attaches; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_diy_ins_avatar, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, so a parent is
    // required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyInsAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and id still holds the
    // value that failed, which names the missing view in the message.
    missingId: {
      id = R.id.ContentGroup;
      Group ContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (ContentGroup == null) {
        break missingId;
      }

      id = R.id.flPreviewContent;
      FrameLayout flPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewContent == null) {
        break missingId;
      }

      id = R.id.includeOperate;
      // Fetched as a plain View because it is the root of an included layout; its own bind call
      // then resolves the ids inside it and can throw on its own.
      View includeOperate = ViewBindings.findChildViewById(rootView, id);
      if (includeOperate == null) {
        break missingId;
      }
      LayoutDiyInsOperateBinding binding_includeOperate = LayoutDiyInsOperateBinding.bind(includeOperate);

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.scrollViewDesc;
      NestedScrollView scrollViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDesc == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new ActivityDiyInsAvatarBinding((FrameLayout) rootView, ContentGroup, flPreviewContent, binding_includeOperate, ivBack, ivFakeLogo, pageStatus, scrollViewDesc, tabLayout, tvDesc, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tabLayout is missing, the message ends with the full resource name of
    // R.id.tabLayout; the lookups before it succeeded and those after it never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
