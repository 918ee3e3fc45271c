/*
 * Binds the activity_webpage_layout views (a progress bar, a toolbar and a web view) into final
 * fields rooted at a CoordinatorLayout. inflate builds the tree, and bind resolves the children by
 * id, throwing on the first one that is missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.LollipopFixedWebView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class ActivityWebpageLayoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Same object as rootView and getRoot(); bind fills it by casting the root, not by a child
     * lookup.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LollipopFixedWebView webView;

    private ActivityWebpageLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull CoordinatorLayout root, @NonNull Toolbar toolbar, @NonNull LollipopFixedWebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebpageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebpageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the layout's root as the returned view, so bind receives that root even when
        // a parent is given.
        View root = inflater.inflate(R.layout.activity_webpage_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebpageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its id kept for the error message.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // No lookup or null check here; the cast reads the root itself and throws
            // ClassCastException if the root is not a CoordinatorLayout, before the toolbar is
            // searched.
            CoordinatorLayout root = (CoordinatorLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.web_view;
            LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The second cast is of the same object as root, so rootView and root always end up as
            // the same view.
            return new ActivityWebpageLayoutBinding((CoordinatorLayout) rootView, progressBar, root, toolbar,
                    webView);
        }
        // id still holds whichever of the three ids was searched last, which is the view that was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
