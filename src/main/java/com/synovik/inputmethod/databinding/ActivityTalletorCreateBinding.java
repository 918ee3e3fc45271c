/*
 * Gives the create screen typed access to eighteen views of activity_talletor_create, among them a
 * coordinator, a drag handle, a tab layout, a pager, a recycler and a custom content card. inflate
 * builds the tree without letting LayoutInflater attach it, optionally adds it to the parent, then
 * hands it to bind. bind resolves every ID in order and builds the object only if all are present.
 * Because a missing view raises an exception rather than leaving a field null, code using the
 * binding can read any field without a null check.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.quaberia.diy.talletor.view.CardTalleTorContentView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to each view with an ID in activity_talletor_create. Some of these sit inside
 * others, such as the tab and pager views, yet all are looked up from the same root.
 */
public final class ActivityTalletorCreateBinding implements ViewBinding {
  /**
   * Set from the view handed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout bottomView;

  /**
   * Typed as CardTalleTorContentView, so the element with this ID must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final CardTalleTorContentView cardContent;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Typed as Material's BottomSheetDragHandleView; bind fails with ClassCastException if a view of
   * another class carries this ID.
   */
  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEraser;

  @NonNull
  public final AppCompatImageView ivPaint;

  @NonNull
  public final AppCompatImageView ivPrevious;

  @NonNull
  public final AppCompatImageView ivQuestion;

  @NonNull
  public final RelativeLayout llDrawGroup;

  @NonNull
  public final RecyclerView recyclerText;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private and only called from bind, which ensures that none of the nineteen arguments is null.
   */
  private ActivityTalletorCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout bottomView,
      @NonNull CardTalleTorContentView cardContent, @NonNull CoordinatorLayout coordinator,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivEraser, @NonNull AppCompatImageView ivPaint,
      @NonNull AppCompatImageView ivPrevious, @NonNull AppCompatImageView ivQuestion,
      @NonNull RelativeLayout llDrawGroup, @NonNull RecyclerView recyclerText,
      @NonNull RelativeLayout rlTitle, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout tabLayoutContainer, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomView = bottomView;
    this.cardContent = cardContent;
    this.coordinator = coordinator;
    this.dragHandle = dragHandle;
    this.ivClose = ivClose;
    this.ivEraser = ivEraser;
    this.ivPaint = ivPaint;
    this.ivPrevious = ivPrevious;
    this.ivQuestion = ivQuestion;
    this.llDrawGroup = llDrawGroup;
    this.recyclerText = recyclerText;
    this.rlTitle = rlTitle;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root view that was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root that is not yet in any container; without a parent, the XML root's
   * layout_ attributes are ignored.
   */
  @NonNull
  public static ActivityTalletorCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalletorCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot is false, so the call returns the
    // layout's own root, which bind then searches and casts.
    View root = inflater.inflate(R.layout.activity_talletor_create, parent, false);
    // With attachToParent true, parent must be non-null for addView to be called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all eighteen IDs among its
   * descendants, whether or not it came from inflate. Lookups follow declaration order, so with
   * ivEraser and tvSave both absent, the exception names ivEraser.
   */
  @NonNull
  public static ActivityTalletorCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break from this labeled block skips the constructor and falls through to the error path
    // below, with id naming the missing view.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cardContent;
      CardTalleTorContentView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEraser;
      AppCompatImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.ivPaint;
      AppCompatImageView ivPaint = ViewBindings.findChildViewById(rootView, id);
      if (ivPaint == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      AppCompatImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.llDrawGroup;
      RelativeLayout llDrawGroup = ViewBindings.findChildViewById(rootView, id);
      if (llDrawGroup == null) {
        break missingId;
      }

      id = R.id.recyclerText;
      // Only the view's presence and type are checked here; adapters, layout managers and pager
      // setup are left to the caller.
      RecyclerView recyclerText = ViewBindings.findChildViewById(rootView, id);
      if (recyclerText == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups have succeeded; the cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ActivityTalletorCreateBinding((ConstraintLayout) rootView, adContainer, bottomView,
          cardContent, coordinator, dragHandle, ivClose, ivEraser, ivPaint, ivPrevious, ivQuestion,
          llDrawGroup, recyclerText, rlTitle, tabLayout, tabLayoutContainer, tvSave, tvTitle,
          viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
