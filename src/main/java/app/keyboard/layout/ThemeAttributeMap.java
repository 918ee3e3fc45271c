/*
 * Maps the attribute names the keyboard asks for to the base resource names a theme defines.
 * ThemeResources later appends the theme suffix to these names. KeyboardTheme treats any name in
 * this table as owned by the theme and reads theme resources first. Names missing from it go
 * straight to the layout fallback.
 */
package app.keyboard.layout;

import androidx.collection.ArrayMap;

import java.util.Map;

public class ThemeAttributeMap {
    /**
     * Filled once in the static block. The map is public and mutable, so adding an entry elsewhere
     * changes which attributes KeyboardTheme reads from theme resources.
     */
    public static final Map<String, String> ATTRIBUTE_MAP = new ArrayMap<>();

    static {
        ATTRIBUTE_MAP.put("iconAlphabet", "ic_ime_switcher");
        ATTRIBUTE_MAP.put("emojiDeleteKeyIcon", "sym_keyboard_delete");
        ATTRIBUTE_MAP.put("keyboardBackground", "keyboard_background");
        ATTRIBUTE_MAP.put("keyboardMask", "keyboard_mask");
        ATTRIBUTE_MAP.put("keyBackground", "btn_keyboard_key");
        ATTRIBUTE_MAP.put("flatKeyboardDivider", "flat_keyboard_divider_line");
        ATTRIBUTE_MAP.put("flatDeleteKeyBackground", "btn_keyboard_key_delete");
        ATTRIBUTE_MAP.put("keyTextColor", "key_text_color");
        ATTRIBUTE_MAP.put("keyTextInactivatedColor", "key_text_inactivated_color");
        ATTRIBUTE_MAP.put("keyTextShadowColor", "key_text_shadow_color");
        ATTRIBUTE_MAP.put("keyHintLetterColor", "key_hint_letter_color");
        ATTRIBUTE_MAP.put("keyHintLabelColor", "key_hint_label_color");
        ATTRIBUTE_MAP.put("keyShiftedLetterHintInactivatedColor", "key_shifted_letter_hint_inactivated_color");
        ATTRIBUTE_MAP.put("keyShiftedLetterHintActivatedColor", "key_shifted_letter_hint_activated_color");
        ATTRIBUTE_MAP.put("keyPreviewTextColor", "key_preview_text_color");
        ATTRIBUTE_MAP.put("emojiTabLabelColor", "emoji_tab_label_color");
        // This key maps to an emoji text color name. KeyboardTheme.resolveInt gives it its own
        // fallback, the emoji tab label color, instead of the caller's default.
        ATTRIBUTE_MAP.put("emojiBaseContainerColor", "emoji_text_color");
        ATTRIBUTE_MAP.put("emojiFunctionalColor", "key_text_color_functional");
        // This key maps to itself, so the theme resource carries the attribute's own name.
        ATTRIBUTE_MAP.put("emojiCategoryIconStyle", "emojiCategoryIconStyle");
        ATTRIBUTE_MAP.put("emojiBottomgBgColor", "emoji_bottom_bg_color");
        ATTRIBUTE_MAP.put("emojiBottomIconNormalColor", "emoji_bottom_icon_normal_color");
        ATTRIBUTE_MAP.put("emojiBottomBtnPressedBgColor", "emoji_bottom_btn_pressed_bg_color");
        ATTRIBUTE_MAP.put("colorTypedWord", "SuggestionStripView_colorTypedWord");
        ATTRIBUTE_MAP.put("colorAutoCorrect", "SuggestionStripView_colorAutoCorrect");
        ATTRIBUTE_MAP.put("colorSuggested", "SuggestionStripView_colorSuggested");
        ATTRIBUTE_MAP.put("suggestionMenuKeyBackground", "suggestion_menu_key_background");
        ATTRIBUTE_MAP.put("suggestionMenuHide", "sym_suggestion_menu_hide");
        ATTRIBUTE_MAP.put("suggestionStripBackground", "keyboard_suggestion_background");
        ATTRIBUTE_MAP.put("suggestionMenuButton", "more_option_button");
        ATTRIBUTE_MAP.put("suggestionMenuTheme", "ic_keyboard_theme");
        ATTRIBUTE_MAP.put("suggestionVoiceButton", "ic_keyboard_bar_vioce");
        ATTRIBUTE_MAP.put("suggestionStickerButton", "btn_gif_emoji");
        // Two keys share more_option_button, so the main-menu back button always shows the menu
        // button drawable.
        ATTRIBUTE_MAP.put("suggestionMainMenuBack", "more_option_button");
        ATTRIBUTE_MAP.put("spacebarTextColor", "spacebar_text_color");
        ATTRIBUTE_MAP.put("keyPreviewBG", "btn_keyboard_key_functional");
        ATTRIBUTE_MAP.put("moreKeysKeyboardKeyTextColor", "more_keyboardview_text_color");
        ATTRIBUTE_MAP.put("keyBackground_InMoreKeysKeyboardView", "btn_keyboard_key_popup");
        ATTRIBUTE_MAP.put("android_background", "keyboard_popup_panel_background");
        // The only key resolveUri turns into a raw resource URI.
        ATTRIBUTE_MAP.put("keyboardBackgroundVideo", "keyboard_background_video");
        ATTRIBUTE_MAP.put("topBarReplaceTexting", "topbar_replace_texting");
        ATTRIBUTE_MAP.put("colorMenuBgMask", "menu_bg_mask_color");
    }

    /**
     * Membership alone decides whether KeyboardTheme consults theme resources for an attribute.
     */
    public static boolean containsAttribute(String attrName) {
        return ATTRIBUTE_MAP.containsKey(attrName);
    }

    /**
     * Returns null for unmapped names. The drawable and color getters in ThemeResources treat a
     * null name as absent.
     */
    public static String getResourceName(String attrName) {
        return ATTRIBUTE_MAP.get(attrName);
    }
}
