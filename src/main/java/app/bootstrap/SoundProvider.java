/*
 * Exposes the sound library's real instance as Object for ServiceManager's callback.
 */
package app.bootstrap;

import com.bralerix.sound.Sound;

public final class SoundProvider {

    public static Object getSoundInstance() {
        return Sound.getRealInstance();
    }
}
