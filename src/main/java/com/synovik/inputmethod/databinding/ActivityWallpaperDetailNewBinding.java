/*
 * Binds the views of the activity_wallpaper_detail_new layout into typed final fields, rooted at a
 * ConstraintLayout. inflate builds the tree and passes the root to bind. bind looks up each
 * required child by id, throws a NullPointerException naming the first one missing, and hands the
 * results to the private constructor. progressBar is held not as a view but as an
 * ItemDownloadProgressBinding wrapped around the found view, so its own children are reached
 * through that nested binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.kk.wallpaper.pack.view.WallpaperLayout;
import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.StatusPageView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityWallpaperDetailNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatButton btnApply;

    @NonNull
    public final CenterTextLayout btnUnlock;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivPreview;

    /**
     * Nested binding whose root is the view found under R.id.progressBar; use its fields rather
     * than searching that subtree again.
     */
    @NonNull
    public final ItemDownloadProgressBinding progressBar;

    @NonNull
    public final FakeStatusBarView statusBarView;

    @NonNull
    public final StatusPageView statusView;

    @NonNull
    public final WallpaperLayout wallpaperLayout;

    private ActivityWallpaperDetailNewBinding(@NonNull ConstraintLayout rootView, @NonNull AdContainerView adContainer,
            @NonNull AppCompatButton btnApply, @NonNull CenterTextLayout btnUnlock, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivPreview, @NonNull ItemDownloadProgressBinding progressBar,
            @NonNull FakeStatusBarView statusBarView, @NonNull StatusPageView statusView,
            @NonNull WallpaperLayout wallpaperLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnApply = btnApply;
        this.btnUnlock = btnUnlock;
        this.ivClose = ivClose;
        this.ivPreview = ivPreview;
        this.progressBar = progressBar;
        this.statusBarView = statusBarView;
        this.statusView = statusView;
        this.wallpaperLayout = wallpaperLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperDetailNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout's own root instead of parent; attaching,
        // when asked for, happens separately through addView.
        View root = inflater.inflate(R.layout.activity_wallpaper_detail_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWallpaperDetailNewBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its id kept for the error message.
        missingId: {
            id = R.id.adContainer;
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.btnApply;
            AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }
            id = R.id.btnUnlock;
            CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.progressBar;
            // Kept as a plain View because it is only handed to the nested bind call below.
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Runs before statusBarView and the later views are searched, so anything this nested
            // bind raises is reported ahead of a missing view further down.
            ItemDownloadProgressBinding progressBarBinding = ItemDownloadProgressBinding.bind(progressBar);

            id = R.id.statusBarView;
            FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }
            id = R.id.statusView;
            StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            id = R.id.wallpaperLayout;
            WallpaperLayout wallpaperLayout = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperLayout == null) {
                break missingId;
            }
            // The root is cast only here, after every lookup has passed, so a wrong root type
            // throws ClassCastException rather than the missing-view message.
            return new ActivityWallpaperDetailNewBinding((ConstraintLayout) rootView, adContainer, btnApply,
                    btnUnlock, ivClose, ivPreview, progressBarBinding, statusBarView, statusView, wallpaperLayout);
        }
        // Reached only through a break, with id still set to the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
