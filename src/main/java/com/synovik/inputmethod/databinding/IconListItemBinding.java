/*
 * Inflates the icon_list_item layout, or wraps an existing view of it, and holds typed references
 * to ten required children. These include an ad container, a CheckBox, a CardView with an
 * ImageView, an edit text, image and text views, and two children typed only as View. inflate
 * creates the tree and hands it to bind, which resolves each child in declaration order and throws
 * on the first one absent. Because the constructor is private, every instance comes from bind with
 * all fields non-null.
 */
package com.synovik.inputmethod.databinding;

import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import android.widget.CheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the icon_list_item layout.
 */
public final class IconListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CardView dstCard;

  @NonNull
  public final ImageView dstIV;

  @NonNull
  public final AppCompatEditText editIV;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View installTV;

  @NonNull
  public final AppCompatImageView srcIV;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTargetName;

  /**
   * Also a plain View; callers that need a specific type must cast it themselves.
   */
  @NonNull
  public final View unlockLayout;

  private IconListItemBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull CheckBox checkbox, @NonNull CardView dstCard, @NonNull ImageView dstIV, @NonNull AppCompatEditText editIV, @NonNull View installTV, @NonNull AppCompatImageView srcIV, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTargetName, @NonNull View unlockLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.checkbox = checkbox;
    this.dstCard = dstCard;
    this.dstIV = dstIV;
    this.editIV = editIV;
    this.installTV = installTV;
    this.srcIV = srcIV;
    this.tvName = tvName;
    this.tvTargetName = tvTargetName;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The inflater never attaches, so bind receives the
    // item's own root, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.icon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconListItemBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order from adContainer to unlockLayout. For example, a missing editIV,
    // the fifth, ends the search after five lookups with id holding editIV's id.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.dstCard;
      CardView dstCard = ViewBindings.findChildViewById(rootView, id);
      if (dstCard == null) {
        break missingId;
      }

      id = R.id.dstIV;
      ImageView dstIV = ViewBindings.findChildViewById(rootView, id);
      if (dstIV == null) {
        break missingId;
      }

      id = R.id.editIV;
      AppCompatEditText editIV = ViewBindings.findChildViewById(rootView, id);
      if (editIV == null) {
        break missingId;
      }

      id = R.id.installTV;
      // The lookup result is typed View, so any view carrying this id satisfies it; installTV has
      // no type constraint beyond being a View.
      View installTV = ViewBindings.findChildViewById(rootView, id);
      if (installTV == null) {
        break missingId;
      }

      id = R.id.srcIV;
      AppCompatImageView srcIV = ViewBindings.findChildViewById(rootView, id);
      if (srcIV == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTargetName;
      AppCompatTextView tvTargetName = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetName == null) {
        break missingId;
      }

      id = R.id.unlockLayout;
      View unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }

      // Requires rootView to be a FrameLayout. The cast fails otherwise, even when all ten
      // children exist.
      return new IconListItemBinding((FrameLayout) rootView, adContainer, checkbox, dstCard, dstIV, editIV, installTV, srcIV, tvName, tvTargetName, unlockLayout);
    }
    // The message carries the resource name of the first absent child rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
