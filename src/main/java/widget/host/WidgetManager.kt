/*
 * Declares adding and removing a widget in a container by id, and reading that container's widget
 * size, which is nullable.
 */
package widget.host

import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

interface WidgetManager {
    fun addWidget(containerId: Int, widget: Widget)
    fun removeWidget(containerId: Int, widget: Widget)
    fun getWidgetSize(containerId: Int) : WidgetSize?
}
