package com.bralerix.ui.store.common.titleNav.model;

/**
 * Section header of the store lists: a title and an action text ("more") leading to the section's
 * own page (key, url and layout type of the section).
 */
public class TitleNav {
    private final String mTitle;
    private final String mAction;
    private final String mKey;
    private final String mUrl;
    private final int mType;

    public TitleNav(String title, String action, String key, String url, int type) {
        mTitle = title;
        mAction = action;
        mKey = key;
        mUrl = url;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAction() {
        return mAction;
    }

    public String getKey() {
        return mKey;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getType() {
        return mType;
    }
}
