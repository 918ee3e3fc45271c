/*
 * Binds the views of layout fragment_home_diy_new to typed final fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required child by id in a fixed order and fails on the first one that is absent, so a
 * binding that is built holds a non-null reference in every field. The root must be a
 * ConstraintLayout, and getRoot and the public rootView field end up holding that same root
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kk.valtara.ext.view.AdContainerView;
import com.bralerix.app.view.FakeStatusBarView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Implements ViewBinding so code written against that interface can reach the inflated root
 * through getRoot.
 */
public final class FragmentHomeDiyNewBinding implements ViewBinding {
    /**
     * Filled from the constructor's first parameter and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatImageView ivFontVip;

    @NonNull
    public final AppCompatImageView ivMine;

    @NonNull
    public final AppCompatImageView ivVoucher;

    @NonNull
    public final View menuZalleRio;

    @NonNull
    public final View menuFont;

    @NonNull
    public final View menuIns;

    @NonNull
    public final View menuKeyboard;

    @NonNull
    public final View menuTalleTor;

    @NonNull
    public final View menuWallpaper;

    /**
     * Filled from the constructor's rootView_ parameter, not its rootView parameter; bind passes
     * the same root for both, so this field and getRoot refer to one view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FakeStatusBarView statusBarView;

    @NonNull
    public final AppCompatImageView tvTitle;

    @NonNull
    public final AppCompatTextView tvVoucher;

    /**
     * Private, so bind is the only caller, and it runs only after every lookup has succeeded. The
     * parameter named rootView feeds the private rootLayout field, while rootView_ feeds the
     * public rootView field.
     */
    private FragmentHomeDiyNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AdContainerView adContainer, @NonNull AppCompatImageView ivFontVip,
            @NonNull AppCompatImageView ivMine, @NonNull AppCompatImageView ivVoucher,
            @NonNull View menuZalleRio, @NonNull View menuFont, @NonNull View menuIns,
            @NonNull View menuKeyboard, @NonNull View menuTalleTor, @NonNull View menuWallpaper,
            @NonNull ConstraintLayout rootView_, @NonNull FakeStatusBarView statusBarView,
            @NonNull AppCompatImageView tvTitle, @NonNull AppCompatTextView tvVoucher) {
        this.rootLayout = rootView;
        this.adContainer = adContainer;
        this.ivFontVip = ivFontVip;
        this.ivMine = ivMine;
        this.ivVoucher = ivVoucher;
        this.menuZalleRio = menuZalleRio;
        this.menuFont = menuFont;
        this.menuIns = menuIns;
        this.menuKeyboard = menuKeyboard;
        this.menuTalleTor = menuTalleTor;
        this.menuWallpaper = menuWallpaper;
        this.rootView = rootView_;
        this.statusBarView = statusBarView;
        this.tvTitle = tvTitle;
        this.tvVoucher = tvVoucher;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentHomeDiyNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater with attachToRoot false, so the root gets layout params built
     * from parent, then attaches it by hand only when asked. With attachToParent true, parent must
     * be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentHomeDiyNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_diy_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds every required id, for example one inflated elsewhere
     * from the same layout. Each step writes its id into id before searching, so when a lookup
     * returns null the labeled break leaves id naming exactly that missing view.
     */
    @NonNull
    public static FragmentHomeDiyNewBinding bind(@NonNull View rootView) {
        int id;
        // The normal exit is the return at the end of this block; any break lands after it, on the
        // error path.
        missingId: {
            id = R.id.adContainer;
            // Searches the children of rootView and their subtrees, not rootView itself. If
            // rootView is not a ViewGroup, every lookup returns null, so this first one breaks
            // out.
            AdContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.ivFontVip;
            AppCompatImageView ivFontVip = ViewBindings.findChildViewById(rootView, id);
            if (ivFontVip == null) {
                break missingId;
            }
            id = R.id.ivMine;
            AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
            if (ivMine == null) {
                break missingId;
            }
            id = R.id.ivVoucher;
            AppCompatImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
            if (ivVoucher == null) {
                break missingId;
            }
            id = R.id.menuZalleRio;
            View menuZalleRio = ViewBindings.findChildViewById(rootView, id);
            if (menuZalleRio == null) {
                break missingId;
            }
            id = R.id.menuFont;
            View menuFont = ViewBindings.findChildViewById(rootView, id);
            if (menuFont == null) {
                break missingId;
            }
            id = R.id.menuIns;
            View menuIns = ViewBindings.findChildViewById(rootView, id);
            if (menuIns == null) {
                break missingId;
            }
            id = R.id.menuKeyboard;
            View menuKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (menuKeyboard == null) {
                break missingId;
            }
            id = R.id.menuTalleTor;
            View menuTalleTor = ViewBindings.findChildViewById(rootView, id);
            if (menuTalleTor == null) {
                break missingId;
            }
            id = R.id.menuWallpaper;
            View menuWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (menuWallpaper == null) {
                break missingId;
            }
            // The cast sits between lookups: a root that is not a ConstraintLayout throws
            // ClassCastException here, before statusBarView, tvTitle and tvVoucher are checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.statusBarView;
            FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvVoucher;
            AppCompatTextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucher == null) {
                break missingId;
            }
            // The root cast again for the first argument and rootLayout from above are the same
            // object. A child found under the right id but of another class would already have
            // failed with ClassCastException at its assignment.
            return new FragmentHomeDiyNewBinding((ConstraintLayout) rootView, adContainer, ivFontVip, ivMine, ivVoucher, menuZalleRio, menuFont, menuIns, menuKeyboard, menuTalleTor, menuWallpaper, rootLayout, statusBarView, tvTitle, tvVoucher);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        // For example, if adContainer and ivFontVip were found but ivMine was absent, the message
        // ends with the ivMine entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        // Thrown for the first missing id only, because later ids are never checked; restoring one
        // missing view can expose the next one on the following run.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
