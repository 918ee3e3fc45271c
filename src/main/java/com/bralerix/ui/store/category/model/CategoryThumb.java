package com.bralerix.ui.store.category.model;

/**
 * One category cell of the category grid (two columns). The empty instance pads an odd row;
 * positionType is set by LayoutHelper once the list is complete.
 */
public class CategoryThumb {
    private String mKey;
    private String mName;
    private String mCover;
    private String mUrl;
    private boolean mLeft;
    private int mPositionType;

    public CategoryThumb() {
    }

    public CategoryThumb(String key, String name, String cover, String url) {
        this(key, name, cover, url, false);
    }

    public CategoryThumb(String key, String name, String cover, String url, boolean left) {
        mKey = key;
        mName = name;
        mCover = cover;
        mUrl = url;
        mLeft = left;
    }

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public String getCover() {
        return mCover;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isLeft() {
        return mLeft;
    }

    public int getPositionType() {
        return mPositionType;
    }

    public void setPositionType(int positionType) {
        mPositionType = positionType;
    }
}
