/*
 * Inflates or wraps the single VIP theme item and exposes eight typed children: an action label,
 * the preview image, like and unlike icons with their frame, two spacer views and a VIP tag.
 * inflate always hands off to bind. bind resolves each child by id in a fixed order and builds the
 * binding only when all are found; otherwise it throws naming the first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemVipThemeSingleBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view to LinearLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final RatioImageView imageView;

  @NonNull
  public final ImageView likeIV;

  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final ImageView unlikeIV;

  @NonNull
  public final View viewSpaceEnd;

  @NonNull
  public final View viewSpaceStart;

  @NonNull
  public final ImageView vipTag;

  private ItemVipThemeSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull RatioImageView imageView, @NonNull ImageView likeIV,
      @NonNull FrameLayout likeLayout, @NonNull ImageView unlikeIV, @NonNull View viewSpaceEnd,
      @NonNull View viewSpaceStart, @NonNull ImageView vipTag) {
    this.rootView = rootView;
    this.action = action;
    this.imageView = imageView;
    this.likeIV = likeIV;
    this.likeLayout = likeLayout;
    this.unlikeIV = unlikeIV;
    this.viewSpaceEnd = viewSpaceEnd;
    this.viewSpaceStart = viewSpaceStart;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipThemeSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipThemeSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false at this call so that parent only supplies layout params. The
    // explicit addView that follows is the single attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_theme_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipThemeSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block past the return, leaving id on the view that
    // failed. For example, if action and image_view resolve but likeIV does not, id holds
    // R.id.likeIV and the message reports that name.
    missingId: {
      id = R.id.action;
      // findChildViewById searches the root's descendants and takes its type from the assignment.
      // A view of another class under this id therefore throws ClassCastException here instead of
      // returning null.
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.image_view;
      RatioImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.likeIV;
      ImageView likeIV = ViewBindings.findChildViewById(rootView, id);
      if (likeIV == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.unlikeIV;
      ImageView unlikeIV = ViewBindings.findChildViewById(rootView, id);
      if (unlikeIV == null) {
        break missingId;
      }

      id = R.id.view_space_end;
      View viewSpaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceEnd == null) {
        break missingId;
      }

      id = R.id.view_space_start;
      View viewSpaceStart = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceStart == null) {
        break missingId;
      }

      id = R.id.vip_tag;
      ImageView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      return new ItemVipThemeSingleBinding((LinearLayout) rootView, action, imageView, likeIV,
          likeLayout, unlikeIV, viewSpaceEnd, viewSpaceStart, vipTag);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
