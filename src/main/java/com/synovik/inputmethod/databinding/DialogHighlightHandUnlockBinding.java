/*
 * Gives typed field access to the views of the dialog_highlight_hand_unlock layout, so callers
 * need no id lookups of their own. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each required child in a fixed order. It wraps the three included
 * sub-layouts (header, download progress and loading progress) in their own binding classes. It
 * stops at the first id it cannot find and throws, so a returned instance always has every field
 * filled.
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

public final class DialogHighlightHandUnlockBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnSaveAll;

  @NonNull
  public final FrameLayout flControl;

  /**
   * Views inside the included header are reached through this nested binding, not through fields
   * on this class.
   */
  @NonNull
  public final LayoutHighlightUnlockTopBinding includeHeader;

  @NonNull
  public final LinearLayoutCompat llAvatar;

  @NonNull
  public final LinearLayoutCompat llBios;

  @NonNull
  public final LinearLayout llUnlockGroup;

  @NonNull
  public final CenterTextLayout llUnlockNext;

  @NonNull
  public final CenterTextLayout llUnlockVip;

  /**
   * Nested binding for an included progress layout, built by that layout's own bind method.
   */
  @NonNull
  public final ItemDiyDownloadProgressBinding proDownload;

  @NonNull
  public final ItemHighlightHandDownloadProgressBinding progressLoading;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvAvatar;

  @NonNull
  public final AppCompatTextView tvBio;

  @NonNull
  public final View viewTop;

  private DialogHighlightHandUnlockBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnSaveAll, @NonNull FrameLayout flControl,
      @NonNull LayoutHighlightUnlockTopBinding includeHeader,
      @NonNull LinearLayoutCompat llAvatar, @NonNull LinearLayoutCompat llBios,
      @NonNull LinearLayout llUnlockGroup, @NonNull CenterTextLayout llUnlockNext,
      @NonNull CenterTextLayout llUnlockVip, @NonNull ItemDiyDownloadProgressBinding proDownload,
      @NonNull ItemHighlightHandDownloadProgressBinding progressLoading,
      @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView tvAvatar,
      @NonNull AppCompatTextView tvBio, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnSaveAll = btnSaveAll;
    this.flControl = flControl;
    this.includeHeader = includeHeader;
    this.llAvatar = llAvatar;
    this.llBios = llBios;
    this.llUnlockGroup = llUnlockGroup;
    this.llUnlockNext = llUnlockNext;
    this.llUnlockVip = llUnlockVip;
    this.proDownload = proDownload;
    this.progressLoading = progressLoading;
    this.recyclerList = recyclerList;
    this.tvAvatar = tvAvatar;
    this.tvBio = tvBio;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHighlightHandUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root's own layout_ attributes are not resolved
    // against any container until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHighlightHandUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, not the
    // parent, so bind receives the right view. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_highlight_hand_unlock, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighlightHandUnlockBinding bind(@NonNull View rootView) {
    // Always holds the id most recently looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it. Falling through
    // to the return happens only when every lookup succeeded.
    missingId: {
      id = R.id.btnSaveAll;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id.
      AppCompatTextView btnSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAll == null) {
        break missingId;
      }

      id = R.id.flControl;
      FrameLayout flControl = ViewBindings.findChildViewById(rootView, id);
      if (flControl == null) {
        break missingId;
      }

      id = R.id.include_header;
      View include_header = ViewBindings.findChildViewById(rootView, id);
      if (include_header == null) {
        break missingId;
      }
      // The included view is bound by the header's own binding class, which does its own lookups
      // and can throw for ids inside that layout.
      LayoutHighlightUnlockTopBinding includeHeader = LayoutHighlightUnlockTopBinding.bind(include_header);

      id = R.id.llAvatar;
      LinearLayoutCompat llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.llBios;
      LinearLayoutCompat llBios = ViewBindings.findChildViewById(rootView, id);
      if (llBios == null) {
        break missingId;
      }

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
      // The local is named binding_proDownload because proDownload already holds the raw included
      // view.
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

      id = R.id.tvAvatar;
      AppCompatTextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBio;
      AppCompatTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat. A different root type fails here
      // with a ClassCastException.
      return new DialogHighlightHandUnlockBinding((LinearLayoutCompat) rootView, btnSaveAll,
          flControl, includeHeader, llAvatar, llBios, llUnlockGroup, llUnlockNext, llUnlockVip,
          binding_proDownload, binding_progressLoading, recyclerList, tvAvatar, tvBio, viewTop);
    }
    // getResourceName yields a name of the form package:id/entry. For example, a missing viewTop
    // produces a message ending in id/viewTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
