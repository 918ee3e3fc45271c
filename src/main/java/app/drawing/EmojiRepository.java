package app.drawing;

import android.content.res.Resources;

import com.android.inputmethod.latin.EmojiIconNames;

import java.util.HashMap;
import java.util.Map;

import app.text.EmojiStringUtils;

/**
 * The emoji that take a skin tone, and the drawable lookup of emoji icons while the emoji lists
 * load. An emoji key's position is its index in getEmojiCodes() (one-code-point emoji), or 10000
 * plus its index in getEmojiNames() (code strings of sequences); -1 means it takes no tone.
 */
public final class EmojiRepository {

    /** The five skin tone modifiers, light to dark. */
    public static final int[] skinTones = {0x1F3FB, 0x1F3FC, 0x1F3FD, 0x1F3FE, 0x1F3FF};

    private static final int NAME_INDEX_OFFSET = 10000;
    private static final String PACKAGE = "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes";

    private static final EmojiRepository INSTANCE = new EmojiRepository();

    private final int[] emojiCodes = {
            0x1F44D, 0x1F44E, 0x1F44B, 0x1F44C, 0x1F44F, 0x1F64C, 0x1F64F, 0x1F4AA, 0x270C, 0x270B,
    };
    private final String[] emojiNames = {
            "1f937,200d,2640,fe0f",
            "1f937,200d,2642,fe0f",
            "1f646,200d,2640,fe0f",
            "1f481,200d,2640,fe0f",
    };

    private Resources resources;
    private final Map<String, Integer> resIds = new HashMap<>();

    private EmojiRepository() {
    }

    public static EmojiRepository getInstance() {
        return INSTANCE;
    }

    public int[] getEmojiCodes() {
        return emojiCodes;
    }

    public String[] getEmojiNames() {
        return emojiNames;
    }

    /**
     * Keeps the resources the icon lookups below read from.
     */
    public void loadResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * The Default style draws emoji as text where it can, so icons found for another style are
     * dropped.
     */
    public static void prepareDefaultStyle() {
        INSTANCE.resIds.clear();
    }

    /**
     * Icons are looked up only while the lists load; the cache is dropped afterwards.
     */
    public static void onCategoriesLoaded() {
        INSTANCE.resIds.clear();
    }

    public static int indexOfCodeInt(int code) {
        for (int i = 0; i < INSTANCE.emojiCodes.length; i++) {
            if (INSTANCE.emojiCodes[i] == code) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfCode(String codeString) {
        String base = EmojiStringUtils.getBaseCode(codeString);
        for (int i = 0; i < INSTANCE.emojiNames.length; i++) {
            if (INSTANCE.emojiNames[i].equals(base)) {
                return NAME_INDEX_OFFSET + i;
            }
        }
        return -1;
    }

    public static int resIdForCode(int code) {
        return resIdForString(Integer.toHexString(code));
    }

    /**
     * The plain (Default style) drawable of a code string, or 0 when there is none.
     */
    public static int resIdForString(String codeString) {
        Resources res = INSTANCE.resources;
        if (res == null) {
            return 0;
        }
        String name = EmojiIconNames.iconName(codeString, "");
        Integer cached = INSTANCE.resIds.get(name);
        if (cached == null) {
            cached = res.getIdentifier(name, "drawable", PACKAGE);
            INSTANCE.resIds.put(name, cached);
        }
        return cached;
    }
}
