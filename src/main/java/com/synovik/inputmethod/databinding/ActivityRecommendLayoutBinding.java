/*
 * Holds the views of the recommendation screen. inflate loads R.layout.activity_recommend_layout,
 * bind finds thirty child views under the root, and the private constructor stores them in final
 * public fields beside the private root. The views are section containers, titles, "more" texts
 * and icons, RecyclerViews for the lists, a scroll view, a Group and a StatusPageView. inflate
 * reaches the constructor only through bind, which either finds every view or throws, naming the
 * first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityRecommendLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the inflated root cast in bind, distinct from the container field,
   * which is a separate ConstraintLayout found by id below the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBuzzword;

  @NonNull
  public final ConstraintLayout clZalleRio;

  @NonNull
  public final ConstraintLayout clSticker;

  @NonNull
  public final ConstraintLayout clTheme;

  @NonNull
  public final ConstraintLayout clWallPaper;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Group holds no children of its own. It references other views by id and
   * applies its visibility to them, so setting content's visibility changes that of each view it
   * references.
   */
  @NonNull
  public final Group content;

  @NonNull
  public final AppCompatImageView ivBuzzwordMore;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivZalleRioMore;

  @NonNull
  public final AppCompatImageView ivMika;

  @NonNull
  public final AppCompatImageView ivStickerMore;

  @NonNull
  public final AppCompatImageView ivThemeMore;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final RecyclerView rvBuzzword;

  @NonNull
  public final RecyclerView rvZalleRio;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final RecyclerView rvTheme;

  @NonNull
  public final RecyclerView rvThemePack;

  /**
   * Found by an id from the immersionbar library's R class, not the app's. The lookup matches
   * whatever numeric value that constant holds, so the layout's scroll view has to carry that same
   * id.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * StatusPageView comes from a separate package. This binding only holds the reference and does
   * not configure it.
   */
  @NonNull
  public final StatusPageView statusPage;

  @NonNull
  public final AppCompatTextView tvBuzzword;

  @NonNull
  public final AppCompatTextView tvBuzzwordMore;

  @NonNull
  public final AppCompatTextView tvZalleRio;

  @NonNull
  public final AppCompatTextView tvZalleRioMore;

  @NonNull
  public final AppCompatTextView tvSticker;

  @NonNull
  public final AppCompatTextView tvStickerMore;

  @NonNull
  public final AppCompatTextView tvTheme;

  @NonNull
  public final AppCompatTextView tvThemeMore;

  @NonNull
  public final AppCompatTextView tvWallPaper;

  /**
   * Private, so bind is the only caller. The argument order here has to match the new expression
   * at the end of bind: most parameters share a type, so a swap would still compile.
   */
  private ActivityRecommendLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBuzzword, @NonNull ConstraintLayout clZalleRio,
      @NonNull ConstraintLayout clSticker, @NonNull ConstraintLayout clTheme,
      @NonNull ConstraintLayout clWallPaper, @NonNull ConstraintLayout container,
      @NonNull Group content, @NonNull AppCompatImageView ivBuzzwordMore,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivZalleRioMore,
      @NonNull AppCompatImageView ivMika, @NonNull AppCompatImageView ivStickerMore,
      @NonNull AppCompatImageView ivThemeMore, @NonNull AppCompatImageView ivTitle,
      @NonNull RecyclerView rvBuzzword, @NonNull RecyclerView rvZalleRio,
      @NonNull RecyclerView rvSticker, @NonNull RecyclerView rvTheme,
      @NonNull RecyclerView rvThemePack, @NonNull NestedScrollView scrollView,
      @NonNull StatusPageView statusPage, @NonNull AppCompatTextView tvBuzzword,
      @NonNull AppCompatTextView tvBuzzwordMore, @NonNull AppCompatTextView tvZalleRio,
      @NonNull AppCompatTextView tvZalleRioMore, @NonNull AppCompatTextView tvSticker,
      @NonNull AppCompatTextView tvStickerMore, @NonNull AppCompatTextView tvTheme,
      @NonNull AppCompatTextView tvThemeMore, @NonNull AppCompatTextView tvWallPaper) {
    this.rootView = rootView;
    this.clBuzzword = clBuzzword;
    this.clZalleRio = clZalleRio;
    this.clSticker = clSticker;
    this.clTheme = clTheme;
    this.clWallPaper = clWallPaper;
    this.container = container;
    this.content = content;
    this.ivBuzzwordMore = ivBuzzwordMore;
    this.ivClose = ivClose;
    this.ivZalleRioMore = ivZalleRioMore;
    this.ivMika = ivMika;
    this.ivStickerMore = ivStickerMore;
    this.ivThemeMore = ivThemeMore;
    this.ivTitle = ivTitle;
    this.rvBuzzword = rvBuzzword;
    this.rvZalleRio = rvZalleRio;
    this.rvSticker = rvSticker;
    this.rvTheme = rvTheme;
    this.rvThemePack = rvThemePack;
    this.scrollView = scrollView;
    this.statusPage = statusPage;
    this.tvBuzzword = tvBuzzword;
    this.tvBuzzwordMore = tvBuzzwordMore;
    this.tvZalleRio = tvZalleRio;
    this.tvZalleRioMore = tvZalleRioMore;
    this.tvSticker = tvSticker;
    this.tvStickerMore = tvStickerMore;
    this.tvTheme = tvTheme;
    this.tvThemeMore = tvThemeMore;
    this.tvWallPaper = tvWallPaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so layout params that only a parent
    // could supply are not created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's root, which bind needs.
    // Attaching happens below and works only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, not only one from inflate. The root must be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityRecommendLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Labeled block: each lookup sets id first, so breaking out leaves id on the first view that
    // was not found and skips the return.
    missingId: {
      id = R.id.clBuzzword;
      ConstraintLayout clBuzzword = ViewBindings.findChildViewById(rootView, id);
      if (clBuzzword == null) {
        break missingId;
      }

      id = R.id.clZalleRio;
      ConstraintLayout clZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (clZalleRio == null) {
        break missingId;
      }

      id = R.id.clSticker;
      ConstraintLayout clSticker = ViewBindings.findChildViewById(rootView, id);
      if (clSticker == null) {
        break missingId;
      }

      id = R.id.clTheme;
      ConstraintLayout clTheme = ViewBindings.findChildViewById(rootView, id);
      if (clTheme == null) {
        break missingId;
      }

      id = R.id.clWallPaper;
      ConstraintLayout clWallPaper = ViewBindings.findChildViewById(rootView, id);
      if (clWallPaper == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // content and scrollView use ids from com.gyf.immersionbar.R, while the rest use the app's
      // R. findChildViewById compares only the numbers, so the layout's Group has to carry this
      // same value for the lookup to succeed.
      id = com.gyf.immersionbar.R.id.content;
      // The Group is fetched like any other view. findChildViewById casts unchecked, so a view
      // with this id but another type throws ClassCastException here instead of taking the
      // missing-id path.
      Group content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivBuzzwordMore;
      AppCompatImageView ivBuzzwordMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBuzzwordMore == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivZalleRioMore;
      AppCompatImageView ivZalleRioMore = ViewBindings.findChildViewById(rootView, id);
      if (ivZalleRioMore == null) {
        break missingId;
      }

      id = R.id.ivMika;
      AppCompatImageView ivMika = ViewBindings.findChildViewById(rootView, id);
      if (ivMika == null) {
        break missingId;
      }

      id = R.id.ivStickerMore;
      AppCompatImageView ivStickerMore = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerMore == null) {
        break missingId;
      }

      id = R.id.ivThemeMore;
      AppCompatImageView ivThemeMore = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeMore == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rvBuzzword;
      // The five RecyclerViews are only looked up here. Adapters and layout managers are left to
      // the code that uses the binding.
      RecyclerView rvBuzzword = ViewBindings.findChildViewById(rootView, id);
      if (rvBuzzword == null) {
        break missingId;
      }

      id = R.id.rvZalleRio;
      RecyclerView rvZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (rvZalleRio == null) {
        break missingId;
      }

      id = R.id.rvSticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.rvTheme;
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.rvThemePack;
      RecyclerView rvThemePack = ViewBindings.findChildViewById(rootView, id);
      if (rvThemePack == null) {
        break missingId;
      }

      id = com.gyf.immersionbar.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      id = R.id.tvBuzzword;
      AppCompatTextView tvBuzzword = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzword == null) {
        break missingId;
      }

      id = R.id.tvBuzzwordMore;
      AppCompatTextView tvBuzzwordMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzwordMore == null) {
        break missingId;
      }

      id = R.id.tvZalleRio;
      AppCompatTextView tvZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRio == null) {
        break missingId;
      }

      id = R.id.tvZalleRioMore;
      AppCompatTextView tvZalleRioMore = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioMore == null) {
        break missingId;
      }

      id = R.id.tvSticker;
      AppCompatTextView tvSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker == null) {
        break missingId;
      }

      id = R.id.tvStickerMore;
      AppCompatTextView tvStickerMore = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerMore == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      AppCompatTextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvThemeMore;
      AppCompatTextView tvThemeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeMore == null) {
        break missingId;
      }

      id = R.id.tvWallPaper;
      AppCompatTextView tvWallPaper = ViewBindings.findChildViewById(rootView, id);
      if (tvWallPaper == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The root cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityRecommendLayoutBinding((ConstraintLayout) rootView, clBuzzword, clZalleRio,
          clSticker, clTheme, clWallPaper, container, content, ivBuzzwordMore, ivClose,
          ivZalleRioMore, ivMika, ivStickerMore, ivThemeMore, ivTitle, rvBuzzword, rvZalleRio,
          rvSticker, rvTheme, rvThemePack, scrollView, statusPage, tvBuzzword, tvBuzzwordMore,
          tvZalleRio, tvZalleRioMore, tvSticker, tvStickerMore, tvTheme, tvThemeMore, tvWallPaper);
    }
    // Converts the id saved by the last step into its resource name for the message.
    // getResourceName resolves against the root's own Resources and throws
    // Resources.NotFoundException if the id has no entry there.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the signal for a missing view, so callers that handle layout
    // mismatches must catch that type, not an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
