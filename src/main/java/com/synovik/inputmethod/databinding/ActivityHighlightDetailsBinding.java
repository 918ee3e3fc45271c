/*
 * Gives typed access to the views of the activity_highlight_details layout: a root
 * ConstraintLayout and twenty-one required descendants. These range from lists and progress bars
 * to text labels and two plain View references. Inflation and binding are split, so callers can
 * either inflate a fresh tree or bind one they already have; either way, the private constructor
 * is reached only from bind after every lookup has succeeded. bind resolves the IDs in declaration
 * order and stops at the first missing one, throwing a NullPointerException that names it, so a
 * binding never holds a null field. The fields are public and final and are read directly by
 * callers.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityHighlightDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AdContainerView, so the view found under adContainer must be that class or a
   * subclass.
   */
  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final FrameLayout flSelect;

  @NonNull
  public final AppCompatImageView ivAddSelect;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CircleImageView ivFakeLogo;

  /**
   * A nested ConstraintLayout inside the root. It is looked up like any other child, while the
   * root's own ConstraintLayout is held separately in rootView.
   */
  @NonNull
  public final ConstraintLayout layoutDownload;

  @NonNull
  public final RecyclerView lockList;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * Held as HorizontalRecyclerView rather than plain RecyclerView like lockList and unLockList, so
   * the layout must declare that class for this ID.
   */
  @NonNull
  public final HorizontalRecyclerView selectList;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvEditProfile;

  @NonNull
  public final AppCompatTextView tvSaveAgain;

  @NonNull
  public final AppCompatTextView tvSaveToPhoto;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  @NonNull
  public final RecyclerView unLockList;

  /**
   * Declared as plain View, so any view class placed under viewPlaceholder or viewSpace satisfies
   * the lookup.
   */
  @NonNull
  public final View viewPlaceholder;

  @NonNull
  public final View viewSpace;

  private ActivityHighlightDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatImageView btnSave,
      @NonNull FrameLayout flSelect, @NonNull AppCompatImageView ivAddSelect,
      @NonNull AppCompatImageView ivBack, @NonNull CircleImageView ivFakeLogo,
      @NonNull ConstraintLayout layoutDownload, @NonNull RecyclerView lockList,
      @NonNull ProgressBar progressDownload, @NonNull ProgressBar progressIcon,
      @NonNull AppCompatTextView progressText, @NonNull HorizontalRecyclerView selectList,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvEditProfile,
      @NonNull AppCompatTextView tvSaveAgain, @NonNull AppCompatTextView tvSaveToPhoto,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUnlockTitle,
      @NonNull RecyclerView unLockList, @NonNull View viewPlaceholder, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnSave = btnSave;
    this.flSelect = flSelect;
    this.ivAddSelect = ivAddSelect;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.layoutDownload = layoutDownload;
    this.lockList = lockList;
    this.progressDownload = progressDownload;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.selectList = selectList;
    this.tvDesc = tvDesc;
    this.tvEditProfile = tvEditProfile;
    this.tvSaveAgain = tvSaveAgain;
    this.tvSaveToPhoto = tvSaveToPhoto;
    this.tvTitle = tvTitle;
    this.tvUnlockTitle = tvUnlockTitle;
    this.unLockList = unLockList;
    this.viewPlaceholder = viewPlaceholder;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighlightDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are generated for the root from a container.
    // The result is detached and must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive the root's layout params
    // from the parent without adding the root to it. The addView below attaches the root only when
    // asked, and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_highlight_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighlightDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break, it is the first ID that failed, which
    // the code after the block reports.
    int id;
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The resource ID is fl_select while the field is flSelect; the layout must contain the ID
      // name, not the field name.
      id = R.id.fl_select;
      FrameLayout flSelect = ViewBindings.findChildViewById(rootView, id);
      if (flSelect == null) {
        break missingId;
      }

      id = R.id.ivAddSelect;
      AppCompatImageView ivAddSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAddSelect == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      // A mismatch between the class declared in the layout and CircleImageView surfaces as a
      // ClassCastException on this assignment, not as a missing-ID error, because
      // findChildViewById returns the view cast to the target type.
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      ConstraintLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.lockList;
      RecyclerView lockList = ViewBindings.findChildViewById(rootView, id);
      if (lockList == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.selectList;
      HorizontalRecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      AppCompatTextView tvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvSaveAgain;
      AppCompatTextView tvSaveAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAgain == null) {
        break missingId;
      }

      id = R.id.tvSaveToPhoto;
      AppCompatTextView tvSaveToPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToPhoto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      id = R.id.unLockList;
      RecyclerView unLockList = ViewBindings.findChildViewById(rootView, id);
      if (unLockList == null) {
        break missingId;
      }

      id = R.id.viewPlaceholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The cast requires bind's argument
      // itself to be a ConstraintLayout; otherwise it throws ClassCastException after every child
      // has been resolved.
      return new ActivityHighlightDetailsBinding((ConstraintLayout) rootView, adContainer, btnSave,
          flSelect, ivAddSelect, ivBack, ivFakeLogo, layoutDownload, lockList, progressDownload,
          progressIcon, progressText, selectList, tvDesc, tvEditProfile, tvSaveAgain,
          tvSaveToPhoto, tvTitle, tvUnlockTitle, unLockList, viewPlaceholder, viewSpace);
    }
    // For example, if lockList resolves but progressDownload does not, id still holds
    // R.id.progressDownload, and getResourceName converts it to the full resource name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
