/*
 * Concrete binding for the recommend-more layout, which has no variables or observable fields. A
 * static table gives each ID'd view a slot in an array. The constructor fills that array through
 * mapBindings, passes the slots to the parent's fields, tags the root, and marks itself dirty.
 * Rebinding only clears the dirty flag, because there is nothing to bind.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ActivityThemeRecommendMoreBindingImpl extends ActivityThemeRecommendMoreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its index in the bindings array. Slot 0 is left for the root
        // (mboundView0), so the five views take slots 1 to 5 and the array needs 6 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlayout, 1);
        sViewsWithIds.put(R.id.iv_fire, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.iv_recommend_close, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityThemeRecommendMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 here must equal the root slot plus the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityThemeRecommendMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot chosen in the static table, for example bindings[5] is
        // fragment_container and bindings[1] is rlayout.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's own tag, then setRootTag records this binding on the root so a
        // later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for "everything"; requestRebind then schedules executeBindings,
                // which clears it.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing observed, so no change ever requires a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings reports false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
