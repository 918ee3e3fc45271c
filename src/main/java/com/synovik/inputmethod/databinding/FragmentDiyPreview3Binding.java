/*
 * Binds the fragment_diy_preview3 layout, whose top view is a FrameLayout, to typed final fields.
 * Either inflate overload builds the tree and passes it to bind, which searches for twelve
 * required children in a fixed order. The first one absent ends binding with a
 * NullPointerException naming its ID. After all lookups succeed, the root is cast to FrameLayout
 * and stored twice, as rootView and as rootKbGroup, so both refer to one object. Only then does
 * the private constructor run.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaberia.diy.theme.preview.KeyboardViewLayout;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyEffectLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;
import com.quaberia.diy.theme.preview.layout.DiySoundLayout;
import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentDiyPreview3Binding implements ViewBinding {
  /**
   * Private and handed out through getRoot; it is the same FrameLayout object that rootKbGroup
   * exposes publicly.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final CenterTextLayout btnNext;

  @NonNull
  public final DiyButtonAlphaLayout diyAlphaLayout;

  @NonNull
  public final DiyBgBlurLayout diyBlurLayout;

  @NonNull
  public final DiyEffectLayout diyEffectLayout;

  @NonNull
  public final DiyFontColorLayout diyFontLayout;

  @NonNull
  public final DiySoundLayout diySoundLayout;

  @NonNull
  public final FrameLayout flKbControl;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final KeyboardViewLayout kbLayout;

  @NonNull
  public final LinearLayout llFloatAction;

  /**
   * Filled from the root view itself rather than from a child lookup, so it is identical to
   * getRoot.
   */
  @NonNull
  public final FrameLayout rootKbGroup;

  /**
   * Private; bind calls it only once every lookup has produced a non-null view, so no field is
   * ever null.
   */
  private FragmentDiyPreview3Binding(@NonNull FrameLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull LinearLayout bottomGroup,
      @NonNull CenterTextLayout btnNext, @NonNull DiyButtonAlphaLayout diyAlphaLayout,
      @NonNull DiyBgBlurLayout diyBlurLayout, @NonNull DiyEffectLayout diyEffectLayout,
      @NonNull DiyFontColorLayout diyFontLayout, @NonNull DiySoundLayout diySoundLayout,
      @NonNull FrameLayout flKbControl, @NonNull AppCompatImageView ivPreview,
      @NonNull KeyboardViewLayout kbLayout, @NonNull LinearLayout llFloatAction,
      @NonNull FrameLayout rootKbGroup) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomGroup = bottomGroup;
    this.btnNext = btnNext;
    this.diyAlphaLayout = diyAlphaLayout;
    this.diyBlurLayout = diyBlurLayout;
    this.diyEffectLayout = diyEffectLayout;
    this.diyFontLayout = diyFontLayout;
    this.diySoundLayout = diySoundLayout;
    this.flKbControl = flKbControl;
    this.ivPreview = ivPreview;
    this.kbLayout = kbLayout;
    this.llFloatAction = llFloatAction;
    this.rootKbGroup = rootKbGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment; the returned root has no parent until the caller adds it.
   */
  @NonNull
  public static FragmentDiyPreview3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyPreview3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false; the parent, if any, only lets the
    // inflater build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_diy_preview3, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly; binding then
    // runs after the view is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyPreview3Binding bind(@NonNull View rootView) {
    // Records each ID before its lookup so the throw below can name whichever view was not found.
    int id;
    // A null lookup breaks out of this block, skipping the return and reaching the throw. The
    // order is fixed, so with both btnNext and kbLayout absent, only btnNext is reported.
    missingId: {
      id = R.id.adContainer;
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottomGroup;
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btnNext;
      CenterTextLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.diyEffectLayout;
      DiyEffectLayout diyEffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyEffectLayout == null) {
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

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.kbLayout;
      KeyboardViewLayout kbLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbLayout == null) {
        break missingId;
      }

      id = R.id.llFloatAction;
      LinearLayout llFloatAction = ViewBindings.findChildViewById(rootView, id);
      if (llFloatAction == null) {
        break missingId;
      }

      // This cast comes after all twelve lookups, so a root that is not a FrameLayout fails with
      // ClassCastException only once every child has been found.
      FrameLayout rootKbGroup = (FrameLayout) rootView;

      // The root is cast again for rootView, so it and rootKbGroup are one object.
      return new FragmentDiyPreview3Binding((FrameLayout) rootView, adContainer, bottomGroup,
          btnNext, diyAlphaLayout, diyBlurLayout, diyEffectLayout, diyFontLayout, diySoundLayout,
          flKbControl, ivPreview, kbLayout, llFloatAction, rootKbGroup);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
