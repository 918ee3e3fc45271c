package app.brinovik

/**
 * The character parts of a DIY font (the parts FontManager.getCharacters returns): 0 lower-case
 * letters, 1 upper-case letters, 2 numbers, 3 special characters, and the name each part is
 * reported under.
 */
object ZalleRioPartTypes {

    /** The report name of a part type; "" for an unknown type. */
    fun typeOf(type: Int): String = when (type) {
        0 -> "lowercase_letter"
        1 -> "uppercase_letter"
        2 -> "number"
        3 -> "special_characters"
        else -> ""
    }
}
