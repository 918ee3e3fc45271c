/*
 * Wraps the local emoji item layout, whose FrameLayout root holds five child views that become the
 * public fields. The inflate overloads build the tree and call bind, and bind can also take a tree
 * that is already inflated. bind finds each child by ID in a fixed order and passes them to the
 * private constructor, so the fields are final and never null. If any ID is missing, bind throws
 * rather than returning a binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.LayoutSensitiveTextView;
import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RoundedRatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class EmojiLocalItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonAction;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final RoundedRatioImageView imageView;

  /**
   * A FrameLayout child inside the FrameLayout root, kept separate from the root returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout selected;

  @NonNull
  public final LayoutSensitiveTextView textPreview;

  private EmojiLocalItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton buttonAction, @NonNull RatioCardView cardView,
      @NonNull RoundedRatioImageView imageView, @NonNull FrameLayout selected,
      @NonNull LayoutSensitiveTextView textPreview) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.cardView = cardView;
    this.imageView = imageView;
    this.selected = selected;
    this.textPreview = textPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiLocalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiLocalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView does it below. With attachToParent true and
    // a null parent, that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.emoji_local_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiLocalItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Field names follow the snake_case IDs in camelCase, so button_action becomes buttonAction.
    // id is set before each lookup so that, after a break, it still holds the failing ID. For
    // example, if card_view is absent, the message names card_view, and image_view onward are
    // never searched.
    missingId: {
      id = R.id.button_action;
      AppCompatImageButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.card_view;
      RatioCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_view;
      RoundedRatioImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selected;
      FrameLayout selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.text_preview;
      LayoutSensitiveTextView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root. Anything else throws ClassCastException after all five
      // children were found.
      return new EmojiLocalItemBinding((FrameLayout) rootView, buttonAction, cardView, imageView,
          selected, textPreview);
    }
    // Only a break reaches this line. The numeric ID is turned into its resource name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
