/*
 * Binds the item_pack_unlock_widget_view_holder layout: a FrameLayout root with the same child IDs
 * as the wallpaper view-holder binding plus an elementContainer FrameLayout. inflate creates the
 * tree and passes it to bind. bind resolves ten child IDs in field order and builds the binding
 * only when every one resolves; otherwise it throws, naming the first ID that failed. The fields
 * are final, so they refer to the views present at bind time.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemPriveRixWidgetViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final CenterTextLayout btnUnlock;

  /**
   * bind casts this lookup to FrameLayout, so whatever the layout places under this ID must be a
   * FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout elementContainer;

  @NonNull
  public final RatioCardView itemGroup;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final View ivSelect;

  @NonNull
  public final LinearLayout loadingBar;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemPriveRixWidgetViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView applyTV, @NonNull CenterTextLayout btnUnlock,
      @NonNull FrameLayout elementContainer, @NonNull RatioCardView itemGroup,
      @NonNull AppCompatImageView ivContent, @NonNull View ivSelect,
      @NonNull LinearLayout loadingBar, @NonNull ProgressBar progressIcon,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.applyTV = applyTV;
    this.btnUnlock = btnUnlock;
    this.elementContainer = elementContainer;
    this.itemGroup = itemGroup;
    this.ivContent = ivContent;
    this.ivSelect = ivSelect;
    this.loadingBar = loadingBar;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriveRixWidgetViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriveRixWidgetViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; the manual addView below does the
    // attaching. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_pack_unlock_widget_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriveRixWidgetViewHolderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.applyTV;
      AppCompatTextView applyTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (applyTV == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CenterTextLayout btnUnlock = (CenterTextLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      // Checked third, between btnUnlock and itemGroup. If both elementContainer and tvTitle are
      // missing, only elementContainer is reported, because the block exits at the first null.
      FrameLayout elementContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      id = R.id.itemGroup;
      RatioCardView itemGroup = (RatioCardView) ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.ivContent;
      AppCompatImageView ivContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      // Taken as a plain View with no cast, so this lookup fails only when the ID is absent from
      // the root's children.
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LinearLayout loadingBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only once all ten children are found. Casting the root to FrameLayout throws
      // ClassCastException if the layout's top-level view is of another type.
      return new ItemPriveRixWidgetViewHolderBinding((FrameLayout) rootView, applyTV, btnUnlock,
          elementContainer, itemGroup, ivContent, ivSelect, loadingBar, progressIcon, progressText,
          tvTitle);
    }
    // Example: if only progressIcon is missing, the first seven checks pass, id equals
    // R.id.progressIcon here, and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
