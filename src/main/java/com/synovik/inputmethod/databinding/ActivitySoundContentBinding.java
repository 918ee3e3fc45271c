/*
 * Declares the data-binding class for R.layout.activity_sound_content. It holds twenty-two view
 * fields handed in by the constructor, plus six @Bindable variables: download text, download
 * progress, three visibility flags and a click listener. Each variable's getter returns its
 * protected field as it stands, while the setter is abstract, so updating the views is left to a
 * concrete subclass. The static inflate and bind methods fill in DataBindingUtil's default
 * component when none is given and delegate to ViewDataBinding, which creates the instance for
 * this layout ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.widget.RoundedRatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class ActivitySoundContentBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final FrameLayout flDownloadMode;

  @NonNull
  public final AppCompatImageView ivDownloadComplete;

  @NonNull
  public final ImageView ivGemsCount;

  @NonNull
  public final AppCompatImageView ivGemsPurchase;

  @NonNull
  public final AppCompatImageView ivSoundContentClose;

  @NonNull
  public final AppCompatImageView ivSoundIcon;

  @NonNull
  public final AppCompatImageView ivSoundPlay;

  @NonNull
  public final RoundedRatioImageView ivSoundPreviewBg;

  @NonNull
  public final AppCompatImageView ivSoundShare;

  @NonNull
  public final ProgressBar pbDownloadPercent;

  @NonNull
  public final NestedScrollView svContentContainer;

  @NonNull
  public final AppCompatTextView tvDownloadPercent;

  @NonNull
  public final TextView tvGemsCount;

  @NonNull
  public final TextView tvGemsPurchase;

  @NonNull
  public final AppCompatTextView tvSoundApplied;

  @NonNull
  public final AppCompatTextView tvSoundApply;

  @NonNull
  public final AppCompatTextView tvSoundDownload;

  @NonNull
  public final TextView tvUnlockFree;

  @NonNull
  public final View viewActionDivider;

  @NonNull
  public final View viewGemsPurchase;

  @NonNull
  public final View viewUnlockFree;

  /**
   * Null until a value is stored; getDownloadPercent returns it unchanged, so callers must handle
   * null.
   */
  @Bindable
  protected String mDownloadPercent;

  /**
   * This int starts at 0 until a value is stored, and the three flags below start false.
   */
  @Bindable
  protected int mDownloadProgress;

  @Bindable
  protected boolean mIsGemsVisible;

  @Bindable
  protected boolean mIsProgressGroupVisible;

  @Bindable
  protected boolean mIsPurchaseGroupVisible;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * The views arrive already resolved and are only stored here. _bindingComponent, _root and
   * _localFieldCount go unchanged to ViewDataBinding.
   */
  protected ActivitySoundContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerView adContainer, FrameLayout flDownloadMode,
      AppCompatImageView ivDownloadComplete, ImageView ivGemsCount, AppCompatImageView ivGemsPurchase,
      AppCompatImageView ivSoundContentClose, AppCompatImageView ivSoundIcon,
      AppCompatImageView ivSoundPlay, RoundedRatioImageView ivSoundPreviewBg,
      AppCompatImageView ivSoundShare, ProgressBar pbDownloadPercent,
      NestedScrollView svContentContainer, AppCompatTextView tvDownloadPercent, TextView tvGemsCount,
      TextView tvGemsPurchase, AppCompatTextView tvSoundApplied, AppCompatTextView tvSoundApply,
      AppCompatTextView tvSoundDownload, TextView tvUnlockFree, View viewActionDivider,
      View viewGemsPurchase, View viewUnlockFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.flDownloadMode = flDownloadMode;
    this.ivDownloadComplete = ivDownloadComplete;
    this.ivGemsCount = ivGemsCount;
    this.ivGemsPurchase = ivGemsPurchase;
    this.ivSoundContentClose = ivSoundContentClose;
    this.ivSoundIcon = ivSoundIcon;
    this.ivSoundPlay = ivSoundPlay;
    this.ivSoundPreviewBg = ivSoundPreviewBg;
    this.ivSoundShare = ivSoundShare;
    this.pbDownloadPercent = pbDownloadPercent;
    this.svContentContainer = svContentContainer;
    this.tvDownloadPercent = tvDownloadPercent;
    this.tvGemsCount = tvGemsCount;
    this.tvGemsPurchase = tvGemsPurchase;
    this.tvSoundApplied = tvSoundApplied;
    this.tvSoundApply = tvSoundApply;
    this.tvSoundDownload = tvSoundDownload;
    this.tvUnlockFree = tvUnlockFree;
    this.viewActionDivider = viewActionDivider;
    this.viewGemsPurchase = viewGemsPurchase;
    this.viewUnlockFree = viewUnlockFree;
  }

  /**
   * Each setter is abstract and each getter reads only its m-field, so a getter reflects a new
   * value only if the subclass's setter stores it there.
   */
  public abstract void setDownloadPercent(@Nullable String downloadPercent);

  @Nullable
  public String getDownloadPercent() {
    return mDownloadPercent;
  }

  public abstract void setDownloadProgress(int downloadProgress);

  public int getDownloadProgress() {
    return mDownloadProgress;
  }

  public abstract void setIsGemsVisible(boolean isGemsVisible);

  public boolean getIsGemsVisible() {
    return mIsGemsVisible;
  }

  public abstract void setIsProgressGroupVisible(boolean isProgressGroupVisible);

  public boolean getIsProgressGroupVisible() {
    return mIsProgressGroupVisible;
  }

  public abstract void setIsPurchaseGroupVisible(boolean isPurchaseGroupVisible);

  public boolean getIsPurchaseGroupVisible() {
    return mIsPurchaseGroupVisible;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Supplies DataBindingUtil's default component and forwards to the deprecated four-argument
   * overload.
   */
  @NonNull
  public static ActivitySoundContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySoundContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the two-argument overload passes null and false on to
    // inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySoundContentBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component; the non-deprecated overloads route through it.
   */
  @Deprecated
  @NonNull
  public static ActivitySoundContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this class's layout ID so ViewDataBinding inflates activity_sound_content and returns
    // the matching binding, typed by the explicit type argument.
    return ViewDataBinding.<ActivitySoundContentBinding>inflateInternal(inflater, R.layout.activity_sound_content, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySoundContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySoundContentBinding>inflateInternal(inflater, R.layout.activity_sound_content, null, false, component);
  }

  @Deprecated
  public static ActivitySoundContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's static bind with this layout ID, and the result is cast to
    // this type.
    return (ActivitySoundContentBinding)bind(component, view, R.layout.activity_sound_content);
  }
}
