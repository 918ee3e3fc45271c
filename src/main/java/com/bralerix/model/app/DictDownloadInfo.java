package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One downloadable dictionary as the dictionary server describes it: where to fetch the archive,
 * its size and checksum, and which engine, locale, version and type it is for.
 */
@JsonObject
public class DictDownloadInfo {
    @JsonField
    public int engineType;
    @JsonField
    public String locale;
    @JsonField
    public int version;
    @JsonField
    public int dictType;
    @JsonField
    public int isABTestDict;
    @JsonField
    public long size;
    @JsonField
    public String checkValue;
    @JsonField
    public String downloadUrl;

    @Override
    public String toString() {
        return "DictDownloadInfo{engineType=" + engineType + ", locale=" + locale + ", version=" + version
                + ", dictType=" + dictType + ", isABTestDict=" + isABTestDict + ", size=" + size
                + ", downloadUrl=" + downloadUrl + "}";
    }
}
