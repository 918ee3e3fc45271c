package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * The dictionary server's answer for a locale: whether a download is needed (needDown == 1), the
 * locale it is for and the dictionary to fetch.
 */
@JsonObject
public class DictDownloadData {
    @JsonField
    public int needDown;
    @JsonField
    public String toDownLocale;
    @JsonField
    public DictDownloadInfo dictInfo;

    @Override
    public String toString() {
        return "DictDownloadData{needDown=" + needDown + ", toDownLocale=" + toDownLocale + ", dictInfo=" + dictInfo + "}";
    }
}
