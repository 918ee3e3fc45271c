/*
 * Builds the views of a digital clock widget inside a parent group. inflate3 reads the widget's
 * layout number and hands off to one of six private binders. Each binder inflates its own
 * generated binding straight into the parent and then styles the same three text views: week,
 * month and time. Every binder runs the same fixed sequence. First it sets text sizes and paddings
 * chosen by widget size, then one text colour for all three views, then typefaces from
 * FontManager. The binders set only size, colour, padding and typeface; none of them writes any
 * text into the views.
 */
package clockwidget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import debug.DebugConfig
import app.image.DeviceInfo
import app.utils2.DisplayUtils
import com.kk.widget.databinding.DCFiBinding
import com.kk.widget.databinding.DCFoBinding
import com.kk.widget.databinding.DCOBinding
import com.kk.widget.databinding.DCSiBinding
import com.kk.widget.databinding.DCTBinding
import com.kk.widget.databinding.DCThBinding
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import widget.inflate.WidgetInflater

/**
 * Holds no fields and its companion declares nothing, so one instance can serve any number of
 * inflate3 calls; all per-call data arrives through the parameters.
 */
class DigitalClockBinder : WidgetInflater {

    /**
     * Entry point from WidgetInflater. widgetLayout selects the binder, and each of the values 1
     * to 6 maps to one binding class; for example, 3 inflates DCThBinding through bindBebasLayout.
     * Any other value, including 0 or a negative number, falls to the else branch and adds nothing
     * to parent, so the caller gets an unchanged parent and no error.
     */
    override fun inflate3(layoutInflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {

        // The log line is written only when DebugConfig.isDebug is true; nothing else in the
        // method depends on that flag.
        if(DebugConfig.isDebug)
            Log.i("DigitalClockSmallSize", "bind: widget.widgetLayout: ${widget.widgetLayout} , widgetSize: $widgetSize")

        when (widget.widgetLayout) {
            1 -> bindDmLayout(layoutInflater, parent, widget, widgetSize)
            2 -> bindQuicksandLayout(layoutInflater, parent, widget, widgetSize)
            3 -> bindBebasLayout(layoutInflater, parent, widget, widgetSize)
            4 -> bindDamionLayout(layoutInflater, parent, widget, widgetSize)
            5 -> bindComfortaaLayout(layoutInflater, parent, widget, widgetSize)
            6 -> bindNotableLayout(layoutInflater, parent, widget, widgetSize)
            else -> Unit
        }
    }

    /**
     * Layout 1, built from DCOBinding. Only week and time get typefaces here; tvMonth keeps
     * whatever typeface its layout file gives it.
     */
    @SuppressLint("SetTextI18n")
    private fun bindDmLayout(layoutInflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize){
        // Passing true attaches the inflated views to parent at once, so each call appends another
        // copy of the layout; nothing in this class removes earlier children.
        val b = DCOBinding.inflate(layoutInflater, parent, true)

        val tvWeek = b.tvWeek
        val tvMonth = b.tvMonth
        val tvTime = b.tvTime


        // Sizes go through setTextSize with COMPLEX_UNIT_PX, so the value from dpToPx is used as
        // raw pixels and is not scaled again, not even by the user's font-scale setting. Time is
        // the largest line at every size: 8, 10 and 17 dp, against week at 7, 9 and 15. A
        // WidgetSize outside these three branches keeps the sizes from the layout file.
        when(widgetSize){
            WidgetSize.SMALL -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(7f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(5.5f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(8f))
            }
            WidgetSize.MEDIUM -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(9f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(8f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
            }
            WidgetSize.LARGE -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(15f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(17f))
            }
        }

        // Fall back to white when the widget's color can't be parsed
        try {
            // parseColor throws for any string it cannot read, such as an unknown colour name or a
            // hex value that is not six or eight digits. The catch also covers a throw from
            // setTextColor, and all three views are then recoloured white, so no view keeps a
            // partial colour.
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }catch (e: Exception){
            val color = Color.parseColor("#ffffff")
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }

        // The lookups run in order and stop at the first throw: if getTypeface("dm") fails, tvTime
        // never receives widget.font and keeps its layout font. The exception is only printed, so
        // inflation still completes.
        try {
            tvWeek.setTypeface(FontManager.instance.getTypeface("dm"), Typeface.NORMAL)
            // Passing a style to setTypeface selects, or synthesises, the bold variant of the
            // given face; a null face gives the platform default in bold.
            tvTime.setTypeface(FontManager.instance.getTypeface(widget.font), Typeface.BOLD)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Layout 2, built from DCTBinding. It follows the same steps as bindDmLayout, but the fixed
     * "quicksand" key styles both week and month. Week and month share 5 dp at SMALL, then split
     * to 8 and 6 dp at MEDIUM.
     */
    @SuppressLint("SetTextI18n")
    private fun bindQuicksandLayout(layoutInflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize){
        val b = DCTBinding.inflate(layoutInflater, parent, true)

        val tvWeek = b.tvWeek
        val tvMonth = b.tvMonth
        val tvTime = b.tvTime


        when(widgetSize){
            WidgetSize.SMALL -> {
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(8f))
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(5f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(5f))
            }
            WidgetSize.MEDIUM -> {
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(9f))
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(8f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(6f))
            }
            WidgetSize.LARGE -> {
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(16f))
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(11f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(8f))
            }
        }

        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }catch (e: Exception){
            val color = Color.parseColor("#ffffff")
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }

        // This block makes three lookups, so a throw on the first "quicksand" lookup leaves both
        // month and time with their layout typefaces.
        try {
            tvWeek.setTypeface(FontManager.instance.getTypeface("quicksand"), Typeface.NORMAL)
            tvMonth.setTypeface(FontManager.instance.getTypeface("quicksand"), Typeface.NORMAL)
            tvTime.setTypeface(FontManager.instance.getTypeface(widget.font), Typeface.BOLD)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    /**
     * Layout 3, built from DCThBinding. It is the only binder that pads a container rather than a
     * text view. llTime gets right padding of 10, 20 and 10 dp for SMALL, MEDIUM and LARGE, so
     * MEDIUM insets the time block furthest from the right edge.
     */
    @SuppressLint("SetTextI18n")
    private fun bindBebasLayout(layoutInflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize){
        val b = DCThBinding.inflate(layoutInflater, parent, true)

        val tvWeek = b.tvWeek
        val tvMonth = b.tvMonth
        val tvTime = b.tvTime


        when(widgetSize){
            WidgetSize.SMALL -> {
                // setPadding replaces all four sides, so any left, top or bottom padding that
                // llTime had in the layout file is reset to 0 here. dpToPxInt yields an Int
                // because setPadding takes whole pixels.
                b.llTime.setPadding(0,0, DeviceInfo.instance.dpToPxInt(10),0)
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(9f))
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(6f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(5f))
            }
            WidgetSize.MEDIUM -> {
                b.llTime.setPadding(0,0, DeviceInfo.instance.dpToPxInt(20),0)
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(11f))
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(8f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(7f))
            }
            WidgetSize.LARGE -> {
                b.llTime.setPadding(0,0, DeviceInfo.instance.dpToPxInt(10),0)
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(19f))
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
            }
        }

        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }catch (e: Exception){
            val color = Color.parseColor("#ffffff")
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }

        try {
            tvWeek.setTypeface(FontManager.instance.getTypeface("bebas"), Typeface.NORMAL)
            tvMonth.setTypeface(FontManager.instance.getTypeface("bebas"), Typeface.NORMAL)
            tvTime.setTypeface(FontManager.instance.getTypeface(widget.font), Typeface.BOLD)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    /**
     * Layout 4, built from DCFoBinding. It adds top padding to tvTime of 30, 25 and 50 dp for
     * SMALL, MEDIUM and LARGE, which moves the time text down inside its own view. As in layout 1,
     * only week gets the fixed "damion" face, and month keeps its layout typeface.
     */
    @SuppressLint("SetTextI18n")
    private fun bindDamionLayout(layoutInflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize){
        val b = DCFoBinding.inflate(layoutInflater, parent, true)

        val tvWeek = b.tvWeek
        val tvMonth = b.tvMonth
        val tvTime = b.tvTime


        when(widgetSize){
            WidgetSize.SMALL -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(8f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(6f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
                // Because the padding is set on tvTime itself, its left, right and bottom padding
                // drop to 0 at the same time.
                tvTime.setPadding(0, DeviceInfo.instance.dpToPxInt(30),0,0)

            }
            WidgetSize.MEDIUM -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(12f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(7f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(13f))
                tvTime.setPadding(0, DeviceInfo.instance.dpToPxInt(25),0,0)
            }
            WidgetSize.LARGE -> {
                // LARGE keeps week at 12 dp, the same as MEDIUM, and grows only month and time.
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(12f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(18f))
                tvTime.setPadding(0, DeviceInfo.instance.dpToPxInt(50),0,0)
            }
        }


        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }catch (e: Exception){
            val color = Color.parseColor("#ffffff")
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }

        try {
            tvWeek.setTypeface(FontManager.instance.getTypeface("damion"), Typeface.NORMAL)
            tvTime.setTypeface(FontManager.instance.getTypeface(widget.font), Typeface.BOLD)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    /**
     * Layout 5, built from DCFiBinding. It changes no padding at any size, only text sizes, colour
     * and typefaces, and it puts the "comfortaa" key on both week and month.
     */
    @SuppressLint("SetTextI18n")
    private fun bindComfortaaLayout(layoutInflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize){
        val b = DCFiBinding.inflate(layoutInflater, parent, true)

        val tvWeek = b.tvWeek
        val tvMonth = b.tvMonth
        val tvTime = b.tvTime


        when(widgetSize){
            WidgetSize.SMALL -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(7f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(5f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
            }
            WidgetSize.MEDIUM -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(7f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(12f))

            }
            WidgetSize.LARGE -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(11f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(16f))
            }
        }


        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }catch (e: Exception){
            val color = Color.parseColor("#ffffff")
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }

        try {
            tvWeek.setTypeface(FontManager.instance.getTypeface("comfortaa"), Typeface.NORMAL)
            tvMonth.setTypeface(FontManager.instance.getTypeface("comfortaa"), Typeface.NORMAL)
            tvTime.setTypeface(FontManager.instance.getTypeface(widget.font), Typeface.BOLD)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    /**
     * Layout 6, built from DCSiBinding. It gives all three text views the same right padding: 10,
     * 15 and 10 dp for SMALL, MEDIUM and LARGE. Each call also resets the left, top and bottom
     * padding of those views to 0.
     */
    @SuppressLint("SetTextI18n")
    private fun bindNotableLayout(layoutInflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize){
        val b = DCSiBinding.inflate(layoutInflater, parent, true)

        val tvWeek = b.tvWeek
        val tvMonth = b.tvMonth
        val tvTime = b.tvTime


        when(widgetSize){
            WidgetSize.SMALL -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(7f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(6f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(9f))

                tvWeek.setPadding(0,0,DeviceInfo.instance.dpToPxInt(10),0)
                tvMonth.setPadding(0,0,DeviceInfo.instance.dpToPxInt(10),0)
                tvTime.setPadding(0,0,DeviceInfo.instance.dpToPxInt(10),0)
            }
            WidgetSize.MEDIUM -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
                // Month is 6 dp at both SMALL and MEDIUM; only week and time grow between those
                // two sizes.
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(6f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(12f))
                tvWeek.setPadding(0,0,DeviceInfo.instance.dpToPxInt(15),0)
                tvMonth.setPadding(0,0,DeviceInfo.instance.dpToPxInt(15),0)
                tvTime.setPadding(0,0,DeviceInfo.instance.dpToPxInt(15),0)
            }
            WidgetSize.LARGE -> {
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(10f))
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(9f))
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(16f))
                tvWeek.setPadding(0,0,DeviceInfo.instance.dpToPxInt(10),0)
                tvMonth.setPadding(0,0,DeviceInfo.instance.dpToPxInt(10),0)
                tvTime.setPadding(0,0,DeviceInfo.instance.dpToPxInt(10),0)
            }
        }


        try {
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }catch (e: Exception){
            val color = Color.parseColor("#ffffff")
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }

        try {
            tvWeek.setTypeface(FontManager.instance.getTypeface("notable"), Typeface.NORMAL)
            tvMonth.setTypeface(FontManager.instance.getTypeface("notable"), Typeface.NORMAL)
            // widget.font is the only per-widget font choice. All six binders apply it to tvTime
            // with BOLD, while the fixed keys reach only week and, in some layouts, month.
            tvTime.setTypeface(FontManager.instance.getTypeface(widget.font), Typeface.BOLD)
        }catch (e: Exception){
            e.printStackTrace()
        }


    }

    /**
     * Declares no members, so instances share no static state.
     */
    companion object

}
