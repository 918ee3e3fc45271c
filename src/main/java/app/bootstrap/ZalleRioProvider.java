/*
 * Exposes ZalleRio's real instance as Object for ServiceManager's callback.
 */
package app.bootstrap;

import com.bralerix.zallerio.ZalleRio;

public final class ZalleRioProvider {

    public static Object getZalleRioInstance() {
        return ZalleRio.getRealInstance();
    }
}
