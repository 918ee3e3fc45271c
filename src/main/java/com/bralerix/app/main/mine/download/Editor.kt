/*
 * Screen content that enters and leaves edit mode when the host tells it to.
 */
package com.bralerix.app.main.mine.download

interface Editor {
    fun toEditStatus()
    fun confirmEdit()
}
