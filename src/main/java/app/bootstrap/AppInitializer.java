/*
 * Starts the module system: initModules binds the shared service registry to the context,
 * registers the sound, font and theme services only where the registry lacks them, gives the sound
 * and font services their file names, then syncs request settings. Registration must come first,
 * since configureFileNames fetches each service by its key and casts it.
 */
package app.bootstrap;

import android.content.Context;

import fontmodule.FontModuleInit;
import soundmodule.SoundModuleInit;
import app.theme.ThemeServiceRegistrar;

import com.kika.kikaguide.moduleBussiness.font.FontService;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.request.RequestConfig;

public class AppInitializer {

    private static void syncRequestConfig() {
        RequestConfig.sync();
    }

    public static void initModules(Context context) {
        initSystemContext(context);
        configureFileNames();
        syncRequestConfig();
    }

    /**
     * Each service receives its own cache name followed by the shared NEW_SHARED_PREFERENCES name,
     * so both services share that second name.
     */
    private static void configureFileNames() {
        ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).setFileNames(new String[]{
                "sound_cache",
                "NEW_SHARED_PREFERENCES"
        });
        ((FontService) SystemContext.getInstance().getSystemService("kika_font")).setFileNames(new String[]{
                "font_cache",
                "NEW_SHARED_PREFERENCES"
        });
    }

    private static void initSystemContext(Context context) {
        SystemContext.getInstance().init(context);
        if (!SystemContext.getInstance().containsService("kika_sound")) {
            SoundModuleInit.init();
        }
        if (!SystemContext.getInstance().containsService("kika_font")) {
            FontModuleInit.init();
        }
        if (!SystemContext.getInstance().containsService("kika_theme")) {
            ThemeServiceRegistrar.registerThemeService();
        }
    }
}
