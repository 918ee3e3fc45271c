/*
 * Fetches the system InputMethodManager once, in the constructor, and exposes it as a final field.
 */
package inputmethod.compat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodHolder {
    public final InputMethodManager inputMethodManager;

    public InputMethodHolder(final Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
