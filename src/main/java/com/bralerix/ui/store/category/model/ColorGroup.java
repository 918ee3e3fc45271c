/*
 * Immutable value for one colour option: a key, a display name, a cover image and a link target,
 * all set in the constructor and only read after that.
 */
package com.bralerix.ui.store.category.model;

/**
 * One color circle of the category page's color row.
 */
public class ColorGroup {
    /**
     * No field is checked for null, so getters return exactly what the constructor received.
     */
    private final String mKey;
    private final String mName;
    private final String mCover;
    private final String mUrl;

    public ColorGroup(String key, String name, String cover, String url) {
        mKey = key;
        mName = name;
        mCover = cover;
        mUrl = url;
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
}
