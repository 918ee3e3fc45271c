/*
 * Gives typed access to the views of the dialog_push_font layout: an ad container, a close icon, a
 * get-now row, a loading bar, titles and a content card. inflate inflates the layout without
 * attaching and, if asked, adds it to the parent itself. It then calls bind, which resolves each
 * child id in declaration order. The first id that is not found raises a NullPointerException
 * naming that id. On success bind casts the root to ConstraintLayout and wraps it with all the
 * found views.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class DialogPushFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AdContainerView, so the layout's adContainer element must be that class or a
   * subclass. Otherwise the assignment in bind fails.
   */
  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Bound from the id ll_container.
   */
  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final LinearLayout llGetNow;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Bound from the id tv_cool_font_content, not from an id matching the field name.
   */
  @NonNull
  public final TextView tvZalleRioContent;

  /**
   * Bound from the id tv_cool_font_title.
   */
  @NonNull
  public final TextView tvZalleRioTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Bound from the id view_cool_font_content.
   */
  @NonNull
  public final CardView viewZalleRioContent;

  private DialogPushFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayoutCompat llContainer, @NonNull LinearLayout llGetNow,
      @NonNull ProgressBar loadingBar, @NonNull TextView tvZalleRioContent,
      @NonNull TextView tvZalleRioTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull CardView viewZalleRioContent) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.llGetNow = llGetNow;
    this.loadingBar = loadingBar;
    this.tvZalleRioContent = tvZalleRioContent;
    this.tvZalleRioTitle = tvZalleRioTitle;
    this.tvTitle = tvTitle;
    this.viewZalleRioContent = viewZalleRioContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is created standalone, and the caller decides where it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled manually below, so inflate always returns the layout root for
    // bind.
    View root = inflater.inflate(R.layout.dialog_push_font, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushFontBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break lands after this block, id identifies
    // the missing view.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llGetNow;
      LinearLayout llGetNow = ViewBindings.findChildViewById(rootView, id);
      if (llGetNow == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // Checks run top to bottom. If both content and title views were missing, only
      // tv_cool_font_content would be reported.
      id = R.id.tv_cool_font_content;
      TextView tvZalleRioContent = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioContent == null) {
        break missingId;
      }

      id = R.id.tv_cool_font_title;
      TextView tvZalleRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_cool_font_content;
      CardView viewZalleRioContent = ViewBindings.findChildViewById(rootView, id);
      if (viewZalleRioContent == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root must be a ConstraintLayout for this
      // cast to hold.
      return new DialogPushFontBinding((ConstraintLayout) rootView, adContainer, ivClose,
          llContainer, llGetNow, loadingBar, tvZalleRioContent, tvZalleRioTitle, tvTitle,
          viewZalleRioContent);
    }
    // getResourceName converts the numeric id to its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
