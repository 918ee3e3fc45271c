package soundmodule;

import com.kika.modulesystem.SystemContext;

/**
 * Registers the key-sound module's service as "kika_sound".
 */
public final class SoundModuleInit {

    public static void init() {
        SystemContext.getInstance().registeService("kika_sound", SoundServiceIMPL.class);
    }
}
