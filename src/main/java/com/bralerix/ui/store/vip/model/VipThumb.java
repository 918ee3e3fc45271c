/*
 * Holds one theme card for the VIP category grid. Cover, action, package, download URL, key and
 * name are fixed at construction. The left-column flag and the liked flag can be changed later, so
 * the list can be re-laid out or re-synced without rebuilding its items.
 */
package com.bralerix.ui.store.vip.model;

public class VipThumb {
    private String mAction;
    private String mCover;
    private String mDownloadUrl;
    private String mKey;
    private String mName;
    private String mPackageName;

    /**
     * True for thumbs at even positions among the thumbs shown; the fragment sets it when building
     * the list and resets it after installed themes are removed.
     */
    private boolean mLeft;
    private boolean mIsLiked;

    public VipThumb(String cover, String action, String packageName, String downloadUrl, String key,
                    String name, boolean left, boolean isLiked) {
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

    public void setLeft(boolean left) {
        mLeft = left;
    }

    public void setLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }
}
