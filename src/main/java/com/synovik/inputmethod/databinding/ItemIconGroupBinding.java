/*
 * Binds the item_icon_group layout, whose root is a RelativeLayout, to a banner, an image and a
 * title field. inflate creates the views and passes the root to bind. bind searches for
 * bannerView, then ivRight, then tvTitle, and builds the binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.banner.BannerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemIconGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemIconGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerView bannerView, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivRight = ivRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root that bind must
    // receive, while the parent still determines the layout params.
    View root = inflater.inflate(R.layout.item_icon_group, parent, false);
    // Attaching is left to this step; a null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is overwritten before each lookup. If bannerView is found but ivRight is not, the break
    // leaves id at R.id.ivRight, and tvTitle is never searched.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemIconGroupBinding((RelativeLayout) rootView, bannerView, ivRight, tvTitle);
    }
    // getResourceName turns the failing numeric ID into its readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
