package app.tracking

import com.kk.widget.model.Widget

object WidgetTypes {
    /**
     * The distinct widget types of the list, in list order, joined with commas ("3,6"): the
     * "category" of a widget resource in the reports.
     */
    fun joinWidgetTypes(widgets: List<Widget>): String =
        widgets.map { it.type }.distinct().joinToString(",")
}
