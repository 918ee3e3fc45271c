/*
 * Holds the display and reporting values of one theme grid cell. Every value except the position
 * type comes in through the constructor and is read back through plain getters; setLiked and
 * setPositionType are the only setters.
 */
package com.kika.kikaguide.moduleBussiness.theme.model;

/**
 * One theme cell of the store's home and category grids. Only the liked flag changes after
 * construction; positionType stays 0 (plain cell) unless a layout sets otherwise.
 */
public class ThemeThumb {
    private String mCover;
    private String mAction;
    private String mReportSource;
    private String mCategory;
    private String mDownloadUrl;
    private String mKey;
    private String mName;
    private String mPackageName;
    /**
     * Stored exactly as the caller passes it and only returned through isLeft; this class never
     * computes it.
     */
    private boolean mLeft;
    private boolean mLocalData;
    private boolean mIsLiked;
    /**
     * The constructor does not set this field, so it holds the int default 0 until setPositionType
     * is called.
     */
    private int mPositionType;

    /**
     * Takes eight Strings in a row, then three booleans, all by position. Swapping two Strings
     * still compiles but puts the wrong value in the cell, for example a key where the name should
     * be.
     */
    public ThemeThumb(String cover, String action, String reportSource, String category, String downloadUrl,
                      String key, String name, String packageName, boolean left, boolean localData, boolean isLiked) {
        mCover = cover;
        mAction = action;
        mReportSource = reportSource;
        mCategory = category;
        mDownloadUrl = downloadUrl;
        mKey = key;
        mName = name;
        mPackageName = packageName;
        mLeft = left;
        mLocalData = localData;
        mIsLiked = isLiked;
    }

    public String getAction() {
        return mAction;
    }

    public String getCategory() {
        return mCategory;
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

    public int getPositionType() {
        return mPositionType;
    }

    public void setPositionType(int positionType) {
        mPositionType = positionType;
    }

    public String getReportSource() {
        return mReportSource;
    }

    public boolean isLeft() {
        return mLeft;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public boolean isLocalData() {
        return mLocalData;
    }

    /**
     * The flag is a boolean copied in at construction, so changing it here does not change the
     * object that supplied the original value.
     */
    public void setLiked(boolean liked) {
        mIsLiked = liked;
    }
}
