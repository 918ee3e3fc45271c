package com.bralerix.app.main

/**
 * The fragment tag each main tab is added under: 0 cool fonts, 1 keyboard themes, 2 theme packs,
 * 3 DIY, 5 Ins. Other values share the cool-font tag, as they show the cool-font fragment.
 */
object MainTabTag {
    fun tagFor(tab: Int): String {
        return when (tab) {
            1 -> "main_tab_keyboard"
            2 -> "main_tab_theme"
            3 -> "main_tab_diy"
            5 -> "main_tab_ins"
            else -> "main_tab_font"
        }
    }
}
