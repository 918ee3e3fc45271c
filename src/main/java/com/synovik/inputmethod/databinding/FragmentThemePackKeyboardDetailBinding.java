/*
 * Holds typed references to the thirteen required views of the fragment_theme_pack_keyboard_detail
 * layout under a ConstraintLayout root. One of them, progressBar, is held as a nested
 * ItemDownloadProgressBinding. inflate creates the layout and hands its root to bind, which looks
 * children up in a fixed order. bind stops at the first absent view and throws a
 * NullPointerException that names it. progressBar differs from the rest: it is found as a plain
 * View and wrapped in its own binding before the later lookups run, so the field exposes that
 * binding rather than the view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.StatusPageView;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentThemePackKeyboardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView, so the layout entry under R.id.adContainer must be a CardView or a
   * subclass, or bind throws ClassCastException when assigning the lookup.
   */
  @NonNull
  public final CardView adContainer;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final RatioCardView cardContent;

  @NonNull
  public final FrameLayout flAction;

  /**
   * A ConstraintLayout Group is looked up by id like any other view, and bind requires it to be
   * present.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final AppCompatImageView imgThemePreview;

  @NonNull
  public final LinearLayout loadingBar;

  /**
   * Built by ItemDownloadProgressBinding.bind from the view found under R.id.progressBar, not a
   * view itself.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressBar;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * Private, so instances come only from bind, after every lookup and the nested bind have
   * completed.
   */
  private FragmentThemePackKeyboardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull AppCompatButton btnApply,
      @NonNull AppCompatButton btnDownload, @NonNull CenterTextLayout btnUnlock,
      @NonNull RatioCardView cardContent, @NonNull FrameLayout flAction,
      @NonNull Group groupContent, @NonNull AppCompatImageView imgThemePreview,
      @NonNull LinearLayout loadingBar, @NonNull ItemDownloadProgressBinding progressBar,
      @NonNull ProgressBar progressIcon, @NonNull AppCompatTextView progressText,
      @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnApply = btnApply;
    this.btnDownload = btnDownload;
    this.btnUnlock = btnUnlock;
    this.cardContent = cardContent;
    this.flAction = flAction;
    this.groupContent = groupContent;
    this.imgThemePreview = imgThemePreview;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemePackKeyboardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemePackKeyboardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView attaches afterward and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_theme_pack_keyboard_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemePackKeyboardDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.adContainer;
      // Worked case: if every view through loadingBar exists but R.id.progressBar does not, id is
      // R.id.progressBar at the break. The message then names it, and progressIcon, progressText
      // and viewDetailStatus are never searched.
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.cardContent;
      RatioCardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.flAction;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.groupContent;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.imgThemePreview;
      AppCompatImageView imgThemePreview = ViewBindings.findChildViewById(rootView, id);
      if (imgThemePreview == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      LinearLayout loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Fetched as a plain View because only the nested binding needs its concrete type. The null
      // check runs first, so a missing entry is reported under this id like any other.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The wrapped binding, not the raw view, is what reaches the constructor's progressBar
      // parameter.
      ItemDownloadProgressBinding binding_progressBar = ItemDownloadProgressBinding.bind(progressBar);

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // Reached with all thirteen references set; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentThemePackKeyboardDetailBinding((ConstraintLayout) rootView, adContainer,
          btnApply, btnDownload, btnUnlock, cardContent, flAction, groupContent, imgThemePreview,
          loadingBar, binding_progressBar, progressIcon, progressText, viewDetailStatus);
    }
    // getResourceName gives the package:type/name form of the id current at the break, so the
    // message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
