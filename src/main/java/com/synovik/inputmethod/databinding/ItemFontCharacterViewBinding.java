/*
 * Holds the item_font_character_view tree: a FrameLayout root plus a CharacterPathView, an image
 * view and a text view found by id. Callers get an instance from inflate, which builds the layout
 * and optionally adds it to a parent before delegating. They can also call bind on a tree they
 * already have. bind checks the three children in declaration order and throws on the first one it
 * cannot find, so a returned binding never carries a null view.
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

import com.bralerix.handwriting.view.CharacterPathView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_font_character_view layout.
 */
public final class ItemFontCharacterViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CharacterPathView indicatorView;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatTextView tvCharacter;

  private ItemFontCharacterViewBinding(@NonNull FrameLayout rootView, @NonNull CharacterPathView indicatorView, @NonNull AppCompatImageView ivRight, @NonNull AppCompatTextView tvCharacter) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.ivRight = ivRight;
    this.tvCharacter = tvCharacter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontCharacterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root carries no layout params until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontCharacterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_font_character_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontCharacterViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: the three ids are tried as listed, and the first null
    // skips the rest.
    missingId: {
      id = R.id.indicatorView;
      CharacterPathView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      AppCompatTextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      return new ItemFontCharacterViewBinding((FrameLayout) rootView, indicatorView, ivRight, tvCharacter);
    }
    // getResourceName turns the int id into its package:type/name form, giving a readable message
    // such as one ending in id/ivRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
