/*
 * Binds the dialog_diy_theme_unlock layout, whose root is a LinearLayout, to seven typed child
 * references: an apply button, two nested LinearLayouts, a ProgressBar, a RecyclerView and two
 * text views. Both inflate overloads inflate the tree and call bind, which resolves the children
 * one after another in field order. The first missing ID stops the chain and is reported in a
 * NullPointerException, so a returned binding always has every field set.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the dialog_diy_theme_unlock layout.
 */
public final class DialogDiyThemeUnlockBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnApply;

  /**
   * llDownload and llUnlockContent are containers inside the layout, found by ID like any other
   * child, not the root.
   */
  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final RecyclerView rvUnlockList;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  @NonNull
  public final AppCompatTextView tvUnlockVip;

  /**
   * Takes the root plus seven children; bind supplies them in the same order as the fields are
   * declared.
   */
  private DialogDiyThemeUnlockBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnApply,
      @NonNull LinearLayout llDownload, @NonNull LinearLayout llUnlockContent,
      @NonNull ProgressBar progressDownload, @NonNull RecyclerView rvUnlockList,
      @NonNull AppCompatTextView tvUnlockTitle, @NonNull AppCompatTextView tvUnlockVip) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.llDownload = llDownload;
    this.llUnlockContent = llUnlockContent;
    this.progressDownload = progressDownload;
    this.rvUnlockList = rvUnlockList;
    this.tvUnlockTitle = tvUnlockTitle;
    this.tvUnlockVip = tvUnlockVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiyThemeUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiyThemeUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_diy_theme_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyThemeUnlockBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in the order btnApply, llDownload, llUnlockContent, progressDownload,
    // rvUnlockList, tvUnlockTitle, tvUnlockVip. If rvUnlockList is absent, for example, the block
    // is left with id set to rvUnlockList and the last two views are never searched.
    missingId: {
      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }
      id = R.id.llDownload;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }
      id = R.id.llUnlockContent;
      LinearLayout llUnlockContent = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockContent == null) {
        break missingId;
      }
      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }
      id = R.id.rvUnlockList;
      RecyclerView rvUnlockList = ViewBindings.findChildViewById(rootView, id);
      if (rvUnlockList == null) {
        break missingId;
      }
      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }
      id = R.id.tvUnlockVip;
      AppCompatTextView tvUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockVip == null) {
        break missingId;
      }
      // A root that is not a LinearLayout makes this cast throw ClassCastException rather than the
      // missing-view error.
      return new DialogDiyThemeUnlockBinding((LinearLayout) rootView, btnApply, llDownload,
          llUnlockContent, progressDownload, rvUnlockList, tvUnlockTitle, tvUnlockVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
