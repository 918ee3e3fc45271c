/*
 * Builds page name strings for each tab by putting a fixed section prefix in front of the tab
 * name.
 */
package app.tracking

/**
 * 各类 pageName 构造。
 */
object PageNames {
    /**
     * coolfonts_page_【tab_name】
     */
    fun coolfontsPage(tab: String): String {
        return "coolfonts_page_$tab"
    }

    /**
     * fonts_page_【tab_name】
     */
    fun fontsPage(tab: String): String {
        return "fonts_page_$tab"
    }

    /**
     * ins_page_【tab】
     */
    fun insPage(tab: String?): String {
        // A null tab is interpolated as the text null, giving ins_page_null; the keyboard and
        // theme builders behave the same way.
        return "ins_page_$tab"
    }

    /**
     * keyboard_page_【tab】
     */
    fun keyboardPage(tab: String?): String {
        return "keyboard_page_$tab"
    }

    /**
     * theme_page_【tab】
     */
    fun themePage(tab: String?): String {
        return "theme_page_$tab"
    }
}
