package fontmodule;

import com.kika.modulesystem.SystemContext;

/**
 * Registers the font module's service as "kika_font".
 */
public final class FontModuleInit {

    public static void init() {
        SystemContext.getInstance().registeService("kika_font", FontServiceIMPL.class);
    }
}
