/*
 * Holds the data of one branded theme card. Every field is fixed at construction except the like
 * flag, which the adapter flips on a tap and the fragment resets to match DrameTecRepository.
 */
package com.bralerix.ui.store.branded.model;

public class BrandedThumb {
    private String mCover;
    private String mAction;
    private String mPackageName;
    private String mDownloadUrl;
    private String mKey;
    private String mName;
    /**
     * Set by the fragment from the number of themes kept so far: even counts give true, odd counts
     * give false.
     */
    private boolean mLeft;
    private boolean mIsLiked;

    public BrandedThumb(String cover, String action, String packageName, String downloadUrl, String key, String name, boolean left, boolean isLiked) {
        mCover = cover;
        mAction = action;
        mPackageName = packageName;
        mDownloadUrl = downloadUrl;
        mKey = key;
        mName = name;
        mLeft = left;
        mIsLiked = isLiked;
    }

    public String getAction() {
        return mAction;
    }

    public String getCover() {
        return mCover;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public boolean isLeft() {
        return mLeft;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    /**
     * Changes only this object; storing the like is done separately by the caller through
     * DrameTecRepository.
     */
    public void setLiked(boolean liked) {
        mIsLiked = liked;
    }
}
