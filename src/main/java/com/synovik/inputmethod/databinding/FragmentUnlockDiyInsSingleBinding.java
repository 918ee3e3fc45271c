/*
 * Gives typed access to the views of the fragment_unlock_diy_ins_single layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the inflate overloads or wrap
 * an already inflated tree with bind, and both paths end in bind. bind looks up every required id
 * under the root, hands three included sections to their own binding classes, and only then calls
 * the private constructor. Every field is final and set once there, so a returned instance holds
 * no null references. A layout lacking any required id makes bind throw instead of yielding a
 * partial binding.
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

public final class FragmentUnlockDiyInsSingleBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot. Its declared type matches the cast
   * applied in bind, so binding a layout whose root is another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final CenterTextLayout btnTelsaVan;

  /**
   * Holds the nested binding for an included section rather than the raw view, so that section's
   * children are reached through includeTop's own fields.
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
   * progressBarDownload and progressLoading share one binding type but are bound from two
   * different ids in bind, so each wraps a different view.
   */
  @NonNull
  public final ItemDiyInsUnlockDownloadProgressBinding progressBarDownload;

  @NonNull
  public final ItemDiyInsUnlockDownloadProgressBinding progressLoading;

  @NonNull
  public final HorizontalRecyclerView rvHighLight;

  @NonNull
  public final AppCompatTextView tvBio;

  @NonNull
  public final AppCompatTextView tvHighlightTitle;

  @NonNull
  public final View viewActionBg;

  @NonNull
  public final View viewSpace;

  /**
   * Private so that instances come only from bind, which passes in values it has already checked
   * against null.
   */
  private FragmentUnlockDiyInsSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDownload, @NonNull CenterTextLayout btnTelsaVan,
      @NonNull LayoutDiyInsUnlockTopBinding includeTop, @NonNull AppCompatImageView ivAvatar,
      @NonNull LinearLayoutCompat llAvatar, @NonNull LinearLayoutCompat llBio,
      @NonNull LinearLayoutCompat llHighlight, @NonNull LinearLayoutCompat llTop,
      @NonNull LinearLayout llUnlockContent, @NonNull CenterTextLayout llUnlockVip,
      @NonNull ItemDiyInsUnlockDownloadProgressBinding progressBarDownload,
      @NonNull ItemDiyInsUnlockDownloadProgressBinding progressLoading,
      @NonNull HorizontalRecyclerView rvHighLight, @NonNull AppCompatTextView tvBio,
      @NonNull AppCompatTextView tvHighlightTitle, @NonNull View viewActionBg,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnTelsaVan = btnTelsaVan;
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
    this.tvBio = tvBio;
    this.tvHighlightTitle = tvHighlightTitle;
    this.viewActionBg = viewActionBg;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockDiyInsSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockDiyInsSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it is used only to build layout
    // params for the root. Attaching is done by the explicit addView below so that bind always
    // receives the layout's own root; with attachToRoot true, inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_unlock_diy_ins_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockDiyInsSingleBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a lookup returns null and the labelled block
    // is left, id still names the view that was missing. The order of lookups decides which id is
    // reported when several are absent.
    int id;
    missingId: {
      id = R.id.btnDownload;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnTelsaVan;
      CenterTextLayout btnTelsaVan = ViewBindings.findChildViewById(rootView, id);
      if (btnTelsaVan == null) {
        break missingId;
      }

      id = R.id.includeTop;
      // Included sections are first found as plain Views and then passed to their own binding's
      // bind, which builds the nested binding from that view.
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

      id = R.id.tvBio;
      AppCompatTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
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

      // Reached only when all 17 lookups found a view. The cast assumes the layout root is a
      // ConstraintLayout.
      return new FragmentUnlockDiyInsSingleBinding((ConstraintLayout) rootView, btnDownload,
          btnTelsaVan, binding_includeTop, ivAvatar, llAvatar, llBio, llHighlight, llTop,
          llUnlockContent, llUnlockVip, binding_progressBarDownload, binding_progressLoading,
          rvHighLight, tvBio, tvHighlightTitle, viewActionBg, viewSpace);
    }
    // Example: if the layout had no llBio, the first six lookups succeed and id still holds
    // R.id.llBio. getResourceName then turns that id into its full package:id/llBio form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
