/*
 * A mutable holder for one search result's image URL and link URL; both stay null until set.
 */
package com.bralerix.inputmethod.keyboard.ui.model;

public class MobisummerSearchModel {
    private String mImageUrl;
    private String mLinkUrl;

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setLinkUrl(String mLinkUrl) {
        this.mLinkUrl = mLinkUrl;
    }
}
