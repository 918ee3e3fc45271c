/*
 * Answers the keyboard's cool-font questions by delegating to the ZalleRioManager singleton: which
 * style is applied, how to switch style by key, and how to turn one character or a whole string
 * into that style. A missing or unknown style always leads back to the normal style, whose key is
 * "".
 */
package com.bralerix.zallerio;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;

import com.bralerix.zallerio.model.ZalleRioResouce;

/**
 * The cool-font module's instance: the keyboard's view of {@link ZalleRioManager}.
 */
public class ZalleRio extends com.bralerix.modularization.ZalleRio {

    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static final ZalleRio REAL_INSTANCE = new ZalleRio();

    public static ZalleRio getRealInstance() {
        return REAL_INSTANCE;
    }

    @Override
    protected boolean isEditingInThisApp() {
        LatinIME ime = LatinIME.getInstance();
        EditorInfo info = ime == null ? null : ime.getCurrentInputEditorInfo();
        // True only when the edited field belongs to this app's own package; false when there is
        // no keyboard instance or no editor info.
        return info != null && info.packageName != null && info.packageName.equals(ime.getPackageName());
    }

    @Override
    public void initZalleRioStyle(Context context, String style) {
        ZalleRioManager manager = ZalleRioManager.getInstance();
        manager.refreshFont();
        // Reloads stored styles before writing, so the lookup by key sees what is saved; a null
        // style only reloads.
        if (style != null) {
            writeZalleRioStyle(context, style);
        }
    }

    @Override
    public String getZalleRioStyle() {
        ZalleRioResouce applied = ZalleRioManager.getInstance().getAppliedZalleRio();
        // Returns "" when no style is applied, so passing it back to writeZalleRioStyle restores
        // the normal style.
        return applied == null || applied.mID == null ? "" : applied.mID;
    }

    /**
     * Applies the user's style with this key; "" (or a key the user has no style for) goes back
     * to the normal style.
     */
    @Override
    public void writeZalleRioStyle(Context context, String style) {
        ZalleRioManager manager = ZalleRioManager.getInstance();
        ZalleRioResouce resource = manager.getZalleRio(style);
        if (resource == null) {
            resource = manager.getZalleRio("");
        }
        manager.applyZalleRio(context, resource);
    }

    @Override
    public String getZalleRioCode(char c, boolean fallback) {
        String code = ZalleRioManager.convertChar(c, ZalleRioManager.getInstance().getAppliedZalleRio());
        if (code != null) {
            return code;
        }
        // For example, with no form for 'a' this returns "a" when fallback is true and "" when it
        // is false.
        return fallback ? String.valueOf(c) : "";
    }

    @Override
    public String getZalleRioString(String text) {
        return getZalleRioString(text, ZalleRioManager.getInstance().getAppliedZalleRio());
    }

    @Override
    public String getZalleRioString(String text, ZalleRioResouce resource) {
        // Null text stays null; a null or normal style returns the text unchanged.
        if (text == null) {
            return null;
        }
        return ZalleRioManager.convert(text, resource);
    }
}
