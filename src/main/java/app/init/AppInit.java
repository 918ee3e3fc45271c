/*
 * Static entry point that runs one shared InitState, always passing it the application context of
 * whatever context the caller supplies.
 */
package app.init;

import android.content.Context;

public final class AppInit {

    private static InitState manager = new InitState();

    public static void init(Context appContext) {
        manager.init(appContext.getApplicationContext());
    }

    public static boolean isInitialized() {
        return manager.isInitialized();
    }

}
