/*
 * Binds the eight views of the activity_ins_story_unlock layout to typed fields. The inflate
 * overloads produce the view tree, and bind checks each required id in turn. It returns a binding
 * holding all of them or throws a NullPointerException naming the first id not found. Views are
 * reached through the public fields, and getRoot supplies the root to the host.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.widget.RatioCardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Every field is final and set once, so a binding always refers to the views of the tree it was
 * built from.
 */
public final class ActivityInsStoryUnlockBinding implements ViewBinding {
    /**
     * Returned by getRoot. The cast in bind requires the layout's top view to be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatImageView btnBack;

    /**
     * btnSave and btnUnlock are typed AppCompatButton. The layout views with these ids must be
     * buttons or subclasses, or bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final AppCompatButton btnUnlock;

    @NonNull
    public final RatioCardView cardPhotoContainer;

    @NonNull
    public final AppCompatImageView ivPhoto;

    @NonNull
    public final FrameLayout layoutControl;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so bind is the only way to create an instance, and only once every lookup has found
     * a view.
     */
    private ActivityInsStoryUnlockBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AdContainerView adContainer,
                                          @NonNull AppCompatImageView btnBack,
                                          @NonNull AppCompatButton btnSave,
                                          @NonNull AppCompatButton btnUnlock,
                                          @NonNull RatioCardView cardPhotoContainer,
                                          @NonNull AppCompatImageView ivPhoto,
                                          @NonNull FrameLayout layoutControl,
                                          @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.btnUnlock = btnUnlock;
        this.cardPhotoContainer = cardPhotoContainer;
        this.ivPhoto = ivPhoto;
        this.layoutControl = layoutControl;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInsStoryUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, leaving the root without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInsStoryUnlockBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes the call return the inflated root, which bind expects,
        // instead of the parent.
        View root = inflater.inflate(R.layout.activity_ins_story_unlock, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInsStoryUnlockBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.adContainer;
            // findChildViewById searches rootView's descendants and returns null when none has
            // this id. That null leads to the break below.
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.btnBack;
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSave;
            AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btnUnlock;
            AppCompatButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.cardPhotoContainer;
            // The result is cast to RatioCardView, so a view of another class under this id throws
            // ClassCastException instead of reaching the missing-view path.
            RatioCardView cardPhotoContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardPhotoContainer == null) {
                break missingId;
            }

            id = R.id.ivPhoto;
            AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.layoutControl;
            FrameLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutControl == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned views.
            return new ActivityInsStoryUnlockBinding((ConstraintLayout) rootView, adContainer,
                    btnBack, btnSave, btnUnlock, cardPhotoContainer, ivPhoto, layoutControl,
                    progressBar);
        }
        // id still holds the failing lookup. If adContainer and progressBar were both absent, the
        // message would name adContainer because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
