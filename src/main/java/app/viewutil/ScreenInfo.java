/*
 * Reads the application Context's display metrics into a fresh JSON object on each call.
 * AppContextHolder must already hold a Context; otherwise getContext() returns null and the call
 * throws.
 */
package app.viewutil;

import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import base.AppContextHolder;

/**
 * The screen a view tree is described on: size in px and density.
 */
public final class ScreenInfo {

    private ScreenInfo() {
    }

    public static JSONObject get() {
        JSONObject info = new JSONObject();
        DisplayMetrics dm = AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics();
        try {
            info.put("screen_width", dm.widthPixels);
            info.put("screen_height", dm.heightPixels);
            info.put("density", dm.density);
        } catch (JSONException ignored) {
        }
        return info;
    }
}
