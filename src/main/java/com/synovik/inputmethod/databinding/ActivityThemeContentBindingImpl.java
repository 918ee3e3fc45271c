/*
 * Maps the inflated activity_theme_content views into typed fields, records which variables
 * changed in a bitmask, and applies only those changes on the next binding pass. Each setter
 * stores its value, sets one dirty bit and requests a rebind. executeBindings then takes and
 * clears the mask under the object's lock and updates text, progress, visibility and click
 * listeners for the bits it finds. Bit 0x80 is set only by invalidateAll, and every mask tested in
 * executeBindings includes it, so a full invalidation rewrites every bound view. Callers and the
 * binding pass share the mask, which is why every read and write of it is synchronized.
 */
package com.synovik.inputmethod.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synovik.inputmethod.BR;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ActivityThemeContentBindingImpl extends ActivityThemeContentBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids take slots 1 to 26 and the array needs 27 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_download_mode, 1);
        sViewsWithIds.put(R.id.image_preview, 2);
        sViewsWithIds.put(R.id.iv_author_avatar, 3);
        sViewsWithIds.put(R.id.iv_download_complete, 4);
        sViewsWithIds.put(R.id.iv_gems_count, 5);
        sViewsWithIds.put(R.id.iv_gems_purchase, 6);
        sViewsWithIds.put(R.id.iv_more_theme, 7);
        sViewsWithIds.put(R.id.iv_theme_content_close, 8);
        sViewsWithIds.put(R.id.iv_theme_thumbnail, 9);
        sViewsWithIds.put(R.id.pb_download_percent, 10);
        sViewsWithIds.put(R.id.rl_content_container, 11);
        sViewsWithIds.put(R.id.sv_content_container, 12);
        sViewsWithIds.put(R.id.tv_author_name, 13);
        sViewsWithIds.put(R.id.tv_download_percent, 14);
        sViewsWithIds.put(R.id.tv_gems_count, 15);
        sViewsWithIds.put(R.id.tv_gems_purchase, 16);
        sViewsWithIds.put(R.id.tv_gp_download, 17);
        sViewsWithIds.put(R.id.tv_theme_applied, 18);
        sViewsWithIds.put(R.id.tv_theme_apply, 19);
        sViewsWithIds.put(R.id.tv_theme_download, 20);
        sViewsWithIds.put(R.id.tv_theme_name, 21);
        sViewsWithIds.put(R.id.tv_theme_size, 22);
        sViewsWithIds.put(R.id.view_author_name_placeholder, 23);
        sViewsWithIds.put(R.id.view_gems_purchase, 24);
        sViewsWithIds.put(R.id.view_get_in_gp, 25);
        sViewsWithIds.put(R.id.view_unlock_free, 26);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityThemeContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and places each view whose id appears in
        // sViewsWithIds at its slot, then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityThemeContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked. Each cast follows the
        // slot numbers in sViewsWithIds; for example, slot 10 holds pb_download_percent and is
        // cast to ProgressBar.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.bralerix.widget.RatioImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            );
        // Slot 0 holds the root view itself.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain view tag, and setRootTag then ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass applies all variables, even the
        // defaults of null, 0 and false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xff sets bits 0 to 6 for the seven variables, plus 0x80, which no setter uses.
                // Because every mask in executeBindings includes 0x80, all seven view updates run.
                mDirtyFlags = 0xffL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll ran after the last executeBindings
            // cleared the mask.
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
        else if (BR.isGpDownloadVisible == variableId) {
            setIsGpDownloadVisible((Boolean) variable);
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
     * Every setter below follows the same steps: store the field, set its own bit, notify property
     * listeners under its BR id, then request a rebind rather than touching views directly. For
     * example, setIsGemsVisible(true) sets 0x4, which matches only the 0x84 test, so only the two
     * gems count views change.
     */
    public void setDownloadPercent(@Nullable java.lang.String downloadPercent) {
        this.mDownloadPercent = downloadPercent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.downloadPercent);
        super.requestRebind();
    }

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

    public void setIsGpDownloadVisible(boolean isGpDownloadVisible) {
        this.mIsGpDownloadVisible = isGpDownloadVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isGpDownloadVisible);
        super.requestRebind();
    }

    public void setIsProgressGroupVisible(boolean isProgressGroupVisible) {
        this.mIsProgressGroupVisible = isProgressGroupVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isProgressGroupVisible);
        super.requestRebind();
    }

    public void setIsPurchaseGroupVisible(boolean isPurchaseGroupVisible) {
        this.mIsPurchaseGroupVisible = isPurchaseGroupVisible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isPurchaseGroupVisible);
        super.requestRebind();
    }

    public void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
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
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock. A setter that runs while the views are being
        // updated then sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads all variables into locals so each block below works with one consistent value.
        java.lang.String downloadPercent = mDownloadPercent;
        int downloadProgress = mDownloadProgress;
        boolean isGemsVisible = mIsGemsVisible;
        boolean isGpDownloadVisible = mIsGpDownloadVisible;
        boolean isProgressGroupVisible = mIsProgressGroupVisible;
        boolean isPurchaseGroupVisible = mIsPurchaseGroupVisible;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // 0x81 is bit 0 (downloadPercent) or the full-invalidate bit, and each test below pairs
        // one variable's bit with 0x80 in the same way.
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadPercent, downloadPercent);
        }

        if ((dirtyFlags & 0x82L) != 0) {
            this.pbDownloadPercent.setProgress(downloadProgress);
        }

        if ((dirtyFlags & 0x84L) != 0) {
            // true maps to VISIBLE and false to GONE. INVISIBLE is never used, so hidden views
            // give up their layout space.
            int isGemsVisibleVisibility = isGemsVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            this.ivGemsCount.setVisibility(isGemsVisibleVisibility);
            this.tvGemsCount.setVisibility(isGemsVisibleVisibility);
        }

        if ((dirtyFlags & 0x88L) != 0) {
            int isGpDownloadVisibleVisibility = isGpDownloadVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            this.tvGpDownload.setVisibility(isGpDownloadVisibleVisibility);
            this.viewGetInGp.setVisibility(isGpDownloadVisibleVisibility);
        }

        if ((dirtyFlags & 0x90L) != 0) {
            int isProgressGroupVisibleVisibility = isProgressGroupVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            // Only the container frame is toggled, and its children follow its visibility.
            this.flDownloadMode.setVisibility(isProgressGroupVisibleVisibility);
        }

        if ((dirtyFlags & 0xa0L) != 0) {
            int isPurchaseGroupVisibleVisibility = isPurchaseGroupVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            this.viewGemsPurchase.setVisibility(isPurchaseGroupVisibleVisibility);
            this.ivGemsPurchase.setVisibility(isPurchaseGroupVisibleVisibility);
            this.tvGemsPurchase.setVisibility(isPurchaseGroupVisibleVisibility);
            this.viewUnlockFree.setVisibility(isPurchaseGroupVisibleVisibility);
        }

        // viewGetInGp, viewGemsPurchase and viewUnlockFree also have their visibility set above,
        // so while GONE they keep the listener but cannot be tapped.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.ivMoreTheme.setOnClickListener(onClickListener);
            this.ivThemeContentClose.setOnClickListener(onClickListener);
            this.tvThemeApply.setOnClickListener(onClickListener);
            this.tvThemeDownload.setOnClickListener(onClickListener);
            this.viewGetInGp.setOnClickListener(onClickListener);
            this.viewGemsPurchase.setOnClickListener(onClickListener);
            this.viewUnlockFree.setOnClickListener(onClickListener);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0xff before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadPercent
        flag 1 (0x2L): downloadProgress
        flag 2 (0x4L): isGemsVisible
        flag 3 (0x8L): isGpDownloadVisible
        flag 4 (0x10L): isProgressGroupVisible
        flag 5 (0x20L): isPurchaseGroupVisible
        flag 6 (0x40L): onClickListener
        flag 7 (0x80L): null
    flag mapping end*/
}
