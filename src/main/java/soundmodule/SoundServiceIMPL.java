/*
 * Answers the key-sound service's queries from SoundRepository, building a new repository on the
 * application context for each call.
 */
package soundmodule;

import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;

import app.sound.SoundRepository;
import callback.AdCallback;
import base.AppContextHolder;

/**
 * The key-sound service: settings from ModuleService, the built-in sounds from SoundRepository.
 */
public class SoundServiceIMPL extends SoundService {

    @Override
    public ArrayList<Sound> querySoundsFromLocal() {
        return new SoundRepository(AppContextHolder.getInstance().getContext()).getSounds();
    }

    @Override
    public void querySoundsFromServer(AdCallback<Sound> callback) {
        // The sounds arrive later through callback rather than as a return value.
        new SoundRepository(AppContextHolder.getInstance().getContext()).loadSounds(callback);
    }
}
