/*
 * Wraps the item_ins_story_banner layout, whose FrameLayout root holds one RatioImageView,
 * ivBanner. inflate builds the tree and passes its root to bind. bind finds the banner under the
 * root and returns the binding, or throws an exception naming the missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_ins_story_banner layout.
 */
public final class ItemInsStoryBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RatioImageView, so the layout element with id ivBanner must be that class or a
   * subclass.
   */
  @NonNull
  public final RatioImageView ivBanner;

  private ItemInsStoryBannerBinding(@NonNull FrameLayout rootView, @NonNull RatioImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsStoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching happens below
    // when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_ins_story_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBanner;
      // The generic lookup is type-checked at this assignment. A view with this id but of another
      // class throws ClassCastException rather than reaching the missing-view path.
      RatioImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ItemInsStoryBannerBinding((FrameLayout) rootView, ivBanner);
    }
    // id holds R.id.ivBanner here, which is rendered as its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
