/*
 * Registers the theme service implementation class with the module system under a fixed key.
 */
package app.theme;

import com.kika.modulesystem.SystemContext;
import com.kika.moduletheme.ThemeServiceIMPL;

public class ThemeServiceRegistrar {
   public static void registerThemeService() {
      SystemContext.getInstance().registeService("kika_theme", ThemeServiceIMPL.class);
   }
}
