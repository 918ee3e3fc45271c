package com.bralerix.app.push

/**
 * The kinds of resource a push can point at. A push carries its kind by name in the "push_type"
 * extra; the app works with the number: 1 keyboard theme, 2 theme pack, 3 cool font.
 */
object PushType {
    const val KEYBOARD = 1
    const val THEME_PACK = 2
    const val ZALLE_RIO = 3

    private val names = mapOf(
        KEYBOARD to "keyboard",
        THEME_PACK to "theme_pack",
        ZALLE_RIO to "cool_font"
    )

    /**
     * 0 for a null or unknown name.
     */
    fun typeOf(name: String?): Int {
        return names.entries.firstOrNull { it.value == name }?.key ?: 0
    }

    /**
     * The name reported for a type; "" for an unknown one.
     */
    fun fromType(type: Int): String {
        return names[type] ?: ""
    }

    fun isSupported(type: Int): Boolean {
        return names.containsKey(type)
    }

    fun isValid(type: Int): Boolean {
        return isSupported(type)
    }
}
