package prefs;

import app.graphics.PrefsStore;

/**
 * Boolean flags of the app (red dots and the like) kept in the app preferences; a flag never
 * written reads true.
 */
public class FlagStore {

    private static final FlagStore INSTANCE = new FlagStore();

    public static FlagStore getInstance() {
        return INSTANCE;
    }

    public boolean getFlag(String key) {
        return PrefsStore.getBooleanOrDefault(null, key, true);
    }

    public void putFlag(String key, boolean value) {
        PrefsStore.putBoolean(null, key, value);
    }
}
