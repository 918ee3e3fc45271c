package parser;

import android.content.Context;
import android.text.TextUtils;

import com.xinmei365.fontsdk.bean.Font;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the online font list (a JSON array of font objects, snake_case keys) into fonts. A font
 * needs a name or a key; entries with neither are skipped.
 */
public class FontJsonParser {

    /** Malformed JSON gives an empty list. */
    public static ArrayList<Font> parseFonts(Context context, String json) {
        ArrayList<Font> fonts = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return fonts;
        }
        JSONArray array;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            return fonts;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Font font = object == null ? null : parseFont(context, object);
            if (font != null) {
                fonts.add(font);
            }
        }
        return fonts;
    }

    public static Font parseFont(Context context, JSONObject object) {
        String key = object.optString("font_key", null);
        String name = object.optString("font_name", null);
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(name)) {
            return null;
        }
        Font font = new Font();
        font.setFontKey(key);
        font.setFontName(name);
        font.setDownloadUr(object.optString("download_url", null));
        font.setPreviewUrl(object.optString("preview_url", null));
        font.setShowImg(object.optString("show_img", null));
        font.setPkgName(object.optString("pkg_name", null));
        return font;
    }
}
