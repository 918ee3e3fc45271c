/*
 * Binds a dialog-style layout whose LinearLayout root holds a download action, a cancel action, a
 * content text, an image and a title, each exposed as a typed field. The root doubles as the
 * background field, so background and getRoot return the same object. bind resolves the five
 * children in a fixed order and stops at the first absent one, throwing with its resource name;
 * otherwise every field is set. Some ids are read from other packages' R classes rather than the
 * app's. Lookups compare only the integer id, so these must equal the ids the layout assigns.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ViewDownloadFromPlayStoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView actionDownload;

    /**
     * This is the same object as rootView, not a separate child, so styling it styles the whole
     * root.
     */
    @NonNull
    public final LinearLayout background;

    @NonNull
    public final AppCompatTextView cancel;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView title;

    private ViewDownloadFromPlayStoreBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView actionDownload, @NonNull LinearLayout background,
            @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView content,
            @NonNull AppCompatImageView image, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.actionDownload = actionDownload;
        this.background = background;
        this.cancel = cancel;
        this.content = content;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDownloadFromPlayStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDownloadFromPlayStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so the inflater returns the layout root that bind
        // expects. When requested, addView attaches it in a separate step.
        View root = inflater.inflate(R.layout.view_download_from_play_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDownloadFromPlayStoreBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup records its id and breaks out of this block to the single throw at
        // the end. Only the first missing view in the order below is ever reported.
        missingId: {
            AppCompatTextView actionDownload = ViewBindings.findChildViewById(rootView, R.id.action_download);
            if (actionDownload == null) {
                id = R.id.action_download;
                break missingId;
            }

            // No lookup is needed because background is the root. This cast runs after the
            // actionDownload check, so a root that is not a LinearLayout throws ClassCastException
            // before the remaining child checks.
            LinearLayout background = (LinearLayout) rootView;

            AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
            if (cancel == null) {
                id = R.id.cancel;
                break missingId;
            }

            // The content, image and title ids come from other packages' R classes. The match is
            // purely on the integer value, so the layout's views must carry those same ids.
            AppCompatTextView content = ViewBindings.findChildViewById(rootView,
                    com.gyf.immersionbar.R.id.content);
            if (content == null) {
                id = com.gyf.immersionbar.R.id.content;
                break missingId;
            }

            AppCompatImageView image = ViewBindings.findChildViewById(rootView,
                    com.gyf.immersionbar.R.id.image);
            if (image == null) {
                id = com.gyf.immersionbar.R.id.image;
                break missingId;
            }

            AppCompatTextView title = ViewBindings.findChildViewById(rootView, androidx.media.R.id.title);
            if (title == null) {
                id = androidx.media.R.id.title;
                break missingId;
            }

            // This is reached only when all five lookups succeeded. rootView and background
            // receive the same view.
            return new ViewDownloadFromPlayStoreBinding((LinearLayout) rootView, actionDownload,
                    background, cancel, content, image, title);
        }
        // The numeric id is resolved to its readable resource name so the exception message
        // identifies which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
