/*
 * Exposes the theme library's real instance as Object for ServiceManager's callback.
 */
package app.bootstrap;

import com.bralerix.theme.Theme;

public final class ThemeProvider {

    public static Object getThemeInstance() {
        return Theme.getRealInstance();
    }
}
