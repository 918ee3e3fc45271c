/*
 * Lets a host open or close an editor and ask whether it is empty.
 */
package com.bralerix.app.main.diy

interface DiyEditorListener {

    fun onOpenEditor()

    fun onCloseEditor()

    val hasEmpty: Boolean
}
