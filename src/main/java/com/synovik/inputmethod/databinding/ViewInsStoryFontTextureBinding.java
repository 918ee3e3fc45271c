/*
 * Binds the view_ins_story_font_texture layout, whose root is a LinearLayout, to a texture list
 * and an AlphaSlideView. The inflate overloads build the tree and hand it to bind. Unlike the
 * label-and-break style of the other bindings, bind checks each lookup on the spot and throws
 * right away, building the error message from the matching resource id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.ui.ins.story.widget.AlphaSlideView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the view_ins_story_font_texture layout.
 */
public final class ViewInsStoryFontTextureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTextureList;

  @NonNull
  public final AlphaSlideView alphaSlideView;

  private ViewInsStoryFontTextureBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTextureList, @NonNull AlphaSlideView alphaSlideView) {
    this.rootView = rootView;
    this.rvTextureList = rvTextureList;
    this.alphaSlideView = alphaSlideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsStoryFontTextureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsStoryFontTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params; it is attached below and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_ins_story_font_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsStoryFontTextureBinding bind(@NonNull View rootView) {
    // The explicit check runs even though the parameter is annotated non-null. A null argument
    // therefore fails with the message rootView instead of inside the first lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Each view is tested right after its own lookup. If rvTextureList is missing, the method
    // throws before alphaSlideView is ever searched for.
    RecyclerView rvTextureList = ViewBindings.findChildViewById(rootView, R.id.rvTextureList);
    if (rvTextureList == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.rvTextureList));
    }
    AlphaSlideView alphaSlideView = ViewBindings.findChildViewById(rootView, R.id.alphaSlideView);
    if (alphaSlideView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.alphaSlideView));
    }
    // The root has to be a LinearLayout here; a layout whose root is a different type fails this
    // cast.
    return new ViewInsStoryFontTextureBinding((LinearLayout) rootView, rvTextureList, alphaSlideView);
  }
}
