/*
 * Contract a screen uses to end edit mode and track which editor is active.
 */
package com.bralerix.app.main.mine.download

interface EditManager {
    fun confirmEdit()
    fun registerEditor(editor: Editor)
    fun unregisterEditor(editor: Editor)
}
