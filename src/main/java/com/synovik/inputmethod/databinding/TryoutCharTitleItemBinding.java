/*
 * Typed handle for tryout_char_title_item that exposes two text views, tvChatTime and tvChatTitle,
 * as final fields. Every inflate overload reaches ViewDataBinding.inflateInternal with that layout
 * id, and each bind reaches ViewDataBinding.bind, so the library constructs the concrete subclass.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class TryoutCharTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvChatTime;

  @NonNull
  public final AppCompatTextView tvChatTitle;

  /**
   * Subclasses must pass the time view before the title view. Swapping them still compiles, since
   * both are AppCompatTextView, but each field would then hold the wrong view.
   */
  protected TryoutCharTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvChatTime, AppCompatTextView tvChatTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChatTime = tvChatTime;
    this.tvChatTitle = tvChatTitle;
  }

  @NonNull
  public static TryoutCharTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TryoutCharTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and becomes the parent of the inflated view only when
    // attachToRoot is true.
    return ViewDataBinding.<TryoutCharTitleItemBinding>inflateInternal(inflater, R.layout.tryout_char_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static TryoutCharTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TryoutCharTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and false, the returned root is detached.
    return ViewDataBinding.<TryoutCharTitleItemBinding>inflateInternal(inflater, R.layout.tryout_char_title_item, null, false, component);
  }

  public static TryoutCharTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TryoutCharTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from tryout_char_title_item.
    return (TryoutCharTitleItemBinding)bind(component, view, R.layout.tryout_char_title_item);
  }
}
