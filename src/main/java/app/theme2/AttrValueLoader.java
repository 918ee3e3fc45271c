/*
 * Reads a keyboard theme's styled attributes into a string-keyed cache and builds the icon lookup
 * the theme uses. nameValuePairs lists icon names, each followed by its index in the icon
 * attribute array. A static block turns that list into a map from attribute index to list
 * position, and loadIconResIds uses the map to store drawable resource ids by position. Each put
 * method reads one attribute array and writes fixed keys into the cache; the caller obtains that
 * array from a particular style and must recycle it. Two of the methods write the same keyTypeface
 * key, so the value from the later call is kept.
 */
package app.theme2;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

public class AttrValueLoader {

    /**
     * Entries alternate name and Integer. An entry's position is its array index divided by two,
     * and that position is the icon id used by getAttrName and by the drawable id map. The Integer
     * is an index into the icon attribute array; an entry whose value is 0 gets no map entry.
     */
    public static final Object[] nameValuePairs = {
            "undefined", 0,
            "shift_key", 20,
            "delete_key", 12,
            "settings_key", 19,
            "space_key", 26,
            "enter_key", 14,
            "search_key", 18,
            "tab_key", 29,
            "shortcut_key", 24,
            "shortcut_for_label", 23,
            "space_key_for_number_layout", 27,
            "shift_key_shifted", 21,
            "shortcut_key_disabled", 25,
            "tab_key_preview", 30,
            "language_switch_key", 16,
            "zwnj_key", 33,
            "zwj_key", 32,
            "emoji_key", 13,
            "arrow_key_up", 11,
            "arrow_key_down", 8,
            "arrow_key_left", 9,
            "arrow_key_right", 10,
            "voice_key", 31,
            "shift_key_shifted_locked", 22,
            "number_grid", 17,
    };
    private static final SparseIntArray iconIndexMap; //map theme attr id to internal icon bank id

    static {
        // Every pair is counted, including skipped ones, so positions stay aligned with
        // getAttrName. For example, "undefined" is skipped but still takes position 0, and
        // "shift_key" (attribute index 20) maps to position 1.
        int currentIndex = 0;
        iconIndexMap = new SparseIntArray();
        for (int i = 0; i < nameValuePairs.length; i += 2) {
            Integer styleableId = (Integer) nameValuePairs[i + 1];
            if (styleableId != 0) {
                iconIndexMap.put(styleableId, currentIndex);
            }
            currentIndex++;
        }

    }

    /**
     * Maps an icon position back to its name by reading the even slot: for id 1, index 2 gives
     * "shift_key". An id of nameValuePairs.length / 2 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getAttrName(int id) {
        int index = id * 2;
        return (String) nameValuePairs[index];
    }

    public static void putEmojiAttrs(TypedArray array, ArrayMap<String, Object> cache) {
        cache.put("emojiTabLabelColor", array.getColorStateList(9));
        cache.put("emojiBaseContainerColor", array.getColor(0, -1710105));
        cache.put("emojiFunctionalColor", array.getColor(6, -1));
        cache.put("emojiCategoryIconStyle", array.getInt(4, 0));
        cache.put("emojiBottomgBgColor", array.getColor(3, 0));
        cache.put("emojiBottomIconNormalColor", array.getColor(2, 0));
        cache.put("emojiBottomBtnPressedBgColor", array.getColor(1, 0));
        cache.put("emojiBottomIconNormalColor", array.getColor(2, 0));
        cache.put("emojiDeleteKeyIcon", array.getResourceId(5, 0));
    }

    /**
     * Walks every mapped attribute index and stores the resource id under the icon position,
     * putting 0 when the attribute is unset. A lookup that throws is logged and skipped, so the
     * remaining icons still load.
     */
    public static void loadIconResIds(TypedArray typedArray, SparseIntArray drawableIds) {
        int count = iconIndexMap.size();
        for (int i = 0; i < count; i++) {
            int attrId = iconIndexMap.keyAt(i);
            try {
                int resId = typedArray.getResourceId(attrId, 0);
                drawableIds.put(iconIndexMap.get(attrId), resId);
            } catch (Resources.NotFoundException e) {
                Log.w("InnerAttrValueLoader", "Drawable resource for icon #" +
                        typedArray.getResources().getResourceEntryName(attrId) + " not found");
            }
        }
    }

    /**
     * Indexes here refer to the key attribute array. keyTextColor keeps the whole ColorStateList
     * so callers can pick per-state colors.
     */
    public static void putKeyAttrs(TypedArray typedArray, ArrayMap<String, Object> cache) {
        cache.put("keyTypeface", typedArray.getInt(32, 0));
        cache.put("keyTextColor", typedArray.getColorStateList(29));
        cache.put("keyTextInactivatedColor", typedArray.getColor(30, 0));
        cache.put("keyHintLetterColor", typedArray.getColor(9, 0));
        cache.put("keyHintLabelColor", typedArray.getColor(6, 0));
        cache.put("keyShiftedLetterHintInactivatedColor", typedArray.getColor(26, 0));
        cache.put("keyShiftedLetterHintActivatedColor", typedArray.getColor(25, 0));
        cache.put("keyPreviewTextColor", typedArray.getColor(22, 0));
        cache.put("keyTextShadowColor", typedArray.getColor(31, 0));
    }

    public static void putIconAttrs(TypedArray typedArray, ArrayMap<String, Object> cache) {
        cache.put("iconAlphabet", typedArray.getResourceId(7, 0));
    }

    public static void putKeyboardAttrs(TypedArray typedArray, ArrayMap<String, Object> cache) {
        cache.put("keyboardBackground", typedArray.getResourceId(11, 0));
        cache.put("keyBackground", typedArray.getResourceId(2, 0));
        cache.put("flatKeyboardDivider", typedArray.getColor(1, 0));
        cache.put("flatDeleteKeyBackground", typedArray.getResourceId(0, 0));

    }

    public static void putGestureAttrs(TypedArray typedArray, ArrayMap<String, Object> cache) {
        cache.put("gestureTrailColor", typedArray.getColor(23, 0));
        cache.put("spacebarTextColor", typedArray.getColor(56, 0));
        cache.put("keyPreviewBG", typedArray.getResourceId(37, 0));
    }

    public static void putBackgroundAttrs(TypedArray typedArray, ArrayMap<String, Object> cache) {
        cache.put("android_background", typedArray.getResourceId(0, 0));
    }

    /**
     * loadAttributes runs this after putKeyAttrs, so the keyTypeface written here replaces the one
     * from the main key style.
     */
    public static void putMoreKeysAttrs(TypedArray typedArray, ArrayMap<String, Object> cache) {
        cache.put("keyTypeface", typedArray.getInt(32, 0));
        cache.put("moreKeysKeyboardKeyTextColor", typedArray.getColorStateList(29));
    }

    public static void putMoreKeysBackgroundAttrs(TypedArray typedArray, ArrayMap<String, Object> cache) {
        cache.put("keyBackground_InMoreKeysKeyboardView", typedArray.getResourceId(2, 0));
    }

    public static void putSuggestionAttrs(TypedArray typedArray, ArrayMap<String, Object> cache) {
        cache.put("colorTypedWord", typedArray.getColor(4, 0));
        cache.put("colorAutoCorrect", typedArray.getColor(2, 0));
        cache.put("colorSuggested", typedArray.getColor(3, 0));
        cache.put("suggestionMenuHide", typedArray.getResourceId(10, 0));
        cache.put("suggestionMenuButton", typedArray.getResourceId(9, 0));
        cache.put("suggestionMenuKeyBackground", typedArray.getResourceId(11, 0));
        cache.put("topBarReplaceTexting", typedArray.getResourceId(19, 0));
        cache.put("suggestionStripBackground", typedArray.getResourceId(17, 0));
    }
}
