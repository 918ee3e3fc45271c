/*
 * Wraps the fragment_unlock_diy_ins_all layout, giving typed, non-null references to its views and
 * to the bindings of the layouts it includes. Both inflate overloads end in bind, which looks up
 * every required id under the root in a fixed order. If any one is missing, bind stops at that id
 * and throws instead of building a partial binding. When all are found, the private constructor
 * stores them in public final fields that callers read directly. The object holds only references,
 * so it shows whatever state the inflated views are in.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * One instance corresponds to one inflated or bound view tree, and every field refers into that
 * same tree under rootView.
 */
public final class FragmentUnlockDiyInsAllBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout to
   * match the cast done in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for an included layout rather than a View, so its inner views are
   * reached through this object; bioProgressLoading and highlightProgressLoading use the same
   * binding type.
   */
  @NonNull
  public final ItemDiyInsUnlockAllItemDownloadProgressBinding avatarProgressLoading;

  @NonNull
  public final ItemDiyInsUnlockAllItemDownloadProgressBinding bioProgressLoading;

  @NonNull
  public final CenterTextLayout btnAvatarTelsaVan;

  @NonNull
  public final CenterTextLayout btnBioTelsaVan;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final CenterTextLayout btnHighlightTelsaVan;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  @NonNull
  public final ItemDiyInsUnlockAllItemDownloadProgressBinding highlightProgressLoading;

  /**
   * Nested binding for the included top layout, built by LayoutDiyInsUnlockTopBinding.bind on the
   * view found under R.id.includeTop.
   */
  @NonNull
  public final LayoutDiyInsUnlockTopBinding includeTop;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final LinearLayoutCompat llAvatar;

  @NonNull
  public final LinearLayoutCompat llBio;

  @NonNull
  public final LinearLayoutCompat llHighlight;

  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  /**
   * This and progressLoading use ItemDiyInsUnlockDownloadProgressBinding, a different nested type
   * from the three ItemDiyInsUnlockAllItemDownloadProgressBinding fields.
   */
  @NonNull
  public final ItemDiyInsUnlockDownloadProgressBinding progressBarDownload;

  @NonNull
  public final ItemDiyInsUnlockDownloadProgressBinding progressLoading;

  @NonNull
  public final HorizontalRecyclerView rvHighLight;

  @NonNull
  public final AppCompatTextView tvAvatarDownload;

  @NonNull
  public final AppCompatTextView tvBio;

  @NonNull
  public final AppCompatTextView tvBioDownload;

  @NonNull
  public final AppCompatTextView tvHighlightDownload;

  @NonNull
  public final AppCompatTextView tvHighlightTitle;

  @NonNull
  public final View viewActionBg;

  @NonNull
  public final View viewSpace;

  /**
   * Only bind calls this constructor, so it never receives a null; the positional argument order
   * here must match the order at the call in bind, and several arguments share a type, so a swap
   * would still compile.
   */
  private FragmentUnlockDiyInsAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemDiyInsUnlockAllItemDownloadProgressBinding avatarProgressLoading,
      @NonNull ItemDiyInsUnlockAllItemDownloadProgressBinding bioProgressLoading,
      @NonNull CenterTextLayout btnAvatarTelsaVan, @NonNull CenterTextLayout btnBioTelsaVan,
      @NonNull AppCompatButton btnDownload, @NonNull CenterTextLayout btnHighlightTelsaVan,
      @NonNull CenterTextLayout btnTelsaVan,
      @NonNull ItemDiyInsUnlockAllItemDownloadProgressBinding highlightProgressLoading,
      @NonNull LayoutDiyInsUnlockTopBinding includeTop, @NonNull AppCompatImageView ivAvatar,
      @NonNull LinearLayoutCompat llAvatar, @NonNull LinearLayoutCompat llBio,
      @NonNull LinearLayoutCompat llHighlight, @NonNull LinearLayoutCompat llTop,
      @NonNull LinearLayout llUnlockContent, @NonNull CenterTextLayout llUnlockVip,
      @NonNull ItemDiyInsUnlockDownloadProgressBinding progressBarDownload,
      @NonNull ItemDiyInsUnlockDownloadProgressBinding progressLoading,
      @NonNull HorizontalRecyclerView rvHighLight, @NonNull AppCompatTextView tvAvatarDownload,
      @NonNull AppCompatTextView tvBio, @NonNull AppCompatTextView tvBioDownload,
      @NonNull AppCompatTextView tvHighlightDownload, @NonNull AppCompatTextView tvHighlightTitle,
      @NonNull View viewActionBg, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.avatarProgressLoading = avatarProgressLoading;
    this.bioProgressLoading = bioProgressLoading;
    this.btnAvatarTelsaVan = btnAvatarTelsaVan;
    this.btnBioTelsaVan = btnBioTelsaVan;
    this.btnDownload = btnDownload;
    this.btnHighlightTelsaVan = btnHighlightTelsaVan;
    this.btnTelsaVan = btnTelsaVan;
    this.highlightProgressLoading = highlightProgressLoading;
    this.includeTop = includeTop;
    this.ivAvatar = ivAvatar;
    this.llAvatar = llAvatar;
    this.llBio = llBio;
    this.llHighlight = llHighlight;
    this.llTop = llTop;
    this.llUnlockContent = llUnlockContent;
    this.llUnlockVip = llUnlockVip;
    this.progressBarDownload = progressBarDownload;
    this.progressLoading = progressLoading;
    this.rvHighLight = rvHighLight;
    this.tvAvatarDownload = tvAvatarDownload;
    this.tvBio = tvBio;
    this.tvBioDownload = tvBioDownload;
    this.tvHighlightDownload = tvHighlightDownload;
    this.tvHighlightTitle = tvHighlightTitle;
    this.viewActionBg = viewActionBg;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, which is the one callers attach or return as the
    // fragment's content.
    return rootView;
  }

  @NonNull
  public static FragmentUnlockDiyInsAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockDiyInsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attaching is
    // left to the inflater as false and done explicitly below; if attachToParent is true while
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_unlock_diy_ins_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup throws even though the root may already
    // be in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockDiyInsAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // error code, with id still holding the id that failed.
    missingId: {
      id = R.id.avatarProgressLoading;
      View avatarProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (avatarProgressLoading == null) {
        break missingId;
      }
      // The nested bind searches inside the included view, so a missing child there fails in that
      // binding's own bind rather than in this one.
      ItemDiyInsUnlockAllItemDownloadProgressBinding binding_avatarProgressLoading = ItemDiyInsUnlockAllItemDownloadProgressBinding.bind(avatarProgressLoading);

      id = R.id.bioProgressLoading;
      View bioProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (bioProgressLoading == null) {
        break missingId;
      }
      ItemDiyInsUnlockAllItemDownloadProgressBinding binding_bioProgressLoading = ItemDiyInsUnlockAllItemDownloadProgressBinding.bind(bioProgressLoading);

      id = R.id.btnAvatarTelsaVan;
      // The generic lookup takes its type from the variable being assigned, so a view of another
      // class under this id fails with a ClassCastException here rather than through the
      // missing-view path.
      CenterTextLayout btnAvatarTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnAvatarTelsaVan == null) {
        break missingId;
      }

      id = R.id.btnBioTelsaVan;
      CenterTextLayout btnBioTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnBioTelsaVan == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnHighlightTelsaVan;
      CenterTextLayout btnHighlightTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnHighlightTelsaVan == null) {
        break missingId;
      }

      id = R.id.btnTelsaVan;
      CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnTelsaVan == null) {
        break missingId;
      }

      id = R.id.highlightProgressLoading;
      View highlightProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (highlightProgressLoading == null) {
        break missingId;
      }
      ItemDiyInsUnlockAllItemDownloadProgressBinding binding_highlightProgressLoading = ItemDiyInsUnlockAllItemDownloadProgressBinding.bind(highlightProgressLoading);

      // Include ids are looked up as plain View, because only the nested binding needs to know the
      // included layout's structure.
      id = R.id.includeTop;
      View includeTop = ViewBindings.findChildViewById(rootView, id);
      if (includeTop == null) {
        break missingId;
      }
      LayoutDiyInsUnlockTopBinding binding_includeTop = LayoutDiyInsUnlockTopBinding.bind(includeTop);

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llAvatar;
      LinearLayoutCompat llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.llBio;
      LinearLayoutCompat llBio = ViewBindings.findChildViewById(rootView, id);
      if (llBio == null) {
        break missingId;
      }

      id = R.id.llHighlight;
      LinearLayoutCompat llHighlight = ViewBindings.findChildViewById(rootView, id);
      if (llHighlight == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayoutCompat llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.llUnlockContent;
      LinearLayout llUnlockContent = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockContent == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      CenterTextLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      View progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }
      ItemDiyInsUnlockDownloadProgressBinding binding_progressBarDownload = ItemDiyInsUnlockDownloadProgressBinding.bind(progressBarDownload);

      id = R.id.progressLoading;
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      ItemDiyInsUnlockDownloadProgressBinding binding_progressLoading = ItemDiyInsUnlockDownloadProgressBinding.bind(progressLoading);

      id = R.id.rvHighLight;
      HorizontalRecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighLight == null) {
        break missingId;
      }

      id = R.id.tvAvatarDownload;
      AppCompatTextView tvAvatarDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarDownload == null) {
        break missingId;
      }

      id = R.id.tvBio;
      AppCompatTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvBioDownload;
      AppCompatTextView tvBioDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvBioDownload == null) {
        break missingId;
      }

      id = R.id.tvHighlightDownload;
      AppCompatTextView tvHighlightDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightDownload == null) {
        break missingId;
      }

      id = R.id.tvHighlightTitle;
      AppCompatTextView tvHighlightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightTitle == null) {
        break missingId;
      }

      id = R.id.viewActionBg;
      View viewActionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBg == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so binding a tree whose root is
      // another class throws a ClassCastException at this point.
      return new FragmentUnlockDiyInsAllBinding((ConstraintLayout) rootView,
          binding_avatarProgressLoading, binding_bioProgressLoading, btnAvatarTelsaVan,
          btnBioTelsaVan, btnDownload, btnHighlightTelsaVan, btnTelsaVan,
          binding_highlightProgressLoading, binding_includeTop, ivAvatar, llAvatar, llBio,
          llHighlight, llTop, llUnlockContent, llUnlockVip, binding_progressBarDownload,
          binding_progressLoading, rvHighLight, tvAvatarDownload, tvBio, tvBioDownload,
          tvHighlightDownload, tvHighlightTitle, viewActionBg, viewSpace);
    }
    // Only the first missing id in lookup order is reported; for example, if llBio is absent, id
    // still equals R.id.llBio, the later lookups never run, and the message names that entry in
    // package:id/llBio form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
