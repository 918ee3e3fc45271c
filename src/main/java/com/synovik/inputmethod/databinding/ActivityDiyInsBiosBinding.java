/*
 * Holds typed references to the views of the activity_diy_ins_bios layout, including a nested
 * binding for an included sub-layout. The inflate methods inflate the layout and hand its root to
 * bind, which looks up each child id in order and constructs the instance only after every one is
 * found; otherwise it throws, naming the first id that was missing. The included view is located
 * by its include id and then bound through LayoutDiyInsOperateBinding.bind, so its children are
 * reached through includeOperate rather than through this class's fields. All references are final
 * and set once.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDiyInsBiosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group that toggles the visibility of the views it references by id; the
   * field keeps the capitalised name used by its layout id.
   */
  @NonNull
  public final Group ContentGroup;

  @NonNull
  public final FrameLayout flPreviewContent;

  /**
   * Holds a binding object, not a View, so callers use includeOperate's own fields to reach the
   * included layout's children.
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
  public final RecyclerView rvBio;

  @NonNull
  public final NestedScrollView scrollViewDesc;

  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewContentBg;

  @NonNull
  public final View viewHeaderBg;

  /**
   * Private so only bind creates instances, after every lookup has succeeded.
   */
  private ActivityDiyInsBiosBinding(@NonNull ConstraintLayout rootView, @NonNull Group ContentGroup,
      @NonNull FrameLayout flPreviewContent, @NonNull LayoutDiyInsOperateBinding includeOperate,
      @NonNull AppCompatImageView ivBack, @NonNull CircleImageView ivFakeLogo,
      @NonNull StatusPageView pageStatus, @NonNull RecyclerView rvBio,
      @NonNull NestedScrollView scrollViewDesc, @NonNull Space spaceHeader,
      @NonNull FakeStatusBarView statusBarView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewContentBg, @NonNull View viewHeaderBg) {
    this.rootView = rootView;
    this.ContentGroup = ContentGroup;
    this.flPreviewContent = flPreviewContent;
    this.includeOperate = includeOperate;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.pageStatus = pageStatus;
    this.rvBio = rvBio;
    this.scrollViewDesc = scrollViewDesc;
    this.spaceHeader = spaceHeader;
    this.statusBarView = statusBarView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewContentBg = viewContentBg;
    this.viewHeaderBg = viewHeaderBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyInsBiosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyInsBiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root, which bind
    // expects; attachment, when requested, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_diy_ins_bios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyInsBiosBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path after the block knows which id failed.
    int id;
    // Each null result breaks out of this labeled block to the throw below; ids are checked in the
    // order written, which is also the order in which missing views are reported, one at a time.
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
      // Looked up as a plain View because the include's id is applied to the included layout's
      // root, whose type is decided by that other layout.
      View includeOperate = ViewBindings.findChildViewById(rootView, id);
      if (includeOperate == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if the nested bind throws, ivBack and the views
      // after it are never checked.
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

      id = R.id.rvBio;
      RecyclerView rvBio = ViewBindings.findChildViewById(rootView, id);
      if (rvBio == null) {
        break missingId;
      }

      id = R.id.scrollViewDesc;
      NestedScrollView scrollViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDesc == null) {
        break missingId;
      }

      id = R.id.spaceHeader;
      Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewContentBg;
      View viewContentBg = ViewBindings.findChildViewById(rootView, id);
      if (viewContentBg == null) {
        break missingId;
      }

      id = R.id.viewHeaderBg;
      View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBg == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new ActivityDiyInsBiosBinding((ConstraintLayout) rootView, ContentGroup,
          flPreviewContent, binding_includeOperate, ivBack, ivFakeLogo, pageStatus, rvBio,
          scrollViewDesc, spaceHeader, statusBarView, tvDesc, tvTitle, viewContentBg,
          viewHeaderBg);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
