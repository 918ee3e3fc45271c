/*
 * Reads typed preference values from a private file named "NEW_SHARED_PREFERENCES", and falls back
 * to the app's default preferences only when that file lacks the key. Writes go only to the
 * private file, while remove can delete from either file. Both SharedPreferences instances and one
 * shared editor are created lazily under a class lock and cached in static volatile fields, so the
 * Context of the first call that creates them decides what every later call uses. Any public
 * method given a null Context uses the application context from AppContextHolder instead.
 * Separately, lists of objects are loaded from JSON files in a "saved_objects" directory, and
 * lists are serialized to JSON on an IO worker.
 */
package app.graphics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import app.image.Logger2;

import base.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 先从应用自己的偏好文件读取，找不到时再读默认偏好；写入只进入应用自己的偏好文件。
 */
public class PrefsStore {
    /**
     * One editor of appPrefs, created by ensureEditor and reused by every write to the private
     * file instead of calling edit() per write.
     */
    private static volatile SharedPreferences.Editor editor;
    /**
     * Cached private-file instance, set once by getAppPrefs and never reset.
     */
    private static volatile SharedPreferences appPrefs;
    /**
     * Cached default preferences, set once by getDefaultPrefs and never reset.
     */
    private static volatile SharedPreferences defaultPrefs;

    /**
     * Not instantiable; all state and behaviour are static.
     */
    private PrefsStore() {

    }

    /**
     * True if either file holds the key; the default file is consulted only when the private file
     * lacks it, and a null instance counts as not containing it.
     */
    public static boolean contains(Context context, String key) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences sp = getAppPrefs(context);
        boolean r = sp == null ? false : sp.contains(key);
        if (!r) {
            SharedPreferences defaultPrefs = getDefaultPrefs(context);
            r = defaultPrefs == null ? false : defaultPrefs.contains(key);
        }
        return r;
    }

    /**
     * A key in the private file wins even if the default file holds another value; false when
     * neither file has it.
     */
    public static boolean getBoolean(Context context, String key) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        boolean value = false;
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getBoolean(key, false);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            value = defaultPrefs.getBoolean(key, false);
        }
        return value;
    }

    /**
     * def_value doubles as the result and is returned unchanged if neither file has the key.
     * Example: the private file lacks "k", the default file stores true, and def_value is false,
     * so the result is true.
     */
    public static boolean getBooleanOrDefault(Context context, String key, boolean def_value) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getBoolean(key, def_value);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            def_value = defaultPrefs.getBoolean(key, def_value);
        }
        return def_value;
    }

    /**
     * Like the other getters, this throws ClassCastException if the key is stored with a non-float
     * type in the file it is read from.
     */
    public static float getFloat(Context context, String key, float def_value) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getFloat(key, def_value);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            def_value = defaultPrefs.getFloat(key, def_value);
        }
        return def_value;
    }

    /**
     * With a null Context this only returns the cached instance, which may still be null, and
     * never creates one. The outer check lets cached reads skip the lock, and the inner check
     * keeps only the first assignment when two threads race.
     */
    public static SharedPreferences getAppPrefs(Context context) {
        if (context == null) return appPrefs;
        if (appPrefs == null) {
            synchronized (PrefsStore.class) {
                if (appPrefs == null) {
                    appPrefs = context.getSharedPreferences("NEW_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                }
            }
        }
        return appPrefs;
    }

    /**
     * A stored 0 and a missing key both give 0 when the default file is available, so callers
     * cannot tell them apart; -1 means only that no default instance was obtained.
     */
    public static int getInt(Context context, String key) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getInt(key, 0);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            return defaultPrefs.getInt(key, 0);
        }
        return -1;
    }

    /**
     * Same lookup order as getInt, but a missing key yields def_value instead of 0.
     */
    public static int getIntOrDefault(Context context, String key, int def_value) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getInt(key, def_value);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            def_value = defaultPrefs.getInt(key, def_value);
        }
        return def_value;
    }

    /**
     * Reads a JSON list from the file fileName in the app-private "saved_objects" directory. Any
     * failure is logged and gives an empty list.
     */
    public static <T> List<T> loadObjects(Class<T> cls, String fileName) {
        // Built before the try so the catch can return it; parseFile already catches its own
        // failures, so this catch sees errors raised while getting the context or directory.
        List<T> arrayList = new ArrayList();
        try {
            // Context.getDir creates the private "saved_objects" directory if it does not exist
            // yet.
            return parseFile(cls, new File(AppContextHolder.getInstance().getContext().getDir("saved_objects", Context.MODE_PRIVATE), fileName));
        } catch (Exception e) {
            Logger2.logThrowable(e);
            return arrayList;
        }
    }

    /**
     * Same 0 versus -1 rule as getInt: 0 for a missing key, -1 only without a default instance.
     */
    public static long getLong(Context context, String key) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getLong(key, 0);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            return defaultPrefs.getLong(key, 0);
        }
        return -1;
    }

    public static long getLongOrDefault(Context context, String key, long def_value) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getLong(key, def_value);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            def_value = defaultPrefs.getLong(key, def_value);
        }
        return def_value;
    }

    /**
     * Cached the same way as getAppPrefs; a null Context returns the cached value, possibly null.
     */
    public static SharedPreferences getDefaultPrefs(Context context) {
        if (context == null) return defaultPrefs;
        if (defaultPrefs == null) {
            synchronized (PrefsStore.class) {
                if (defaultPrefs == null) {
                    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                }
            }
        }
        return defaultPrefs;
    }

    /**
     * Null when neither file has the key.
     */
    public static String getString(Context context, String key) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getString(key, null);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            return defaultPrefs.getString(key, null);
        }
        return null;
    }

    public static String getStringOrDefault(Context context, String key, String def_value) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            if (appPrefs.contains(key)) {
                return appPrefs.getString(key, def_value);
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        if (defaultPrefs != null) {
            def_value = defaultPrefs.getString(key, def_value);
        }
        return def_value;
    }

    /**
     * Does nothing while appPrefs is null, so getAppPrefs must have succeeded first; every caller
     * checks for that. Only editor is re-tested inside the lock, which is enough because appPrefs
     * is never reset once set.
     */
    private static void ensureEditor() {
        if (appPrefs != null && editor == null) {
            synchronized (PrefsStore.class) {
                if (editor == null) {
                    editor = appPrefs.edit();
                }
            }
        }
    }

    /**
     * Gives an empty list when FileHelper rejects the file or when opening or parsing throws;
     * try-with-resources closes the stream on both the success path and the failure path.
     */
    private static <T> List<T> parseFile(Class<T> cls, File file) {
        List<T> arrayList;
        try {
            if (FileHelper.isValidFile(file)) {
                try (FileInputStream in = new FileInputStream(file)) {
                    // Expects the file to hold a JSON array whose elements map to cls.
                    return LoganSquare.parseList(in, cls);
                }
            }
            arrayList = new ArrayList();
            return arrayList;
        } catch (Exception e) {
            Logger2.logThrowable(e);
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    /**
     * Deletes from the private file and stops if it holds the key, otherwise from the default
     * file. When both hold it, one call exposes the default value. Example: private "x"=true and
     * default "x"=false; after one remove, getBoolean gives false, and a second remove clears it.
     */
    public static void remove(Context context, String k) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            boolean contains = appPrefs.contains(k);
            if (contains) {
                ensureEditor();
                editor.remove(k);
                editor.apply();
                return;
            }
        }
        SharedPreferences defaultPrefs = getDefaultPrefs(context);
        boolean contains2 = defaultPrefs == null ? false : defaultPrefs.contains(k);
        if (contains2) {
            // A fresh editor is used here because the shared editor belongs to the private file
            // only.
            defaultPrefs.edit().remove(k).apply();
        }
    }

    /**
     * Returns at once; serialization happens later on an IO thread, so changes made to data before
     * the task runs are written. Null data writes nothing, and errors are only logged.
     */
    public static <T> void saveObjectsAsync(final List<T> data, final Class<T> cls, final String fileName) {
        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(),
                ignored -> {
                    try {
                        if (data != null) {
                            String json = LoganSquare.serialize(data, cls);
                            FileHelper.writeString(AppContextHolder.getInstance().getContext(), fileName, json);
                        }
                    } catch (Exception e) {
                        Logger2.logThrowable(e);
                    }
                }
        );
    }

    /**
     * Writes only to the private file; because reads prefer that file, the value then shadows any
     * default. If no private instance can be obtained, the write is dropped silently. apply
     * persists asynchronously.
     */
    public static void putBoolean(Context context, String k, boolean value) {
        boolean hasAppPrefs = false;
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            hasAppPrefs = true;
        }
        if (hasAppPrefs) {
            ensureEditor();
            editor.putBoolean(k, value);
            editor.apply();
        }
    }

    public static void putFloat(Context context, String k, float value) {
        boolean hasAppPrefs = false;
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            hasAppPrefs = true;
        }
        if (hasAppPrefs) {
            ensureEditor();
            editor.putFloat(k, value);
            editor.apply();
        }
    }

    public static void putInt(Context context, String k, int value) {
        boolean hasAppPrefs = false;
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            hasAppPrefs = true;
        }
        if (hasAppPrefs) {
            ensureEditor();
            editor.putInt(k, value);
            editor.apply();
        }
    }

    public static void putLong(Context context, String k, long value) {
        boolean hasAppPrefs = false;
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            hasAppPrefs = true;
        }
        if (hasAppPrefs) {
            ensureEditor();
            editor.putLong(k, value);
            editor.apply();
        }
    }

    /**
     * Only Integer, Boolean, Long, Float and String values are stored; others, including null, are
     * skipped silently. Example: {"a": 1, "b": 1.5} stores only "a", because 1.5 boxes to a
     * Double. A null or empty map writes nothing.
     */
    public static void putAll(Context context, Map<String, Object> map) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        boolean hasAppPrefs = appPrefs != null;
        if (hasAppPrefs && map != null) {
            if (map.size() != 0) {
                ensureEditor();
                for (String key : map.keySet()) {
                    if (map.get(key) instanceof Integer) {
                        editor.putInt(key, ((Integer) map.get(key)).intValue());
                    } else if (map.get(key) instanceof Boolean) {
                        editor.putBoolean(key, ((Boolean) map.get(key)).booleanValue());
                    } else if (map.get(key) instanceof Long) {
                        editor.putLong(key, ((Long) map.get(key)).longValue());
                    } else if (map.get(key) instanceof Float) {
                        editor.putFloat(key, ((Float) map.get(key)).floatValue());
                    } else if (map.get(key) instanceof String) {
                        editor.putString(key, (String) map.get(key));
                    }
                }
                // One apply after the loop, so all accepted entries are committed together.
                editor.apply();
            }
        }
    }

    /**
     * A null value removes the key from the private file, so later reads fall back to the default
     * file.
     */
    public static void putString(Context context, String k, String value) {
        boolean hasAppPrefs = false;
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        SharedPreferences appPrefs = getAppPrefs(context);
        if (appPrefs != null) {
            hasAppPrefs = true;
        }
        if (hasAppPrefs) {
            ensureEditor();
            editor.putString(k, value);
            editor.apply();
        }
    }
}
