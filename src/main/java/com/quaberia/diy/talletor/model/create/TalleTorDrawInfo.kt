/*
 * Pairs a span count with a list of TalleTorLetter blocks.
 */
package com.quaberia.diy.talletor.model.create

data class TalleTorDrawInfo(
    val spanCount: Int,
    val texts: List<TalleTorLetter>
) {

    /**
     * Empty when spanCount is zero or below or when there are no letters, so EMPTY, with -1 and an
     * empty list, fails both checks.
     */
    fun isEmpty() = spanCount <= 0 || texts.isEmpty()

    companion object {
        val EMPTY = TalleTorDrawInfo(-1, listOf())
    }
}
