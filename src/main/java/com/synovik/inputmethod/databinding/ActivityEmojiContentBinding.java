/*
 * Declares the data-binding handle for activity_emoji_content: eight view references fixed at
 * construction, and two bindable variables. The variables are a GP-download visibility flag and
 * one shared click listener, and their setters are left abstract for the Impl subclass to turn
 * into view updates. The static inflate and bind overloads all route through ViewDataBinding with
 * this layout id, using either DataBindingUtil's default component or one passed in.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Data-binding form of activity_emoji_content: its views, and the variables that ActivityEmojiContentBindingImpl applies to them
 * in executeBindings.
 */
public abstract class ActivityEmojiContentBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final AppCompatImageView ivEmojiContentClose;

  @NonNull
  public final AppCompatImageView ivEmojiThumbnail;

  @NonNull
  public final AppCompatImageView ivMoreTheme;

  @NonNull
  public final AppCompatTextView tvEmojiApplied;

  @NonNull
  public final AppCompatTextView tvEmojiApply;

  @NonNull
  public final AppCompatTextView tvEmojiName;

  @NonNull
  public final AppCompatTextView tvGpDownload;

  /**
   * Backing field for the visibility variable; written by the subclass setter and read back by
   * getIsGpDownloadVisible and by executeBindings.
   */
  @Bindable
  protected boolean mIsGpDownloadVisible;

  /**
   * Single listener that the Impl applies to several clickable views at once; setting null clears
   * it from all of them.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the Impl passes 0.
   */
  protected ActivityEmojiContentBinding(Object _bindingComponent, View _root, int _localFieldCount, RatioImageView imagePreview, AppCompatImageView ivEmojiContentClose, AppCompatImageView ivEmojiThumbnail, AppCompatImageView ivMoreTheme, AppCompatTextView tvEmojiApplied, AppCompatTextView tvEmojiApply, AppCompatTextView tvEmojiName, AppCompatTextView tvGpDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePreview = imagePreview;
    this.ivEmojiContentClose = ivEmojiContentClose;
    this.ivEmojiThumbnail = ivEmojiThumbnail;
    this.ivMoreTheme = ivMoreTheme;
    this.tvEmojiApplied = tvEmojiApplied;
    this.tvEmojiApply = tvEmojiApply;
    this.tvEmojiName = tvEmojiName;
    this.tvGpDownload = tvGpDownload;
  }

  public abstract void setIsGpDownloadVisible(boolean isGpDownloadVisible);

  /**
   * Returns the last value set, even if the views have not been rebound yet.
   */
  public boolean getIsGpDownloadVisible() {
    return mIsGpDownloadVisible;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which DataBindingUtil.setDefaultComponent
    // configures.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it, returning the Impl that matches this
    // layout id.
    return ViewDataBinding.<ActivityEmojiContentBinding>inflateInternal(inflater, R.layout.activity_emoji_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent and no attaching.
    return ViewDataBinding.<ActivityEmojiContentBinding>inflateInternal(inflater, R.layout.activity_emoji_content, null, false, component);
  }

  public static ActivityEmojiContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmojiContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding class for this layout id and constructs it around view;
    // the cast narrows that result to this type.
    return (ActivityEmojiContentBinding)bind(component, view, R.layout.activity_emoji_content);
  }
}
