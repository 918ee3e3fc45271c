/*
 * Inflates or wraps the fragment_diy_preview_view layout and exposes its root FrameLayout plus
 * nine named child views as final fields. Both inflate overloads end in bind, which looks up each
 * required child by ID in a fixed order. It then either builds the object through the private
 * constructor or throws an exception naming the first view it could not find. Callers keep the
 * returned object and read the public fields, which cannot be reassigned after construction.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;
import com.quaberia.diy.theme.preview.layout.DiySoundLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the fragment_diy_preview_view layout.
 */
public final class FragmentDiyPreviewViewBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and handed out by getRoot; it is typed as
   * FrameLayout because bind casts the passed root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final AdContainerView adGroup;

  @NonNull
  public final DiyButtonAlphaLayout diyAlphaLayout;

  @NonNull
  public final DiyBgBlurLayout diyBlurLayout;

  @NonNull
  public final DiyFontColorLayout diyFontLayout;

  @NonNull
  public final DiySoundLayout diySoundLayout;

  @NonNull
  public final FrameLayout flKbControl;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final FrameLayout rootKbGroup;

  /**
   * Private, so an instance can only come from inflate or bind, which check that every argument
   * was found under the root before calling it.
   */
  private FragmentDiyPreviewViewBinding(@NonNull FrameLayout rootView, @NonNull AdContainerView adContainer, @NonNull AdContainerView adGroup, @NonNull DiyButtonAlphaLayout diyAlphaLayout, @NonNull DiyBgBlurLayout diyBlurLayout, @NonNull DiyFontColorLayout diyFontLayout, @NonNull DiySoundLayout diySoundLayout, @NonNull FrameLayout flKbControl, @NonNull AppCompatImageView ivClose, @NonNull FrameLayout rootKbGroup) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adGroup = adGroup;
    this.diyAlphaLayout = diyAlphaLayout;
    this.diyBlurLayout = diyBlurLayout;
    this.diyFontLayout = diyFontLayout;
    this.diySoundLayout = diySoundLayout;
    this.flKbControl = flKbControl;
    this.ivClose = ivClose;
    this.rootKbGroup = rootKbGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot as false, so the returned View is the layout root
    // itself rather than the parent; a given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_diy_preview_view, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyPreviewViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up; each step assigns it before its lookup, so a break
    // leaves the ID of the failed view here.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping all later lookups
    // and the constructor, and falls through to the error path below.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches the children of rootView, so a match on the root view itself
      // does not count.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adGroup;
      AdContainerView adGroup = ViewBindings.findChildViewById(rootView, id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.diyAlphaLayout;
      DiyButtonAlphaLayout diyAlphaLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyAlphaLayout == null) {
        break missingId;
      }

      id = R.id.diyBlurLayout;
      DiyBgBlurLayout diyBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyBlurLayout == null) {
        break missingId;
      }

      id = R.id.diyFontLayout;
      DiyFontColorLayout diyFontLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyFontLayout == null) {
        break missingId;
      }

      id = R.id.diySoundLayout;
      DiySoundLayout diySoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (diySoundLayout == null) {
        break missingId;
      }

      id = R.id.flKbControl;
      FrameLayout flKbControl = ViewBindings.findChildViewById(rootView, id);
      if (flKbControl == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rootKbGroup;
      FrameLayout rootKbGroup = ViewBindings.findChildViewById(rootView, id);
      if (rootKbGroup == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentDiyPreviewViewBinding((FrameLayout) rootView, adContainer, adGroup, diyAlphaLayout, diyBlurLayout, diyFontLayout, diySoundLayout, flKbControl, ivClose, rootKbGroup);
    }
    // Example: if adContainer and adGroup are found but diyAlphaLayout is not, id still equals
    // R.id.diyAlphaLayout here, so the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
