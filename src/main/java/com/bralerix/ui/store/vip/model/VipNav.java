/*
 * Immutable pair of a header title and its action text, which the VIP category list shows as its
 * first row.
 */
package com.bralerix.ui.store.vip.model;

public class VipNav {
    private String mAction;
    private String mTitle;

    public VipNav(String title, String action) {
        mTitle = title;
        mAction = action;
    }

    public String getAction() {
        return mAction;
    }

    public String getTitle() {
        return mTitle;
    }
}
