package com.android.inputmethod.latin;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.emoji.InputPreferences;
import base.AppContextHolder;
import service.ServiceLocator;
import service.ServiceType;

import com.bralerix.inputmethod.keyboard.Key;

import keyboard.sound.KeySound;
import keyboard.sound.KeyType;
import keyboard.sound.ScoreSound;
import keyboard.sound.StreamSound;

/**
 * The key-press feedback: the click sound of the chosen key sound (system effects, a sound pack,
 * or the theme's sounds) and the vibration, each when its setting is on.
 */
public class FeedbackManager {
    private static final FeedbackManager instance = new FeedbackManager();

    private Context context;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private SoundPool pool;
    private KeySound keySound;
    private boolean ringerSilent;

    public static FeedbackManager getInstance() {
        if (instance.context == null) {
            instance.bind(AppContextHolder.getInstance().getContext());
        }
        return instance;
    }

    private void bind(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private static InputPreferences settings() {
        return (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
    }

    /** Key clicks stay silent while the phone is in silent or vibrate mode. */
    public void onRingerModeChanged() {
        ringerSilent = audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public boolean hasVibrator() {
        return vibrator != null && vibrator.hasVibrator();
    }

    /** Reads the feedback settings again (the settings screen opened). */
    public void loadSettings() {
        bind(AppContextHolder.getInstance().getContext());
        reloadKeySound();
    }

    /** The key sound name changed: the sound it names is loaded ("Sound Off" leaves none). */
    public void reloadKeySound() {
        String name = InputPreferences.keySoundName(context, "Default");
        if ("Sound Off".equals(name)) {
            setKeySound(null);
        } else if ("Theme.Sound".equals(name)) {
            setKeySound(new StreamSound(name));
        } else {
            setKeySound(new KeySound(name));
        }
    }

    /** The sound to play from now on, loaded into this manager's pool; null plays nothing. */
    public void setKeySound(KeySound sound) {
        if (keySound != null) {
            keySound.release();
        }
        if (sound == null || context == null) {
            keySound = null;
            return;
        }
        if (pool == null) {
            pool = new SoundPool.Builder().setMaxStreams(4).build();
        }
        if (sound instanceof StreamSound) {
            keySound = new StreamSound(sound, context, pool, audioManager);
        } else if (sound instanceof ScoreSound) {
            keySound = new ScoreSound(sound, context, pool);
        } else {
            keySound = new KeySound(sound, context, pool, audioManager, sound.type);
        }
    }

    /** Plays the normal key click once, so a newly chosen sound can be heard. */
    public void playSoundPreview() {
        if (keySound != null) {
            keySound.playKey(KeyType.Key_Normal);
        }
    }

    /** Vibrates for the given time (a preview of the vibration duration setting). */
    public void vibrate(long milliseconds) {
        if (hasVibrator() && milliseconds > 0) {
            vibrator.vibrate(milliseconds);
        }
    }

    public void performHapticFeedback(View view) {
        InputPreferences settings = settings();
        if (settings == null || !settings.isVibrateOn()) {
            return;
        }
        int duration = settings.getVibrationDuration();
        if (duration > 0) {
            vibrate(duration);
        } else if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }

    public void performAudioFeedback(int code, Key key) {
        InputPreferences settings = settings();
        if (keySound == null || ringerSilent || settings == null || !settings.isSoundOn()) {
            return;
        }
        KeyType type;
        if (code == Key.CODE_DELETE) {
            type = KeyType.Key_Del;
        } else if (code == Key.CODE_ENTER) {
            type = KeyType.Key_Enter;
        } else if (code == Key.CODE_SPACE) {
            type = KeyType.Key_Space;
        } else {
            type = KeyType.Key_Normal;
        }
        if (keySound instanceof StreamSound) {
            ((StreamSound) keySound).playWithSuggestion(type, key);
        } else {
            keySound.playKey(type);
        }
    }
}
