/*
 * Keeps six variables in step with a layout's views: download percent text, download progress,
 * gems visibility, progress-group visibility, purchase-group visibility, and one click listener
 * shared by seven views. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and touches only the
 * views whose bit is set. invalidateAll marks every bit, which is how the constructor forces the
 * first full pass, and setVariable reaches the same setters by BR id.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synovik.inputmethod.BR;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ActivitySoundContentBindingImpl extends ActivitySoundContentBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for the
     * root, so ids start at 1, and the array size passed below is 23: the root plus 22 views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.fl_download_mode, 2);
        sViewsWithIds.put(R.id.iv_download_complete, 3);
        sViewsWithIds.put(R.id.iv_gems_count, 4);
        sViewsWithIds.put(R.id.iv_gems_purchase, 5);
        sViewsWithIds.put(R.id.iv_sound_content_close, 6);
        sViewsWithIds.put(R.id.iv_sound_icon, 7);
        sViewsWithIds.put(R.id.iv_sound_play, 8);
        sViewsWithIds.put(R.id.iv_sound_preview_bg, 9);
        sViewsWithIds.put(R.id.iv_sound_share, 10);
        sViewsWithIds.put(R.id.pb_download_percent, 11);
        sViewsWithIds.put(R.id.sv_content_container, 12);
        sViewsWithIds.put(R.id.tv_download_percent, 13);
        sViewsWithIds.put(R.id.tv_gems_count, 14);
        sViewsWithIds.put(R.id.tv_gems_purchase, 15);
        sViewsWithIds.put(R.id.tv_sound_applied, 16);
        sViewsWithIds.put(R.id.tv_sound_apply, 17);
        sViewsWithIds.put(R.id.tv_sound_download, 18);
        sViewsWithIds.put(R.id.tv_unlock_free, 19);
        sViewsWithIds.put(R.id.view_action_divider, 20);
        sViewsWithIds.put(R.id.view_gems_purchase, 21);
        sViewsWithIds.put(R.id.view_unlock_free, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySoundContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and puts each view whose id is listed in sViewsWithIds into its
        // slot, producing the array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivitySoundContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed local fields, which is why onFieldChange has nothing
        // to handle. Each cast takes its view from the slot number assigned in sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.kk.valtara.ext.view.AdContainerView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.bralerix.widget.RoundedRatioImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag. setRootTag then records this binding on root, so the view can
        // later be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks every flag so the first executeBindings applies all variables, including any that
        // were never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x7f sets bits 0 through 6: one bit per variable plus bit 6. No setter touches
                // bit 6, but every branch of executeBindings also tests it, so this value enters
                // all six branches.
                mDirtyFlags = 0x7fL;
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
        if (BR.downloadPercent == variableId) {
            setDownloadPercent((java.lang.String) variable);
        }
        else if (BR.downloadProgress == variableId) {
            setDownloadProgress((Integer) variable);
        }
        else if (BR.isGemsVisible == variableId) {
            setIsGemsVisible((Boolean) variable);
        }
        else if (BR.isProgressGroupVisible == variableId) {
            setIsProgressGroupVisible((Boolean) variable);
        }
        else if (BR.isPurchaseGroupVisible == variableId) {
            setIsPurchaseGroupVisible((Boolean) variable);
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
     * Every setter here follows the same order: store the field, set its own bit under the lock,
     * notify property observers, then schedule a rebind. The view itself is not touched until
     * executeBindings runs.
     */
    public void setDownloadPercent(@Nullable java.lang.String downloadPercent) {
        this.mDownloadPercent = downloadPercent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.downloadPercent);
        super.requestRebind();
    }

    /**
     * Bit 0x2 selects only the progress-bar branch. If nothing else is pending, calling this with
     * 40 leaves dirtyFlags at 0x2, and the next pass calls setProgress(40) alone.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.mDownloadProgress = downloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.downloadProgress);
        super.requestRebind();
    }

    public void setIsGemsVisible(boolean isGemsVisible) {
        this.mIsGemsVisible = isGemsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isGemsVisible);
        super.requestRebind();
    }

    public void setIsProgressGroupVisible(boolean isProgressGroupVisible) {
        this.mIsProgressGroupVisible = isProgressGroupVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isProgressGroupVisible);
        super.requestRebind();
    }

    public void setIsPurchaseGroupVisible(boolean isPurchaseGroupVisible) {
        this.mIsPurchaseGroupVisible = isPurchaseGroupVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isPurchaseGroupVisible);
        super.requestRebind();
    }

    public void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed together under the lock. A setter that runs after this
        // point therefore sets its bit anew for the following pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals after the lock is released, and each branch below works
        // from these copies.
        java.lang.String downloadPercent = mDownloadPercent;
        int downloadProgress = mDownloadProgress;
        boolean isGemsVisible = mIsGemsVisible;
        boolean isProgressGroupVisible = mIsProgressGroupVisible;
        boolean isPurchaseGroupVisible = mIsPurchaseGroupVisible;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // Each mask pairs one variable bit with 0x40. A full invalidation (0x7f) enters every
        // branch, while a single setter enters only its own; for example, 0x1 alone matches 0x41
        // here but none of the other masks.
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadPercent, downloadPercent);
        }

        if ((dirtyFlags & 0x42L) != 0) {
            this.pbDownloadPercent.setProgress(downloadProgress);
        }

        if ((dirtyFlags & 0x44L) != 0) {
            // false maps to GONE rather than INVISIBLE, so hidden gem views take no layout space.
            // The two group flags below follow the same rule.
            int isGemsVisibleVisibility = isGemsVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            this.ivGemsCount.setVisibility(isGemsVisibleVisibility);
            this.tvGemsCount.setVisibility(isGemsVisibleVisibility);
        }

        if ((dirtyFlags & 0x48L) != 0) {
            int isProgressGroupVisibleVisibility = isProgressGroupVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            this.flDownloadMode.setVisibility(isProgressGroupVisibleVisibility);
        }

        if ((dirtyFlags & 0x50L) != 0) {
            int isPurchaseGroupVisibleVisibility = isPurchaseGroupVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            // viewGemsPurchase is hidden or shown here and also receives the shared click listener
            // in the last branch.
            this.viewGemsPurchase.setVisibility(isPurchaseGroupVisibleVisibility);
            this.ivGemsPurchase.setVisibility(isPurchaseGroupVisibleVisibility);
            this.tvGemsPurchase.setVisibility(isPurchaseGroupVisibleVisibility);
        }

        if ((dirtyFlags & 0x60L) != 0) {
            // The same listener receives clicks from all seven views, and the clicked View is
            // passed to it. Passing null removes the listener from all seven.
            this.ivSoundContentClose.setOnClickListener(onClickListener);
            this.ivSoundPlay.setOnClickListener(onClickListener);
            this.ivSoundShare.setOnClickListener(onClickListener);
            this.tvSoundApply.setOnClickListener(onClickListener);
            this.tvSoundDownload.setOnClickListener(onClickListener);
            this.viewGemsPurchase.setOnClickListener(onClickListener);
            this.viewUnlockFree.setOnClickListener(onClickListener);
        }
    }
    /**
     * Starts with all 64 bits set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to 0x7f.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadPercent
        flag 1 (0x2L): downloadProgress
        flag 2 (0x4L): isGemsVisible
        flag 3 (0x8L): isProgressGroupVisible
        flag 4 (0x10L): isPurchaseGroupVisible
        flag 5 (0x20L): onClickListener
        flag 6 (0x40L): null
    flag mapping end*/
}
