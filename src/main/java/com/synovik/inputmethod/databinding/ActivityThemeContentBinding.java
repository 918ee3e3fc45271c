package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_theme_content layout.
 */
public final class ActivityThemeContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View downloadPercent;

  @NonNull
  public final View downloadProgress;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final View isGemsVisible;

  @NonNull
  public final View isGpDownloadVisible;

  @NonNull
  public final View isProgressGroupVisible;

  @NonNull
  public final View isPurchaseGroupVisible;

  @NonNull
  public final AppCompatImageView ivAuthorAvatar;

  @NonNull
  public final AppCompatImageView ivDownloadComplete;

  @NonNull
  public final AppCompatImageView ivMoreTheme;

  @NonNull
  public final AppCompatImageView ivThemeContentClose;

  @NonNull
  public final AppCompatImageView ivThemeThumbnail;

  @NonNull
  public final FrameLayout rlContentContainer;

  @NonNull
  public final View svContentContainer;

  @NonNull
  public final AppCompatTextView tvAuthorName;

  @NonNull
  public final AppCompatTextView tvGemsCount;

  @NonNull
  public final AppCompatTextView tvGemsPurchase;

  @NonNull
  public final AppCompatTextView tvThemeApplied;

  @NonNull
  public final AppCompatTextView tvThemeApply;

  @NonNull
  public final AppCompatTextView tvThemeDownload;

  @NonNull
  public final AppCompatTextView tvThemeName;

  @NonNull
  public final AppCompatTextView tvThemeSize;

  @NonNull
  public final View viewAuthorNamePlaceholder;

  private ActivityThemeContentBinding(@NonNull FrameLayout rootView, @NonNull View downloadPercent, @NonNull View downloadProgress, @NonNull RatioImageView imagePreview, @NonNull View isGemsVisible, @NonNull View isGpDownloadVisible, @NonNull View isProgressGroupVisible, @NonNull View isPurchaseGroupVisible, @NonNull AppCompatImageView ivAuthorAvatar, @NonNull AppCompatImageView ivDownloadComplete, @NonNull AppCompatImageView ivMoreTheme, @NonNull AppCompatImageView ivThemeContentClose, @NonNull AppCompatImageView ivThemeThumbnail, @NonNull FrameLayout rlContentContainer, @NonNull View svContentContainer, @NonNull AppCompatTextView tvAuthorName, @NonNull AppCompatTextView tvGemsCount, @NonNull AppCompatTextView tvGemsPurchase, @NonNull AppCompatTextView tvThemeApplied, @NonNull AppCompatTextView tvThemeApply, @NonNull AppCompatTextView tvThemeDownload, @NonNull AppCompatTextView tvThemeName, @NonNull AppCompatTextView tvThemeSize, @NonNull View viewAuthorNamePlaceholder) {
    this.rootView = rootView;
    this.downloadPercent = downloadPercent;
    this.downloadProgress = downloadProgress;
    this.imagePreview = imagePreview;
    this.isGemsVisible = isGemsVisible;
    this.isGpDownloadVisible = isGpDownloadVisible;
    this.isProgressGroupVisible = isProgressGroupVisible;
    this.isPurchaseGroupVisible = isPurchaseGroupVisible;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivDownloadComplete = ivDownloadComplete;
    this.ivMoreTheme = ivMoreTheme;
    this.ivThemeContentClose = ivThemeContentClose;
    this.ivThemeThumbnail = ivThemeThumbnail;
    this.rlContentContainer = rlContentContainer;
    this.svContentContainer = svContentContainer;
    this.tvAuthorName = tvAuthorName;
    this.tvGemsCount = tvGemsCount;
    this.tvGemsPurchase = tvGemsPurchase;
    this.tvThemeApplied = tvThemeApplied;
    this.tvThemeApply = tvThemeApply;
    this.tvThemeDownload = tvThemeDownload;
    this.tvThemeName = tvThemeName;
    this.tvThemeSize = tvThemeSize;
    this.viewAuthorNamePlaceholder = viewAuthorNamePlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.downloadPercent;
      View downloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercent == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      View downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      RatioImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.isGemsVisible;
      View isGemsVisible = ViewBindings.findChildViewById(rootView, id);
      if (isGemsVisible == null) {
        break missingId;
      }

      id = R.id.isGpDownloadVisible;
      View isGpDownloadVisible = ViewBindings.findChildViewById(rootView, id);
      if (isGpDownloadVisible == null) {
        break missingId;
      }

      id = R.id.isProgressGroupVisible;
      View isProgressGroupVisible = ViewBindings.findChildViewById(rootView, id);
      if (isProgressGroupVisible == null) {
        break missingId;
      }

      id = R.id.isPurchaseGroupVisible;
      View isPurchaseGroupVisible = ViewBindings.findChildViewById(rootView, id);
      if (isPurchaseGroupVisible == null) {
        break missingId;
      }

      id = R.id.ivAuthorAvatar;
      AppCompatImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.ivDownloadComplete;
      AppCompatImageView ivDownloadComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadComplete == null) {
        break missingId;
      }

      id = R.id.ivMoreTheme;
      AppCompatImageView ivMoreTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTheme == null) {
        break missingId;
      }

      id = R.id.ivThemeContentClose;
      AppCompatImageView ivThemeContentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeContentClose == null) {
        break missingId;
      }

      id = R.id.ivThemeThumbnail;
      AppCompatImageView ivThemeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeThumbnail == null) {
        break missingId;
      }

      id = R.id.rlContentContainer;
      FrameLayout rlContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentContainer == null) {
        break missingId;
      }

      id = R.id.svContentContainer;
      View svContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContentContainer == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      AppCompatTextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvGemsCount;
      AppCompatTextView tvGemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsCount == null) {
        break missingId;
      }

      id = R.id.tvGemsPurchase;
      AppCompatTextView tvGemsPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsPurchase == null) {
        break missingId;
      }

      id = R.id.tvThemeApplied;
      AppCompatTextView tvThemeApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeApplied == null) {
        break missingId;
      }

      id = R.id.tvThemeApply;
      AppCompatTextView tvThemeApply = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeApply == null) {
        break missingId;
      }

      id = R.id.tvThemeDownload;
      AppCompatTextView tvThemeDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeDownload == null) {
        break missingId;
      }

      id = R.id.tvThemeName;
      AppCompatTextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      id = R.id.tvThemeSize;
      AppCompatTextView tvThemeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeSize == null) {
        break missingId;
      }

      id = R.id.viewAuthorNamePlaceholder;
      View viewAuthorNamePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewAuthorNamePlaceholder == null) {
        break missingId;
      }

      return new ActivityThemeContentBinding((FrameLayout) rootView, downloadPercent, downloadProgress, imagePreview, isGemsVisible, isGpDownloadVisible, isProgressGroupVisible, isPurchaseGroupVisible, ivAuthorAvatar, ivDownloadComplete, ivMoreTheme, ivThemeContentClose, ivThemeThumbnail, rlContentContainer, svContentContainer, tvAuthorName, tvGemsCount, tvGemsPurchase, tvThemeApplied, tvThemeApply, tvThemeDownload, tvThemeName, tvThemeSize, viewAuthorNamePlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
