/*
 * Maps app actions to fixed event names and forwards each one to
 * SingularReporter.trackCustomEvent, which catches SDK exceptions, so a failed send only logs.
 * Every method but trackAddContentClick sends one constant name; trackAddContentClick picks the
 * name from the category value and may send nothing.
 */
package app.analytics2

import britenix.CategoryType

object AnalyticsEvents {


    @JvmStatic
    fun trackAddContentClick(categoryType: Int) {
        // Only britenix and text art have an event; any other category maps to an empty name.
        val event = when (categoryType) {
            CategoryType.BRITENIX.value -> "kb_addkm_click"
            CategoryType.TEXT_ART.value -> "kb_addta_click"
            else -> ""
        }
        // Skipping the empty name means an unmapped category makes no call to the reporter at all.
        if (event.isNotEmpty()) {
            SingularReporter.trackCustomEvent(event)
        }
    }

    @JvmStatic
    fun trackAddZalleRioClick() {
        SingularReporter.trackCustomEvent("kb_addcf_click")
    }

    @JvmStatic
    fun trackKeyboardThemeClick() {
        SingularReporter.trackCustomEvent("kb_theme_click")
    }

    fun trackRewardShow() {
        SingularReporter.trackCustomEvent("reward_show")
    }

    fun trackCaUnlock() {
        SingularReporter.trackCustomEvent("ca_unlock")
    }

    fun trackCfApply() {
        SingularReporter.trackCustomEvent("cf_apply")
    }

    fun trackDiyFontSave() {
        SingularReporter.trackCustomEvent("diyfont_save")
    }

    fun trackDiyThemeApply() {
        SingularReporter.trackCustomEvent("diytheme_apply")
    }

    fun trackDiyThemeUnlock() {
        SingularReporter.trackCustomEvent("diytheme_unlock")
    }

    fun trackKeyboardActivate() {
        SingularReporter.trackCustomEvent("keyboard_activate")
    }

    fun trackKeyboardApply() {
        SingularReporter.trackCustomEvent("keyboard_apply")
    }

    fun trackLetterDetailShow() {
        SingularReporter.trackCustomEvent("letter_detail_show")
    }

    fun trackIconInstall() {
        SingularReporter.trackCustomEvent("icon_install")
    }

    fun trackWpInstall() {
        SingularReporter.trackCustomEvent("wp_install")
    }

    fun trackWidgetInstall() {
        SingularReporter.trackCustomEvent("widget_install")
    }

}
