/*
 * Renders one of three calendar-style widget bodies into a parent view, chosen by
 * widget.widgetLayout in inflate3. The two grid variants inflate a binding, style their header
 * labels from the widget's font and text color with a fixed fallback color, and set margins and
 * text sizes per WidgetSize. They then move a Calendar back to the first Sunday of the month's
 * grid and walk 42 days, building one row of seven cells per week. The third variant only styles
 * its header fields. Each drawing method creates its own Calendar from the current time and
 * attaches its views to the parent on inflation, so nothing is shared between calls.
 */
package app.calendar

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.DeviceInfo
import com.kk.widget.databinding.CdOBinding
import com.kk.widget.databinding.CdTBinding
import com.kk.widget.databinding.CdThBinding
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import java.text.DateFormatSymbols
import java.util.Calendar
import widget.inflate.WidgetInflater

/**
 * Implements WidgetInflater with no fields; every call builds fresh views and a fresh Calendar, so
 * one instance can serve any number of widgets.
 */
class CalendarWidgetRenderer2 : WidgetInflater {

    /**
     * Builds a grid with a weekday-name header and a "month day" header above up to six week rows
     * of day cells. Headers are filled while the Calendar still holds today, before it is moved
     * back to the grid start.
     */
    private fun drawWeekCalendar(
        inflater: LayoutInflater, rootView: ViewGroup, widget: Widget, widgetSize: WidgetSize
    ) {
        val binding = CdOBinding.inflate(inflater, rootView, true)
        val llRoot = binding.llRoot
        val weekLabel = binding.weekLabel
        val monthLabel = binding.monthLabel
        val calendar = Calendar.getInstance()
        // A Sunday week start and one minimal day make WEEK_OF_MONTH count the partial row holding
        // the 1st as week 1, which the step-back arithmetic below relies on; a locale default such
        // as a Monday start would put the first cell on the wrong day.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
        // Together with weekDay this locates today in the grid: if the 1st is a Friday and today
        // is Monday the 18th, weekOfMonth is 4 and weekDay is 2, so the step back is 3*7+1 = 22
        // days, landing on the Sunday five days before the 1st.
        val weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH)
        // The weekdays array is indexed by DAY_OF_WEEK directly, 1 for Sunday through 7 for
        // Saturday; index 0 is empty.
        weekLabel.text = DateFormatSymbols.getInstance().weekdays[weekDay]
        // Formats the full month name in the default locale plus the day number, e.g. "March 18".
        monthLabel.text =  DateFormat.format("MMMM", calendar).toString() + " " + calendar.get(Calendar.DAY_OF_MONTH)
        // Any exception from the font lookup or the color parsing reaches the catch, which resets
        // both labels to the default color; a font failure therefore also skips the custom color.
        try {
            if(widget.font.isNullOrBlank()){
                weekLabel.setTypeface(FontManager.instance.getTypeface("dm"),Typeface.ITALIC)
            }else{
                weekLabel.setTypeface(FontManager.instance.getTypeface(widget.font),Typeface.ITALIC)
            }
            // A null or blank textColor uses the default hex; a non-blank but malformed one makes
            // parseColor throw, and the catch handles it.
            weekLabel.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
            monthLabel.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
        } catch (exp: Exception) {
            exp.printStackTrace()
           weekLabel.setTextColor(Color.parseColor("#ff59514a"))
           monthLabel.setTextColor(Color.parseColor("#ff59514a"))
        }
        // SMALL and LARGE use equal margins on all four sides; MEDIUM uses a wide horizontal inset
        // and small vertical ones.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val padding = DeviceInfo.dpToPxRounded(12)
                // The cast requires llRoot to sit in a RelativeLayout in the inflated layout; any
                // other parent type throws ClassCastException here.
                val layoutParams =
                    (llRoot.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    padding, padding, padding, padding
                )
                // Assigning the params back makes the view lay out again with the new margins.
                llRoot.layoutParams = layoutParams
                weekLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            }

            WidgetSize.MEDIUM -> {
                val hmargin = DeviceInfo.dpToPxRounded(50)
                val vmargin = DeviceInfo.dpToPxRounded(5)
                val layoutParams =
                    (llRoot.layoutParams as RelativeLayout.LayoutParams)
                // Only the bottom margin goes through dpToPxScaled and is truncated with toInt;
                // the other three sides use dpToPxRounded.
                layoutParams.setMargins(
                    hmargin, vmargin, hmargin, DeviceInfo.dpToPxScaled(2).toInt()
                )
                llRoot.layoutParams = layoutParams
                weekLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            }

            WidgetSize.LARGE -> {
                val pmargin = DeviceInfo.dpToPxRounded(20)
                val layoutParams =
                    (llRoot.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    pmargin, pmargin, pmargin, pmargin
                )
                llRoot.layoutParams = layoutParams
                weekLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }
        }
        // Step back to the first day of the first week row of the month grid
        calendar.add(Calendar.DAY_OF_YEAR, -((weekOfMonth - 1) * 7 + (weekDay - 1)))
        val calendarContainer = binding.calendar
        // Empties the container so that only the rows built below remain in it.
        calendarContainer.removeAllViews()
        val context = rootView.context
        // Six rows of seven cells cover any month: at most six leading days from the previous
        // month plus 31 days fit in 42 cells.
        for(week in 0 until 6){
            val weekLayout = LinearLayout(context)
            weekLayout.orientation = LinearLayout.HORIZONTAL
            // Turns true once any cell in this row belongs to the current month, and decides below
            // whether the row is added at all.
            var weekend = false
            for(day in 0 until 7){
                val daycal = calendar.get(Calendar.MONTH)
                val daycalday = calendar.get(Calendar.DAY_OF_MONTH)
                // Only the month is compared, not the year; a 42-day window cannot reach the same
                // month value in another year.
                val isCurrentMonth = daycal ==  currentMonth;
                val isToday = isCurrentMonth && daycalday ==  currentDayOfMonth;
                // Each cell is a FrameLayout wrapping a centered TextView, so the fixed-size day
                // label sits in the middle of a column whose width comes from the row weight.
                val startTxt = FrameLayout(context)
                val access = TextView(context)
                access.gravity =  Gravity.CENTER
                val padding = DeviceInfo.dpToPxRounded(1)
                access.setPadding(padding,padding, padding, padding)
                // The TextView has to be added with FrameLayout params before the size branch
                // below, which casts access.layoutParams to FrameLayout.LayoutParams; before
                // addView it has no params and the cast would fail.
                startTxt.addView(access, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER))
                // Day numbers always use the "dm" key in italic; unlike the weekday header, they
                // ignore widget.font.
                access.setTypeface(FontManager.instance.getTypeface("dm"), Typeface.ITALIC)
                access.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
                // Cells are square, 20 via dpToPxRounded for SMALL and MEDIUM and 30 for LARGE;
                // the text size grows from 10 to 14 dp.
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val size = DeviceInfo.dpToPxRounded(20)
                        val layoutParams =
                            (access.layoutParams as FrameLayout.LayoutParams)
                        layoutParams.width = size
                        layoutParams.height = size
                        access.layoutParams = layoutParams
                        access.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    }

                    WidgetSize.MEDIUM -> {
                        val size = DeviceInfo.dpToPxRounded(20)
                        val layoutParams =
                            (access.layoutParams as FrameLayout.LayoutParams)
                        layoutParams.width = size
                        layoutParams.height = size
                        access.layoutParams = layoutParams
                        access.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }

                    WidgetSize.LARGE -> {
                        val size = DeviceInfo.dpToPxRounded(30)
                        val layoutParams =
                            (access.layoutParams as FrameLayout.LayoutParams)
                        layoutParams.width = size
                        layoutParams.height = size
                        access.layoutParams = layoutParams
                        access.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                }
                // The color is parsed again for every cell, so a malformed textColor throws and
                // prints a stack trace once per cell before the fallback applies.
                try {
                    access.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
                } catch (exp: Exception) {
                    exp.printStackTrace()
                    access.setTextColor(Color.parseColor("#ff59514a"))
                }
                if(isToday){
                    val background = GradientDrawable()
                    background.shape = GradientDrawable.RECTANGLE
                    background.cornerRadius = DeviceInfo.dpToPxScaled(25)
                    try {
                        // substring(1) drops the leading '#' and "#33" goes in front as the alpha
                        // byte, so "#1e88e5" becomes the translucent "#331e88e5". A null textColor
                        // gives "#33null" and an eight-digit color gives ten digits; parseColor
                        // rejects both and the catch uses the default tint.
                        val hexcolor = widget.textColor?.substring(1)
                        background.setColor(
                            Color.parseColor("#33${hexcolor}")
                        )
                    } catch (exp: Exception) {
                        exp.printStackTrace()
                        background.setColor(Color.parseColor("#3359514a"))
                    }
                    access.background = background
                }else{
                    // Cleared explicitly so that only today's cell carries a background.
                    access.background = null
                }
                // Cells outside the current month are INVISIBLE rather than GONE, so they keep
                // their weighted space and the weekday columns stay aligned.
                startTxt.visibility = if(isCurrentMonth){
                    weekend = true
                    View.VISIBLE
                }else View.INVISIBLE
                // Width 0 with weight 1 gives all seven cells an equal share of the row width.
                weekLayout.addView(startTxt,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                // Adding one day after each cell keeps the Calendar on the next cell's date across
                // month and year boundaries.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
            // Only rows holding at least one day of the current month are shown
            if(weekend) {
                // Height 0 with weight 1 splits the container height equally among the rows that
                // are added, so a five-row month gets taller rows than a six-row month.
                calendarContainer.addView(
                    weekLayout,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1f
                    )
                )
            }
        }
    }

    /**
     * Runs the same grid walk as drawWeekCalendar but uses a header with the month name only, bold
     * "quicksand" as the fallback header font, bold "quicksand" for every day cell, and different
     * text sizes.
     */
    private fun drawMonthCalendar(
        inflater: LayoutInflater, rootView: ViewGroup, widget: Widget, widgetSize: WidgetSize
    ) {
        val calendarTextView = CdTBinding.inflate(inflater, rootView, true)
        val llRoot = calendarTextView.llRoot
        val monthLabel = calendarTextView.monthLabel
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
        val weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH)
        // Only the month name is shown here, taken from today's date before the Calendar is
        // stepped back.
        monthLabel.text =  DateFormat.format("MMMM", calendar)
        try {
            // A blank widget.font falls back to the "quicksand" key; only the month label follows
            // widget.font.
            if(widget.font.isNullOrBlank()){
                monthLabel.setTypeface(FontManager.instance.getTypeface("quicksand"),Typeface.BOLD)
            }else{
                monthLabel.setTypeface(FontManager.instance.getTypeface(widget.font),Typeface.BOLD)
            }
            monthLabel.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
        } catch (exp: Exception) {
            exp.printStackTrace()
            monthLabel.setTextColor(Color.parseColor("#ff59514a"))
        }
        // The month label grows through 12, 14 and 20 dp from SMALL to LARGE; the margins are the
        // same as in drawWeekCalendar.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val padding = DeviceInfo.dpToPxRounded(12)
                val layoutParams =
                    (llRoot.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    padding, padding, padding, padding
                )
                llRoot.layoutParams = layoutParams
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }

            WidgetSize.MEDIUM -> {
                val hmargin = DeviceInfo.dpToPxRounded(50)
                val vmargin = DeviceInfo.dpToPxRounded(5)
                val layoutParams =
                    (llRoot.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    hmargin, vmargin, hmargin, DeviceInfo.dpToPxScaled(2).toInt()
                )
                llRoot.layoutParams = layoutParams
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }

            WidgetSize.LARGE -> {
                val pmargin = DeviceInfo.dpToPxRounded(20)
                val layoutParams =
                    (llRoot.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    pmargin, pmargin, pmargin, pmargin
                )
                llRoot.layoutParams = layoutParams
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            }
        }
        // Step back to the first day of the first week row of the month grid
        calendar.add(Calendar.DAY_OF_YEAR, -((weekOfMonth - 1) * 7 + (weekDay - 1)))
        // From here the 6×7 walk starts at the grid's first Sunday, as in drawWeekCalendar.
        val calendarContainer = calendarTextView.calendar
        val context = rootView.context
        calendarContainer.removeAllViews()
        for(week in 0 until 6){
            val weekLayout = LinearLayout(context)
            weekLayout.orientation = LinearLayout.HORIZONTAL
            var weekend = false
            for(day in 0 until 7){
                val daycal = calendar.get(Calendar.MONTH)
                val daycalday = calendar.get(Calendar.DAY_OF_MONTH)
                val isCurrentMonth = daycal ==  currentMonth;
                val isToday = isCurrentMonth && daycalday ==  currentDayOfMonth;
                val startTxt = FrameLayout(context)
                val access = TextView(context)
                access.gravity =  Gravity.CENTER
                val padding = DeviceInfo.dpToPxRounded(1)
                access.setPadding(padding,padding, padding, padding)
                startTxt.addView(access, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER))
                // Every day cell uses bold "quicksand", whatever widget.font holds.
                access.setTypeface(FontManager.instance.getTypeface("quicksand"), Typeface.BOLD)
                access.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
                // SMALL and MEDIUM share the 20 square and 12 dp text here; LARGE uses 30 and 14
                // dp.
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val size = DeviceInfo.dpToPxRounded(20)
                        val layoutParams =
                            (access.layoutParams as FrameLayout.LayoutParams)
                        layoutParams.width = size
                        layoutParams.height = size
                        access.layoutParams = layoutParams
                        access.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }

                    WidgetSize.MEDIUM -> {
                        val size = DeviceInfo.dpToPxRounded(20)
                        val layoutParams =
                            (access.layoutParams as FrameLayout.LayoutParams)
                        layoutParams.width = size
                        layoutParams.height = size
                        access.layoutParams = layoutParams
                        access.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }

                    WidgetSize.LARGE -> {
                        val size = DeviceInfo.dpToPxRounded(30)
                        val layoutParams =
                            (access.layoutParams as FrameLayout.LayoutParams)
                        layoutParams.width = size
                        layoutParams.height = size
                        access.layoutParams = layoutParams
                        access.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                }
                try {
                    access.setTextColor(Color.parseColor(if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor))
                } catch (exp: Exception) {
                    exp.printStackTrace()
                    access.setTextColor(Color.parseColor("#ff59514a"))
                }
                // Uses the same tint rule as the week grid: "#33" goes in front of the text
                // color's digits, and any parse failure gives the default tint.
                if(isToday){
                    val background = GradientDrawable()
                    background.shape = GradientDrawable.RECTANGLE
                    background.cornerRadius = DeviceInfo.dpToPxScaled(25)
                    try {
                        val hexcolor = widget.textColor?.substring(1)
                        background.setColor(
                            Color.parseColor("#33${hexcolor}")
                        )
                    } catch (exp: Exception) {
                        exp.printStackTrace()
                        background.setColor(Color.parseColor("#3359514a"))
                    }
                    access.background = background
                }else{
                    access.background = null
                }
                // Hidden cells still keep their space; the row is added only if at least one cell
                // was in the current month.
                startTxt.visibility = if(isCurrentMonth){
                    weekend = true
                    View.VISIBLE
                }else View.INVISIBLE
                weekLayout.addView(startTxt,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
            // Only rows holding at least one day of the current month are shown
            if(weekend) {
                calendarContainer.addView(
                    weekLayout,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1f
                    )
                )
            }
        }
    }

    /**
     * Styles a header with week, month and time fields. The week and month fields use the fixed
     * "bebas" key, the time field uses widget.font, and all three share one text color, with
     * margins and text sizes set per size. This method reads no Calendar and sets no text on the
     * fields.
     */
    private fun drawTimeHeader(
        inflater: LayoutInflater, rootView: ViewGroup, widget: Widget, widgetSize: WidgetSize
    ) {
        val binding = CdThBinding.inflate(inflater, rootView, true)
        val container = binding.widgetContainer
        val tvWeek = binding.tvWeek
        val tvMonth = binding.tvMonth
        val tvTime = binding.tvTime
        // An exception from any typeface lookup stops the rest of this block; if looking up
        // widget.font throws, the two "bebas" fields are already set and tvTime keeps its inflated
        // typeface.
        try {
            val typefaceManager = FontManager.instance
            tvWeek.setTypeface(typefaceManager.getTypeface("bebas"), Typeface.NORMAL)
            tvMonth.setTypeface(typefaceManager.getTypeface("bebas"), Typeface.NORMAL)
            tvTime.setTypeface(typefaceManager.getTypeface(widget.font), Typeface.BOLD)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        try {
            // widget.textColor is passed with no blank check; any value parseColor rejects sends
            // all three fields to the default color in the catch.
            val textColor = Color.parseColor(widget.textColor)
            tvTime.setTextColor(textColor)
            tvWeek.setTextColor(textColor)
            tvMonth.setTextColor(textColor)
        } catch (exp: Exception) {
            val textColor = Color.parseColor("#ff59514a")
            tvTime.setTextColor(textColor)
            tvWeek.setTextColor(textColor)
            tvMonth.setTextColor(textColor)
        }
        // The time field always has the largest text, then week, then month; the sizes rise from
        // 20/16/12 dp for SMALL to 32/26/18 dp for LARGE.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val padding = DeviceInfo.dpToPxRounded(10)
                val layoutParams =
                    (container.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    padding, padding, padding, padding
                )
                container.layoutParams = layoutParams
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }

            WidgetSize.MEDIUM -> {
                // MEDIUM uses the same vertical inset at top and bottom here, unlike the grids,
                // whose bottom margin is computed separately.
                val hmargin = DeviceInfo.dpToPxRounded(30)
                val vmargin = DeviceInfo.dpToPxRounded(5)
                val layoutParams =
                    (container.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    hmargin, vmargin, hmargin, vmargin
                )
                container.layoutParams = layoutParams
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }

            WidgetSize.LARGE -> {
                val pmargin = DeviceInfo.dpToPxRounded(20)
                val layoutParams =
                    (container.layoutParams as RelativeLayout.LayoutParams)
                layoutParams.setMargins(
                    pmargin, pmargin, pmargin, pmargin
                )
                container.layoutParams = layoutParams
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f)
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }
        }
    }

    /**
     * Dispatches on widget.widgetLayout: 1 draws the week-labelled grid, 2 the month grid and 3
     * the time header, and any other value adds nothing to parent. Each branch inflates its
     * binding attached to parent, so the views appear in parent as a side effect and the
     * expression's value is Unit.
     */
    override fun inflate3(
        inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize
    ) = when (widget.widgetLayout) {
        1 -> drawWeekCalendar(inflater, parent, widget, widgetSize)
        2 -> drawMonthCalendar(inflater, parent, widget, widgetSize)
        3 -> drawTimeHeader(inflater, parent, widget, widgetSize)
        else -> Unit
    }
}
