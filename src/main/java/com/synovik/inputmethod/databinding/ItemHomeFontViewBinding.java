/*
 * Binds the item_home_font_view layout: a FrameLayout root holding a background ImageView, three
 * AppCompatImageViews, a text view stored in ivShare, and a preview text view. inflate builds the
 * tree and hands its root to bind. bind fetches each child by id in a fixed order and stops at the
 * first one that is missing. The root is kept twice, once privately for getRoot and once in the
 * public rootView field, and both point to the same FrameLayout.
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
 * Typed handles to the views of the item_home_font_view layout.
 */
public final class ItemHomeFontViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * rootView_ for both constructor arguments.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * A plain ImageView, unlike the three AppCompatImageView fields that follow.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivColorEdit;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivEdit;

  /**
   * Despite its name, this is a text view. Its lookup assigns it to AppCompatTextView, so the
   * layout element with id ivShare must be a text view.
   */
  @NonNull
  public final AppCompatTextView ivShare;

  /**
   * Public duplicate of the root, kept under the layout's own id name. It refers to the same
   * FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvPreview;

  private ItemHomeFontViewBinding(@NonNull FrameLayout rootView_, @NonNull ImageView ivBg, @NonNull AppCompatImageView ivColorEdit, @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivEdit, @NonNull AppCompatTextView ivShare, @NonNull FrameLayout rootView, @NonNull AppCompatTextView tvPreview) {
    this.rootView_ = rootView_;
    this.ivBg = ivBg;
    this.ivColorEdit = ivColorEdit;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivShare = ivShare;
    this.rootView = rootView;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemHomeFontViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFontViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent
    // without adding it. The addView below runs only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_home_font_view, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the view is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFontViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivBg, ivColorEdit, ivDelete, ivEdit, ivShare, tvPreview. If
    // ivDelete and tvPreview are both absent, id still holds ivDelete at the break, so only
    // ivDelete is named in the exception.
    missingId: {
      id = R.id.ivBg;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this id but of another class throws ClassCastException instead of returning null.
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivColorEdit;
      AppCompatImageView ivColorEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivColorEdit == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The cast sits between two lookups. A root that is not a FrameLayout fails with
      // ClassCastException only after the first five views are found; if one of those five is
      // missing, that missing view is reported first.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // rootView_ fills both the private root slot and the public rootView field.
      return new ItemHomeFontViewBinding(rootView_, ivBg, ivColorEdit, ivDelete, ivEdit, ivShare, rootView_, tvPreview);
    }
    // Reached only through a break. getResourceName renders the failed id as its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
