/*
 * Inflates the handwriting layout, whose root is a NestedScrollView, and binds eight required
 * children, among them two RecyclerViews, a NoZalleRioEditText and a CenterTextLayout. Either
 * inflate overload ends in bind. bind looks up each child in order, throws with the first absent
 * ID, and otherwise passes them all to the private constructor. The resulting fields are final and
 * non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.zallerio.ui.widget.NoZalleRioEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class FragmentHandwritingMineBinding implements ViewBinding {
  /**
   * Unlike the other bindings shown, the root is a scroll container. getRoot returns this
   * NestedScrollView, so a caller that attaches the binding attaches the scrolling root.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout cardEdit;

  @NonNull
  public final NoZalleRioEditText editFont;

  @NonNull
  public final FrameLayout flAdd;

  @NonNull
  public final AppCompatImageView ivClearInput;

  @NonNull
  public final RecyclerView recyclerFontList;

  @NonNull
  public final RecyclerView recyclerGuide;

  @NonNull
  public final CenterTextLayout tvAdd;

  @NonNull
  public final AppCompatTextView tvGuideRecommend;

  /**
   * Only bind calls this, once all eight lookups have produced non-null views.
   */
  private FragmentHandwritingMineBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout cardEdit, @NonNull NoZalleRioEditText editFont,
      @NonNull FrameLayout flAdd, @NonNull AppCompatImageView ivClearInput,
      @NonNull RecyclerView recyclerFontList, @NonNull RecyclerView recyclerGuide,
      @NonNull CenterTextLayout tvAdd, @NonNull AppCompatTextView tvGuideRecommend) {
    this.rootView = rootView;
    this.cardEdit = cardEdit;
    this.editFont = editFont;
    this.flAdd = flAdd;
    this.ivClearInput = ivClearInput;
    this.recyclerFontList = recyclerFontList;
    this.recyclerGuide = recyclerGuide;
    this.tvAdd = tvAdd;
    this.tvGuideRecommend = tvGuideRecommend;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandwritingMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's XML layout params are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandwritingMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params, with attachToRoot false. Attaching happens on the next
    // line, so a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_handwriting_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandwritingMineBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw below with id still set. If both flAdd and tvAdd are
    // absent, only flAdd, the third lookup, is reported.
    missingId: {
      id = R.id.cardEdit;
      FrameLayout cardEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardEdit == null) {
        break missingId;
      }

      id = R.id.editFont;
      NoZalleRioEditText editFont = ViewBindings.findChildViewById(rootView, id);
      if (editFont == null) {
        break missingId;
      }

      id = R.id.flAdd;
      FrameLayout flAdd = ViewBindings.findChildViewById(rootView, id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      AppCompatImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.recyclerFontList;
      RecyclerView recyclerFontList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFontList == null) {
        break missingId;
      }

      id = R.id.recyclerGuide;
      RecyclerView recyclerGuide = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGuide == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      CenterTextLayout tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvGuideRecommend;
      AppCompatTextView tvGuideRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideRecommend == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups. A root of the wrong type therefore
      // surfaces as a ClassCastException only when every child was found.
      return new FragmentHandwritingMineBinding((NestedScrollView) rootView, cardEdit, editFont,
          flAdd, ivClearInput, recyclerFontList, recyclerGuide, tvAdd, tvGuideRecommend);
    }
    // getResourceName yields the full package:type/entry name, for example ending in
    // id/recyclerGuide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
