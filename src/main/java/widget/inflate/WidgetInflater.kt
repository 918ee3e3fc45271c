/*
 * Contract for objects that inflate a widget's view into a parent for a widget size.
 */
package widget.inflate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

interface WidgetInflater {
    fun inflate3(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        widgetSize: WidgetSize
    )
}
