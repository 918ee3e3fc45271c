package com.bralerix.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;


/**
 * A target activity's class name and extras, carried as one parcelable extra ("key_intent") through
 * LaunchActivity to MainActivity, which turns it back into an intent with IntentPacker.toIntent.
 */
public class IntentPack implements Parcelable {
    private String className;
    private Bundle extras;

    /**
     * Starts with an empty bundle, so callers can put extras into it at once.
     */
    public IntentPack() {
        this(null, new Bundle());
    }

    public IntentPack(String className, Bundle extras) {
        this.className = className;
        this.extras = extras;
    }

    protected IntentPack(Parcel in) {
        className = in.readString();
        extras = in.readBundle(getClass().getClassLoader());
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntentPack> CREATOR = new Creator<IntentPack>() {
        @Override
        public IntentPack createFromParcel(Parcel in) {
            return new IntentPack(in);
        }

        @Override
        public IntentPack[] newArray(int size) {
            return new IntentPack[size];
        }
    };
}
