/*
 * Binds the activity_cool_font_content layout, rooted at a ConstraintLayout, and exposes nine
 * required child views as public fields. inflate creates the view tree detached and optionally
 * attaches it before delegating to bind. bind resolves the children in a fixed order and either
 * builds the binding or throws, naming the first missing id. Several field names differ from their
 * ids: tvZalleRioTitle comes from R.id.tv_cool_font_title and cardTryInput from
 * R.id.card_try_input.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.themetry.ui.chat.ZalleRioDetailEditText;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityZalleRioContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final RatioCardView cardContent;

  @NonNull
  public final CardView cardTryInput;

  @NonNull
  public final ZalleRioDetailEditText editInput;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Despite its iv prefix this field is an AppCompatTextView, matching the cast that bind applies
   * to R.id.ivShare.
   */
  @NonNull
  public final AppCompatTextView ivShare;

  /**
   * Typed as LinearLayout here, while ActivityZalleRioContentDialog1Binding types the same id as
   * CardView; each binding follows its own layout.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvZalleRioTitle;

  private ActivityZalleRioContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull RatioCardView cardContent,
      @NonNull CardView cardTryInput, @NonNull ZalleRioDetailEditText editInput,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView ivShare,
      @NonNull LinearLayout layoutContent, @NonNull RecyclerView recyclerList,
      @NonNull AppCompatTextView tvZalleRioTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardContent = cardContent;
    this.cardTryInput = cardTryInput;
    this.editInput = editInput;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.layoutContent = layoutContent;
    this.recyclerList = recyclerList;
    this.tvZalleRioTitle = tvZalleRioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so layout params from parent are applied without inflate
    // adding the view. The manual addView below then requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cool_font_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its lookup, so when a lookup returns null the break leaves id
    // pointing at that view. The order of the steps decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.adContainer;
      // The generic return type is inferred from the variable, so a view with this id but of
      // another class fails with ClassCastException rather than the missing-view error.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.cardContent;
      RatioCardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_try_input;
      CardView cardTryInput = ViewBindings.findChildViewById(rootView, id);
      if (cardTryInput == null) {
        break missingId;
      }

      id = R.id.editInput;
      ZalleRioDetailEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tv_cool_font_title;
      AppCompatTextView tvZalleRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioTitle == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout but has all its children present fails here with ClassCastException.
      return new ActivityZalleRioContentBinding((ConstraintLayout) rootView, adContainer,
          cardContent, cardTryInput, editInput, ivClose, ivShare, layoutContent, recyclerList,
          tvZalleRioTitle);
    }
    // Reached only through a break. getResourceName renders the numeric id as package:id/entry, so
    // the message names the layout id, for example the tv_cool_font_title entry when that text
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
