/*
 * Null-tolerant helpers over org.json that read arrays and strings or parse objects, returning a
 * default instead of throwing.
 */
package json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 为了不用在一个解析方法中写那么长的try，抽取出来的主要方法，做了容错处理。(用的是optString
 */
public class JsonUtils {

    public static JSONArray getJsonArray(JSONObject jsonObject, String name) {
        // Only a null object yields an empty array; a missing or non-array key gives
        // optJSONArray's null.
        return jsonObject == null ? new JSONArray() : jsonObject.optJSONArray(name);
    }

    public static JSONObject parseJsonOrEmpty(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * 如果 array 为null ，或者 jsonArray 长度不够，拿不到值的，都会return null
     */
    public static String getStringAt(JSONArray array, int index) {
        return getStringAtOrDefault(array, index, null);
    }

    public static String getStringAtOrDefault(JSONArray array, int index, String defaultValue) {
        String ret = defaultValue;
        // Checks the length first; for example, with a two-element array, index 2 returns
        // defaultValue.
        if (array != null && index < array.length()) {
            ret = array.optString(index, defaultValue);
        }
        return ret;
    }


    public static String getStringOrNull(JSONObject jsonObject, String name) {
        return getStringOrDefault(jsonObject, name, null);
    }

    public static String getStringOrDefault(JSONObject jsonObject, String name, String defaultValue) {
        return jsonObject == null ? defaultValue : jsonObject.optString(name, defaultValue);
    }
}
