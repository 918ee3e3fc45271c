/*
 * Base for skin sources. refresh resets the provider, then sets type to "clothes" when it is
 * available and to null otherwise.
 */
package app.skin;

import android.content.Context;

public abstract class SkinProvider {
    protected String type = "clothes";
    protected Context context;

    public SkinProvider(Context context) {
        this.context = context;
    }

    public abstract boolean isAvailable();

    protected abstract void onReset();

    public abstract void load();

    /**
     * onReset runs before the availability check, so that check sees the reset state.
     */
    public void refresh() {
        onReset();
        if (isAvailable()) {
            type = "clothes";
        } else {
            type = null;
        }
    }

    public String getType() {
        return type;
    }
}
