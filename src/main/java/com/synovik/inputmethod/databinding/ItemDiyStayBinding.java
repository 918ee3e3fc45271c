/*
 * Holds typed references to the views of R.layout.item_diy_stay: a FrameLayout root, a nested
 * FrameLayout, one plain ImageView, three AppCompatImageViews and two AppCompatTextViews. Both
 * inflate overloads inflate the layout and delegate to bind. bind looks up seven children by id
 * and throws on the first one not found. bind can also be given a root inflated elsewhere. Once
 * constructed, every field is final and non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_diy_stay layout.
 */
public final class ItemDiyStayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a FrameLayout, separate from the nested
   * cardContent container.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by id beneath the root, not the root itself.
   */
  @NonNull
  public final FrameLayout cardContent;

  /**
   * Declared as a plain ImageView, so any ImageView subclass under this id binds without a cast
   * error.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivDefault;

  @NonNull
  public final AppCompatImageView ivFinish;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvFont;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind is the only caller and has confirmed all seven children exist.
   */
  private ItemDiyStayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardContent, @NonNull ImageView ivBg, @NonNull AppCompatImageView ivDefault, @NonNull AppCompatImageView ivFinish, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvFont, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivBg = ivBg;
    this.ivDefault = ivDefault;
    this.ivFinish = ivFinish;
    this.ivIcon = ivIcon;
    this.tvFont = tvFont;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyStayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so attachToParent must be false and no container-based layout
    // parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyStayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, which
    // keeps bind searching the right tree.
    View root = inflater.inflate(R.layout.item_diy_stay, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyStayBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing child in the
    // order cardContent, ivBg, ivDefault, ivFinish, ivIcon, tvFont, tvTitle.
    missingId: {
      id = R.id.cardContent;
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      AppCompatImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      AppCompatImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvFont;
      // The generic result is cast on assignment, so a view that is not an AppCompatTextView under
      // tvFont throws ClassCastException instead of the missing-view error.
      AppCompatTextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the root cast to FrameLayout happens
      // last.
      return new ItemDiyStayBinding((FrameLayout) rootView, cardContent, ivBg, ivDefault, ivFinish, ivIcon, tvFont, tvTitle);
    }
    // Turns the id into its resource name; for example, a root lacking tvTitle passes six lookups
    // and reports tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
