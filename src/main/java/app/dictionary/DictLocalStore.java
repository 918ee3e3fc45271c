package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bralerix.model.app.DictLocalInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import base.AppContextHolder;
import dicttype.DictTypeHelper;

/**
 * The record of the dictionaries unpacked on the device (one DictLocalInfo each, kept as JSON in
 * preferences): which file serves which locale, engine and dictionary type, in which version and
 * size.
 */
public final class DictLocalStore {
    private static final String PREFS = "dict_local_info";
    private static final String KEY_INFOS = "infos";
    private static final String KEY_BUNDLED_PREFIX = "bundled_";

    private static final Object LOCK = new Object();
    private static List<DictLocalInfo> infos;

    private DictLocalStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context appContext() {
        return AppContextHolder.getInstance().getContext();
    }

    private static List<DictLocalInfo> infos(Context context) {
        synchronized (LOCK) {
            if (infos == null) {
                String json = prefs(context).getString(KEY_INFOS, null);
                List<DictLocalInfo> read = json == null ? null
                        : new Gson().fromJson(json, new TypeToken<ArrayList<DictLocalInfo>>() {}.getType());
                infos = read == null ? new ArrayList<>() : read;
            }
            return infos;
        }
    }

    private static void save(Context context) {
        synchronized (LOCK) {
            prefs(context).edit().putString(KEY_INFOS, new Gson().toJson(infos)).apply();
        }
    }

    /** Creates the dictionary folders and reads the record. */
    static void prepareStorage(Context context) {
        DictionaryPaths.getDictionaryDir(context).mkdirs();
        DictionaryPaths.getDownloadDir(context).mkdirs();
        DictionaryPaths.getExtractDir(context).mkdirs();
        infos(context);
    }

    /** Drops the records whose file is gone, and notes the app version the bundled dictionaries come from. */
    static void onInitComplete(Context context) {
        File dir = DictionaryPaths.getDictionaryDir(context);
        synchronized (LOCK) {
            infos(context).removeIf(info -> !new File(dir, DictionaryPaths.getDictionaryFileName(info)).exists());
            save(context);
        }
    }

    /** True when the bundled dictionary name was unpacked by another version of the app. */
    static boolean isUpgradeNeeded(String name) {
        Context context = appContext();
        if (context == null || name == null || name.isEmpty()) {
            return false;
        }
        long version = appVersion(context);
        SharedPreferences prefs = prefs(context);
        String key = KEY_BUNDLED_PREFIX + name;
        long unpacked = prefs.getLong(key, -1);
        prefs.edit().putLong(key, version).apply();
        return unpacked != -1 && unpacked != version;
    }

    private static long appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    static DictLocalInfo findLocalInfoByFileName(String fileName) {
        Context context = appContext();
        if (context == null || fileName == null) {
            return null;
        }
        synchronized (LOCK) {
            for (DictLocalInfo info : infos(context)) {
                if (fileName.equals(DictionaryPaths.getDictionaryFileName(info))) {
                    return info;
                }
            }
        }
        return null;
    }

    /** The record of the main dictionary serving the locale (or language) name. */
    static DictLocalInfo findLocalInfoByName(String name) {
        Context context = appContext();
        if (context == null || name == null) {
            return null;
        }
        synchronized (LOCK) {
            for (DictLocalInfo info : infos(context)) {
                if (info.dictType == 0 && name.equals(info.usingLocale)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** A recorded file must have its recorded size; a file with no record only needs content. */
    static boolean isFileValid(Context context, File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        DictLocalInfo info = findLocalInfoByFileName(file.getName());
        return info == null ? file.length() > 0 : info.size <= 0 || file.length() == info.size;
    }

    public static DictLocalInfo findLocalInfo(Context context, int engineType, int dictType, Locale locale) {
        if (context == null || locale == null) {
            return null;
        }
        DictLocalInfo found = null;
        synchronized (LOCK) {
            for (DictLocalInfo info : infos(context)) {
                if (info.engineType == engineType && info.dictType == dictType
                        && DictTypeHelper.isLocaleMatched(info.usingLocale, locale.toString())) {
                    // The exact locale wins over a language-wide record.
                    if (found == null || locale.toString().equals(info.usingLocale)) {
                        found = info;
                    }
                }
            }
        }
        return found;
    }

    /** info when its downloaded file is in place, else null. */
    static DictLocalInfo findExistingInfo(Context context, DictLocalInfo info) {
        File file = new File(DictionaryPaths.getDictionaryDir(context), DictionaryPaths.getDictionaryFileName(info));
        return file.isFile() ? info : null;
    }

    /**
     * Records info as the dictionary for its engine, type and locale, and returns the record it
     * replaces (another file), or null.
     */
    static DictLocalInfo resolveLocalInfo(Context context, DictLocalInfo info) {
        DictLocalInfo replaced = null;
        synchronized (LOCK) {
            List<DictLocalInfo> list = infos(context);
            for (int i = list.size() - 1; i >= 0; i--) {
                DictLocalInfo old = list.get(i);
                if (old.engineType == info.engineType && old.dictType == info.dictType
                        && old.usingLocale != null && old.usingLocale.equals(info.usingLocale)) {
                    list.remove(i);
                    if (!DictionaryPaths.getDictionaryFileName(old).equals(DictionaryPaths.getDictionaryFileName(info))) {
                        replaced = old;
                    }
                }
            }
            list.add(info);
            save(context);
        }
        return replaced;
    }
}
