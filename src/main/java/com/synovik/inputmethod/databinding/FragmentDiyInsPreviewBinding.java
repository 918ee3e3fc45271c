/*
 * Binds the views of the fragment_diy_ins_preview layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands it to bind. bind looks up the thirteen required children in a fixed order and
 * only then calls the private constructor. A missing child stops binding with a
 * NullPointerException naming that ID, so a finished instance never holds a null field. The top
 * view of the layout must be a NonTouchableLayout, because bind casts it.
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
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaberia.diy.ins.ui.NonTouchableLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.HorizontalRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDiyInsPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete layout type
   * rather than as a plain View.
   */
  @NonNull
  private final NonTouchableLayout rootView;

  @NonNull
  public final FrameLayout flHighlight;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Group groupDiyWall;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDiyWall;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final HorizontalRecyclerView rvHighLight;

  @NonNull
  public final Space spaceTab;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  /**
   * Private, so bind is the only way to build an instance; it stores each view as given and checks
   * nothing, relying on bind to have already rejected nulls.
   */
  private FragmentDiyInsPreviewBinding(@NonNull NonTouchableLayout rootView,
      @NonNull FrameLayout flHighlight, @NonNull FrameLayout fragmentContainer,
      @NonNull Group groupDiyWall, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivDiyWall, @NonNull CircleImageView ivFakeLogo,
      @NonNull HorizontalRecyclerView rvHighLight, @NonNull Space spaceTab,
      @NonNull FakeStatusBarView statusBarView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull View vLeft, @NonNull View vRight) {
    this.rootView = rootView;
    this.flHighlight = flHighlight;
    this.fragmentContainer = fragmentContainer;
    this.groupDiyWall = groupDiyWall;
    this.ivBack = ivBack;
    this.ivDiyWall = ivDiyWall;
    this.ivFakeLogo = ivFakeLogo;
    this.rvHighLight = rvHighLight;
    this.spaceTab = spaceTab;
    this.statusBarView = statusBarView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vLeft = vLeft;
    this.vRight = vRight;
  }

  @Override
  @NonNull
  public NonTouchableLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so no parent is available to build the root's layout
   * params, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentDiyInsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyInsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params for the root;
    // attaching is always left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_diy_ins_preview, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a layout with a missing view fails only after its root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDiyInsPreviewBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so that once control leaves the block below it still
    // names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw. Lookups run in a fixed order, so if both ivBack and tvTitle are
    // absent, the error names ivBack, the first one checked.
    missingId: {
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

      id = R.id.rvHighLight;
      HorizontalRecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighLight == null) {
        break missingId;
      }

      id = R.id.spaceTab;
      Space spaceTab = ViewBindings.findChildViewById(rootView, id);
      if (spaceTab == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout's top view is not a NonTouchableLayout.
      return new FragmentDiyInsPreviewBinding((NonTouchableLayout) rootView, flHighlight,
          fragmentContainer, groupDiyWall, ivBack, ivDiyWall, ivFakeLogo, rvHighLight, spaceTab,
          statusBarView, tvDesc, tvTitle, vLeft, vRight);
    }
    // Turns the numeric ID of the first missing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
