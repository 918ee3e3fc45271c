/*
 * Gives typed access to layout_zallerio3_layout: a LinearLayoutCompat root, a child
 * LinearLayoutCompat, and twenty-six text views named tv1 through tv26. Both inflate overloads
 * create the tree and hand its root to bind, which fetches each child by ID one after another and
 * gives up at the first one absent. The private constructor only stores the references, so bind is
 * the single path that builds an instance, and nothing is looked up again after that.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of layout_zallerio3_layout. Every field is non-null once built,
 * because bind throws instead of constructing an instance when any required child is absent.
 */
public final class LayoutZallerio3LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat previewKeyboard;

  /**
   * Refers to the same object as rootView, since bind takes it by casting the root; code holding
   * either field sees the same view.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv10;

  @NonNull
  public final AppCompatTextView tv11;

  @NonNull
  public final AppCompatTextView tv12;

  @NonNull
  public final AppCompatTextView tv13;

  @NonNull
  public final AppCompatTextView tv14;

  @NonNull
  public final AppCompatTextView tv15;

  @NonNull
  public final AppCompatTextView tv16;

  @NonNull
  public final AppCompatTextView tv17;

  @NonNull
  public final AppCompatTextView tv18;

  @NonNull
  public final AppCompatTextView tv19;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv20;

  @NonNull
  public final AppCompatTextView tv21;

  @NonNull
  public final AppCompatTextView tv22;

  @NonNull
  public final AppCompatTextView tv23;

  @NonNull
  public final AppCompatTextView tv24;

  @NonNull
  public final AppCompatTextView tv25;

  @NonNull
  public final AppCompatTextView tv26;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tv4;

  @NonNull
  public final AppCompatTextView tv5;

  @NonNull
  public final AppCompatTextView tv6;

  @NonNull
  public final AppCompatTextView tv7;

  @NonNull
  public final AppCompatTextView tv8;

  @NonNull
  public final AppCompatTextView tv9;

  /**
   * Parameters run in the same text-sorted order as the lookups in bind, with tv10 before tv2;
   * since every text view has the same type, swapping two arguments would still compile and put
   * views in the wrong fields.
   */
  private LayoutZallerio3LayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat previewKeyboard, @NonNull LinearLayoutCompat rootLayout,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv10,
      @NonNull AppCompatTextView tv11, @NonNull AppCompatTextView tv12,
      @NonNull AppCompatTextView tv13, @NonNull AppCompatTextView tv14,
      @NonNull AppCompatTextView tv15, @NonNull AppCompatTextView tv16,
      @NonNull AppCompatTextView tv17, @NonNull AppCompatTextView tv18,
      @NonNull AppCompatTextView tv19, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv20, @NonNull AppCompatTextView tv21,
      @NonNull AppCompatTextView tv22, @NonNull AppCompatTextView tv23,
      @NonNull AppCompatTextView tv24, @NonNull AppCompatTextView tv25,
      @NonNull AppCompatTextView tv26, @NonNull AppCompatTextView tv3,
      @NonNull AppCompatTextView tv4, @NonNull AppCompatTextView tv5,
      @NonNull AppCompatTextView tv6, @NonNull AppCompatTextView tv7,
      @NonNull AppCompatTextView tv8, @NonNull AppCompatTextView tv9) {
    this.rootView = rootView;
    this.previewKeyboard = previewKeyboard;
    this.rootLayout = rootLayout;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv15 = tv15;
    this.tv16 = tv16;
    this.tv17 = tv17;
    this.tv18 = tv18;
    this.tv19 = tv19;
    this.tv2 = tv2;
    this.tv20 = tv20;
    this.tv21 = tv21;
    this.tv22 = tv22;
    this.tv23 = tv23;
    this.tv24 = tv24;
    this.tv25 = tv25;
    this.tv26 = tv26;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
  }

  /**
   * Gives the top of the inflated tree; add it to a container, or use the three-argument inflate
   * with attachToParent true, to show it.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZallerio3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is built without container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZallerio3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than parent, which
    // bind needs; the parent still supplies layout params when given.
    View root = inflater.inflate(R.layout.layout_zallerio3_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true this dereferences parent, so parent must then be non-null or a
      // NullPointerException is thrown before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZallerio3LayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being looked up; it is only read after a break, to name
    // the absent view.
    int id;
    missingId: {
      // previewKeyboard is checked first, so a layout lacking it reports that ID even if text
      // views are absent too.
      id = R.id.previewKeyboard;
      LinearLayoutCompat previewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (previewKeyboard == null) {
        break missingId;
      }

      // The root is not reachable through findChildViewById, which searches only below it, so it
      // is cast directly; a root of another type throws ClassCastException here, before any text
      // view is checked.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      // The text views are looked up in string order of their names: tv1, tv10 to tv19, tv2, tv20
      // to tv26, then tv3 to tv9. For example, if tv2 and tv15 are both absent, the exception
      // names tv15 because it is checked earlier.
      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv10;
      AppCompatTextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv11;
      AppCompatTextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv12;
      AppCompatTextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv13;
      AppCompatTextView tv13 = ViewBindings.findChildViewById(rootView, id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv14;
      AppCompatTextView tv14 = ViewBindings.findChildViewById(rootView, id);
      if (tv14 == null) {
        break missingId;
      }

      id = R.id.tv15;
      AppCompatTextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv16;
      AppCompatTextView tv16 = ViewBindings.findChildViewById(rootView, id);
      if (tv16 == null) {
        break missingId;
      }

      id = R.id.tv17;
      AppCompatTextView tv17 = ViewBindings.findChildViewById(rootView, id);
      if (tv17 == null) {
        break missingId;
      }

      id = R.id.tv18;
      AppCompatTextView tv18 = ViewBindings.findChildViewById(rootView, id);
      if (tv18 == null) {
        break missingId;
      }

      id = R.id.tv19;
      AppCompatTextView tv19 = ViewBindings.findChildViewById(rootView, id);
      if (tv19 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv20;
      AppCompatTextView tv20 = ViewBindings.findChildViewById(rootView, id);
      if (tv20 == null) {
        break missingId;
      }

      id = R.id.tv21;
      AppCompatTextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv22;
      AppCompatTextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv23;
      AppCompatTextView tv23 = ViewBindings.findChildViewById(rootView, id);
      if (tv23 == null) {
        break missingId;
      }

      id = R.id.tv24;
      AppCompatTextView tv24 = ViewBindings.findChildViewById(rootView, id);
      if (tv24 == null) {
        break missingId;
      }

      id = R.id.tv25;
      AppCompatTextView tv25 = ViewBindings.findChildViewById(rootView, id);
      if (tv25 == null) {
        break missingId;
      }

      // tv26 is the last of the two-digit names; after it the lookups go back to the single-digit
      // tv3 through tv9.
      id = R.id.tv26;
      AppCompatTextView tv26 = ViewBindings.findChildViewById(rootView, id);
      if (tv26 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      AppCompatTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      AppCompatTextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      AppCompatTextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      AppCompatTextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      // Last lookup: getting past this check means all twenty-six text views and previewKeyboard
      // were found.
      id = R.id.tv9;
      AppCompatTextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; this cannot fail here, since the identical
      // cast for rootLayout already succeeded.
      return new LayoutZallerio3LayoutBinding((LinearLayoutCompat) rootView, previewKeyboard,
          rootLayout, tv1, tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv18, tv19, tv2, tv20,
          tv21, tv22, tv23, tv24, tv25, tv26, tv3, tv4, tv5, tv6, tv7, tv8, tv9);
    }
    // Control arrives here only through a break; getResourceName maps the saved id to a name of
    // the form package:id/tv15 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException propagates to whoever called inflate or bind; no binding object is
    // created in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
