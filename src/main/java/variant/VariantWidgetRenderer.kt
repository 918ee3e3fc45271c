package variant

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.utils2.DisplayUtils
import com.kk.widget.R
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import widget.inflate.WidgetInflater

/**
 * Builds the text (daily quote) widget into a host view, styled as the home-screen text widget:
 * alignment from the layout, text size from the widget size, colour and font from the model.
 */
open class VariantWidgetRenderer : WidgetInflater {
    override fun inflate3(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        val root = inflater.inflate(R.layout.S, parent, true)
        val textView = root.findViewById<TextView>(R.id.P) ?: return
        textView.gravity = when (widget.widgetLayout) {
            2 -> Gravity.END or Gravity.CENTER_VERTICAL
            3 -> Gravity.CENTER
            else -> Gravity.CENTER_VERTICAL
        }
        textView.textSize = when (widgetSize) {
            WidgetSize.SMALL -> DisplayUtils.scaleToDensity(12f)
            WidgetSize.MEDIUM -> DisplayUtils.scaleToDensity(15f)
            WidgetSize.LARGE -> DisplayUtils.scaleToDensity(22f)
        }
        try {
            textView.setTextColor(Color.parseColor(widget.textColor))
        } catch (e: Exception) {
            textView.setTextColor(Color.WHITE)
        }
        try {
            textView.typeface = FontManager.instance.getTypeface(widget.font)
        } catch (_: Exception) {
        }
        textView.text = widget.dailyQuote
    }
}
