/*
 * Process-wide singleton that maps stored Sound models to playable KeySound descriptors, applies a
 * chosen sound to preferences and to FeedbackManager, and manages downloaded sound data. Each
 * downloaded sound lives in a directory named after it under the app's sound directory, and its
 * model is saved as JSON under the same name through FileHelper. A list of recently used sound
 * names is held in memory once added to and is persisted as JSON under sound_keys by queued IO
 * work. Removing an entry also deletes that sound's stored model and directory.
 */
package keyboard.sound;

import android.content.Context;
import android.text.TextUtils;

import base.AppContextHolder;
import app.emoji.InputPreferences;
import app.feature.FeatureConfigManager;
import app.graphics.FileHelper;
import service.ServiceLocator;
import service.ServiceType;
import theme.BaseTheme;
import theme.ThemeManager;

import com.android.inputmethod.latin.FeedbackManager;
import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import app.image.Logger2;

import java.io.File;
import java.util.ArrayList;

public class SoundManager {

    private final String lockPercentKey = "sound_lock_percent";
    private final int minVisible = 3;
    /**
     * In-memory recent list; only addRecent assigns it, and getRecentKeys returns it once it is
     * set.
     */
    private ArrayList<String> recentKeys;
    private final String soundKeysKey = "sound_keys";
    /**
     * Absolute path of the sound directory, resolved in the constructor and again lazily if it is
     * empty.
     */
    private String soundDir;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static SoundManager instance;

    public SoundManager() {
        this.soundDir = FileHelper.getDirectory(AppContextHolder.getInstance().getContext(), "/sound").getAbsolutePath();
    }

    /**
     * Builds an unloaded descriptor by type: 0 and unknown types give null. For 1 the result is
     * null when "Sound Off" ends with pkgName, a Default descriptor when "Default" does, and null
     * otherwise. 2 and 5 give a named KeySound that keeps the type; 3 gives a ScoreSound and 4 a
     * StreamSound, both keyed by package name.
     */
    public static KeySound fromSound(Sound sound) {
        KeySound keySound = null;
        if (sound == null) {
            return null;
        }
        switch (sound.type) {
            case 0:
                return keySound;
            case 1:
                if ("Sound Off".endsWith(sound.pkgName)) {
                    return null;
                }
                if ("Default".endsWith(sound.pkgName)) {
                    keySound = new KeySound("Default", sound.type);
                }
                return keySound;
            case 2:
            case 5:
                return new KeySound(sound.name, sound.type);
            case 3:
                return new ScoreSound(sound.pkgName);
            case 4:
                return new StreamSound(sound.pkgName);
            default:
                return keySound;
        }
    }

    /**
     * Prepends without removing an earlier copy, so reusing a name adds a second entry; the whole
     * list is then persisted.
     */
    private void addRecent(String soundName) {
        try {
            recentKeys = getRecentKeys();
            if (recentKeys == null) {
                recentKeys = new ArrayList<>();
            }
            recentKeys.add(0, soundName);
            saveRecent(recentKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synthetic type 4 entry whose package name matches the theme-sound name that KeySound's copy
     * constructors recognize.
     */
    private void addThemeEntry(ArrayList<Sound> sounds) {
        Sound sound = new Sound();
        sound.type = 4;
        sound.pkgName = "Theme.Sound";
        sounds.add(sound);
    }

    /**
     * The theme is notified first for type 4, then sound on/off and the chosen name are stored,
     * then the descriptor from fromSound is handed to FeedbackManager and previewed. Only the type
     * 1 Sound Off entry turns sound off. A type 5 sound stores its name only once its directory
     * has files; other types store pkgName.
     */
    public static void applySound(Sound sound) {
        if (sound == null) {
            return;
        }
        if (sound.type == 4) {
            BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
            if (theme != null && theme.hasSound()) {
                theme.onThemeApplied();
            }
        }
        Context context = AppContextHolder.getInstance().getContext();
        KeySound keySound = fromSound(sound);
        boolean soundOn = true;
        if (sound.type == 1 && "Sound Off".endsWith(sound.pkgName)) {
            soundOn = false;
        }
        InputPreferences preferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        preferences.setSoundOn(soundOn);
        if (sound.type == 5) {
            if (getInstance().isSoundDownloaded(sound)) {
                InputPreferences.setKeySoundName(context, sound.name);
            }
        } else {
            InputPreferences.setKeySoundName(context, sound.pkgName);
        }
        FeedbackManager.getInstance().setKeySound(keySound);
        FeedbackManager.getInstance().playSoundPreview();
    }

    /**
     * Queued on WorkMan's IO mode: removes the model JSON stored under the name, then the sound's
     * directory; failures are only printed.
     */
    private void deleteSoundFiles(final String name) {
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), new WorkMan.WorkNextCallback<Void, Class<Void>>() {
                    @Override
                    public Void work(Class<Void> input) {
                        try {
                            FileHelper.removeString(AppContextHolder.getInstance().getContext(), name);
                            FileHelper.deleteFile(
                                    new File(SoundManager.this.getPath(name)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).submit(WorkMode.UI(), null);
    }

    private String getSoundDir() {
        if (TextUtils.isEmpty(this.soundDir)) {
            this.soundDir = FileHelper.getDirectory(AppContextHolder.getInstance().getContext(), "/sound")
                    .getAbsolutePath();
        }
        return this.soundDir;
    }

    /**
     * True only for an existing directory with at least one entry.
     */
    private boolean hasFiles(File file) {
        File[] files;
        return file != null && file.exists() && file.isDirectory() && (files =
                file.listFiles()) != null && files.length > 0;
    }

    /**
     * Persists the recent list as JSON under sound_keys through queued IO work; a null list is
     * passed to Gson as null.
     */
    private void saveRecent(ArrayList<String> list) {
        final ArrayList<String> snapshot = list == null ? null : new ArrayList<>(list);
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), new WorkMan.WorkNextCallback<Void, Class<Void>>() {
                    @Override
                    public Void work(Class<Void> input) {
                        try {
                            // Serialization runs later on the IO thread against a copy taken at
                            // call time, so later changes to the list do not reach the written JSON.
                            String json = new Gson().toJson(snapshot);
                            FileHelper.putString(AppContextHolder.getInstance().getContext(), "sound_keys", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).submit(WorkMode.UI(), null);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     */
    public static SoundManager getInstance() {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    // Keeps at least three entries and drops the configured percentage of the rest.
    public int getVisibleCount(ArrayList<Sound> arrayList) {
        int parseInt;
        // A missing or non-numeric percentage counts as 0, which leaves every entry visible.
        String percent = FeatureConfigManager.getInstance().getString("sound_lock_percent", "0");
        try {
            parseInt = Integer.parseInt(percent);
        } catch (Exception e) {
            e.printStackTrace();
            parseInt = 0;
        }
        if (arrayList != null) {
            int size = arrayList.size();
            if (size <= 3) {
                return 0;
            }
            // Example: 10 entries at 50 percent hide ceil(7 * 0.5) = 4 and leave 6; at 100
            // percent, 3 remain. A null list, or one with three or fewer entries, gives 0 rather
            // than its size.
            return Math.max(3, size - ((int) Math.ceil((float) ((size - 3) *
                    (((float) parseInt) / 100.0f)))));
        }
        return 0;
    }

    /**
     * Reads a model that saveSound stored under fileName; returns null when nothing is stored or
     * parsing fails.
     */
    public Sound loadSound(String fileName) {
        try {
            String themeStr =
                    FileHelper.getString(AppContextHolder.getInstance().getContext(), fileName);
            if (!TextUtils.isEmpty(themeStr)) {
                try {
                    return  new Gson().fromJson(themeStr, Sound.class);
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Directory of a downloaded sound, named after the model's name, using the same layout as
     * getPath; a null model gives an empty string.
     */
    public String getSoundPath(Sound sound) {
        if (sound == null) {
            return "";
        }
        return getSoundDir() + File.separator + sound.name;
    }

    public String getPath(String fileName) {
        return getSoundDir() + File.separator + fileName;
    }

    /**
     * Holds at most one entry, and only when the current theme has its own sound.
     */
    public ArrayList<Sound> getThemeSounds() {
        ArrayList<Sound> sounds = new ArrayList<>();
        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        if (theme != null && theme.hasSound()) {
            addThemeEntry(sounds);
        }
        return sounds;
    }

    /**
     * Returns the cached list once addRecent has set it; otherwise parses the stored JSON on every
     * call without caching it, and returns null when the JSON is absent or unreadable.
     */
    public ArrayList<String> getRecentKeys() {
        if (recentKeys != null) {
            return recentKeys;
        }
        try {
            String keysStr =
                    FileHelper.getString(AppContextHolder.getInstance().getContext(), "sound_keys");
            if (!TextUtils.isEmpty(keysStr)) {
                try {
                    return new Gson().fromJson(keysStr, ArrayList.class);
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Archive path beside the sound's directory: its name with .zip appended.
     */
    public String getZipPath(Sound sound) {
        if (sound == null) {
            return "";
        }
        return getSoundDir() + File.separator + sound.name + ".zip";
    }

    /**
     * Downloaded means the sound's directory exists and has at least one entry.
     */
    public boolean isSoundDownloaded(Sound sound) {
        if (sound == null) {
            return false;
        }
        return hasFiles(new File(getSoundPath(sound)));
    }

    /**
     * Removes the first matching name, in place when the list is the cached one. Files are deleted
     * only when the list had entries, but the list is saved in every case.
     */
    public void removeRecent(String soundName) {
        try {
            ArrayList<String> keys = getRecentKeys();
            if (!(keys == null || keys.isEmpty())) {
                keys.remove(soundName);
                deleteSoundFiles(soundName);
            }
            saveRecent(keys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-empty name, which keys both the stored JSON and the recent entry.
     */
    public void saveSound(Sound soundInfo) {
        if (soundInfo != null && !TextUtils.isEmpty(soundInfo.name)) {
            try {
                FileHelper.putString(AppContextHolder.getInstance().getContext(), soundInfo.name, new Gson().toJson(soundInfo));
                addRecent(soundInfo.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
