/*
 * Maps the fragment_diy_preview2 layout onto typed final fields, following the same path: inflate
 * builds the view tree and bind resolves each required child before the private constructor runs.
 * Eleven children are found by ID in a fixed order, and the first one absent stops binding with a
 * NullPointerException that names it. rootKbGroup is never looked up. It is the root view cast to
 * ConstraintLayout, so it and getRoot refer to the same object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaberia.diy.theme.preview.KeyboardViewLayout;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyEffectLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;
import com.quaberia.diy.theme.preview.layout.DiySoundLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentDiyPreview2Binding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the inflated top view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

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
  public final LinearLayoutCompat llBottom;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * any change made through one is seen through the other.
   */
  @NonNull
  public final ConstraintLayout rootKbGroup;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Private; only bind calls it, after every lookup has produced a non-null view.
   */
  private FragmentDiyPreview2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull DiyButtonAlphaLayout diyAlphaLayout,
      @NonNull DiyBgBlurLayout diyBlurLayout, @NonNull DiyEffectLayout diyEffectLayout,
      @NonNull DiyFontColorLayout diyFontLayout, @NonNull DiySoundLayout diySoundLayout,
      @NonNull FrameLayout flKbControl, @NonNull AppCompatImageView ivPreview,
      @NonNull KeyboardViewLayout kbLayout, @NonNull LinearLayoutCompat llBottom,
      @NonNull ConstraintLayout rootKbGroup, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.diyAlphaLayout = diyAlphaLayout;
    this.diyBlurLayout = diyBlurLayout;
    this.diyEffectLayout = diyEffectLayout;
    this.diyFontLayout = diyFontLayout;
    this.diySoundLayout = diySoundLayout;
    this.flKbControl = flKbControl;
    this.ivPreview = ivPreview;
    this.kbLayout = kbLayout;
    this.llBottom = llBottom;
    this.rootKbGroup = rootKbGroup;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller is responsible for placing getRoot into
   * a container.
   */
  @NonNull
  public static FragmentDiyPreview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyPreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout params,
    // and attaching happens in the addView step.
    View root = inflater.inflate(R.layout.fragment_diy_preview2, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyPreview2Binding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the failure path can report which view was missing.
    int id;
    // Each null lookup breaks out of this block and skips the return, falling through to the
    // throw. For example, with diyBlurLayout missing, id still equals R.id.diyBlurLayout when the
    // block is left, and that is the name reported.
    missingId: {
      id = R.id.adContainer;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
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

      // The field is llBottom but the layout ID is ll_bottom, so a failure here reports ll_bottom
      // rather than the field name.
      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The root itself is cast and used here, so this step has no null check. A root of another
      // type fails with ClassCastException before rvList is ever searched.
      ConstraintLayout rootKbGroup = (ConstraintLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same ConstraintLayout already held
      // in rootKbGroup.
      return new FragmentDiyPreview2Binding((ConstraintLayout) rootView, adContainer,
          diyAlphaLayout, diyBlurLayout, diyEffectLayout, diyFontLayout, diySoundLayout,
          flKbControl, ivPreview, kbLayout, llBottom, rootKbGroup, rvList);
    }
    // Resolves the recorded ID to its resource name, turning a bare integer into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
