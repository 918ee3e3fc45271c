/*
 * Binds layout_pop_flash_dummy_item, a FrameLayout root holding one image view exposed as image.
 * inflate creates the root from the app's layout resource, attaches it to parent if asked, and
 * passes it to bind, which looks up the image id and throws naming it when it is absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

public final class LayoutPopFlashDummyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  private LayoutPopFlashDummyItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopFlashDummyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopFlashDummyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Written out in full because the short name R in this file refers to the imported
    // com.gyf.immersionbar.R, not to the app's R class.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.layout_pop_flash_dummy_item,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopFlashDummyItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image id is read through the imported R class.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new LayoutPopFlashDummyItemBinding((FrameLayout) rootView, image);
    }
    // getResourceName resolves the missing id through the root's resources to build the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
