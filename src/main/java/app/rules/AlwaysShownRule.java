/*
 * Skin provider that reports itself available in every case; reset and load do nothing, so it
 * keeps no stored state.
 */
package app.rules;

import android.content.Context;

import app.skin.SkinProvider;

/**
 * 始终显示的皮肤
 */
public class AlwaysShownRule extends SkinProvider {
    public AlwaysShownRule(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    protected void onReset() {

    }

    @Override
    public void load() {

    }
}
