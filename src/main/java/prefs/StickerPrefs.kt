package prefs

import app.graphics.PrefsStore

/**
 * State of the sticker maker guide dialog, kept in the app preferences: whether it was shown, and
 * the counter the app uses to decide when to show it again.
 */
object StickerPrefs {
    private const val KEY_GUIDE_SHOWN = "sticker_maker_guide_shown"
    private const val KEY_GUIDE_COUNT = "sticker_maker_guide_count"

    @JvmStatic
    fun setGuideShown(shown: Boolean) {
        PrefsStore.putBoolean(null, KEY_GUIDE_SHOWN, shown)
    }

    @JvmStatic
    fun setGuideCount(count: Int) {
        PrefsStore.putInt(null, KEY_GUIDE_COUNT, count)
    }
}
