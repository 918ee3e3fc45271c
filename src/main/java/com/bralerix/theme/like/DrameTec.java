/*
 * Holds one liked theme: its key, package name, preview URL, VIP flag and the time it was liked,
 * and is read and written by its LoganSquare mapper. Identity is the key alone. equals and
 * hashCode ignore every other field, and an object without a key equals nothing but itself. The
 * natural order is by likedTime, newest first.
 */
package com.bralerix.theme.like;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class DrameTec implements Comparable<DrameTec> {
    @JsonField(name = {"key", "g"})
    private String key;
    @JsonField(name = {"likedTime", "k"})
    private long likedTime;
    @JsonField(name = {"pkg_name", "h"})
    private String pkgName;
    @JsonField(name = {"preview", "i"})
    private String previewUrl;
    @JsonField(name = {"vip", "j"})
    private int vip;

    public DrameTec() {
    }

    public DrameTec(String key, String pkgName, String previewUrl, int vip, long likedTime) {
        this.key = key;
        this.pkgName = pkgName;
        this.previewUrl = previewUrl;
        this.vip = vip;
        this.likedTime = likedTime;
    }

    public String getKey() {
        return key;
    }

    public long getLikedTime() {
        return likedTime;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getVip() {
        return vip;
    }

    public boolean isVip() {
        // Only the value 1 counts as VIP; any other number, such as 0 or 2, does not.
        return vip == 1;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLikedTime(long likedTime) {
        this.likedTime = likedTime;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    @NonNull
    public String toString() {
        return "DrameTec{" +
                "key='" + key + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", vip=" + vip +
                ", likedTime=" + likedTime +
                '}';
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so each of the three strings must
     * be non-null and non-empty; vip and likedTime are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(previewUrl);
    }

    @Override
    public int compareTo(@NonNull DrameTec itemIdName) {
        // Sorts in descending order: with this at 200 and the other at 100, time is 100, so this
        // returns -1 and comes before the older item.
        final long time = likedTime - itemIdName.getLikedTime();
        if (time > 0) {
            return -1;
        } else if (time < 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // A null key makes this unequal to every other instance, even one whose key is also null,
        // while hashCode still returns 0 for it.
        if (key == null) {
            return false;
        }

        DrameTec other = (DrameTec) o;
        if (other.key == null) {
            return false;
        }
        return key.equals(other.key);
    }

    @Override
    public int hashCode() {
        // equals compares the key alone, so the hash is the key's too.
        int result = key != null ? key.hashCode() : 0;
        return result;
    }
}
