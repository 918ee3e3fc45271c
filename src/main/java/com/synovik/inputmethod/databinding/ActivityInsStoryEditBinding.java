/*
 * Binds the fourteen views of the activity_ins_story_edit layout to typed fields for the screen
 * that hosts PhotoMakerView and its container. Inflation goes through either inflate overload into
 * bind. bind resolves every id in declaration order and throws at the first one missing, so a
 * binding is never partly filled. The views it exposes include the menu entries, the move
 * controls, a progress bar and the save, back and gallery buttons, all held as final references
 * into one tree.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.ui.ins.story.maker.PhotoMakerView;
import com.bralerix.app.ui.ins.story.maker.PhotoMakerViewContainer;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Instances are immutable: every field is final and set once by the private constructor.
 */
public final class ActivityInsStoryEditBinding implements ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot. It is separate from layoutMenu even though
     * both are ConstraintLayouts, because lookups in bind search only below the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnBack;

    @NonNull
    public final AppCompatImageView btnGallery;

    @NonNull
    public final AppCompatTextView btnSave;

    @NonNull
    public final PhotoMakerViewContainer cardPhotoMaker;

    @NonNull
    public final AppCompatImageView ivMoveDown;

    @NonNull
    public final AppCompatImageView ivMoveUp;

    /**
     * A nested ConstraintLayout found by its own id. It is never the root, since findChildViewById
     * skips rootView itself.
     */
    @NonNull
    public final ConstraintLayout layoutMenu;

    @NonNull
    public final FrameLayout layoutMenuPanel;

    @NonNull
    public final LinearLayout layoutMovePanel;

    @NonNull
    public final AppCompatTextView menuEmoji;

    @NonNull
    public final AppCompatTextView menuFont;

    @NonNull
    public final AppCompatTextView menuSticker;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final PhotoMakerView viewPhotoMaker;

    /**
     * Private, so instances come only from bind after all fourteen lookups have succeeded.
     */
    private ActivityInsStoryEditBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatImageView btnBack,
                                        @NonNull AppCompatImageView btnGallery,
                                        @NonNull AppCompatTextView btnSave,
                                        @NonNull PhotoMakerViewContainer cardPhotoMaker,
                                        @NonNull AppCompatImageView ivMoveDown,
                                        @NonNull AppCompatImageView ivMoveUp,
                                        @NonNull ConstraintLayout layoutMenu,
                                        @NonNull FrameLayout layoutMenuPanel,
                                        @NonNull LinearLayout layoutMovePanel,
                                        @NonNull AppCompatTextView menuEmoji,
                                        @NonNull AppCompatTextView menuFont,
                                        @NonNull AppCompatTextView menuSticker,
                                        @NonNull ProgressBar progressBar,
                                        @NonNull PhotoMakerView viewPhotoMaker) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnGallery = btnGallery;
        this.btnSave = btnSave;
        this.cardPhotoMaker = cardPhotoMaker;
        this.ivMoveDown = ivMoveDown;
        this.ivMoveUp = ivMoveUp;
        this.layoutMenu = layoutMenu;
        this.layoutMenuPanel = layoutMenuPanel;
        this.layoutMovePanel = layoutMovePanel;
        this.menuEmoji = menuEmoji;
        this.menuFont = menuFont;
        this.menuSticker = menuSticker;
        this.progressBar = progressBar;
        this.viewPhotoMaker = viewPhotoMaker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInsStoryEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching. The caller must attach getRoot itself,
        // for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInsStoryEditBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the call returns the inflated root and not the parent. The
        // parent, when given, is used only for layout params.
        View root = inflater.inflate(R.layout.activity_ins_story_edit, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, because addView is called on
            // it unchecked.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInsStoryEditBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btnBack;
            // The first lookup. From here on, id always equals the id of the lookup in progress,
            // which is what the error path relies on.
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnGallery;
            AppCompatImageView btnGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnGallery == null) {
                break missingId;
            }

            id = R.id.btnSave;
            AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cardPhotoMaker;
            // The generic result is cast to PhotoMakerViewContainer, so a layout view of a
            // different class with this id throws ClassCastException here.
            PhotoMakerViewContainer cardPhotoMaker = ViewBindings.findChildViewById(rootView, id);
            if (cardPhotoMaker == null) {
                break missingId;
            }

            id = R.id.ivMoveDown;
            AppCompatImageView ivMoveDown = ViewBindings.findChildViewById(rootView, id);
            if (ivMoveDown == null) {
                break missingId;
            }

            id = R.id.ivMoveUp;
            AppCompatImageView ivMoveUp = ViewBindings.findChildViewById(rootView, id);
            if (ivMoveUp == null) {
                break missingId;
            }

            id = R.id.layoutMenu;
            // Finds the nested menu layout by id. A null here means no descendant carries this id,
            // even though the root is also a ConstraintLayout.
            ConstraintLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenu == null) {
                break missingId;
            }

            id = R.id.layoutMenuPanel;
            FrameLayout layoutMenuPanel = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenuPanel == null) {
                break missingId;
            }

            id = R.id.layoutMovePanel;
            LinearLayout layoutMovePanel = ViewBindings.findChildViewById(rootView, id);
            if (layoutMovePanel == null) {
                break missingId;
            }

            id = R.id.menuEmoji;
            AppCompatTextView menuEmoji = ViewBindings.findChildViewById(rootView, id);
            if (menuEmoji == null) {
                break missingId;
            }

            id = R.id.menuFont;
            AppCompatTextView menuFont = ViewBindings.findChildViewById(rootView, id);
            if (menuFont == null) {
                break missingId;
            }

            id = R.id.menuSticker;
            AppCompatTextView menuSticker = ViewBindings.findChildViewById(rootView, id);
            if (menuSticker == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.viewPhotoMaker;
            // Fourteenth and last check. If only viewPhotoMaker were missing, thirteen lookups
            // would succeed first and the error would name this id.
            PhotoMakerView viewPhotoMaker = ViewBindings.findChildViewById(rootView, id);
            if (viewPhotoMaker == null) {
                break missingId;
            }

            // Only reachable when no break ran. The argument order must match the constructor's
            // parameters one for one, since several share the same type and a swap would still
            // compile.
            return new ActivityInsStoryEditBinding((ConstraintLayout) rootView, btnBack, btnGallery,
                    btnSave, cardPhotoMaker, ivMoveDown, ivMoveUp, layoutMenu, layoutMenuPanel,
                    layoutMovePanel, menuEmoji, menuFont, menuSticker, progressBar,
                    viewPhotoMaker);
        }
        // Runs after a break with id set to the failing lookup. getResourceName gives the
        // package:type/name form for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
