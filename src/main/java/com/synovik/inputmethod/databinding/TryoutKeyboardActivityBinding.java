/*
 * View binding for the tryout_keyboard_activity screen, which holds a keyboard preview, a keyboard
 * view, a chat edit text, a recycler list, a toolbar, an ad container and several image and frame
 * views under a ConstraintLayout root. inflate creates the layout detached, optionally adds it to
 * a parent, and passes the root to bind. bind looks up each required child by id in a fixed order
 * and stops at the first one missing. Otherwise it passes every view to the private constructor,
 * which only stores them.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.themetry.keyboard.KeyboardPreviewView;
import com.bralerix.themetry.keyboard.KeyboardView;
import com.bralerix.themetry.ui.TryToolBarLayout;
import com.bralerix.themetry.ui.chat.ChatEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class TryoutKeyboardActivityBinding implements ViewBinding {
  /**
   * Backing value for getRoot. bind passes the same object here as for the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The field is named exactly after the view id KeyboardContainer, including the capital letter.
   */
  @NonNull
  public final KeyboardPreviewView KeyboardContainer;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView bgIV;

  @NonNull
  public final ChatEditText etKeyboardTry;

  @NonNull
  public final FrameLayout flActivate;

  @NonNull
  public final FrameLayout flInputContainer;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final AppCompatImageView ivEmojiAction;

  @NonNull
  public final TextView keyPopupTV;

  @NonNull
  public final ImageView keyboardBackgroundIV;

  @NonNull
  public final ConstraintLayout keyboardParent;

  /**
   * This is the imported KeyboardView type, not the platform android.inputmethodservice one.
   */
  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final ImageView moreOptionIV;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * This view is not looked up by id. It is the root itself, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView stickerIV;

  @NonNull
  public final FrameLayout stripeView;

  @NonNull
  public final TryToolBarLayout toolBar;

  @NonNull
  public final AppCompatTextView tvActivate;

  /**
   * Typed only as View, so callers need a cast to reach any subclass method.
   */
  @NonNull
  public final View viewTryoutMask;

  /**
   * Parameter order must match the argument list in bind. Several neighbours share a type
   * (FrameLayout, ImageView, AppCompatImageView, ConstraintLayout), so a swap would still compile
   * but bind the wrong views.
   */
  private TryoutKeyboardActivityBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull KeyboardPreviewView KeyboardContainer, @NonNull AdContainerView adContainer,
      @NonNull AppCompatImageView bgIV, @NonNull ChatEditText etKeyboardTry,
      @NonNull FrameLayout flActivate, @NonNull FrameLayout flInputContainer,
      @NonNull FrameLayout flPreview, @NonNull AppCompatImageView ivEmojiAction,
      @NonNull TextView keyPopupTV, @NonNull ImageView keyboardBackgroundIV,
      @NonNull ConstraintLayout keyboardParent, @NonNull KeyboardView keyboardView,
      @NonNull ImageView moreOptionIV, @NonNull RecyclerView recyclerList,
      @NonNull ConstraintLayout rootView, @NonNull ImageView stickerIV,
      @NonNull FrameLayout stripeView, @NonNull TryToolBarLayout toolBar,
      @NonNull AppCompatTextView tvActivate, @NonNull View viewTryoutMask) {
    this.rootLayout = rootLayout;
    this.KeyboardContainer = KeyboardContainer;
    this.adContainer = adContainer;
    this.bgIV = bgIV;
    this.etKeyboardTry = etKeyboardTry;
    this.flActivate = flActivate;
    this.flInputContainer = flInputContainer;
    this.flPreview = flPreview;
    this.ivEmojiAction = ivEmojiAction;
    this.keyPopupTV = keyPopupTV;
    this.keyboardBackgroundIV = keyboardBackgroundIV;
    this.keyboardParent = keyboardParent;
    this.keyboardView = keyboardView;
    this.moreOptionIV = moreOptionIV;
    this.recyclerList = recyclerList;
    this.rootView = rootView;
    this.stickerIV = stickerIV;
    this.stripeView = stripeView;
    this.toolBar = toolBar;
    this.tvActivate = tvActivate;
    this.viewTryoutMask = viewTryoutMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TryoutKeyboardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryoutKeyboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own root view, which bind requires.
    // attachToParent then adds it explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tryout_keyboard_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryoutKeyboardActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the error path. Because id is
    // updated before every search, after a break it names the first missing view. For example, if
    // both bgIV and tvActivate are absent, the search stops at bgIV, the third lookup, and the
    // message names bgIV.
    missingId: {
      id = R.id.KeyboardContainer;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      KeyboardPreviewView KeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (KeyboardContainer == null) {
        break missingId;
      }

      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bgIV;
      AppCompatImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      // The id is written in snake_case while the field is etKeyboardTry. The id, not the field
      // name, has to match the layout.
      id = R.id.et_keyboard_try;
      ChatEditText etKeyboardTry = ViewBindings.findChildViewById(rootView, id);
      if (etKeyboardTry == null) {
        break missingId;
      }

      id = R.id.flActivate;
      FrameLayout flActivate = ViewBindings.findChildViewById(rootView, id);
      if (flActivate == null) {
        break missingId;
      }

      id = R.id.flInputContainer;
      FrameLayout flInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (flInputContainer == null) {
        break missingId;
      }

      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.ivEmojiAction;
      AppCompatImageView ivEmojiAction = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiAction == null) {
        break missingId;
      }

      id = R.id.keyPopupTV;
      TextView keyPopupTV = ViewBindings.findChildViewById(rootView, id);
      if (keyPopupTV == null) {
        break missingId;
      }

      id = R.id.keyboardBackgroundIV;
      ImageView keyboardBackgroundIV = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBackgroundIV == null) {
        break missingId;
      }

      id = R.id.keyboardParent;
      ConstraintLayout keyboardParent = ViewBindings.findChildViewById(rootView, id);
      if (keyboardParent == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      // The generic return is assigned to the imported KeyboardView type, so a view of another
      // class with this id would fail with ClassCastException rather than null.
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.moreOptionIV;
      ImageView moreOptionIV = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionIV == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root needs no lookup. This cast supplies the rootView field and throws
      // ClassCastException if the layout root is not a ConstraintLayout. A missing id among the
      // earlier lookups is still reported first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.stickerIV;
      ImageView stickerIV = ViewBindings.findChildViewById(rootView, id);
      if (stickerIV == null) {
        break missingId;
      }

      id = R.id.stripeView;
      FrameLayout stripeView = ViewBindings.findChildViewById(rootView, id);
      if (stripeView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      TryToolBarLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvActivate;
      AppCompatTextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.viewTryoutMask;
      View viewTryoutMask = ViewBindings.findChildViewById(rootView, id);
      if (viewTryoutMask == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, so both root fields hold the same instance.
      return new TryoutKeyboardActivityBinding((ConstraintLayout) rootView, KeyboardContainer,
          adContainer, bgIV, etKeyboardTry, flActivate, flInputContainer, flPreview, ivEmojiAction,
          keyPopupTV, keyboardBackgroundIV, keyboardParent, keyboardView, moreOptionIV, recyclerList,
          rootView_, stickerIV, stripeView, toolBar, tvActivate, viewTryoutMask);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout mismatch surfaces as that type rather than as a
    // resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
