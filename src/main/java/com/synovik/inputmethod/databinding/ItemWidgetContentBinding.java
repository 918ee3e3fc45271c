/*
 * Binds a FrameLayout-rooted layout to six required children: the image view bgIV, the text view
 * btnInstall, the CenterTextLayout btnUnlock, the RatioCardView cardView, the FrameLayout
 * elementContainer and the ProgressBar loadingBar. inflate creates the tree and calls bind, which
 * finds the children one at a time by id and constructs the binding only after all six are found.
 * Any missing child aborts the search and throws a NullPointerException carrying its resource
 * name, so a caller never receives a partly filled binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.RatioCardView;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the item_widget_content layout.
 */
public final class ItemWidgetContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView bgIV;

  @NonNull
  public final AppCompatTextView btnInstall;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final FrameLayout elementContainer;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemWidgetContentBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView bgIV, @NonNull AppCompatTextView btnInstall, @NonNull CenterTextLayout btnUnlock, @NonNull RatioCardView cardView, @NonNull FrameLayout elementContainer, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.bgIV = bgIV;
    this.btnInstall = btnInstall;
    this.btnUnlock = btnUnlock;
    this.cardView = cardView;
    this.elementContainer = elementContainer;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but unattached, then attached by addView if asked, so
    // bind always receives the inflated root; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_widget_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetContentBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookup is bgIV, btnInstall, btnUnlock, cardView, elementContainer, loadingBar; if,
    // say, the first four exist and elementContainer does not, the break leaves id equal to
    // R.id.elementContainer and loadingBar is never searched.
    missingId: {
      id = R.id.bgIV;
      AppCompatImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      AppCompatTextView btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.cardView;
      RatioCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new ItemWidgetContentBinding((FrameLayout) rootView, bgIV, btnInstall, btnUnlock, cardView, elementContainer, loadingBar);
    }
    // Only a break reaches here, so id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
