/*
 * Wraps the fragment_unlock_diy_ins_highlight_single layout, whose root is a LinearLayoutCompat,
 * giving typed references to its views and included layouts. Either inflate overload leads to
 * bind, which checks each required id in order and throws at the first one not found. Once all are
 * present, the private constructor fills the public final fields. Included layouts are wrapped in
 * their own bindings, whose bind runs the same check inside them.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.CenterTextLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * All fields refer into the single tree under rootView, which getRoot hands back for use as the
 * fragment's content.
 */
public final class FragmentUnlockDiyInsHighlightSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnSaveAll;

  @NonNull
  public final FrameLayout flControl;

  /**
   * Nested binding for the included header, found under the id include_header; the field name is
   * the camel-case form of that id.
   */
  @NonNull
  public final LayoutHighlightUnlockTopBinding includeHeader;

  @NonNull
  public final LinearLayout llUnlockGroup;

  @NonNull
  public final CenterTextLayout llUnlockNext;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  /**
   * The two progress fields use different nested binding types, ItemDiyDownloadProgressBinding and
   * ItemHighlightHandDownloadProgressBinding, so their inner views are reached through different
   * classes.
   */
  @NonNull
  public final ItemDiyDownloadProgressBinding proDownload;

  @NonNull
  public final ItemHighlightHandDownloadProgressBinding progressLoading;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final View viewTop;

  private FragmentUnlockDiyInsHighlightSingleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnSaveAll, @NonNull FrameLayout flControl,
      @NonNull LayoutHighlightUnlockTopBinding includeHeader, @NonNull LinearLayout llUnlockGroup,
      @NonNull CenterTextLayout llUnlockNext, @NonNull CenterTextLayout llUnlockVip,
      @NonNull ItemDiyDownloadProgressBinding proDownload,
      @NonNull ItemHighlightHandDownloadProgressBinding progressLoading,
      @NonNull RecyclerView recyclerList, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnSaveAll = btnSaveAll;
    this.flControl = flControl;
    this.includeHeader = includeHeader;
    this.llUnlockGroup = llUnlockGroup;
    this.llUnlockNext = llUnlockNext;
    this.llUnlockVip = llUnlockVip;
    this.proDownload = proDownload;
    this.progressLoading = progressLoading;
    this.recyclerList = recyclerList;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockDiyInsHighlightSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockDiyInsHighlightSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never lets the inflater attach; attaching is
    // done below only when asked.
    View root = inflater.inflate(R.layout.fragment_unlock_diy_ins_highlight_single, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockDiyInsHighlightSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnSaveAll;
      AppCompatTextView btnSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAll == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      // Unlike the other ids, this one uses the underscore form include_header, so renaming it in
      // the layout means changing this constant, while the field name stays camel case.
      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // May throw from inside LayoutHighlightUnlockTopBinding.bind if the included header lacks
      // one of its own required views.
      LayoutHighlightUnlockTopBinding binding_includeHeader = LayoutHighlightUnlockTopBinding.bind(includeHeader);

      id = R.id.llUnlockGroup;
      LinearLayout llUnlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockGroup == null) {
        break missingId;
      }

      id = R.id.llUnlockNext;
      CenterTextLayout llUnlockNext = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockNext == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      CenterTextLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.proDownload;
      View proDownload = ViewBindings.findChildViewById(rootView, id);
      if (proDownload == null) {
        break missingId;
      }
      ItemDiyDownloadProgressBinding binding_proDownload = ItemDiyDownloadProgressBinding.bind(proDownload);

      id = R.id.progressLoading;
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      ItemHighlightHandDownloadProgressBinding binding_progressLoading = ItemHighlightHandDownloadProgressBinding.bind(progressLoading);

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The unchecked cast needs a LinearLayoutCompat root; any other root class throws a
      // ClassCastException even when every child id was found.
      return new FragmentUnlockDiyInsHighlightSingleBinding((LinearLayoutCompat) rootView,
          btnSaveAll, flControl, binding_includeHeader, llUnlockGroup, llUnlockNext, llUnlockVip,
          binding_proDownload, binding_progressLoading, recyclerList, viewTop);
    }
    // id holds the first id whose lookup failed, for example R.id.proDownload if that view is
    // absent, so the message names only that one entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
