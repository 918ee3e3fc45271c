/*
 * Wraps the online emoji item layout, whose FrameLayout root holds five child views exposed as
 * final public fields. Both inflate overloads inflate the tree and call bind, which searches for
 * each child by ID in a fixed order. All five are passed to the private constructor in one step.
 * If any ID is missing, bind stops at that ID and throws a NullPointerException naming it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class EmojiOnlineItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonAction;

  @NonNull
  public final RatioCardView container;

  @NonNull
  public final RatioImageView imageView;

  @NonNull
  public final AppCompatImageView ivEmojiAdTag;

  @NonNull
  public final AppCompatTextView textTitle;

  private EmojiOnlineItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton buttonAction, @NonNull RatioCardView container,
      @NonNull RatioImageView imageView, @NonNull AppCompatImageView ivEmojiAdTag,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.container = container;
    this.imageView = imageView;
    this.ivEmojiAdTag = ivEmojiAdTag;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiOnlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiOnlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Attaching is done by addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.emoji_online_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiOnlineItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id first, so a break reports the first child not found. If
    // button_action and container are present but image_view is not, the message names image_view,
    // and iv_emoji_ad_tag and text_title are never checked.
    missingId: {
      id = R.id.button_action;
      AppCompatImageButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.container;
      RatioCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_view;
      RatioImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_emoji_ad_tag;
      AppCompatImageView ivEmojiAdTag = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiAdTag == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new EmojiOnlineItemBinding((FrameLayout) rootView, buttonAction, container, imageView,
          ivEmojiAdTag, textTitle);
    }
    // This line is reached only after a failed lookup. getResourceName turns the ID into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
