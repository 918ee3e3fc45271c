/*
 * Declares a one-method contract for redrawing a single app widget from its model, id, size,
 * manager and an optional tag.
 */
package app.widget.helper

import android.appwidget.AppWidgetManager
import android.content.Context
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

interface WidgetUpdater {
    fun update(
        context: Context,
        widget: Widget,
        appWidgetId: Int,
        size: WidgetSize,
        manager: AppWidgetManager,
        tag: String?
    )
}
