/*
 * Concrete binding for activity_keyboard_sound_try. It keeps a bit mask of changed variables and
 * applies only the affected view updates. Each setter stores the value, sets its bit under the
 * object lock, notifies property listeners and requests a rebind. executeBindings later snapshots
 * and clears the mask, then updates the clear icon's visibility and the icons' click listener.
 * invalidateAll sets every bit so the next pass applies everything, and the constructor calls it
 * once so that new views get their initial state.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synovik.inputmethod.BR;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ActivityKeyboardSoundTryBindingImpl extends ActivityKeyboardSoundTryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_input, 1);
        sViewsWithIds.put(R.id.iv_input_clear, 2);
        sViewsWithIds.put(R.id.iv_try_close, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityKeyboardSoundTryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array for the root plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityKeyboardSoundTryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that was read while mapping. setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes defaults: the clear icon becomes GONE
        // because mIsInputClearVisible starts false, and both icons get a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7 covers both variable bits plus bit 2. Both masks in executeBindings include
                // bit 2, so every view update runs on the next pass.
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
        if (BR.isInputClearVisible == variableId) {
            // A null value here throws NullPointerException when it is unboxed to boolean. An
            // unknown variableId leaves state unchanged and returns false.
            setIsInputClearVisible((Boolean) variable);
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
     * Sets bit 0x1. From a clean mask, the next pass sees 0x1 & 0x5 nonzero and updates
     * visibility, and 0x1 & 0x6 zero, so the listeners are left alone.
     */
    public void setIsInputClearVisible(boolean isInputClearVisible) {
        this.mIsInputClearVisible = isInputClearVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isInputClearVisible);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2. Only the listener block runs (0x2 & 0x6), and visibility is untouched (0x2 &
     * 0x5 is 0).
     */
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
        // No observable fields are registered (the count is 0), so no field ever triggers a rebind
        // and this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask under the lock. A setter called during the pass then marks
        // bits for the following pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isInputClearVisible = mIsInputClearVisible;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        if ((dirtyFlags & 0x5L) != 0) {
            // false maps to GONE rather than INVISIBLE, so the hidden icon takes no space.
            int isInputClearVisibleVisibility = isInputClearVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            this.ivInputClear.setVisibility(isInputClearVisibleVisibility);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Both icons share one listener, which has to tell them apart by the clicked view.
            this.ivInputClear.setOnClickListener(onClickListener);
            this.ivTryClose.setOnClickListener(onClickListener);
        }
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x7 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isInputClearVisible
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
