/*
 * Declares the views and bindable variables of the activity_sticker2_content layout, along with
 * the static entry points that create a binding for it. The five view fields are fixed at
 * construction. The three variables are read through getters here but written only through the
 * abstract setters, so every write also schedules a rebind. inflate and bind go through
 * ViewDataBinding and DataBindingUtil, which pick the concrete binding class by layout id.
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

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Data-binding form of activity_sticker2_content: its views, and the variables that ActivitySticker2ContentBindingImpl applies to them
 * in executeBindings.
 */
public abstract class ActivitySticker2ContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStickerContentClose;

  @NonNull
  public final AppCompatTextView tvAuthorName;

  @NonNull
  public final AppCompatTextView tvGpDownload;

  @NonNull
  public final AppCompatTextView tvStickerApply;

  @NonNull
  public final AppCompatTextView tvStickerName;

  @Bindable
  protected String mAuthorName;

  @Bindable
  protected boolean mIsGpDownloadVisible;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already located by the caller.
   */
  protected ActivitySticker2ContentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivStickerContentClose, AppCompatTextView tvAuthorName, AppCompatTextView tvGpDownload, AppCompatTextView tvStickerApply, AppCompatTextView tvStickerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStickerContentClose = ivStickerContentClose;
    this.tvAuthorName = tvAuthorName;
    this.tvGpDownload = tvGpDownload;
    this.tvStickerApply = tvStickerApply;
    this.tvStickerName = tvStickerName;
  }

  /**
   * This setter is abstract so that writes go through the subclass, which stores the value and
   * marks it for rebinding. Assigning mAuthorName directly would skip the view update.
   */
  public abstract void setAuthorName(@Nullable String authorName);

  @Nullable
  public String getAuthorName() {
    return mAuthorName;
  }

  public abstract void setIsGpDownloadVisible(boolean isGpDownloadVisible);

  public boolean getIsGpDownloadVisible() {
    return mIsGpDownloadVisible;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivitySticker2ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, and returns the binding whether or not attachToRoot
    // adds the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySticker2ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it by layout id, so the result is whichever
    // binding class is registered for that layout.
    return ViewDataBinding.<ActivitySticker2ContentBinding>inflateInternal(inflater, R.layout.activity_sticker2_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySticker2ContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like inflating with a null root and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySticker2ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySticker2ContentBinding>inflateInternal(inflater, R.layout.activity_sticker2_content, null, false, component);
  }

  /**
   * Takes a view already inflated from activity_sticker2_content; the lookup is keyed by that
   * layout id.
   */
  public static ActivitySticker2ContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySticker2ContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this class or a subclass of it.
    return (ActivitySticker2ContentBinding)bind(component, view, R.layout.activity_sticker2_content);
  }
}
