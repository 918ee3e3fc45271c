/*
 * Defines fixed tracking labels as interface constants. Each label is a source name followed by
 * the same percent-encoded suffix, "%26utm_content%3DemojiPro", which is the URL-encoded form of
 * an "&utm_content=" parameter. For example, DIRECT_DOWNLOAD_SOURCE becomes
 * "DirectDownload%26utm_content%3DemojiPro".
 */
package app.billing;

public interface TrackingSources {
    /**
     * The value comes from a method call, not a literal, so it is not a compile-time constant.
     * Callers read it at run time rather than inlining it.
     */
    String UTM_CONTENT_SUFFIX = createUtmContentSuffix();
    String DIRECT_DOWNLOAD_SOURCE = "DirectDownload" + createUtmContentSuffix();
    String DETAIL_DOWNLOAD_SOURCE = "DetailDownload" + createUtmContentSuffix();
    String THEME_DETAIL_1x1_SOURCE = "theme_detail_1x1" + createUtmContentSuffix();
    String THEME_DETAIL_2x2_SOURCE = "theme_detail_2x2" + createUtmContentSuffix();
    String NO_AD_SOURCE = "noAd" + createUtmContentSuffix();
    String DETAIL2_SOURCE = "Detail2" + createUtmContentSuffix();
    String DIRECT1_SOURCE = "Direct1" + createUtmContentSuffix();
    String CLOTHES_DETAIL_DOWNLOAD_SOURCE = "ClothesDetailDownload" + createUtmContentSuffix();
    String KEYBOARD_MENU_MORE_THEME_SOURCE = "KeyboardMenuMoreTheme" + createUtmContentSuffix();
    String KEYBOARD_THEME_POP_SOURCE = "keyboard_theme_pop" + createUtmContentSuffix();
    String THEME_HOME_POPUP_SOURCE = "theme_home_popup" + createUtmContentSuffix();
    String STORE_CATEGORY_SOURCE = "store_category" + createUtmContentSuffix();
    String THEME_HOME_CARD_SOURCE = "theme_home_card" + createUtmContentSuffix();
    String EMOJI_ICON_SOURCE = "emoji_icon" + createUtmContentSuffix();
    String IN_APP_SEARCH_SOURCE = "InAppSearch" + createUtmContentSuffix();
    String IN_APP_SEARCH_GUESS_YOU_LIKE_SOURCE = "InAppSearchGuessYouLike" + createUtmContentSuffix();

    /**
     * A private static interface method needs Java 9 or later. It is the single place the suffix
     * text lives, and every constant above appends its result.
     */
    private static String createUtmContentSuffix() {
        return "%26utm_content%3DemojiPro";
    }
}
