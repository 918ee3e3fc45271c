/*
 * Binds the views of R.layout.activity_single_text_art to typed final fields, including the custom
 * AdContainerView and StatusPageView. The inflate overloads inflate the layout without attaching
 * it, optionally add it to a parent, and hand the root to bind. bind looks up ten child views by
 * ID, from adContainer through tvUnlock, and constructs the binding only when all of them are
 * present. The first absent ID stops the search and is reported in a NullPointerException. The
 * root view must be a ConstraintLayout because bind casts it.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivitySingleTalleTorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final CardView layoutContent;

  @NonNull
  public final FrameLayout layoutControl;

  @NonNull
  public final StatusPageView statusView;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvPreview;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnlock;

  private ActivitySingleTalleTorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivClose,
      @NonNull CardView layoutContent, @NonNull FrameLayout layoutControl,
      @NonNull StatusPageView statusView, @NonNull AppCompatTextView tvApply,
      @NonNull AppCompatTextView tvDownload, @NonNull AppCompatTextView tvPreview,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUnlock) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.layoutControl = layoutControl;
    this.statusView = statusView;
    this.tvApply = tvApply;
    this.tvDownload = tvDownload;
    this.tvPreview = tvPreview;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleTalleTorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleTalleTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. Attaching is
    // done by hand below, and calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_single_text_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleTalleTorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view that was not found. For example, if tvTitle and tvUnlock are both missing, the
    // search stops at tvTitle and only that ID is reported.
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

      id = R.id.layoutContent;
      CardView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutControl;
      FrameLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvApply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      AppCompatTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The ConstraintLayout cast throws
      // ClassCastException if the layout's root is some other type.
      return new ActivitySingleTalleTorBinding((ConstraintLayout) rootView, adContainer, ivClose,
          layoutContent, layoutControl, statusView, tvApply, tvDownload, tvPreview, tvTitle,
          tvUnlock);
    }
    // Converts the int ID to its resource name so the message identifies the view in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
