package model

/**
 * One image to save: its url and its kind (0 an avatar, any other value a highlight icon).
 */
data class SaveRequest(val type: Int, val url: String)
