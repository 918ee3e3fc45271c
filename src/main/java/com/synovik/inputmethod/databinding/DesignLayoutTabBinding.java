/*
 * Binds the design_layout_tab layout, a RelativeLayout root with three ImageViews, a plain View
 * indicator, a LinearLayout and a TextView. The child ids come from four R classes: the
 * immersionbar one imported as R, the app's own, androidx.constraintlayout's, and the platform's.
 * inflate hands the new tree to bind, which finds the six children in order and throws an
 * exception naming the first one that is absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

public final class DesignLayoutTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView img;

  @NonNull
  public final View indicator;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView text1;

  private DesignLayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView content,
      @NonNull ImageView icon, @NonNull ImageView img, @NonNull View indicator,
      @NonNull LinearLayout layout, @NonNull TextView text1) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.img = img;
    this.indicator = indicator;
    this.layout = layout;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignLayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignLayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified app R, because the short name R in this file
    // refers to the immersionbar class.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.design_layout_tab,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignLayoutTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content id is read from the imported immersionbar R, while img and indicator below use
      // the fully qualified app R.
      id = R.id.content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The id for layout is read from the constraintlayout R class.
      id = androidx.constraintlayout.widget.R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root other than RelativeLayout fails this
      // cast with ClassCastException.
      return new DesignLayoutTabBinding((RelativeLayout) rootView, content, icon, img, indicator,
          layout, text1);
    }
    // getResourceName resolves whichever id was assigned last. For example, if content was found
    // but icon was not, it resolves android.R.id.icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
