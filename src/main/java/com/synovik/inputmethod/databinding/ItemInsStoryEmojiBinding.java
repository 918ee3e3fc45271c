/*
 * Binds item_ins_story_emoji, whose root is the only view exposed: tvContent and getRoot return
 * the same AppCompatTextView. Both inflate overloads finish in bind, which does no child lookup.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Both fields refer to one object, so any change made through tvContent is a change to the root
 * view.
 */
public final class ItemInsStoryEmojiBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemInsStoryEmojiBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsStoryEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back rather than the parent because attach is false. It is added to parent
    // only when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ins_story_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryEmojiBinding bind(@NonNull View rootView) {
    // This check turns a null root into a NullPointerException with the message rootView before
    // the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    AppCompatTextView tvContent = (AppCompatTextView) rootView;

    return new ItemInsStoryEmojiBinding((AppCompatTextView) rootView, tvContent);
  }
}
