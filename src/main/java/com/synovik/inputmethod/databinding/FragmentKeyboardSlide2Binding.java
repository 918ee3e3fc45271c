/*
 * Binds the views of the fragment_keyboard_slide_2 layout into one object that holds a typed,
 * final reference to each view. Callers can use an inflate overload, which inflates the layout and
 * passes its root to bind, or they can call bind on a root that was inflated elsewhere. bind looks
 * up fourteen child views by id in a fixed order and builds the object only if every lookup finds
 * a view. The first view that is not found stops the search, and its resource name is reported in
 * a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.StatusPageView;
import com.bralerix.widget.RatioImageView;
import com.bralerix.widget.ShadowConstraintLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentKeyboardSlide2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ShadowConstraintLayout clBottom;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  /**
   * Although the name suggests a progress bar, this field holds a ConstraintLayout container. The
   * actual ProgressBar widget is progressDownload.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * bind does not look this up by id. It assigns the root view itself, so this field and getRoot
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final AppCompatTextView tvButton;

  @NonNull
  public final AppCompatTextView tvDesigner;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned a view, so
   * every NonNull field is set.
   */
  private FragmentKeyboardSlide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull Barrier barrier,
      @NonNull ShadowConstraintLayout clBottom, @NonNull Group contentGroup,
      @NonNull CardView imageCard, @NonNull RatioImageView imagePreview,
      @NonNull AppCompatImageView ivThumbnail, @NonNull ConstraintLayout progressBar,
      @NonNull ProgressBar progressDownload, @NonNull AppCompatTextView progressText,
      @NonNull ConstraintLayout scrollView, @NonNull AppCompatTextView tvButton,
      @NonNull AppCompatTextView tvDesigner, @NonNull AppCompatTextView tvName,
      @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.barrier = barrier;
    this.clBottom = clBottom;
    this.contentGroup = contentGroup;
    this.imageCard = imageCard;
    this.imagePreview = imagePreview;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.progressDownload = progressDownload;
    this.progressText = progressText;
    this.scrollView = scrollView;
    this.tvButton = tvButton;
    this.tvDesigner = tvDesigner;
    this.tvName = tvName;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardSlide2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardSlide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. The view is
    // added by hand below, so bind gets the inflated root and not the parent, which inflate would
    // return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_keyboard_slide_2, parent, false);
    // Passing true here with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardSlide2Binding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before the lookup. After a break, id therefore names the first view
    // that was not found, and the views after it are never checked.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ShadowConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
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

      id = R.id.ivThumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast here, before tvButton, tvDesigner, tvName and viewDetailStatus are looked
      // up. A root that is not a ConstraintLayout throws ClassCastException, even when one of
      // those later views is missing.
      ConstraintLayout scrollView = (ConstraintLayout) rootView;

      id = R.id.tvButton;
      AppCompatTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvDesigner;
      AppCompatTextView tvDesigner = ViewBindings.findChildViewById(rootView, id);
      if (tvDesigner == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      return new FragmentKeyboardSlide2Binding((ConstraintLayout) rootView, adContainer, barrier,
          clBottom, contentGroup, imageCard, imagePreview, ivThumbnail, progressBar,
          progressDownload, progressText, scrollView, tvButton, tvDesigner, tvName, viewDetailStatus
          );
    }
    // Converts the numeric id into its full resource name, in the package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
