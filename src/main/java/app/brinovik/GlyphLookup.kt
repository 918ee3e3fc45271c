/*
 * Looks up the glyph name for a unicode key, trying FontManager.glyphCodes first and then
 * fallbackGlyphCodes, and returns the key itself when neither matches.
 */
package app.brinovik

fun findGlyphName(charKey: String): String {
    val primaryMatch = FontManager.glyphCodes.find { it.unicode == charKey }
    if (primaryMatch != null) {
        return primaryMatch.glyphName
    }
    val fallbackMatch = FontManager.fallbackGlyphCodes.find { it.unicode == charKey }
    if (fallbackMatch != null) {
        return fallbackMatch.glyphName
    }
    return charKey
}
