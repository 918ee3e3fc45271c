/*
 * Holds typed references to the views of the activity_diy_ins layout so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the inflate methods, both of
 * which end in bind, or pass an already inflated root to bind directly. bind resolves every child
 * id in a fixed order and constructs the object only once all twenty are found, so each public
 * field is non-null for the life of the instance. The binding keeps no state beyond these final
 * references and does not itself change any view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDiyInsBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the passed
   * root to ConstraintLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final FrameLayout flHighlight;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * A ConstraintLayout helper rather than a container: it references other views by id so their
   * visibility can be changed together.
   */
  @NonNull
  public final Group groupDiyWall;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDiyWall;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final ConstraintLayout layoutDownload;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final ProgressBar progressIcon;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final HorizontalRecyclerView rvHighLight;

  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final Space spaceTab;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSaveAgain;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  /**
   * Private so that bind is the only way to build an instance, which guarantees that every
   * argument was found and is non-null.
   */
  private ActivityDiyInsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerView adContainer, @NonNull FrameLayout flHighlight,
      @NonNull FrameLayout fragmentContainer, @NonNull Group groupDiyWall,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDiyWall,
      @NonNull CircleImageView ivFakeLogo, @NonNull ConstraintLayout layoutDownload,
      @NonNull ProgressBar progressDownload, @NonNull ProgressBar progressIcon,
      @NonNull AppCompatTextView progressText, @NonNull HorizontalRecyclerView rvHighLight,
      @NonNull Space spaceHeader, @NonNull Space spaceTab, @NonNull AppCompatTextView tvCreate,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvSaveAgain,
      @NonNull AppCompatTextView tvTitle, @NonNull View vLeft, @NonNull View vRight) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.flHighlight = flHighlight;
    this.fragmentContainer = fragmentContainer;
    this.groupDiyWall = groupDiyWall;
    this.ivBack = ivBack;
    this.ivDiyWall = ivDiyWall;
    this.ivFakeLogo = ivFakeLogo;
    this.layoutDownload = layoutDownload;
    this.progressDownload = progressDownload;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.rvHighLight = rvHighLight;
    this.spaceHeader = spaceHeader;
    this.spaceTab = spaceTab;
    this.tvCreate = tvCreate;
    this.tvDesc = tvDesc;
    this.tvSaveAgain = tvSaveAgain;
    this.tvTitle = tvTitle;
    this.vLeft = vLeft;
    this.vRight = vRight;
  }

  /**
   * Returns the same root view that bind received, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDiyInsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyInsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params;
    // attaching is done by addView below, which lets bind receive the layout root itself instead
    // of the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_diy_ins, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyInsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break out of the block, it still names the view that
    // was not found.
    int id;
    // Labeled block: any failed lookup breaks out past the return to the error path below, so the
    // first missing id in this fixed order is the one reported; for example, if tvCreate and vLeft
    // were both absent, only tvCreate would be named.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing when the id is absent.
      AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.flHighlight;
      FrameLayout flHighlight = ViewBindings.findChildViewById(rootView, id);
      if (flHighlight == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.groupDiyWall;
      Group groupDiyWall = ViewBindings.findChildViewById(rootView, id);
      if (groupDiyWall == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDiyWall;
      AppCompatImageView ivDiyWall = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyWall == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      ConstraintLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ProgressBar progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.rvHighLight;
      HorizontalRecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighLight == null) {
        break missingId;
      }

      id = R.id.spaceHeader;
      Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.spaceTab;
      Space spaceTab = ViewBindings.findChildViewById(rootView, id);
      if (spaceTab == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      AppCompatTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSaveAgain;
      AppCompatTextView tvSaveAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAgain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLeft;
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.vRight;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root cast is the last point where this
      // method can fail.
      return new ActivityDiyInsBinding((ConstraintLayout) rootView, adContainer, flHighlight,
          fragmentContainer, groupDiyWall, ivBack, ivDiyWall, ivFakeLogo, layoutDownload,
          progressDownload, progressIcon, progressText, rvHighLight, spaceHeader, spaceTab,
          tvCreate, tvDesc, tvSaveAgain, tvTitle, vLeft, vRight);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
