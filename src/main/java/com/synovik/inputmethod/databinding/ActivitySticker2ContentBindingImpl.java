/*
 * Keeps three variables (authorName, isGpDownloadVisible and a click listener) in step with five
 * views of the sticker content layout. Setters record a dirty bit and request a rebind, and
 * executeBindings consumes the bits under the lock, updating only the views tied to them. The
 * constructor maps the views into a six-slot array, hands slots 1 to 5 to the base class, and ends
 * with invalidateAll so the first pass applies every variable.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synovik.inputmethod.BR;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ActivitySticker2ContentBindingImpl extends ActivitySticker2ContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 5 follow the order in which the base constructor takes its views. Slot 0 is the
     * root, hence the array length of 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_sticker_content_close, 1);
        sViewsWithIds.put(R.id.tv_author_name, 2);
        sViewsWithIds.put(R.id.tv_gp_download, 3);
        sViewsWithIds.put(R.id.tv_sticker_apply, 4);
        sViewsWithIds.put(R.id.tv_sticker_name, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySticker2ContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySticker2ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the root's tag. setRootTag then ties this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xf covers bits 0 to 3: the three variables plus bit 3. Only this call sets bit
                // 3, and every executeBindings mask includes it, so all three branches run.
                mDirtyFlags = 0xfL;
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
        // Returns false for BR ids not declared here, so the caller can tell the variable was
        // ignored. A null for isGpDownloadVisible throws when it is unboxed.
        boolean variableSet = true;
        if (BR.authorName == variableId) {
            setAuthorName((java.lang.String) variable);
        }
        else if (BR.isGpDownloadVisible == variableId) {
            setIsGpDownloadVisible((Boolean) variable);
        }
        else if (BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, then sets bit 0x1 under the lock, then notifies observers and
     * requests the rebind that will read mAuthorName.
     */
    public void setAuthorName(@Nullable java.lang.String authorName) {
        this.mAuthorName = authorName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.authorName);
        super.requestRebind();
    }

    public void setIsGpDownloadVisible(boolean isGpDownloadVisible) {
        this.mIsGpDownloadVisible = isGpDownloadVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isGpDownloadVisible);
        super.requestRebind();
    }

    /**
     * Setting bit 0x4 reattaches this listener to all three clickable views on the next pass;
     * passing null detaches it from all three.
     */
    public void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and there is never a field
        // change to act on.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so a setter that runs afterwards
        // starts a fresh set of bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String authorName = mAuthorName;
        boolean isGpDownloadVisible = mIsGpDownloadVisible;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // 0x9 is bit 0 plus bit 3. A setAuthorName call alone (0x1) and invalidateAll (0xf) both
        // enter this branch; setIsGpDownloadVisible alone (0x2) does not.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthorName, authorName);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // false gives GONE, so the hidden download view takes no layout space.
            int isGpDownloadVisibleVisibility = isGpDownloadVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            this.tvGpDownload.setVisibility(isGpDownloadVisibleVisibility);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // tvGpDownload gets the listener whatever its visibility; while it is GONE it receives
            // no taps.
            this.ivStickerContentClose.setOnClickListener(onClickListener);
            this.tvStickerApply.setOnClickListener(onClickListener);
            this.tvGpDownload.setOnClickListener(onClickListener);
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll narrows the flags to 0xf. Any
     * nonzero value makes hasPendingBindings return true.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): authorName
        flag 1 (0x2L): isGpDownloadVisible
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
