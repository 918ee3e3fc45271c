/*
 * Supplies a widget that draws nothing at update time and only chooses one of six layouts from
 * widget.widgetLayout. Its drawLayoutContent and clearWidget are empty, so all content comes from
 * the chosen layout itself.
 */
package app.widget.helper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

class SimpleWidgetHelper : BaseWidgetHelper() {

    override suspend fun drawLayoutContent(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        widgetId: Int,
        size: WidgetSize,
        view: View?,
        manager: AppWidgetManager,
        onDemandType: String?,
    ) {

    }

    override fun getWidgetId(widget: Widget, widgetSize: WidgetSize): Int {
        return -1
    }

    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        // Values 1 to 6 each select their own layout. Any other value, including 0 or a negative
        // number, falls back to the same layout as 1.
        return when (widget.widgetLayout) {
            1 -> RemoteViews(context.packageName, R.layout.m0)
            2 -> RemoteViews(context.packageName, R.layout.o0)
            3 -> RemoteViews(context.packageName, R.layout.p0)
            4 -> RemoteViews(context.packageName, R.layout.l0)
            5 -> RemoteViews(context.packageName, R.layout.k0)
            6 -> RemoteViews(context.packageName, R.layout.n0)

            else -> RemoteViews(context.packageName, R.layout.m0)
        }
    }


    override fun clearWidget(
        context: Context?,
        widgetId: Int,
        size: WidgetSize,
        widget: Widget?,
    ) {

    }
}
