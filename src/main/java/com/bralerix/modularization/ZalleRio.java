package com.bralerix.modularization;

import android.content.Context;

import com.bralerix.zallerio.model.ZalleRioResouce;

/**
 * The cool-font module as the keyboard sees it: the applied style (its key, empty for the normal
 * style) and the conversion of typed text into that style. The concrete instance comes from the
 * callback registered with setGetInstanceCallback, like {@link Font}.
 */
public abstract class ZalleRio extends FontFactory {
    private static volatile ZalleRio sInstance = null;
    private static FontFactory.InstanceCallback sGetInstanceCallback;

    /**
     * The style shown on a cool-font detail page; while the user types inside this app with it
     * set, the keyboard types in this style instead of the applied one.
     */
    public static ZalleRioResouce zalleRioDetailResource = null;

    /**
     * Must be called before the first getInstance().
     */
    public static void setGetInstanceCallback(FontFactory.InstanceCallback callback) {
        sGetInstanceCallback = callback;
    }

    /**
     * Creates the instance lazily, once, under the class lock.
     */
    public static ZalleRio getInstance() {
        if (sInstance == null) {
            synchronized (ZalleRio.class) {
                if (sInstance == null) {
                    sInstance = (ZalleRio) sGetInstanceCallback.getInstance();
                }
            }
        }
        return sInstance;
    }

    /**
     * Cool fonts are part of every build of this app.
     */
    public static boolean isSupport() {
        return true;
    }

    /**
     * True while a detail page's style is set and the keyboard is typing into this app (the
     * detail page's try box).
     */
    public static boolean isZalleRioDetailTry() {
        return zalleRioDetailResource != null && getInstance().isEditingInThisApp();
    }

    /**
     * True when a style other than the normal one is applied.
     */
    public static boolean isUseZalleRio() {
        return isSupport() && !getInstance().getZalleRioStyle().isEmpty();
    }

    /**
     * True while the keyboard types into an editor of this app.
     */
    protected abstract boolean isEditingInThisApp();

    /**
     * Loads the applied style; a non-null style key replaces the stored one.
     */
    public abstract void initZalleRioStyle(Context context, String style);

    /**
     * The key of the applied style; empty for the normal style.
     */
    public abstract String getZalleRioStyle();

    /**
     * Applies the style with this key; "" goes back to the normal style.
     */
    public abstract void writeZalleRioStyle(Context context, String style);

    /**
     * The applied style's form of one character. A character the style has no form for comes
     * back as itself when fallback is true, else as "".
     */
    public abstract String getZalleRioCode(char c, boolean fallback);

    /**
     * The text in the applied style.
     */
    public abstract String getZalleRioString(String text);

    /**
     * The text in the given style; a null style leaves it as it is.
     */
    public abstract String getZalleRioString(String text, ZalleRioResouce resource);
}
