package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the view_ins_story_font_texture layout.
 */
public final class ViewInsStoryFontTextureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutTextureContainer;

  @NonNull
  public final RecyclerView rvTextureList;

  @NonNull
  public final AppCompatTextView texturePageItem;

  private ViewInsStoryFontTextureBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutTextureContainer, @NonNull RecyclerView rvTextureList, @NonNull AppCompatTextView texturePageItem) {
    this.rootView = rootView;
    this.layoutTextureContainer = layoutTextureContainer;
    this.rvTextureList = rvTextureList;
    this.texturePageItem = texturePageItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsStoryFontTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsStoryFontTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ins_story_font_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsStoryFontTextureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutTextureContainer;
      FrameLayout layoutTextureContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextureContainer == null) {
        break missingId;
      }

      id = R.id.rvTextureList;
      RecyclerView rvTextureList = ViewBindings.findChildViewById(rootView, id);
      if (rvTextureList == null) {
        break missingId;
      }

      id = R.id.texturePageItem;
      AppCompatTextView texturePageItem = ViewBindings.findChildViewById(rootView, id);
      if (texturePageItem == null) {
        break missingId;
      }

      return new ViewInsStoryFontTextureBinding((FrameLayout) rootView, layoutTextureContainer, rvTextureList, texturePageItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
