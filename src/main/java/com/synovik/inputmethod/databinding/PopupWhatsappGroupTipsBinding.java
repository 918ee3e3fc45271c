/*
 * Binds the popup_whatsapp_group_tips layout. The inflate overloads create the tree and forward
 * its root to bind. bind looks up six child views in a fixed order and passes them, with the root,
 * to the private constructor. The background field is not looked up; it is the root LinearLayout
 * itself, so background and getRoot return the same object. A lookup that finds nothing stops bind
 * with a NullPointerException naming the missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gyf.immersionbar.R;

public final class PopupWhatsappGroupTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind assigns the root to it.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final AppCompatImageView headIcon;

  @NonNull
  public final AppCompatTextView negativeButton;

  @NonNull
  public final AppCompatTextView positiveButton;

  @NonNull
  public final AppCompatTextView title;

  private PopupWhatsappGroupTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull AppCompatTextView content,
      @NonNull RelativeLayout head, @NonNull AppCompatImageView headIcon,
      @NonNull AppCompatTextView negativeButton, @NonNull AppCompatTextView positiveButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.head = head;
    this.headIcon = headIcon;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWhatsappGroupTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWhatsappGroupTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent only shapes the root's layout params before the
    // optional addView.
    View root = inflater.inflate(
        coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.popup_whatsapp_group_tips,
        parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWhatsappGroupTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taking the root as background needs no lookup, so this step cannot fail and id is not set
      // for it. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout background = (LinearLayout) rootView;

      // id is overwritten before each lookup so the failure path reports the one just tried. The
      // order is content, head, head_icon, negative_button, positive_button, title.
      id = R.id.content;
      AppCompatTextView content = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
          R.id.content);
      if (content == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head;
      RelativeLayout head = (RelativeLayout) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head);
      if (head == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head_icon;
      AppCompatImageView headIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.head_icon);
      if (headIcon == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.negative_button;
      AppCompatTextView negativeButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.negative_button);
      if (negativeButton == null) {
        break missingId;
      }

      id = coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.positive_button;
      AppCompatTextView positiveButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
          coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.positive_button);
      if (positiveButton == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
          androidx.media.R.id.title);
      if (title == null) {
        break missingId;
      }

      // Passing rootView and background separately gives two fields that refer to one
      // LinearLayout.
      return new PopupWhatsappGroupTipsBinding((LinearLayout) rootView, background, content, head,
          headIcon, negativeButton, positiveButton, title);
    }
    // For example, if only negative_button is absent, the break comes right after id was set to
    // its id. The message then names negative_button, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
