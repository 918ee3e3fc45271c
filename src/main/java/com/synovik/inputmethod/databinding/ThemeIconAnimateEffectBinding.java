/*
 * Wraps theme_icon_animate_effect, a FrameLayout stacking a RippleView background and an
 * ImageView, in a holder of final references. inflate creates the tree and passes the root to
 * bind. bind finds background first and image second, stops at the first one missing, and raises
 * an exception with its resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RippleView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ThemeIconAnimateEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleView background;

  @NonNull
  public final ImageView image;

  private ThemeIconAnimateEffectBinding(@NonNull FrameLayout rootView,
      @NonNull RippleView background, @NonNull ImageView image) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeIconAnimateEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeIconAnimateEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attachment happens in the addView branch,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.theme_icon_animate_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeIconAnimateEffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.background;
      RippleView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The image ID is read from the R class of the com.gyf.immersionbar package, not the app's
      // R. The layout's image view must resolve to that same integer for the lookup to succeed.
      id = com.gyf.immersionbar.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ThemeIconAnimateEffectBinding((FrameLayout) rootView, background, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
