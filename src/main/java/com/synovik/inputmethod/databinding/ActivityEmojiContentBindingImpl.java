/*
 * Implements the emoji content binding by tracking which variables changed as bits in mDirtyFlags
 * and applying only those changes when the data-binding framework calls executeBindings. Each
 * setter stores its value, sets its bit, notifies observers and schedules a rebind.
 * executeBindings then snapshots and clears the bits under the same lock and pushes the visibility
 * or the listener to the views. The constructor maps the tree's ids to array slots, stores the
 * views and calls invalidateAll, so the first pass writes everything.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synovik.inputmethod.BR;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ActivityEmojiContentBindingImpl extends ActivityEmojiContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_preview, 1);
        sViewsWithIds.put(R.id.iv_emoji_content_close, 2);
        sViewsWithIds.put(R.id.iv_emoji_thumbnail, 3);
        sViewsWithIds.put(R.id.iv_more_theme, 4);
        sViewsWithIds.put(R.id.tv_emoji_applied, 5);
        sViewsWithIds.put(R.id.tv_emoji_apply, 6);
        sViewsWithIds.put(R.id.tv_emoji_name, 7);
        sViewsWithIds.put(R.id.tv_gp_download, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityEmojiContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root at slot 0 plus the eight ids above at slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEmojiContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bralerix.widget.RatioImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that the layout put on the root view; setRootTag then marks the root as
        // belonging to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7 sets all three flags. Bit 0x4 has no variable, but it makes both tests in
                // executeBindings pass, so every view is written on the next pass.
                mDirtyFlags = 0x7L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isGpDownloadVisible == variableId) {
            // A null variable here throws NullPointerException when the Boolean is unboxed into
            // the boolean parameter.
            setIsGpDownloadVisible((Boolean) variable);
        }
        else if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids return false, so a caller setting variables on many bindings can tell
            // that this one has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsGpDownloadVisible(boolean isGpDownloadVisible) {
        this.mIsGpDownloadVisible = isGpDownloadVisible;
        // The flag is set under the lock that executeBindings uses to read and clear it, so a
        // change made during a rebind stays marked for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isGpDownloadVisible);
        super.requestRebind();
    }

    public void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever triggers a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then zeroes the flags in one locked step; bits set after this point wait
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isGpDownloadVisible = mIsGpDownloadVisible;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // 0x5 is the visibility flag or the full-invalidate flag. For example, after only
        // setOnClickListener the flags are 0x2, so 0x2 & 0x5 is 0 and the visibility is left
        // alone.
        if ((dirtyFlags & 0x5L) != 0) {
            // false gives GONE, so the download text takes no space rather than only being hidden.
            int isGpDownloadVisibleVisibility = isGpDownloadVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            this.tvGpDownload.setVisibility(isGpDownloadVisibleVisibility);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.ivEmojiContentClose.setOnClickListener(onClickListener);
            this.ivMoreTheme.setOnClickListener(onClickListener);
            this.tvEmojiApply.setOnClickListener(onClickListener);
            // All four views share one listener, which must tell them apart by the view it
            // receives.
            this.tvGpDownload.setOnClickListener(onClickListener);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x7 before any
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isGpDownloadVisible
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
