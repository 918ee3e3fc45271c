/*
 * Inflates one of six generated layout bindings into the parent, chosen by the widget's layout
 * number. Because attachToParent is true, the view is added to parent directly and the binding
 * object is not kept.
 */
package widget.inflate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.kk.widget.databinding.CcFiBinding
import com.kk.widget.databinding.CcFoBinding
import com.kk.widget.databinding.CcOBinding
import com.kk.widget.databinding.CcSiBinding
import com.kk.widget.databinding.CcTBinding
import com.kk.widget.databinding.CcThBinding
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

class DefaultWidgetInflater : WidgetInflater {
    override fun inflate3(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        widgetSize: WidgetSize
    ) {
        // Layouts 2 to 6 each have their own binding, and any other value, including 1, uses the
        // CcO binding.
        when (widget.widgetLayout) {
            2 -> CcTBinding.inflate(inflater, parent, true)
            3 -> CcThBinding.inflate(inflater, parent, true)
            4 -> CcFoBinding.inflate(inflater, parent, true)
            5 -> CcFiBinding.inflate(inflater, parent, true)
            6 -> CcSiBinding.inflate(inflater, parent, true)
            else -> CcOBinding.inflate(
                inflater,
                parent,
                true
            )
        }
    }
}
