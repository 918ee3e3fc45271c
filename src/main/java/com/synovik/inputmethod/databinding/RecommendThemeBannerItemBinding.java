/*
 * Binds the recommend_theme_banner_item layout, a RelativeLayout holding one RoundAngleImageView
 * found by R.id.image. inflate creates the tree and bind looks up the image and wraps it with the
 * root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;
import com.bralerix.ui.adapter.holder.RoundAngleImageView;

public final class RecommendThemeBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RoundAngleImageView, so bind throws ClassCastException if the view carrying that id
   * is of another type.
   */
  @NonNull
  public final RoundAngleImageView image;

  private RecommendThemeBannerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundAngleImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendThemeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendThemeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A non-null parent only shapes layout params unless attachToParent
    // triggers addView.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.recommend_theme_banner_item,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendThemeBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure always names the image id.
    missingId: {
      id = R.id.image;
      RoundAngleImageView image = (RoundAngleImageView) ViewBindings.findChildViewById(rootView,
          R.id.image);
      if (image == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and that cast throws ClassCastException for any other
      // root type.
      return new RecommendThemeBannerItemBinding((RelativeLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
