/*
 * Marks a widget as unlocked in the local data source when invoked, without notifying any view
 * model.
 */
package com.bralerix.app.detail.theme2

import com.kk.widget.model.Widget
import com.bralerix.app.data.source.LocalDataSource

internal class UnlockWidgetAction(private val widget: Widget) {
    suspend operator fun invoke() {
        LocalDataSource.unlockWidget(widget)
    }
}
