/*
 * Plays keyboard click sounds for four key kinds, either through the platform AudioManager's
 * built-in key effects or through SoundPool sample ids loaded from raw resources or from a
 * downloaded sound directory. Constructors that receive a pool and context call loadSounds, which
 * fills the four sample ids and, when loading throws, switches to a default or off state through
 * fallbackToDefault. The copy constructors rebuild a playable sound from a descriptor that was
 * created with only a name. playKey uses the platform effect whenever audioManager is set and
 * otherwise hands the matching sample id to worker-thread playback. release drops the pool,
 * context and manager, after which playKey has nothing to play.
 */
package keyboard.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import java.io.File;

import app.emoji.InputPreferences;
import app.graphics.FileSizeFormatter;

public class KeySound {

    /**
     * When non-null, playKey uses platform key effects instead of the pool, and isReady reports
     * true whatever samples are loaded.
     */
    protected AudioManager audioManager;
    protected Context context;
    /**
     * SoundPool sample ids per key kind; 0 means nothing is loaded, and playKey then stays silent
     * for that kind.
     */
    protected int delId;
    protected int enterId;
    protected int normalId;
    protected SoundPool pool;
    private String name;
    protected int spaceId;
    /**
     * Source kind that loadSounds reads, so it must be set before loading; 5 selects the sound
     * directory, every other value the raw resources.
     */
    public int type;
    /**
     * Gain for both channels in SoundPool.play and AudioManager.playSoundEffect; setVolume stores
     * a quarter of the requested level.
     */
    protected float volume;

    /**
     * Descriptor only: with no pool or context playKey is silent until a copy constructor builds a
     * loaded instance from it.
     */
    public KeySound(String name) {
        this.volume = 0.1f;
        this.name = name;
    }

    public KeySound(String name, int type) {
        this.volume = 0.1f;
        this.name = name;
        this.type = type;
    }

    /**
     * Platform-effect instance; volume is not assigned here and stays 0 until setVolume is called.
     */
    public KeySound(AudioManager audioManager) {
        this.audioManager = audioManager;
        this.name = "Default";
    }

    /**
     * type is assigned before loadSounds because loadSounds branches on it.
     */
    public KeySound(SoundPool soundPool, Context context, String name, int type) {
        this.volume = 0.1f;
        this.name = name;
        this.type = type;
        loadSounds(soundPool, context, name, (AudioManager) null);
    }

    /**
     * type stays 0 here, so loadSounds looks up raw resources rather than the sound directory.
     */
    public KeySound(SoundPool soundPool, Context context, String name) {
        this.volume = 0.1f;
        this.name = name;
        loadSounds(soundPool, context, name, (AudioManager) null);
    }

    /**
     * Rebuilds a playable sound from a descriptor such as the ones SoundManager.fromSound creates.
     * If any argument is null nothing is set, leaving name null, volume 0 and isReady false. A
     * theme sound keeps the manager and also loads samples, so the inherited playKey uses platform
     * effects while subclasses can still use the pool; the default sound keeps only the manager;
     * any other name loads samples with no manager.
     */
    public KeySound(KeySound orig, Context context, SoundPool soundPool, AudioManager audioManager, int type) {
        if (orig != null && context != null && soundPool != null && audioManager != null) {
            // Set before loadSounds so a type 5 descriptor loads from its directory.
            this.type = type;
            this.volume = orig.volume;
            if ("Theme.Sound".equals(orig.name)) {
                this.audioManager = audioManager;
                loadSounds(soundPool, context, orig.name, audioManager);
            } else if ("Default".equals(orig.name)) {
                this.audioManager = audioManager;
                this.name = "Default";
            } else {
                loadSounds(soundPool, context, orig.name, audioManager);
            }
        }
    }

    /**
     * Same as the five-argument copy, but type is not copied and stays 0, so even a downloaded
     * sound is looked up among raw resources.
     */
    public KeySound(KeySound orig, Context context, SoundPool soundPool, AudioManager audioManager) {
        if (orig != null && context != null && soundPool != null && audioManager != null) {
            this.volume = orig.volume;
            if ("Theme.Sound".equals(orig.name)) {
                this.audioManager = audioManager;
                loadSounds(soundPool, context, orig.name, audioManager);
            } else if ("Default".equals(orig.name)) {
                this.audioManager = audioManager;
                this.name = "Default";
            } else {
                loadSounds(soundPool, context, orig.name, audioManager);
            }
        }
    }

    // Built-in sounds come from raw resources, downloaded ones (type 5) from the sound directory.
    private void loadSounds(SoundPool soundPool, Context context, String name, AudioManager audioManager) {
        // A null pool or context, or an empty name, leaves every field untouched.
        if (soundPool != null && context != null && !TextUtils.isEmpty(name)) {
            this.pool = soundPool;
            this.context = context;
            this.name = name;
            // Builds the resource base name by lowercasing and dropping spaces, e.g. "Soft Click"
            // becomes "softclick".
            StringBuilder nameBuilder = new StringBuilder();
            for (String part : this.name.toLowerCase().split(" ")) {
                nameBuilder.append(part);
            }
            String resName = nameBuilder.toString();
            // Reset so that a failed or partial load cannot keep ids from an earlier load.
            this.enterId = 0;
            this.spaceId = 0;
            this.delId = 0;
            this.normalId = 0;
            if (this.type != 5) {
                // A single resource named with the bare base name serves all four keys.
                int singleResId = context.getResources().getIdentifier(resName, "raw", "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                if (singleResId != 0) {
                    try {
                        int soundId = soundPool.load(context, singleResId, 1);
                        this.enterId = soundId;
                        this.spaceId = soundId;
                        this.delId = soundId;
                        this.normalId = soundId;
                    } catch (Exception e) {
                        fallbackToDefault(context, audioManager);
                    }
                } else {
                    // Otherwise per-key resources with suffixes are looked up; getIdentifier
                    // returns 0 for any that is absent.
                    int normalResId = context.getResources().getIdentifier(resName + "_other", "raw", "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                    int delResId = context.getResources().getIdentifier(resName + "_delete", "raw", "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                    int enterResId = context.getResources().getIdentifier(resName + "_enter", "raw", "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                    int spaceResId = context.getResources().getIdentifier(resName + "_space", "raw", "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                    try {
                        // Normal must load first: missing delete, enter and space resources reuse
                        // its id, and if normal is missing too they all stay 0.
                        this.normalId = loadOrDefault(normalResId, 0);
                        this.delId = loadOrDefault(delResId, this.normalId);
                        this.enterId = loadOrDefault(enterResId, this.normalId);
                        this.spaceId = loadOrDefault(spaceResId, this.normalId);
                    } catch (Exception e) {
                        fallbackToDefault(context, audioManager);
                    }
                }
            } else {
                try {
                    // Each file in the sound's directory is matched against the suffixes in the
                    // order other, delete, enter, space, taking the first that its name contains.
                    // A later file with the same suffix replaces the earlier id, and kinds with no
                    // file stay 0 without falling back to the normal id.
                    File dir = new File(SoundManager.getInstance().getPath(this.name));
                    if (dir.exists() && dir.isDirectory() && dir.listFiles() != null && dir.listFiles().length > 0) {
                        File[] listFiles = dir.listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            for (File file : listFiles) {
                                if (file.getName().contains("_other")) {
                                    this.normalId = loadFile(file.getAbsolutePath());
                                } else if (file.getName().contains("_delete")) {
                                    this.delId = loadFile(file.getAbsolutePath());
                                } else if (file.getName().contains("_enter")) {
                                    this.enterId = loadFile(file.getAbsolutePath());
                                } else if (file.getName().contains("_space")) {
                                    this.spaceId = loadFile(file.getAbsolutePath());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, including from SoundManager or the file listing, turns
                    // this into the default or off sound instead of propagating.
                    fallbackToDefault(context, audioManager);
                }
            }
        }
    }

    /**
     * Reads the pool into a local, so a release that runs between submit and execution makes this
     * a no-op.
     */
    private void playSound(int code, Class input) {
        SoundPool soundPool = this.pool;
        if (soundPool != null && code != 0) {
            soundPool.play(code, this.volume, this.volume, 0, 0, 1.0f);
        }
    }

    /**
     * Playback is queued on WorkMan's IO work mode rather than run on the caller's thread; the
     * work input is passed through to playSound.
     */
    private void playAsync(final int code) {
        final KeySound keySound = this;
        WorkMan.getInstance().obtain(Void.class)
                .submit(WorkMode.IO(), input -> keySound.playSound(code, input));
    }

    /**
     * Follows the current key-sound preference: on gives the Default sound, off gives the Sound
     * Off entry, both with type 1. audioManager becomes the passed manager, which is null when
     * called from the non-copy constructors, and sample ids that were already loaded are kept.
     */
    private void fallbackToDefault(Context context, AudioManager defaultManager) {
        this.audioManager = defaultManager;
        boolean isKeySoundOn = InputPreferences.isKeySoundOn();
        if (isKeySoundOn) {
            this.type = 1;
            this.name = "Default";
        } else {
            this.type = 1;
            this.name = "Sound Off";
        }
        InputPreferences.setKeySoundOn(context, isKeySoundOn);
    }

    /**
     * Returns a new pool id for a present resource (non-zero resId) and defaultId otherwise;
     * relies on pool and context that loadSounds set earlier.
     */
    int loadOrDefault(int resId, int defaultId) {
        return resId != 0 ? this.pool.load(this.context, resId, 1) : defaultId;
    }

    /**
     * Loads a sample from an absolute file path; an empty path yields 0, which playKey treats as
     * nothing to play.
     */
    int loadFile(String filePath) {
        int soundId = 0;
        if (!TextUtils.isEmpty(filePath)) {
            soundId = this.pool.load(filePath, 1);
        }
        return soundId;
    }

    /**
     * Ready when platform effects are available or at least the normal sample has loaded; the
     * delete, enter and space ids are not checked.
     */
    public boolean isReady() {
        return this.audioManager != null || (this.normalId != 0 && this.pool != null);
    }

    /**
     * Object identity first; after that, equal when the names match or when both instances hold an
     * audioManager, whatever their names.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof KeySound) {
            KeySound keySound = (KeySound) obj;
            if (keySound.name != null && keySound.name.equals(this.name)) {
                return true;
            }
            if (keySound.audioManager != null && this.audioManager != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each key kind, audioManager wins when set and a distinct platform effect code is played
     * at the current volume. Otherwise the matching sample plays asynchronously if the pool is set
     * and its id is non-zero; if not, nothing happens.
     */
    public void playKey(KeyType keyType) {
        switch (keyType) {
            case Key_Normal:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(5, this.volume);
                    return;
                } else if (this.pool != null && this.normalId != 0) {
                    playAsync(this.normalId);
                    return;
                } else {
                    return;
                }
            case Key_Del:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(7, this.volume);
                    return;
                } else if (this.pool != null && this.delId != 0) {
                    playAsync(this.delId);
                    return;
                } else {
                    return;
                }
            case Key_Space:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(6, this.volume);
                    return;
                } else if (this.pool != null && this.spaceId != 0) {
                    playAsync(this.spaceId);
                    return;
                } else {
                    return;
                }
            case Key_Enter:
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(8, this.volume);
                    return;
                } else if (this.pool != null && this.enterId != 0) {
                    playAsync(this.enterId);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Only drops references: sample ids and name remain, but afterwards playKey plays nothing and
     * isReady returns false.
     */
    public void release() {
        this.audioManager = null;
        this.context = null;
        this.pool = null;
    }

    /**
     * A value that FileSizeFormatter.isEqual reports as -1 becomes 0.1 before scaling. The stored
     * volume is a quarter of the input: 0.8 gives 0.2, and -1 gives 0.025.
     */
    public void setVolume(float v) {
        if (FileSizeFormatter.isEqual(v, -1.0f)) {
            v = 0.1f;
        }
        this.volume = (float) ((double) v / 4.0d);
    }
}
