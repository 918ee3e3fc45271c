/*
 * Declares the data-binding shape of activity_keyboard_try: an EditText and two image views bound
 * at construction, plus bindable variables for the clear icon's visibility and a shared click
 * listener. Setting a variable goes through the abstract setters, which
 * ActivityKeyboardTryBindingImpl implements by flagging the change and scheduling executeBindings.
 * The static factories inflate or bind the layout via ViewDataBinding, using DataBindingUtil's
 * default component unless one is given.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Data-binding form of activity_keyboard_try: its views, and the variables that ActivityKeyboardTryBindingImpl applies to them
 * in executeBindings.
 */
public abstract class ActivityKeyboardTryBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInput;

  @NonNull
  public final AppCompatImageView ivInputClear;

  @NonNull
  public final AppCompatImageView ivTryClose;

  /**
   * false until set. It decides whether the clear icon is VISIBLE or GONE.
   */
  @Bindable
  protected boolean mIsInputClearVisible;

  /**
   * Applied to both ivInputClear and ivTryClose. It is null until set.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * The implementation passes 0 for _localFieldCount because it observes no fields.
   */
  protected ActivityKeyboardTryBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etInput, AppCompatImageView ivInputClear, AppCompatImageView ivTryClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.ivInputClear = ivInputClear;
    this.ivTryClose = ivTryClose;
  }

  public abstract void setIsInputClearVisible(boolean isInputClearVisible);

  public boolean getIsInputClearVisible() {
    return mIsInputClearVisible;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityKeyboardTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. attachToRoot true adds the inflated layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeyboardTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id and returns the binding built for it, typed as this abstract
    // class.
    return ViewDataBinding.<ActivityKeyboardTryBinding>inflateInternal(inflater, R.layout.activity_keyboard_try, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeyboardTryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKeyboardTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityKeyboardTryBinding>inflateInternal(inflater, R.layout.activity_keyboard_try, null, false, component);
  }

  public static ActivityKeyboardTryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKeyboardTryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_keyboard_try.
    return (ActivityKeyboardTryBinding)bind(component, view, R.layout.activity_keyboard_try);
  }
}
