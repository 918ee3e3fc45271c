/*
 * Carries what one For You grid cell shows and acts on. Everything is fixed at construction except
 * the liked flag, which setLiked can change in place without building a new object.
 */
package com.bralerix.ui.store.foryou.model;

/**
 * One theme cell of the For You grid. Only the liked flag changes after construction.
 */
public class ForyouThumb {
    private final String mCover;
    private final String mAction;
    private final String mPackageName;
    private final String mDownloadUrl;
    private final String mKey;
    private final String mName;
    /**
     * This is the only mutable field. setLiked just replaces it and notifies nothing, so the cell
     * has to be rebound to show the change.
     */
    private boolean mLiked;

    public ForyouThumb(String cover, String action, String packageName, String downloadUrl, String key, String name,
                       boolean liked) {
        mCover = cover;
        mAction = action;
        mPackageName = packageName;
        mDownloadUrl = downloadUrl;
        mKey = key;
        mName = name;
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

    public boolean isLiked() {
        return mLiked;
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
    }
}
