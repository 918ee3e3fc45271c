package app.viewutil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON pieces of a view-tree description.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** A view's place: left and top on screen, width and height, in px. */
    public static JSONObject createState(int left, int top, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("left", left);
            state.put("top", top);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException ignored) {
        }
        return state;
    }

    /** Copies every entry of source into target (source wins on equal keys). */
    public static void merge(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
