/*
 * Exposes the font library's real instance as Object for ServiceManager's callback.
 */
package app.bootstrap;

import com.bralerix.font.Font;

public final class FontProvider {

    public static Object getFontInstance() {
        return Font.getRealInstance();
    }
}
