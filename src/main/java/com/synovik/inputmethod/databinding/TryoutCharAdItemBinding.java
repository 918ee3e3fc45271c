/*
 * Typed handle for the tryout_char_ad_item layout that exposes its FrameLayout adContainer as a
 * final field. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id,
 * and both bind overloads end in ViewDataBinding.bind, so the data binding library builds the
 * concrete subclass. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class TryoutCharAdItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  /**
   * The superclass first records the component, the root and the count of observed local fields;
   * only then is the container handed over by the subclass stored.
   */
  protected TryoutCharAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }

  @NonNull
  public static TryoutCharAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TryoutCharAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<TryoutCharAdItemBinding>inflateInternal(inflater, R.layout.tryout_char_ad_item, root, attachToRoot, component);
  }

  @NonNull
  public static TryoutCharAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TryoutCharAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<TryoutCharAdItemBinding>inflateInternal(inflater, R.layout.tryout_char_ad_item, null, false, component);
  }

  public static TryoutCharAdItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TryoutCharAdItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from tryout_char_ad_item, because the layout id
    // selects the binding class.
    return (TryoutCharAdItemBinding)bind(component, view, R.layout.tryout_char_ad_item);
  }
}
