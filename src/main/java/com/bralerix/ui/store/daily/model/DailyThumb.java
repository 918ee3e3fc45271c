/*
 * Holds the data for one daily theme card. Every field is fixed at construction except the like
 * flag, which setLiked changes when the fragment resyncs with the like repository.
 */
package com.bralerix.ui.store.daily.model;

public class DailyThumb {
    private String mCover;
    private String mAction;
    private String mPackageName;
    private String mDownloadUrl;
    private String mKey;
    private String mName;
    /**
     * True for cards in the left grid column; the holder picks its margins from this flag.
     */
    private boolean mLeft;
    private boolean mIsLiked;

    public DailyThumb(String cover, String action, String packageName, String downloadUrl, String key, String name,
                      boolean isLeft, boolean isLike) {
        mCover = cover;
        mAction = action;
        mPackageName = packageName;
        mDownloadUrl = downloadUrl;
        mKey = key;
        mName = name;
        mLeft = isLeft;
        mIsLiked = isLike;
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
     * This changes only the model, so the adapter must be notified before the card shows the new
     * state.
     */
    public void setLiked(boolean value) {
        mIsLiked = value;
    }
}
