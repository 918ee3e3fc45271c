/*
 * Declares the typed view fields of the recommend-more layout and the static entry points that
 * create its binding. Each inflate and bind overload narrows to a version taking a binding
 * component, filling in the default from DataBindingUtil. That version hands the layout resource
 * to ViewDataBinding, which inflates or maps the views and returns an instance of a concrete
 * subclass such as ActivityThemeRecommendMoreBindingImpl, cast to this type.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class ActivityThemeRecommendMoreBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView ivFire;

  @NonNull
  public final AppCompatImageView ivRecommendClose;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final RelativeLayout rlayout;

  /**
   * Protected because only subclasses build instances. _localFieldCount is the number of
   * observable fields the base class tracks, and the subclass passes 0.
   */
  protected ActivityThemeRecommendMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, AppCompatImageView ivFire, AppCompatImageView ivRecommendClose,
      AppCompatTextView name, RelativeLayout rlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.ivFire = ivFire;
    this.ivRecommendClose = ivRecommendClose;
    this.name = name;
    this.rlayout = rlayout;
  }

  @NonNull
  public static ActivityThemeRecommendMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityThemeRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThemeRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal does both the inflation and the binding for the given layout ID, so the
    // result is already wired to its views.
    return ViewDataBinding.<ActivityThemeRecommendMoreBinding>inflateInternal(inflater, R.layout.activity_theme_recommend_more, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityThemeRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityThemeRecommendMoreBinding>inflateInternal(inflater, R.layout.activity_theme_recommend_more, null, false, bindingComponent);
  }

  public static ActivityThemeRecommendMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThemeRecommendMoreBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Calls the inherited static ViewDataBinding.bind, which takes the component first and the
    // layout ID last. The cast relies on that layout mapping to this binding type.
    return (ActivityThemeRecommendMoreBinding)bind(bindingComponent, view, R.layout.activity_theme_recommend_more);
  }
}
