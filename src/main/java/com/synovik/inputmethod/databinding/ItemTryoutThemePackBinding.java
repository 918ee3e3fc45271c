/*
 * Binds the item_tryout_theme_pack layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up the one required child image view and wraps it together with the root
 * card. Every path to an instance goes through bind, so a binding exists only when previewIV was
 * found.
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

import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ItemTryoutThemePackBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final AppCompatImageView previewIV;

  private ItemTryoutThemePackBinding(@NonNull RatioCardView rootView,
      @NonNull AppCompatImageView previewIV) {
    this.rootView = rootView;
    this.previewIV = previewIV;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryoutThemePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryoutThemePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply the root's layout params while
    // the returned view stays the layout root rather than the parent. Attaching is then done by
    // hand, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tryout_theme_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryoutThemePackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.previewIV;
      AppCompatImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      return new ItemTryoutThemePackBinding((RatioCardView) rootView, previewIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
