/*
 * Binds layout_item_promotion for callers that either inflate it fresh or already hold its root.
 * Both inflate overloads lead into bind, which finds image_view and then iv_font_ad_tag under the
 * root and throws with the resource name of the first one it cannot find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.ui.adapter.holder.RoundAngleImageView;
import com.bralerix.widget.round.StandCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Binds layout_item_promotion, whose root is a StandCardView holding imageView and ivDravoZoTag.
 */
public final class LayoutItemPromotionBinding implements ViewBinding {
  @NonNull
  private final StandCardView rootView;

  @NonNull
  public final RoundAngleImageView imageView;

  @NonNull
  public final AppCompatImageView ivDravoZoTag;

  private LayoutItemPromotionBinding(@NonNull StandCardView rootView,
      @NonNull RoundAngleImageView imageView, @NonNull AppCompatImageView ivDravoZoTag) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivDravoZoTag = ivDravoZoTag;
  }

  @Override
  @NonNull
  public StandCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added afterwards with parent.addView when asked, so a null
    // parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.layout_item_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPromotionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image_view;
      RoundAngleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The layout id iv_font_ad_tag is not the same as the field name ivDravoZoTag, so renaming
      // the id in the layout means changing this line, not the field.
      id = R.id.iv_font_ad_tag;
      AppCompatImageView ivDravoZoTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDravoZoTag == null) {
        break missingId;
      }

      // Casting to StandCardView requires the root element of the layout to be that type.
      return new LayoutItemPromotionBinding((StandCardView) rootView, imageView, ivDravoZoTag);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null;
    // getResourceName turns it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
