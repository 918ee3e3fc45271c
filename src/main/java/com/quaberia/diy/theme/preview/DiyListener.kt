package com.quaberia.diy.theme.preview

/**
 * Each control layout only stores an optional instance.
 */
interface DiyListener {
    /** The control panel's confirm: the preview closes and the editor goes back a page. */
    fun okClick()
}
