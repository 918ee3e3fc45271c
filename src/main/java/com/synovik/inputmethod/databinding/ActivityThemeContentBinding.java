/*
 * Declares the typed view fields and the bindable variables of the activity_theme_content
 * data-binding layout, plus the static factories that create it. The generated subclass fills the
 * view fields from its mapped view array and implements the abstract setters. Each setter stores a
 * value, marks it dirty and schedules a rebind; the getters here only read back the last stored
 * value. Callers set the download, visibility and click variables, and the subclass's
 * executeBindings later applies them to the views. Every inflate and bind overload goes through
 * ViewDataBinding, which builds the binding registered for this layout id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Data-binding form of activity_theme_content: its views, and the variables that ActivityThemeContentBindingImpl applies to them
 * in executeBindings.
 */
public abstract class ActivityThemeContentBinding extends ViewDataBinding {
  /**
   * Shown or hidden as one block through isProgressGroupVisible. Like every view field here, it is
   * assigned once in the constructor and is final.
   */
  @NonNull
  public final FrameLayout flDownloadMode;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final AppCompatImageView ivAuthorAvatar;

  @NonNull
  public final AppCompatImageView ivDownloadComplete;

  @NonNull
  public final AppCompatImageView ivGemsCount;

  @NonNull
  public final AppCompatImageView ivGemsPurchase;

  @NonNull
  public final AppCompatImageView ivMoreTheme;

  @NonNull
  public final AppCompatImageView ivThemeContentClose;

  @NonNull
  public final AppCompatImageView ivThemeThumbnail;

  @NonNull
  public final ProgressBar pbDownloadPercent;

  @NonNull
  public final RelativeLayout rlContentContainer;

  @NonNull
  public final NestedScrollView svContentContainer;

  @NonNull
  public final AppCompatTextView tvAuthorName;

  @NonNull
  public final AppCompatTextView tvDownloadPercent;

  @NonNull
  public final AppCompatTextView tvGemsCount;

  @NonNull
  public final AppCompatTextView tvGemsPurchase;

  @NonNull
  public final AppCompatTextView tvGpDownload;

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

  @NonNull
  public final View viewGemsPurchase;

  @NonNull
  public final View viewGetInGp;

  @NonNull
  public final View viewUnlockFree;

  /**
   * Text for tvDownloadPercent. It may be null and is passed on as is when bound.
   */
  @Bindable
  protected String mDownloadPercent;

  /**
   * Passed to pbDownloadPercent.setProgress, so its meaning depends on that bar's maximum.
   */
  @Bindable
  protected int mDownloadProgress;

  /**
   * When true, ivGemsCount and tvGemsCount become VISIBLE. When false they become GONE and take no
   * layout space.
   */
  @Bindable
  protected boolean mIsGemsVisible;

  /**
   * Drives tvGpDownload and viewGetInGp together.
   */
  @Bindable
  protected boolean mIsGpDownloadVisible;

  /**
   * Drives only flDownloadMode. Views inside that frame follow its visibility.
   */
  @Bindable
  protected boolean mIsProgressGroupVisible;

  /**
   * Drives viewGemsPurchase, ivGemsPurchase, tvGemsPurchase and viewUnlockFree as one group.
   */
  @Bindable
  protected boolean mIsPurchaseGroupVisible;

  /**
   * One listener is set on seven views at once, so it has to tell the clicks apart by the View it
   * receives.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityThemeContentBindingImpl passes 0.
   */
  protected ActivityThemeContentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flDownloadMode, RatioImageView imagePreview, AppCompatImageView ivAuthorAvatar, AppCompatImageView ivDownloadComplete, AppCompatImageView ivGemsCount, AppCompatImageView ivGemsPurchase, AppCompatImageView ivMoreTheme, AppCompatImageView ivThemeContentClose, AppCompatImageView ivThemeThumbnail, ProgressBar pbDownloadPercent, RelativeLayout rlContentContainer, NestedScrollView svContentContainer, AppCompatTextView tvAuthorName, AppCompatTextView tvDownloadPercent, AppCompatTextView tvGemsCount, AppCompatTextView tvGemsPurchase, AppCompatTextView tvGpDownload, AppCompatTextView tvThemeApplied, AppCompatTextView tvThemeApply, AppCompatTextView tvThemeDownload, AppCompatTextView tvThemeName, AppCompatTextView tvThemeSize, View viewAuthorNamePlaceholder, View viewGemsPurchase, View viewGetInGp, View viewUnlockFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDownloadMode = flDownloadMode;
    this.imagePreview = imagePreview;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivDownloadComplete = ivDownloadComplete;
    this.ivGemsCount = ivGemsCount;
    this.ivGemsPurchase = ivGemsPurchase;
    this.ivMoreTheme = ivMoreTheme;
    this.ivThemeContentClose = ivThemeContentClose;
    this.ivThemeThumbnail = ivThemeThumbnail;
    this.pbDownloadPercent = pbDownloadPercent;
    this.rlContentContainer = rlContentContainer;
    this.svContentContainer = svContentContainer;
    this.tvAuthorName = tvAuthorName;
    this.tvDownloadPercent = tvDownloadPercent;
    this.tvGemsCount = tvGemsCount;
    this.tvGemsPurchase = tvGemsPurchase;
    this.tvGpDownload = tvGpDownload;
    this.tvThemeApplied = tvThemeApplied;
    this.tvThemeApply = tvThemeApply;
    this.tvThemeDownload = tvThemeDownload;
    this.tvThemeName = tvThemeName;
    this.tvThemeSize = tvThemeSize;
    this.viewAuthorNamePlaceholder = viewAuthorNamePlaceholder;
    this.viewGemsPurchase = viewGemsPurchase;
    this.viewGetInGp = viewGetInGp;
    this.viewUnlockFree = viewUnlockFree;
  }

  /**
   * Each abstract setter here is implemented by the subclass. The subclass also sets the
   * variable's dirty bit so the next executeBindings pass pushes the value to its views.
   */
  public abstract void setDownloadPercent(@Nullable String downloadPercent);

  /**
   * Returns the stored value even if it has not yet been applied to the view.
   */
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

  public abstract void setIsGpDownloadVisible(boolean isGpDownloadVisible);

  public boolean getIsGpDownloadVisible() {
    return mIsGpDownloadVisible;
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
   * Passes the default DataBindingComponent from DataBindingUtil on to the deprecated overload
   * below.
   */
  @NonNull
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and builds its binding. It attaches the result to root
   * only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityThemeContentBinding>inflateInternal(inflater, R.layout.activity_theme_content, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityThemeContentBinding>inflateInternal(inflater, R.layout.activity_theme_content, null, false, component);
  }

  /**
   * Binds a view tree that has already been inflated, using the default component.
   */
  public static ActivityThemeContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view came from activity_theme_content, because the layout id
   * decides which binding is built.
   */
  @Deprecated
  public static ActivityThemeContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityThemeContentBinding)bind(component, view, R.layout.activity_theme_content);
  }
}
