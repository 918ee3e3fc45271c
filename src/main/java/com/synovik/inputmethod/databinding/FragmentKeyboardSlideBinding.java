/*
 * Binds the views of the fragment_keyboard_slide layout into one object with a typed, final
 * reference to each view, including a nested binding for an included sub-layout. The inflate
 * overloads inflate the layout and pass its root to bind, and bind can also be called on a root
 * that was inflated elsewhere. bind finds each required child by id in a fixed order and wraps the
 * progressBar view in an ItemDownloadProgressBinding. If a child is missing, it throws a
 * NullPointerException that names the first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;
import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentKeyboardSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioCardView adContainer;

  @NonNull
  public final AppCompatButton btnThemeApply;

  @NonNull
  public final AppCompatButton btnThemeDownload;

  @NonNull
  public final AppCompatButton btnThemeUnlock;

  @NonNull
  public final ConstraintLayout cardThemeGroup;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final FrameLayout layoutActionContainer;

  /**
   * This field holds a nested binding, not a view. bind finds the view with this id and passes it
   * to ItemDownloadProgressBinding.bind, so the children of that view are reached through this
   * object.
   */
  @NonNull
  public final ItemDownloadProgressBinding progressBar;

  /**
   * Not looked up by id. This is the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * Only bind calls this private constructor, after every required lookup has found its view.
   */
  private FragmentKeyboardSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioCardView adContainer, @NonNull AppCompatButton btnThemeApply,
      @NonNull AppCompatButton btnThemeDownload, @NonNull AppCompatButton btnThemeUnlock,
      @NonNull ConstraintLayout cardThemeGroup, @NonNull CardView imageCard,
      @NonNull RatioImageView imagePreview, @NonNull FrameLayout layoutActionContainer,
      @NonNull ItemDownloadProgressBinding progressBar, @NonNull ConstraintLayout scrollView,
      @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnThemeApply = btnThemeApply;
    this.btnThemeDownload = btnThemeDownload;
    this.btnThemeUnlock = btnThemeUnlock;
    this.cardThemeGroup = cardThemeGroup;
    this.imageCard = imageCard;
    this.imagePreview = imagePreview;
    this.layoutActionContainer = layoutActionContainer;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not the parent.
    // Attaching happens below, and with a null parent it throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_keyboard_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardSlideBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Because the id is stored before each lookup, the exception below names the first view that
    // is missing in this order.
    missingId: {
      id = R.id.adContainer;
      RatioCardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnThemeApply;
      AppCompatButton btnThemeApply = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeApply == null) {
        break missingId;
      }

      id = R.id.btnThemeDownload;
      AppCompatButton btnThemeDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeDownload == null) {
        break missingId;
      }

      id = R.id.btnThemeUnlock;
      AppCompatButton btnThemeUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeUnlock == null) {
        break missingId;
      }

      id = R.id.cardThemeGroup;
      ConstraintLayout cardThemeGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeGroup == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      RatioImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.layoutActionContainer;
      FrameLayout layoutActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The view is fetched as a plain View because only its presence is checked here. Its typed
      // children come from the nested binding that is built next.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // This runs before viewDetailStatus is looked up. If binding the included layout throws,
      // that exception appears even when viewDetailStatus is also missing.
      ItemDownloadProgressBinding binding_progressBar = ItemDownloadProgressBinding.bind(progressBar);

      // The cast happens before the viewDetailStatus lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException before a missing viewDetailStatus could be
      // reported.
      ConstraintLayout scrollView = (ConstraintLayout) rootView;

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      return new FragmentKeyboardSlideBinding((ConstraintLayout) rootView, adContainer,
          btnThemeApply, btnThemeDownload, btnThemeUnlock, cardThemeGroup, imageCard, imagePreview,
          layoutActionContainer, binding_progressBar, scrollView, viewDetailStatus);
    }
    // Converts the stored numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
