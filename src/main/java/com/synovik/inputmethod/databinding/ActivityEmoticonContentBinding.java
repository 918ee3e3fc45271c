/*
 * Declares the data-binding handle for activity_emoticon_content: four view references fixed at
 * construction, and two bindable variables. The variables are a GP-download visibility flag and
 * one shared click listener, and their setters are abstract and implemented in the Impl subclass.
 * All inflate and bind overloads end in ViewDataBinding with this layout id, using
 * DataBindingUtil's default component unless a component is passed in.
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
 * Data-binding form of activity_emoticon_content: its views, and the variables that ActivityEmoticonContentBindingImpl applies to them
 * in executeBindings.
 */
public abstract class ActivityEmoticonContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEmoticonContentClose;

  @NonNull
  public final AppCompatTextView tvEmoticonApply;

  @NonNull
  public final AppCompatTextView tvEmoticonName;

  @NonNull
  public final AppCompatTextView tvGpDownload;

  /**
   * Read by the getter and by the Impl's executeBindings, which maps it to the visibility of
   * tvGpDownload.
   */
  @Bindable
  protected boolean mIsGpDownloadVisible;

  /**
   * One listener shared by the close, apply and download views once bound; null removes it from
   * all three.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * The Impl passes 0 for _localFieldCount, since it tracks no observable fields.
   */
  protected ActivityEmoticonContentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivEmoticonContentClose, AppCompatTextView tvEmoticonApply, AppCompatTextView tvEmoticonName, AppCompatTextView tvGpDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmoticonContentClose = ivEmoticonContentClose;
    this.tvEmoticonApply = tvEmoticonApply;
    this.tvEmoticonName = tvEmoticonName;
    this.tvGpDownload = tvGpDownload;
  }

  /**
   * Implementations store the value and schedule a rebind; the view changes only when bindings
   * next execute.
   */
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
  public static ActivityEmoticonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmoticonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds through the base class, which returns the Impl for this layout id.
    return ViewDataBinding.<ActivityEmoticonContentBinding>inflateInternal(inflater, R.layout.activity_emoticon_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmoticonContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmoticonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmoticonContentBinding>inflateInternal(inflater, R.layout.activity_emoticon_content, null, false, component);
  }

  public static ActivityEmoticonContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmoticonContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and builds it around view; the cast narrows the
    // result to this type.
    return (ActivityEmoticonContentBinding)bind(component, view, R.layout.activity_emoticon_content);
  }
}
