/*
 * Holds the same engine, version, type and size facts as DictDownloadInfo, plus a dictId, but has
 * no JSON mapping. Every field is public and can be changed after construction, and toString
 * prints all eight.
 */
package com.bralerix.model.app;

/**
 * A dictionary unpacked on the device: the locale it serves (usingLocale), the dictionary's own
 * locale, its engine, version, type, id and size.
 */
public class DictLocalInfo {
    public int engineType;
    public String usingLocale;
    public String dictLocale;
    public int version;
    public int dictType;
    public int isABTestDict;
    public String dictId;
    public long size;

    /**
     * Argument order matters: usingLocale comes before dictLocale and both are Strings, so
     * swapping them still compiles and silently stores the locales the wrong way round.
     */
    public DictLocalInfo(int engineType, String usingLocale, String dictLocale, int version, int dictType,
                         int isABTestDict, String dictId, long size) {
        this.engineType = engineType;
        this.usingLocale = usingLocale;
        this.dictLocale = dictLocale;
        this.version = version;
        this.dictType = dictType;
        this.isABTestDict = isABTestDict;
        this.dictId = dictId;
        this.size = size;
    }

    @Override
    public String toString() {
        // Lists every field, dictId and both locales included, so log lines can tell the serving
        // locale from the dictionary's own locale.
        return "DictLocalInfo{engineType=" + engineType + ", usingLocale=" + usingLocale + ", dictLocale=" + dictLocale
                + ", version=" + version + ", dictType=" + dictType + ", isABTestDict=" + isABTestDict
                + ", dictId=" + dictId + ", size=" + size + "}";
    }
}
