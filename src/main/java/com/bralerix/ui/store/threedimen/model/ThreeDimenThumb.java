/*
 * Carries what one 3D theme grid cell shows and acts on, plus whether it sits in the first column.
 * All values are fixed at construction except the liked flag, which setLiked can change in place.
 */
package com.bralerix.ui.store.threedimen.model;

/**
 * One theme cell of the 3D theme grid (left: first column). Only the liked flag changes after construction.
 */
public class ThreeDimenThumb {
    private final String mCover;
    private final String mAction;
    private final String mPackageName;
    private final String mDownloadUrl;
    private final String mKey;
    private final String mName;
    /**
     * Set by whoever builds the list; the object never checks it against the cell's real position.
     */
    private final boolean mLeft;
    /**
     * This is the only mutable state, and changing it notifies nothing, so the cell has to be
     * rebound.
     */
    private boolean mLiked;

    public ThreeDimenThumb(String cover, String action, String packageName, String downloadUrl, String key, String name, boolean left,
                       boolean liked) {
        mCover = cover;
        mAction = action;
        mPackageName = packageName;
        mDownloadUrl = downloadUrl;
        mKey = key;
        mName = name;
        mLeft = left;
        mLiked = liked;
    }

    public String getCover() {
        return mCover;
    }

    public String getAction() {
        return mAction;
    }

    public String getPackageName() {
        return mPackageName;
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

    public boolean isLeft() {
        return mLeft;
    }

    public boolean isLiked() {
        return mLiked;
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
    }
}
