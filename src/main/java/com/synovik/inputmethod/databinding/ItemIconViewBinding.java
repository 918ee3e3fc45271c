/*
 * Binds the item_icon_view layout, whose root is a FrameLayout, to fields for a content view, a
 * preview image and two text views. inflate builds the layout and passes the root to bind. bind
 * looks up content, ivPreview, tv_get and tv_title in that order and throws a NullPointerException
 * naming the first ID it does not find. The content ID comes from the imported
 * com.gyf.immersionbar.R class, while the layout and the other IDs come from the fully qualified
 * app R class.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

public final class ItemIconViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View content;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatTextView tvGet;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemIconViewBinding(@NonNull FrameLayout rootView, @NonNull View content,
      @NonNull FrameLayout flRoot, @NonNull AppCompatImageView ivPreview,
      @NonNull AppCompatTextView tvGet, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.flRoot = flRoot;
    this.ivPreview = ivPreview;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified app R because the short name R refers to the
    // imported com.gyf.immersionbar.R class.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.item_icon_view,
        parent, false);
    // Attaching happens here only when requested, and a null parent with attachToParent true
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // This is the only ID read through the imported R class. Because the result is typed as
      // plain View, any view type carrying this ID is accepted.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // flRoot is the root itself, cast to FrameLayout. A root of any other type throws
      // ClassCastException before the remaining IDs are checked.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.tv_get;
      AppCompatTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemIconViewBinding((FrameLayout) rootView, content, flRoot, ivPreview, tvGet,
          tvTitle);
    }
    // The resource name of whichever ID was last assigned to id goes into the message, so a
    // failure at tv_get reports tv_get.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
