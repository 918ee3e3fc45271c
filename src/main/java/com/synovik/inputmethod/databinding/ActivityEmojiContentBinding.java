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
 * Typed handles to the views of the activity_emoji_content layout.
 */
public final class ActivityEmojiContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final View isGpDownloadVisible;

  @NonNull
  public final AppCompatImageView ivEmojiContentClose;

  @NonNull
  public final AppCompatImageView ivEmojiThumbnail;

  @NonNull
  public final AppCompatImageView ivMoreTheme;

  @NonNull
  public final View onClickListener;

  @NonNull
  public final AppCompatTextView tvEmojiApplied;

  @NonNull
  public final AppCompatTextView tvEmojiApply;

  @NonNull
  public final AppCompatTextView tvEmojiName;

  private ActivityEmojiContentBinding(@NonNull FrameLayout rootView, @NonNull RatioImageView imagePreview, @NonNull View isGpDownloadVisible, @NonNull AppCompatImageView ivEmojiContentClose, @NonNull AppCompatImageView ivEmojiThumbnail, @NonNull AppCompatImageView ivMoreTheme, @NonNull View onClickListener, @NonNull AppCompatTextView tvEmojiApplied, @NonNull AppCompatTextView tvEmojiApply, @NonNull AppCompatTextView tvEmojiName) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.isGpDownloadVisible = isGpDownloadVisible;
    this.ivEmojiContentClose = ivEmojiContentClose;
    this.ivEmojiThumbnail = ivEmojiThumbnail;
    this.ivMoreTheme = ivMoreTheme;
    this.onClickListener = onClickListener;
    this.tvEmojiApplied = tvEmojiApplied;
    this.tvEmojiApply = tvEmojiApply;
    this.tvEmojiName = tvEmojiName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_emoji_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imagePreview;
      RatioImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.isGpDownloadVisible;
      View isGpDownloadVisible = ViewBindings.findChildViewById(rootView, id);
      if (isGpDownloadVisible == null) {
        break missingId;
      }

      id = R.id.ivEmojiContentClose;
      AppCompatImageView ivEmojiContentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiContentClose == null) {
        break missingId;
      }

      id = R.id.ivEmojiThumbnail;
      AppCompatImageView ivEmojiThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiThumbnail == null) {
        break missingId;
      }

      id = R.id.ivMoreTheme;
      AppCompatImageView ivMoreTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTheme == null) {
        break missingId;
      }

      id = R.id.onClickListener;
      View onClickListener = ViewBindings.findChildViewById(rootView, id);
      if (onClickListener == null) {
        break missingId;
      }

      id = R.id.tvEmojiApplied;
      AppCompatTextView tvEmojiApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiApplied == null) {
        break missingId;
      }

      id = R.id.tvEmojiApply;
      AppCompatTextView tvEmojiApply = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiApply == null) {
        break missingId;
      }

      id = R.id.tvEmojiName;
      AppCompatTextView tvEmojiName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiName == null) {
        break missingId;
      }

      return new ActivityEmojiContentBinding((FrameLayout) rootView, imagePreview, isGpDownloadVisible, ivEmojiContentClose, ivEmojiThumbnail, ivMoreTheme, onClickListener, tvEmojiApplied, tvEmojiApply, tvEmojiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
