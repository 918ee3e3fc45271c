/*
 * Builds the subscribe screen's binding in one of two ways: inflate creates the view tree and
 * passes its root to bind, or bind is called directly on a root that is already inflated. bind
 * looks up all seven required views before it creates the object, so a binding that exists never
 * holds a null view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.banner.BannerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Typed handles to the views of the activity_subscribe layout.
 */
public final class ActivitySubscribeBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the root it is given to
   * FrameLayout, so the root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final View continueLayout;

  @NonNull
  public final View ctaGroup;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvTerms;

  /**
   * Private, so bind is the only caller, and bind has already checked each argument for null.
   */
  private ActivitySubscribeBinding(@NonNull FrameLayout rootView, @NonNull BannerView bannerView, @NonNull ImageView closeIV, @NonNull View continueLayout, @NonNull View ctaGroup, @NonNull RecyclerView recyclerItems, @NonNull AppCompatTextView tvPolicy, @NonNull AppCompatTextView tvTerms) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.closeIV = closeIV;
    this.continueLayout = continueLayout;
    this.ctaGroup = ctaGroup;
    this.recyclerItems = recyclerItems;
    this.tvPolicy = tvPolicy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent supplies layout params but the view is not
   * added to it. The view is then added by hand when attachToParent is true, and in that case
   * parent must be non-null.
   */
  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that when the block is left early the throw can still name
    // the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The block returns a binding
    // only when all seven lookups succeed.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.continueLayout;
      View continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.ctaGroup;
      View ctaGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctaGroup == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      AppCompatTextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Casts the root itself, so a root that is not a FrameLayout fails here with
      // ClassCastException.
      return new ActivitySubscribeBinding((FrameLayout) rootView, bannerView, closeIV, continueLayout, ctaGroup, recyclerItems, tvPolicy, tvTerms);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
