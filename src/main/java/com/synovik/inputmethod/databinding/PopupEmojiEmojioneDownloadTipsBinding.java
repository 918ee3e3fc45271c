/*
 * Binds popup_emoji_emojione_download_tips: a FrameLayout holding a head area with an icon, an
 * image, content and title text, and positive and negative text buttons. inflate builds the layout
 * detached, adds it on request, and passes it to bind. bind takes the root as background, then
 * looks up seven children in order and returns a binding only when every one of them is found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

// viewbinding
public final class PopupEmojiEmojioneDownloadTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * background is the same object as rootView. bind fills it by casting the root rather than by an
   * id lookup, so it can never be the view reported as missing.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final AppCompatImageView headIcon;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView negativeButton;

  @NonNull
  public final AppCompatTextView positiveButton;

  @NonNull
  public final AppCompatTextView title;

  private PopupEmojiEmojioneDownloadTipsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull AppCompatTextView content,
      @NonNull RelativeLayout head, @NonNull AppCompatImageView headIcon,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView negativeButton,
      @NonNull AppCompatTextView positiveButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.head = head;
    this.headIcon = headIcon;
    this.image = image;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEmojiEmojioneDownloadTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEmojiEmojioneDownloadTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified app R is used here because the short name R in this file refers to the
    // imported com.gyf.immersionbar.R.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.popup_emoji_emojione_download_tips,
        parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEmojiEmojioneDownloadTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when all of its children exist.
      FrameLayout background = (FrameLayout) rootView;

      // The ids come from three R classes: content and image through the imported R, title through
      // androidx.media.R, and the rest through the app R. Each lookup uses whatever integer its
      // constant holds.
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head;
      RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head_icon;
      AppCompatImageView headIcon = ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.negative_button;
      AppCompatTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.positive_button;
      AppCompatTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopupEmojiEmojioneDownloadTipsBinding((FrameLayout) rootView, background, content,
          head, headIcon, image, negativeButton, positiveButton, title);
    }
    // This line is reached only via a break, when id holds the first id whose lookup returned
    // null. getResourceName turns that id into a name of the form package:type/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
