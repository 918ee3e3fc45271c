package com.kika.kikaguide.moduleBussiness.sound;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.ModuleService;

import java.util.ArrayList;

import callback.AdCallback;

/**
 * The key-sound module's service, registered as "kika_sound": the sound settings and the sounds
 * that come with the app.
 */
public abstract class SoundService extends ModuleService {

    /**
     * A new list each call, so callers may add to it.
     */
    public abstract ArrayList<Sound> querySoundsFromLocal();

    public abstract void querySoundsFromServer(AdCallback<Sound> callback);
}
