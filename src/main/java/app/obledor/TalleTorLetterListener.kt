/*
 * Callback contract for a reset and for picking a letter at a position.
 */
package app.obledor

import com.quaberia.diy.talletor.model.create.TalleTorLetter

interface TalleTorLetterListener {
    fun onReset()
    fun onLetterSelected(talleTorLetter: TalleTorLetter, position: Int)
}
