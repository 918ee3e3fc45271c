/*
 * Binds the item_mix_icon layout: a FrameLayout with a generic content view, a preview image and
 * two text views. flRoot is exposed as the root itself. The simple name R here refers to the
 * imported immersionbar R class, so the content id is read from that class. The layout and the
 * other three ids are written with the fully qualified app R. inflate passes the view tree to
 * bind, which checks content, ivPreview, tv_get and tv_title in that order.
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

public final class ItemMixIconBinding implements ViewBinding {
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

  private ItemMixIconBinding(@NonNull FrameLayout rootView, @NonNull View content,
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
  public static ItemMixIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified app R because the simple name R in this file
    // is the imported library class.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.item_mix_icon,
        parent, false);
    // Attaching is done by hand so inflate returns the item root. A true attachToParent needs a
    // non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This id is taken from the imported library R, unlike the later ids, which use the app's R.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // flRoot is the root itself, taken by cast after the content check. With a non-FrameLayout
      // root and content present, ClassCastException is thrown here before any later lookup runs.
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

      // rootView and flRoot are cast from the same view, so getRoot and flRoot return one object.
      return new ItemMixIconBinding((FrameLayout) rootView, content, flRoot, ivPreview, tvGet,
          tvTitle);
    }
    // id still holds the first missing view's id in lookup order. Its resource name goes into the
    // message, and an id unknown to these resources makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
