/*
 * Wraps the item_font_editor_add tree, with tvAdd typed as a CenterTextLayout and tvSubTitle and
 * tvTitle as AppCompatTextView. The inflate overloads create the layout and pass its root to bind,
 * and bind also serves trees that already exist. bind locates tvAdd, tvSubTitle and tvTitle in
 * that order and throws a NullPointerException naming the first absent id. All fields are final
 * and set once, so callers can hold the binding for as long as the view lives.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_font_editor_add layout.
 */
public final class ItemFontEditorAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as CenterTextLayout rather than a text view class. findChildViewById is cast to this
   * type in bind, so the layout must use that class under this id.
   */
  @NonNull
  public final CenterTextLayout tvAdd;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemFontEditorAddBinding(@NonNull FrameLayout rootView, @NonNull CenterTextLayout tvAdd, @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontEditorAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontEditorAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_font_editor_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontEditorAddBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is overwritten before each lookup, so it ends up holding whichever id broke
    // out of the block.
    missingId: {
      id = R.id.tvAdd;
      CenterTextLayout tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFontEditorAddBinding((FrameLayout) rootView, tvAdd, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
