package textutil;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * LocalizedResource provides functionality for managing general resources for localization.
 */
public abstract class LocalizedResource<T> {
    private static final Object LOCK = new Object();

    /**
     * The shared lock covers the locale swap. The finally block restores the previous locale even
     * if load throws. A null locale loads with the current one.
     */
    public T getWithLocale(Resources res, Locale locale) {
        synchronized (LOCK) {
            // Fetch current locale
            Configuration config = res.getConfiguration();
            Locale previous = config.locale;

            // Switch locale only when a different one is requested
            boolean changed = locale != null && !locale.equals(previous);
            try {
                if (changed) {
                    config.locale = locale;
                    // Changes the shared Configuration object. Anything reading res without
                    // holding LOCK can see the temporary locale.
                    res.updateConfiguration(config, null);
                }
                // Now load the resource for requested locale
                return load(res);
            } finally {
                // Revert locale configuration to what it was previously
                if (changed) {
                    config.locale = previous;
                    res.updateConfiguration(config, null);
                }
            }
        }
    }

    protected abstract T load(Resources res);
}
