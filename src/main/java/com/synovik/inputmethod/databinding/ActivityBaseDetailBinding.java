/*
 * Turns the activity_base_detail layout into sixteen typed view references plus a root. bind looks
 * up fifteen descendants by id in a fixed order and stops at the first one that is missing. It
 * uses the root itself, cast to CoordinatorLayout, for the remaining field, rootLayout. Both
 * inflate overloads end in bind, so a freshly inflated tree and a pre-existing one are checked the
 * same way. Every field is assigned once in the private constructor, which only bind calls, so a
 * returned binding never holds a null view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;
import com.bralerix.widget.SwipeBackLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import im.amomo.loading.LoadingIndicatorView;

public final class ActivityBaseDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Declared as plain View, so the lookup for btn_back accepts any view class and callers get only
   * View methods without casting.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final FrameLayout buttonDownload;

  @NonNull
  public final TextView buttonDownloadTv;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar downloadProgressCircle;

  @NonNull
  public final AppCompatImageView imageAvatar;

  /**
   * The declared type decides the implicit cast on the generic lookup result, so a view with id
   * image_preview of another class makes bind throw ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final AppCompatImageView imagePreviewAdTag;

  @NonNull
  public final RelativeLayout layoutDesigner;

  @NonNull
  public final SwipeBackLayout layoutMain;

  @NonNull
  public final LoadingIndicatorView loading;

  @NonNull
  public final AppCompatTextView placeHolder;

  /**
   * Refers to the same object as rootView, so getRoot() and rootLayout return one
   * CoordinatorLayout; it is not a separate child.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout roundContainer;

  @NonNull
  public final AppCompatTextView textAuthor;

  private ActivityBaseDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View btnBack,
      @NonNull FrameLayout buttonDownload, @NonNull TextView buttonDownloadTv,
      @NonNull RelativeLayout container, @NonNull ProgressBar downloadProgressCircle,
      @NonNull AppCompatImageView imageAvatar, @NonNull RatioImageView imagePreview,
      @NonNull AppCompatImageView imagePreviewAdTag, @NonNull RelativeLayout layoutDesigner,
      @NonNull SwipeBackLayout layoutMain, @NonNull LoadingIndicatorView loading,
      @NonNull AppCompatTextView placeHolder, @NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout roundContainer, @NonNull AppCompatTextView textAuthor) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.buttonDownload = buttonDownload;
    this.buttonDownloadTv = buttonDownloadTv;
    this.container = container;
    this.downloadProgressCircle = downloadProgressCircle;
    this.imageAvatar = imageAvatar;
    this.imagePreview = imagePreview;
    this.imagePreviewAdTag = imagePreviewAdTag;
    this.layoutDesigner = layoutDesigner;
    this.layoutMain = layoutMain;
    this.loading = loading;
    this.placeHolder = placeHolder;
    this.rootLayout = rootLayout;
    this.roundContainer = roundContainer;
    this.textAuthor = textAuthor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root instead of parent; attaching
    // is done manually afterwards, which keeps bind's input the same in both branches.
    View root = inflater.inflate(R.layout.activity_base_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so when the block is left by break, the
    // code after it can name exactly which view was absent; views later in the sequence are not
    // checked once one fails.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button_download;
      FrameLayout buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.button_download_tv;
      TextView buttonDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadTv == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.download_progress_circle;
      ProgressBar downloadProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressCircle == null) {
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

      id = R.id.image_preview_ad_tag;
      AppCompatImageView imagePreviewAdTag = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewAdTag == null) {
        break missingId;
      }

      id = R.id.layout_designer;
      RelativeLayout layoutDesigner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesigner == null) {
        break missingId;
      }

      id = R.id.layout_main;
      SwipeBackLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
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

      // No lookup happens here: the root is cast directly, so this field never takes the
      // missing-view path. A root that is not a CoordinatorLayout throws ClassCastException at
      // this point, before round_container and text_author are looked up.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.round_container;
      LinearLayout roundContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundContainer == null) {
        break missingId;
      }

      id = R.id.text_author;
      AppCompatTextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; both casts apply to the same object, which is
      // why rootView and rootLayout end up identical.
      return new ActivityBaseDetailBinding((CoordinatorLayout) rootView, adContainer, btnBack,
          buttonDownload, buttonDownloadTv, container, downloadProgressCircle, imageAvatar,
          imagePreview, imagePreviewAdTag, layoutDesigner, layoutMain, loading, placeHolder,
          rootLayout, roundContainer, textAuthor);
    }
    // Reached only through a break, when id holds the failed lookup; for example, if text_author
    // alone were absent, every earlier lookup succeeds and the message carries text_author's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
