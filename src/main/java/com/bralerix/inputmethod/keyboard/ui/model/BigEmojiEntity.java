package com.bralerix.inputmethod.keyboard.ui.model;

import java.util.ArrayList;

/**
 * Reply of the big-emoji lookup (KikaApi.getBigEmoji): the big emoji found for an emoji.
 */
public class BigEmojiEntity {

    public ArrayList<BigEmojiData> list;

    /**
     * One big emoji: its id and emoji, a preview and the full image as png and/or webp.
     */
    public static class BigEmojiData {
        public String big_emoji_id;
        public String big_emoji_unicode;
        public String big_emoji_preview;
        public String big_emoji_url_png;
        public String big_emoji_url_webp;
    }
}
