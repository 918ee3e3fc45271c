/*
 * Styles a TextView and fills it with the widget's daily quote. Alignment follows
 * widget.widgetLayout, text size follows the widget size, and line spacing depends on the font;
 * colour and typeface fall back quietly when they can't be applied. All of this happens in
 * drawLayoutContent on the view it is given, while the RemoteViews layout stays the same for every
 * widget.
 */
package app.widget.helper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import app.utils2.DisplayUtils
import com.kk.widget.R
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize

class TextWidgetHelper : BaseWidgetHelper() {

    override suspend fun drawLayoutContent(
        context: Context,
        views: RemoteViews,
        widget: Widget,
        widgetId: Int,
        size: WidgetSize,
        view: View?,
        manager: AppWidgetManager,
        onDemandType: String?
    ) {
        // Without a view there is nothing to style, so the draw does nothing.
        view ?: return

        val textView = view.findViewById<TextView>(R.id.P)
        val gravity = when (widget.widgetLayout) {
            2 -> Gravity.END or Gravity.CENTER_VERTICAL
            3 -> Gravity.CENTER
            1 -> Gravity.CENTER_VERTICAL
            else -> Gravity.CENTER_VERTICAL
        }
        textView.gravity = gravity
        // TextView.setTextSize(float) reads the value as scaled pixels, so each size gets its base
        // value passed through DisplayUtils.scaleToDensity first.
        when (size) {
            WidgetSize.SMALL -> textView.textSize = DisplayUtils.scaleToDensity(12f).toFloat()
            WidgetSize.MEDIUM -> textView.textSize = DisplayUtils.scaleToDensity(15f).toFloat()
            WidgetSize.LARGE -> textView.textSize = DisplayUtils.scaleToDensity(22f).toFloat()
        }
        // A null font leaves line spacing as it was; "bebas" gets a multiplier of 1 and any other
        // font is tightened to 0.8.
        widget.font?.let {
            if (it == "bebas") {
                textView.setLineSpacing(0f, 1f)
            } else {
                textView.setLineSpacing(0f, 0.8f)
            }
        }

        try {
            // A colour string that can't be parsed, or any other exception, falls back to white
            // instead of failing the draw.
            val intColor = Color.parseColor(widget.textColor)
            textView.setTextColor(intColor)
        } catch (e: Exception) {
            textView.setTextColor(
                Color.parseColor("#ffffff")
            )
        }

        // If the typeface can't be loaded, the view keeps whatever typeface it already had.
        try {
            textView.setTypeface(
                FontManager.instance.getTypeface(widget.font)
            )
        } catch (_: Exception) {

        }
        textView.text = widget.dailyQuote
    }

    override fun getWidgetId(widget: Widget, widgetSize: WidgetSize): Int {
        return R.layout.S
    }

    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.q0)
    }


    override fun clearWidget(
        context: Context?,
        widgetId: Int,
        size: WidgetSize,
        widget: Widget?,
    ) {

    }
}
