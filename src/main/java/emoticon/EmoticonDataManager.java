package emoticon;

import android.text.TextUtils;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.graphics.PrefsStore;
import app.graphics.RemoteConfig;

/**
 * The user's emoticon (text face) categories, kept in the app preferences:
 * <ul>
 * <li>the downloaded categories, by title, in the order they were added ("data" list);</li>
 * <li>the built-in categories the user removed, by upper-cased title ("local" list);</li>
 * <li>the red-dot flags of the emoticon entries.</li>
 * </ul>
 */
public class EmoticonDataManager {

    private static final String KEY_DATA_TITLES = "emoticon_data_titles";
    private static final String KEY_LOCAL_TITLES = "emoticon_local_titles";
    private static final String KEY_ENTITY_PREFIX = "emoticon_entity_";

    private static final Gson GSON = new Gson();

    public static boolean getBoolean(String key) {
        return PrefsStore.getBooleanOrDefault(null, key, true);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsStore.putBoolean(null, key, value);
    }

    /** The emoticon store is on unless remote config turns it off ("0"). */
    public static boolean isEnabled() {
        return !"0".equals(RemoteConfig.getInstance().getString("emoticon_enable"));
    }

    private static ArrayList<String> readList(String key) {
        String json = PrefsStore.getString(null, key);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        ArrayList<String> list = GSON.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return list != null ? list : new ArrayList<>();
    }

    private static void writeList(String key, ArrayList<String> list) {
        PrefsStore.putString(null, key, GSON.toJson(list));
    }

    /** Upper-cased titles of the built-in categories the user removed. */
    public static ArrayList<String> getLocalList() {
        return readList(KEY_LOCAL_TITLES);
    }

    /** Titles of the downloaded categories, in the order they were added. */
    public static ArrayList<String> getDataList(boolean ordered) {
        return readList(KEY_DATA_TITLES);
    }

    /** local: the removed built-in titles; otherwise the downloaded titles. */
    public static ArrayList<String> getTitles(boolean local) {
        return local ? getLocalList() : getDataList(true);
    }

    /** Every title the keyboard shows besides the built-ins still in place. */
    public static ArrayList<String> getAllTitles() {
        return getDataList(true);
    }

    public static EmoticonEntity getEmoticonByTitle(String title) {
        if (title == null) {
            return null;
        }
        String json = PrefsStore.getString(null, KEY_ENTITY_PREFIX + title);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, EmoticonEntity.class);
    }

    /** Adds a category: a built-in one leaves the removed list, a downloaded one is stored. */
    public static void saveEmoticon(EmoticonEntity entity) {
        if (entity == null || entity.title == null) {
            return;
        }
        if (entity.isResData) {
            ArrayList<String> local = getLocalList();
            if (local.remove(entity.title.toUpperCase())) {
                writeList(KEY_LOCAL_TITLES, local);
            }
            return;
        }
        PrefsStore.putString(null, KEY_ENTITY_PREFIX + entity.title, GSON.toJson(entity));
        ArrayList<String> titles = getDataList(true);
        if (!titles.contains(entity.title)) {
            titles.add(entity.title);
            writeList(KEY_DATA_TITLES, titles);
        }
    }

    /** Removes a category: a built-in one joins the removed list, a downloaded one is dropped. */
    public static void removeEmoticon(EmoticonEntity entity) {
        if (entity == null || entity.title == null) {
            return;
        }
        if (entity.isResData) {
            ArrayList<String> local = getLocalList();
            String title = entity.title.toUpperCase();
            if (!local.contains(title)) {
                local.add(title);
                writeList(KEY_LOCAL_TITLES, local);
            }
            return;
        }
        PrefsStore.remove(null, KEY_ENTITY_PREFIX + entity.title);
        ArrayList<String> titles = getDataList(true);
        if (titles.remove(entity.title)) {
            writeList(KEY_DATA_TITLES, titles);
        }
    }
}
