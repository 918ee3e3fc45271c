/*
 * Builds or binds the fragment_diy_preview view tree, rooted in a ConstraintLayout, and keeps
 * twelve public view fields: eleven children found by id and the root itself exposed again as
 * rootKbGroup. inflate creates the tree and hands it to bind. bind resolves the children in a
 * fixed order and throws a NullPointerException naming the first one absent; only then does it
 * cast the root and call the private constructor. An instance therefore never holds a null field,
 * and its fields never change.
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

/**
 * Typed handles to the views of the fragment_diy_preview layout.
 */
public final class FragmentDiyPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the root for both, so getRoot() and rootKbGroup return
   * one instance and changes to either show in both.
   */
  @NonNull
  public final ConstraintLayout rootKbGroup;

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
  public final LinearLayoutCompat ll_bottom;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Performs no checks; bind is the only caller and has already found every view it passes.
   */
  private FragmentDiyPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootKbGroup, @NonNull CardView adContainer, @NonNull DiyButtonAlphaLayout diyAlphaLayout, @NonNull DiyBgBlurLayout diyBlurLayout, @NonNull DiyEffectLayout diyEffectLayout, @NonNull DiyFontColorLayout diyFontLayout, @NonNull DiySoundLayout diySoundLayout, @NonNull FrameLayout flKbControl, @NonNull AppCompatImageView ivPreview, @NonNull KeyboardViewLayout kbLayout, @NonNull LinearLayoutCompat ll_bottom, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rootKbGroup = rootKbGroup;
    this.adContainer = adContainer;
    this.diyAlphaLayout = diyAlphaLayout;
    this.diyBlurLayout = diyBlurLayout;
    this.diyEffectLayout = diyEffectLayout;
    this.diyFontLayout = diyFontLayout;
    this.diySoundLayout = diySoundLayout;
    this.flKbControl = flKbControl;
    this.ivPreview = ivPreview;
    this.kbLayout = kbLayout;
    this.ll_bottom = ll_bottom;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container and supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens below, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_diy_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each break leaves id at the failed one, e.g. if kbLayout and
    // rvList are both absent the message names kbLayout only.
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

      // The id and the field both use the name ll_bottom, underscore included, so code referring
      // to either uses that exact name.
      id = R.id.ll_bottom;
      LinearLayoutCompat ll_bottom = ViewBindings.findChildViewById(rootView, id);
      if (ll_bottom == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only the
      // descendants of the view it is given, never that view itself.
      ConstraintLayout rootKbGroup = (ConstraintLayout) rootView;

      // rootView is passed twice, as the root and as rootKbGroup; a root that is not a
      // ConstraintLayout has already thrown ClassCastException at the cast above, after all eleven
      // lookups passed.
      return new FragmentDiyPreviewBinding((ConstraintLayout) rootView, rootKbGroup, adContainer, diyAlphaLayout, diyBlurLayout, diyEffectLayout, diyFontLayout, diySoundLayout, flKbControl, ivPreview, kbLayout, ll_bottom, rvList);
    }
    // getResourceName turns the id left by the failed lookup into a package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
