/*
 * Builds the battery widget by creating a Battery4Layout that fills its parent, giving it the
 * widget and its size, and adding it to the parent.
 */
package app.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.ui.widget.battery.Battery4Layout
import widget.inflate.WidgetInflater

class BatteryWidgetProvider : WidgetInflater {

    override fun inflate3(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val view = Battery4Layout(parent.context).also {
            it.layoutParams = LayoutParams(LayoutParams(MATCH_PARENT, MATCH_PARENT))
            it.setWidgetData(widget, widgetSize)
        }
        parent.addView(view)
    }
}
