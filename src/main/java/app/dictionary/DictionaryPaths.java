/*
 * Turns dictionary records and downloads into file paths on the device. buildDictionaryPath asks
 * DictLocalStore for the best record first and falls back to bundled main archives. The download
 * zip, the extract folder and the installed file of one download all share the name from
 * getDictionaryId, so they line up with each other.
 */
package app.dictionary;

import android.content.Context;

import com.bralerix.model.app.DictDownloadData;
import com.bralerix.model.app.DictDownloadInfo;
import com.bralerix.model.app.DictLocalInfo;

import java.io.File;
import java.util.Locale;

/**
 * Where dictionaries lie on the device: downloaded ones in files/dicts under their id, bundled
 * ones unpacked in files/dict_download, downloads in progress there too, and archives unpacked in
 * cache/dict_extract first.
 */
public final class DictionaryPaths {
    private DictionaryPaths() {
    }

    public static File getDictionaryDir(Context context) {
        return new File(context.getFilesDir(), "dicts");
    }

    public static File getDownloadDir(Context context) {
        return new File(context.getFilesDir(), "dict_download");
    }

    public static File getExtractDir(Context context) {
        return new File(context.getCacheDir(), "dict_extract");
    }

    static File[] getDictionaryDirs(Context context) {
        return new File[]{getDictionaryDir(context), getDownloadDir(context)};
    }

    static String mainArchiveName(String name) {
        return "main_" + name;
    }

    static String offensiveArchiveName(String name) {
        return "offensive_" + name;
    }

    static File getMainDictionaryFile(Context context, String name) {
        return new File(getDownloadDir(context), mainArchiveName(name));
    }

    static File getOffensiveDictionaryFile(Context context, String name) {
        return new File(getDownloadDir(context), offensiveArchiveName(name));
    }

    /**
     * Joins engine type, dictionary type, locale and version with underscores, e.g. engine 1, type
     * 0, locale en_US, version 3 gives "1_0_en_US_3". Lookups find the file written at getDictPath
     * only when a record's dictId holds this same id.
     */
    public static String getDictionaryId(DictDownloadInfo info) {
        return info.engineType + "_" + info.dictType + "_" + info.locale + "_" + info.version;
    }

    public static String getDictionaryFileName(DictLocalInfo info) {
        return info.dictId;
    }

    /**
     * The file serving locale for the engine and dictionary type: a downloaded one, else for a
     * main dictionary the bundled one of the locale or its language; "" when there is none.
     */
    public static String buildDictionaryPath(Context context, Locale locale, int engineType, int dictType) {
        DictLocalInfo info = DictLocalStore.findLocalInfo(context, engineType, dictType, locale);
        // A record whose file has gone is not returned; the lookup falls through to the bundled
        // fallback instead.
        if (info != null) {
            File file = new File(getDictionaryDir(context), getDictionaryFileName(info));
            if (file.isFile()) {
                return file.getAbsolutePath();
            }
        }
        // Only main dictionaries (type 0) fall back to bundled archives, and engine type 101 never
        // does.
        if (dictType == 0 && engineType != 101) {
            // The exact locale comes before its language: for en_US it tries main_en_US, then
            // main_en.
            for (String name : new String[]{locale.toString(), locale.getLanguage()}) {
                File bundled = getMainDictionaryFile(context, name);
                if (bundled.isFile()) {
                    return bundled.getAbsolutePath();
                }
            }
        }
        // Returns an empty string rather than null when no file is found.
        return "";
    }

    /**
     * Always asks for the main dictionary type (0), so the bundled fallback applies here.
     */
    public static String getCachedDictionaryPath(Context context, Locale locale, int engineType) {
        return buildDictionaryPath(context, locale, engineType, 0);
    }

    public static String getDownloadPath(Context context, DictDownloadData data) {
        return new File(getDownloadDir(context), getDictionaryId(data.dictInfo) + ".zip").getAbsolutePath();
    }

    public static String getUnzipDir(Context context, DictDownloadData data) {
        return new File(getExtractDir(context), getDictionaryId(data.dictInfo)).getAbsolutePath();
    }

    public static String getDictPath(Context context, DictDownloadData data) {
        return new File(getDictionaryDir(context), getDictionaryId(data.dictInfo)).getAbsolutePath();
    }
}
