package com.bralerix.handwriting.model.svg

/**
 * The standard outlines (standard_svg), one [CharacterSvg] per character.
 */
data class StandardSvg(val paths: List<CharacterSvg>) {

    fun isEmpty() = paths.isEmpty()

    fun isNotEmpty() = !isEmpty()

    /** The rows of standard_svg that hold these outlines. */
    fun toStandardSvgList(): List<StandardSvgData> = paths.map {
        StandardSvgData(it.keyCode, it.key, it.glyphName, it.tag, it.svgPath)
    }

    companion object {
        val EMPTY = StandardSvg(emptyList())
    }
}
