package com.bralerix.zallerio.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One cool-font style: its key (mID), its preview text (mPreview, the title written in the style)
 * and the styled letters of the 26 keys in keyboard order (q w e r t y u i o p a s d f g h j k l z
 * x c v b n m), one array per case. The normal style has the key "" and no letter arrays.
 * Two resources are the same style when their keys are equal.
 */
public class ZalleRioResouce implements Serializable {

    private static final long serialVersionUID = 1L;

    /** type of a style from the catalog */
    public static final int TYPE_ONLINE = 0;
    /** type of a style the user made (DIY) */
    public static final int TYPE_DIY = 1;

    public String mID;
    public String mPreview;
    private final boolean supportLowCase;
    private final boolean supportUpperCase;
    private String[] lowCaseArray;
    private String[] upperCaseArray;
    private boolean isVip;
    private boolean isAdded;
    private int type = TYPE_ONLINE;

    public ZalleRioResouce(String id, String preview, boolean supportLowCase, boolean supportUpperCase) {
        this.mID = id;
        this.mPreview = preview;
        this.supportLowCase = supportLowCase;
        this.supportUpperCase = supportUpperCase;
    }

    public String getPreview() {
        return mPreview;
    }

    public boolean isSupportLowCase() {
        return supportLowCase;
    }

    public boolean isSupportUpperCase() {
        return supportUpperCase;
    }

    public String[] getLowCaseArray() {
        return lowCaseArray;
    }

    public void setLowCaseArray(String[] lowCaseArray) {
        this.lowCaseArray = lowCaseArray;
    }

    public String[] getUpperCaseArray() {
        return upperCaseArray;
    }

    public void setUpperCaseArray(String[] upperCaseArray) {
        this.upperCaseArray = upperCaseArray;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDiyResource() {
        return type == TYPE_DIY;
    }

    /** The normal style: no styled letters, text stays as typed. */
    public boolean isNormal() {
        return mID == null || mID.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ZalleRioResouce)) return false;
        ZalleRioResouce other = (ZalleRioResouce) o;
        return mID == null ? other.mID == null : mID.equals(other.mID);
    }

    @Override
    public int hashCode() {
        return mID == null ? 0 : mID.hashCode();
    }

    @Override
    public String toString() {
        return "ZalleRioResouce{" + mID + ", " + mPreview + ", low=" + Arrays.toString(lowCaseArray)
                + ", upper=" + Arrays.toString(upperCaseArray) + "}";
    }
}
