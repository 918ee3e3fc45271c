/*
 * Reports support for every input method service; the argument is not read.
 */
package inputmethod.compat;

import android.inputmethodservice.InputMethodService;

public final class ImeServiceHelper {
    public static boolean isSupported(InputMethodService service) {
        return true;
    }
}
