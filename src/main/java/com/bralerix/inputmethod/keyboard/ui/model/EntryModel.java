/*
 * Describes a suggestion-strip button that only the nested EntryBuilder can create and fill. Each
 * builder setter writes straight into the single model the builder holds and returns the builder
 * for chaining, and builder() hands out that same instance. Until a setter changes them, a model
 * sits on the left, supports the theme, has no red dot, and has zero ids and null image and
 * background names.
 */
package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * One button of the keyboard's suggestion strip (menu, theme, clipboard, voice, ...): its type,
 * its side of the strip, its icon (a theme image name with a drawable fallback, or a custom
 * layout) and whether it shows a red dot.
 */
public class EntryModel {

    public enum EntryType {
        ENTRY_MORE_OPTION,
        ENTRY_SEARCH,
        ENTRY_THEME_SHORTCUT,
        ENTRY_LAYOUT,
        ENTRY_HIDE,
        ENTRY_STICKER,
        ENTRY_AD,
        ENTRY_VOICE,
        ENTRY_VOICE_SUGGESTION,
        ENTRY_FLASH_POP,
        ENTRY_CLOSE_SUGGESTION,
        ENTRY_SUGGEST_WORD_FLASH_POP,
        ENTRY_CLIPBOARD,
        ENTRY_MOJITOK,
        ENTRY_ZALLERIO_POP,
        ENTRY_OWN_FONT,
        ENTRY_KAO_MJI,
        ENTRY_HALLOWEEN
    }

    public enum EntryPos {
        POS_LEFT,
        POS_RIGHT
    }

    private final EntryType entryType;
    /**
     * Stays on the left unless setPos is called on the builder.
     */
    private EntryPos entryPos = EntryPos.POS_LEFT;
    private boolean redDot;
    /**
     * On by default, so setSupportTheme(false) is the only way to turn it off.
     */
    private boolean supportTheme = true;
    private int themeImageId;
    private String themeImageName;
    private String themeBackground;
    private int customViewId;

    /**
     * Private, so EntryBuilder is the only way to create a model, and the type given here can
     * never change afterwards.
     */
    private EntryModel(EntryType entryType) {
        this.entryType = entryType;
    }

    public EntryType entryType() {
        return entryType;
    }

    public EntryPos entryPos() {
        return entryPos;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public boolean isSupportTheme() {
        return supportTheme;
    }

    public int getThemeImageId() {
        return themeImageId;
    }

    public String getThemeImageName() {
        return themeImageName;
    }

    public String getThemeBackground() {
        return themeBackground;
    }

    public int getCustomViewId() {
        return customViewId;
    }

    public static class EntryBuilder {
        private final EntryModel model;

        /**
         * Each builder owns exactly one model, created here with its type fixed, and every later
         * setter call fills that same object.
         */
        public EntryBuilder(EntryType entryType) {
            model = new EntryModel(entryType);
        }

        public EntryBuilder setPos(EntryPos pos) {
            model.entryPos = pos;
            return this;
        }

        public EntryBuilder setRedDot(boolean redDot) {
            model.redDot = redDot;
            return this;
        }

        public EntryBuilder setSupportTheme(boolean supportTheme) {
            model.supportTheme = supportTheme;
            return this;
        }

        public EntryBuilder setThemeImageId(int resId) {
            model.themeImageId = resId;
            return this;
        }

        public EntryBuilder setThemeImageName(String name) {
            model.themeImageName = name;
            return this;
        }

        public EntryBuilder setThemeBackground(String name) {
            model.themeBackground = name;
            return this;
        }

        public EntryBuilder setCustomViewId(int layoutId) {
            model.customViewId = layoutId;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy. Setters called after builder()
         * still change the returned model, and calling builder() twice gives the same object.
         */
        public EntryModel builder() {
            return model;
        }
    }
}
