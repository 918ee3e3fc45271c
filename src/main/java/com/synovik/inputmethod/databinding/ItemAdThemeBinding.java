/*
 * Binds the inflated item_ad_theme layout to typed fields, so callers reach its eight child views
 * without looking them up again. Callers either call inflate, which builds the layout and can add
 * it to a parent, or call bind on a view that is already inflated. Both paths end in bind, which
 * finds each child by id below the root and passes them, with the root, to the private
 * constructor. A built binding therefore never holds a null view, and a missing child stops
 * binding with a NullPointerException that names the first absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import im.amomo.loading.LoadingIndicatorView;

public final class ItemAdThemeBinding implements ViewBinding {
  /**
   * Card at the top of the layout; getRoot returns it, and bind casts the view it is given to this
   * type.
   */
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatButton buttonTry;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final RelativeLayout layoutDesigner;

  @NonNull
  public final LoadingIndicatorView loading;

  @NonNull
  public final AppCompatTextView placeHolder;

  @NonNull
  public final AppCompatTextView textAuthor;

  private ItemAdThemeBinding(@NonNull RatioCardView rootView, @NonNull FrameLayout adContainer,
      @NonNull AppCompatButton buttonTry, @NonNull AppCompatImageView imageAvatar,
      @NonNull RatioImageView imagePreview, @NonNull RelativeLayout layoutDesigner,
      @NonNull LoadingIndicatorView loading, @NonNull AppCompatTextView placeHolder,
      @NonNull AppCompatTextView textAuthor) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.buttonTry = buttonTry;
    this.imageAvatar = imageAvatar;
    this.imagePreview = imagePreview;
    this.layoutDesigner = layoutDesigner;
    this.loading = loading;
    this.placeHolder = placeHolder;
    this.textAuthor = textAuthor;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while the call
    // still returns the inflated root; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_ad_theme, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdThemeBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves the block with id still holding that lookup's id. Lookups run in
    // field order, so for a layout that lacks both button_try and loading, the error names
    // button_try.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.button_try;
      AppCompatButton buttonTry = ViewBindings.findChildViewById(rootView, id);
      if (buttonTry == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_preview;
      RatioImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.layout_designer;
      RelativeLayout layoutDesigner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesigner == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.place_holder;
      AppCompatTextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.text_author;
      AppCompatTextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a RatioCardView.
      return new ItemAdThemeBinding((RatioCardView) rootView, adContainer, buttonTry, imageAvatar,
          imagePreview, layoutDesigner, loading, placeHolder, textAuthor);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
