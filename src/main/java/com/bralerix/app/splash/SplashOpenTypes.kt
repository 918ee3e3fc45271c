/*
 * Gathers the string values a launch can carry as its open type, inside the companion of a
 * source-only annotation, and decides which of them are allowed. isAllowedType compares its
 * argument by plain string equality against the listed constants. Every constant declared here is
 * in that list, so any of these sixteen values passes and anything else fails.
 */
package com.bralerix.app.splash

/**
 * SOURCE retention drops the annotation at compile time, so nothing can read it by reflection at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.TYPE
)
annotation class SplashOpenTypes {
    companion object {
        /**
         * SplashViewModel.hasNeedOpenAd uses this same "0" as its fallback when the launcher_type
         * extra is absent. A launch with no launcher type therefore counts as allowed.
         */
        const val OPEN_TYPE_DEFAULT_PUSH: String = "0"
        const val OPEN_TYPE_CUSTOM_PUSH: String = "custom_push"
        const val OPEN_TYPE_LANGUAGE: String = "menu_language"
        const val OPEN_TYPE_CUSTOM: String = "menu_diy_theme"
        const val OPEN_TYPE_KEYBOARD: String = "menu_keyboard"
        const val OPEN_TYPE_HASHTAG_UNLOCK: String = "menu_hashtag_unlock"
        const val OPEN_TYPE_KAO_EMOJI: String = "menu_kao_emoji"
        const val OPEN_TYPE_DIY_FONT_OTHER: String = "menu_diy_font_other_unlock"
        const val OPEN_TYPE_DIY_FONT_ADD: String = "menu_diy_font_add"
        const val OPEN_TYPE_DIY_COOL_FONT: String = "menu_diy_cool_font"
        const val OPEN_TYPE_COOL_FONT_ADD: String = "menu_cool_font_add"
        const val OPEN_TYPE_COOL_FONT_DETAIL: String = "menu_cool_font_detail"
        const val OPEN_TYPE_COOL_FONT_BANNER: String = "menu_cool_font_banner"
        const val OPEN_TYPE_PREFERENCES: String = "menu_preferences"
        const val OPEN_TYPE_STICKER_DESIGN: String = "menu_sticker_design"
        const val OPEN_TYPE_WIDGET_OPEN: String = "host_widget_open"

        @SplashOpenTypes
        fun isAllowedType(type: String): Boolean {
            with(type) {
                // Matching is exact and case-sensitive. For example, "menu_keyboard" passes, while
                // "MENU_KEYBOARD" or "menu_keyboard " (with a trailing space) returns false.
                return this == OPEN_TYPE_DIY_FONT_ADD
                        || this == OPEN_TYPE_CUSTOM
                        || this == OPEN_TYPE_COOL_FONT_ADD
                        || this == OPEN_TYPE_COOL_FONT_DETAIL
                        || this == OPEN_TYPE_KAO_EMOJI
                        || this == OPEN_TYPE_DIY_COOL_FONT
                        || this == OPEN_TYPE_DIY_FONT_OTHER
                        || this == OPEN_TYPE_LANGUAGE
                        || this == OPEN_TYPE_KEYBOARD
                        || this == OPEN_TYPE_LANGUAGE
                        || this == OPEN_TYPE_CUSTOM_PUSH
                        || this == OPEN_TYPE_COOL_FONT_BANNER
                        || this == OPEN_TYPE_HASHTAG_UNLOCK
                        || this == OPEN_TYPE_STICKER_DESIGN
                        || this == OPEN_TYPE_PREFERENCES
                        || this == OPEN_TYPE_WIDGET_OPEN
                        || this == OPEN_TYPE_DEFAULT_PUSH
            }
        }
    }
}
