/*
 * Renders a calendar home-screen widget in four styles chosen by widget.widgetLayout: a weekday
 * header over a month grid, a month-name header over a grid, a large day-number card, and a grid
 * style whose sizes come from DisplayUtils. getWidgetId maps that number to a layout resource, and
 * drawLayoutContent dispatches on the same number to fill the passed-in view with today's date,
 * colors from widget.textColor and fonts from FontManager. Each grid rewinds a Calendar to the
 * Sunday that opens the month's first row and walks 42 days. It hides days from other months and
 * drops rows that hold none of the current month. After drawing, drawLayoutContent schedules
 * CalendarAlarmManager's alarm and raises its shared counter once per renderer instance, while
 * clearWidget lowers it and cancels the alarm when it reaches zero.
 */
package app.widget.helper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import app.image.CalendarAlarmManager
import app.image.DeviceInfo
import app.utils2.DisplayUtils
import com.kk.widget.R
import com.kk.widget.manager.FontManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds one piece of state, refreshing. Every draw method reads a fresh Calendar and resets its
 * texts, so calls can repeat on the same view.
 */
class CalendarWidgetRenderer : BaseWidgetHelper() {

    /**
     * Starts false and becomes true on the first drawLayoutContent call, so this instance adds to
     * CalendarAlarmManager's counter at most once. Nothing in this class sets it back to false.
     */
    private val refreshing: AtomicBoolean = AtomicBoolean(false)

    /**
     * Fills the layout-4 style: a short weekday name, a "Month day" line and the year, then, for
     * MEDIUM and LARGE only, a month grid built into calendar_days. Text sizes here are raw pixels
     * from DisplayUtils.toScreenWidthUnits, unlike the dip sizes used by the other styles.
     */
    private fun drawMonthGrid(context: Context, widget: Widget, size: WidgetSize, view: View) {
        // ---- Calendar setup ----
        val calendar = Calendar.getInstance()
        // With Sunday as the first day and one minimal day, WEEK_OF_MONTH counts Sunday-started
        // rows whatever the default locale. Both setters must run before WEEK_OF_MONTH is read,
        // because the rewind below depends on it.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val currentWeekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH)

        val weekdayTextView = view.findViewById<TextView>(R.id.weekday_text)
        val monthTextView = view.findViewById<TextView>(R.id.month_text)
        val yearTextView = view.findViewById<TextView>(R.id.year_text)

        // Set text
        weekdayTextView.text = SimpleDateFormat("E").format(Date())
        // MMMM gives the full month name in the default locale, followed by today's number, for
        // example "March 13".
        monthTextView.text = "${DateFormat.format("MMMM", calendar)} $currentDay"
        // Safe calls let this code run even if the layout has no year_text. Only the LARGE branch
        // below gives the year a size.
        yearTextView?.text = SimpleDateFormat("yyyy")?.format(Date())

        try {
            // A null or blank font falls back to damion, and a null or blank color falls back to
            // opaque white. If Color.parseColor rejects textColor, the catch sets all three views
            // to white; any typeface already applied stays.
            val fontTypeface =
                if (!widget.font.isNullOrBlank()) FontManager.getTypeface(widget.font) else FontManager.getTypeface("damion")

            monthTextView.setTypeface(fontTypeface, Typeface.NORMAL)
            yearTextView?.setTypeface(fontTypeface, Typeface.NORMAL)
            weekdayTextView.setTextColor(Color.parseColor(if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ffffffff"))
            monthTextView.setTextColor(Color.parseColor(if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ffffffff"))
            yearTextView?.setTextColor(Color.parseColor(if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ffffffff"))
        } catch (e: Exception) {
            e.printStackTrace()
            weekdayTextView.setTextColor(Color.parseColor("#ffffffff"))
            monthTextView.setTextColor(Color.parseColor("#ffffffff"))
            yearTextView?.setTextColor(Color.parseColor("#ffffffff"))
        }

        // Font sizes (scaled for widget sizes)
        when (size) {
            // SMALL and MEDIUM use the same header sizes. Only LARGE enlarges the weekday and
            // sizes the year.
            WidgetSize.SMALL -> {
                weekdayTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.toScreenWidthUnits(58)
                )
                monthTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.toScreenWidthUnits(20)
                )
            }

            WidgetSize.MEDIUM -> {
                weekdayTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.toScreenWidthUnits(58)
                )
                monthTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.toScreenWidthUnits(20)
                )
            }

            WidgetSize.LARGE -> {
                weekdayTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.toScreenWidthUnits(70)
                )
                monthTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.toScreenWidthUnits(20)
                )
                yearTextView?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.toScreenWidthUnits(20)
                )
            }
        }

        // Week rows
        if (size != WidgetSize.SMALL) {
            // Steps back DAY_OF_WEEK - 1 days to this row's Sunday, plus 7 days for each earlier
            // row. Example: in a month whose 1st is a Friday, Wednesday the 13th has DAY_OF_WEEK 4
            // and lies in row 3 (rows 1–2, 3–9, 10–16). It goes back 3 + 14 = 17 days, to the
            // Sunday four days before the 1st, in the previous month.
            calendar.add(Calendar.DAY_OF_YEAR, -(currentDayOfWeek - 1 + 7 * (currentWeekOfMonth - 1)))
            val calendarLayout = view.findViewById<LinearLayout>(R.id.calendar_days)
            calendarLayout.removeAllViews() // clear old views if re-running

            // Six rows of seven are enough for any month. A 31-day month that starts on a Saturday
            // needs all six (1, 2–8, 9–15, 16–22, 23–29, 30–31). The calendar advances one day per
            // cell, 42 days in total.
            for (j in 0..5) {
                val weekRow = LinearLayout(context)
                weekRow.orientation = LinearLayout.HORIZONTAL
                var isWeekRowAdded = false
                for (i in 0..6) {
                    // Comparing only MONTH is enough, because a 42-day window starting at most six
                    // days before the 1st never reaches the same month of another year.
                    val isInCurrentMonth = calendar.get(Calendar.MONTH) == currentMonth
                    val isToday =
                        isInCurrentMonth && calendar.get(Calendar.DAY_OF_MONTH) == currentDay

                    val dayCell = FrameLayout(context)
                    val dayText = TextView(context)
                    dayText.gravity = Gravity.CENTER
                    dayText.setPadding(
                        DeviceInfo.dpToPxRounded(1),
                        DeviceInfo.dpToPxRounded(1),
                        DeviceInfo.dpToPxRounded(1),
                        DeviceInfo.dpToPxRounded(1)
                    )

                    val textParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                    // The text view is attached with FrameLayout params before the size branch
                    // below casts dayText.layoutParams to FrameLayout.LayoutParams. Attaching it
                    // later would leave layoutParams null, and the cast would throw.
                    dayCell.addView(dayText, textParams)

                    // Typeface + Color + Background circle
                    dayText.setTypeface(FontManager.getTypeface("quicksand"), Typeface.BOLD)
                    val dayNumber = calendar.get(Calendar.DAY_OF_MONTH)
                    dayText.text = dayNumber.toString()

                    when (size) {
                        WidgetSize.SMALL,WidgetSize.MEDIUM -> {
                            // A fixed square replaces wrap-content, so the today background has
                            // equal width and height and the rounded rectangle draws as a circle.
                            val dayWidth = DeviceInfo.dpToPxRounded(20)
                            (dayText.layoutParams as FrameLayout.LayoutParams).apply {
                                width = dayWidth
                                height = dayWidth
                            }.also {
                                dayText.layoutParams = it
                            }
                            val fontSize =  DisplayUtils.toScreenWidthUnits(10)
                            dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        }
                        WidgetSize.LARGE -> {
                            val dayWidth = DeviceInfo.dpToPxRounded(30)
                            (dayText.layoutParams as FrameLayout.LayoutParams).apply {
                                width = dayWidth
                                height = dayWidth
                            }.also {
                                dayText.layoutParams = it
                            }
                            val fontSize =
                                DisplayUtils.toScreenWidthUnits(14)
                            dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
                        }
                    }
                    // The color is parsed again for every cell; a value that fails falls back to
                    // white for that cell only.
                    try {
                        dayText.setTextColor(
                            Color.parseColor(
                                if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ffffffff"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dayText.setTextColor(Color.parseColor("#ffffffff"))
                    }

                    if (isToday) {
                        val bg = GradientDrawable()
                        bg.shape = GradientDrawable.RECTANGLE
                        // Large corner radius turns the square day cell into a circle
                        bg.cornerRadius = DeviceInfo.dpToPxScaled(25).toFloat()
                        try {
                            // Puts alpha 4D in front of the color's digits after the '#', so
                            // "#FF8800" becomes "#4DFF8800". A null, blank or eight-digit
                            // textColor yields text that substring or Color.parseColor rejects,
                            // and the catch uses translucent white instead.
                            val colorValue = "#4D${widget.textColor?.substring(1)}"
                            bg.setColor(Color.parseColor(colorValue))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            bg.setColor(Color.parseColor("#4DFFFFFF"))
                        }
                        dayText.background = bg
                    } else {
                        dayText.background = null
                    }

                    // Out-of-month cells are INVISIBLE rather than GONE, so they still take their
                    // share of the row and every date stays under its weekday column.
                    if (isInCurrentMonth) {
                        dayCell.visibility = View.VISIBLE
                        isWeekRowAdded = true
                    } else {
                        dayCell.visibility = View.INVISIBLE
                    }
                    // Width 0 with weight 1 splits each row into seven equal columns.
                    val dayCellParams = LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
                    )
                    weekRow.addView(dayCell, dayCellParams)
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
                // Rows made only of other-month days are never added, so the grid shows four to
                // six rows. A 28-day February that starts on a Sunday fills rows 1–4 and drops the
                // two rows of March days. Added rows share calendar_days' height through weight 1.
                if (isWeekRowAdded) {
                    val weekRowParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f
                    )
                    calendarLayout.addView(weekRow, weekRowParams)
                }
            }
        }
    }

    /**
     * Fills the default style: the full weekday name in italics, a "Month day" line and a month
     * grid, with a dark fallback color. It changes the given view in place and returns that same
     * view.
     */
    fun applyWeekdayLayout(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        calendarRelativeLayout: View
    ): View {

        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        // DAY_OF_WEEK does not depend on firstDayOfWeek, so reading it before the two setters
        // gives the same value. WEEK_OF_MONTH does depend on it, so it is read after them.
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        val currentWeekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH)

        // Views
        val headerLayout = calendarRelativeLayout.findViewById<LinearLayout>(R.id.header_layout)
        val weekDayTextView = calendarRelativeLayout.findViewById<TextView>(R.id.day_of_week_text)
        val dateTextView = calendarRelativeLayout.findViewById<TextView>(R.id.date_text)

        // Get weekday name
        val dateFormatSymbols = DateFormatSymbols.getInstance()
        // DateFormatSymbols.weekdays is indexed by Calendar's DAY_OF_WEEK constants (SUNDAY is 1)
        // and has an empty entry at 0, so the raw value can index it directly.
        val weekDayName = dateFormatSymbols.weekdays[currentDayOfWeek]
        weekDayTextView.text = weekDayName
        dateTextView.text = "${DateFormat.format("MMMM", calendar)} $currentDay"

        // A null or blank font falls back to dm, and a null or blank color falls back to the dark
        // default. A color Color.parseColor rejects drops into the catch, which sets both header
        // views to that default.
        try {
            if (!widget.font.isNullOrBlank()) {
                weekDayTextView.setTypeface(
                    FontManager.getTypeface(widget.font), Typeface.ITALIC)
            } else {
                weekDayTextView.setTypeface(
                    FontManager.getTypeface("dm"), Typeface.ITALIC)
            }
            weekDayTextView.setTextColor(Color.parseColor(if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ff59514a"))
            dateTextView.setTextColor(Color.parseColor(if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ff59514a"))

        } catch (e: Exception) {
            e.printStackTrace()
            weekDayTextView.setTextColor(Color.parseColor("#ff59514a"))
            dateTextView.setTextColor(Color.parseColor("#ff59514a"))
        }

        when (widgetSize) {
            WidgetSize.SMALL -> {
                val m = DeviceInfo.dpToPxRounded(12)
                // The cast requires header_layout to sit directly in a RelativeLayout. Assigning
                // layoutParams back applies the new margins.
                val lp = headerLayout.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(m, m, m, m)
                headerLayout.layoutParams = lp
                weekDayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            }

            // MEDIUM keeps only horizontal margins; the top and bottom margins are zero.
            WidgetSize.MEDIUM -> {
                val hm = DeviceInfo.dpToPxRounded(50)
                val vm = DeviceInfo.dpToPxRounded(0)
                val lp = headerLayout.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(hm, vm, hm, vm)
                headerLayout.layoutParams = lp
                weekDayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }

            WidgetSize.LARGE -> {
                val m = DeviceInfo.dpToPxRounded(20)
                val lp = headerLayout.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(m, m, m, m)
                headerLayout.layoutParams = lp
                weekDayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f)
                dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
            }
        }

        // Calendar setup
        calendar.add(
            Calendar.DAY_OF_YEAR, -(currentDayOfWeek - 1 + 7 * (currentWeekOfMonth - 1))
        )
        // The rewind just above works as in drawMonthGrid: it goes back to the Sunday that opens
        // the month's first row, which may fall in the previous month.
        val calendarLayout = calendarRelativeLayout.findViewById<LinearLayout>(R.id.calendar_days)
        calendarLayout.removeAllViews() // Clear existing views before adding new ones

        for (j in 0..5) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            var hasDaysInMonth = false

            for (i in 0..6) {
                val isCurrentMonth = calendar.get(Calendar.MONTH) == currentMonth
                val isCurrentDay = isCurrentMonth && calendar.get(Calendar.DAY_OF_MONTH) == currentDay

                // Create a FrameLayout to contain the day text and background
                val dayFrame = FrameLayout(context)

                // Create the day text view
                val dayTextView = TextView(context)
                dayTextView.gravity = Gravity.CENTER
                dayTextView.setPadding(DeviceInfo.dpToPxRounded(1), DeviceInfo.dpToPxRounded(1), DeviceInfo.dpToPxRounded(1), DeviceInfo.dpToPxRounded(1))

                // Set layout params for the text view (center within frame)
                val textParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                // Attached before the size branch, so the FrameLayout.LayoutParams cast below
                // finds params to cast.
                dayFrame.addView(dayTextView, textParams)
                // Day numbers always use dm italic, so widget.font changes only the weekday
                // header.
                dayTextView.setTypeface(FontManager.getTypeface("dm"), Typeface.ITALIC)
                dayTextView.text = calendar.get(Calendar.DAY_OF_MONTH).toString()

                // SMALL and MEDIUM share text and circle sizes; LARGE uses larger ones for both.
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        val circleSize = DeviceInfo.dpToPxRounded(20)
                        val layoutParams =
                            dayTextView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = circleSize
                        layoutParams.height = circleSize
                        dayTextView.layoutParams = layoutParams
                    }

                    WidgetSize.MEDIUM -> {
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        val circleSize = DeviceInfo.dpToPxRounded(20)
                        val layoutParams =
                            dayTextView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = circleSize
                        layoutParams.height = circleSize
                        dayTextView.layoutParams = layoutParams
                    }

                    WidgetSize.LARGE -> {
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                        val circleSize = DeviceInfo.dpToPxRounded(30)
                        val layoutParams =
                            dayTextView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = circleSize
                        layoutParams.height = circleSize
                        dayTextView.layoutParams = layoutParams
                    }
                }

                try {
                    dayTextView.setTextColor(
                        Color.parseColor(
                            if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ff59514a"
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    dayTextView.setTextColor(Color.parseColor("#ff59514a"))
                }

                if (isCurrentDay) {
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    // Large corner radius turns the square day cell into a circle
                    drawable.cornerRadius =
                        DeviceInfo.dpToPxScaled(25).toFloat()
                    try {
                        // Uses the same alpha prefix as drawMonthGrid, but with 33 for a lighter
                        // tint: "#59514A" becomes "#3359514A". Colors that cannot be combined this
                        // way fall back to the dark default with that alpha.
                        val colorHex = widget.textColor?.substring(1)
                        val colorWithAlpha = "#33" + colorHex
                        drawable.setColor(Color.parseColor(colorWithAlpha))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        drawable.setColor(Color.parseColor("#3359514a"))
                    }
                    dayTextView.background = drawable
                } else {
                    dayTextView.background = null
                }

                // Hidden cells keep their column width. The flag records whether this row shows
                // any day of the current month.
                if (isCurrentMonth) {
                    dayFrame.visibility = View.VISIBLE
                    hasDaysInMonth = true
                } else {
                    dayFrame.visibility = View.INVISIBLE
                }
                val dayParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
                )
                rowLayout.addView(dayFrame, dayParams)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            // Only rows with a current-month day are added, and they split calendar_days' height
            // evenly.
            if (hasDaysInMonth) {
                val rowParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f
                )
                calendarLayout.addView(rowLayout, rowParams)
            }
        }

        // Returns the caller's own view; drawLayoutContent ignores the result.
        return calendarRelativeLayout
    }

    /**
     * Works like applyWeekdayLayout, but the header shows only the month name in bold, and the
     * grid uses quicksand bold. widget.font affects only the header text.
     */
    fun applyMonthLayout(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        calendarRelativeLayout: View
    ): View {

        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        // Read after the setters, so the row count uses Sunday-started weeks and matches the
        // rewind below.
        val currentWeekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH)

        // Views
        val headerLayout = calendarRelativeLayout.findViewById<LinearLayout>(R.id.header_layout)
        val dateTextView = calendarRelativeLayout.findViewById<TextView>(R.id.date_text)

        // Month name
        dateTextView.text = DateFormat.format("MMMM", calendar)

        // A null or blank font falls back to quicksand. A color Color.parseColor rejects resets
        // the header to the dark default.
        try {
            if (!widget.font.isNullOrBlank()) {
                dateTextView.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)
            } else {
                dateTextView.setTypeface(FontManager.getTypeface("quicksand"), Typeface.BOLD)
            }
            dateTextView.setTextColor(Color.parseColor(if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ff59514a"))

        } catch (e: Exception) {
            e.printStackTrace()
            dateTextView.setTextColor(Color.parseColor("#ff59514a"))
        }

        when (widgetSize) {
            WidgetSize.SMALL -> {
                val m = DeviceInfo.dpToPxRounded(12)
                val lp = headerLayout.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(m, m, m, m)
                headerLayout.layoutParams = lp
                dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }

            WidgetSize.MEDIUM -> {
                val hm = DeviceInfo.dpToPxRounded(50)
                val vm = DeviceInfo.dpToPxRounded(5)
                val lp = headerLayout.layoutParams as RelativeLayout.LayoutParams
                // MEDIUM gives the header a top margin but sets the bottom margin to 0.
                lp.setMargins(hm, vm, hm, 0)
                headerLayout.layoutParams = lp
                dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }

            WidgetSize.LARGE -> {
                val m = DeviceInfo.dpToPxRounded(20)
                val lp = headerLayout.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(m, m, m, m)
                headerLayout.layoutParams = lp
                dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)
            }
        }

        // Calendar setup
        calendar.add(
            Calendar.DAY_OF_YEAR, -(currentDayOfWeek - 1 + 7 * (currentWeekOfMonth - 1))
        )
        // The rewind above lands on the Sunday of the first row; the loop then steps forward one
        // day per cell for 42 cells.
        val calendarLayout = calendarRelativeLayout.findViewById<LinearLayout>(R.id.calendar_days)
        calendarLayout.removeAllViews() // Clear existing views before adding new ones

        for (j in 0..5) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            var hasDaysInMonth = false

            for (i in 0..6) {
                val isCurrentMonth = calendar.get(Calendar.MONTH) == currentMonth
                val isCurrentDay = isCurrentMonth && calendar.get(Calendar.DAY_OF_MONTH) == currentDay

                // Create a FrameLayout to contain the day text and background
                val dayFrame = FrameLayout(context)

                // Create the day text view
                val dayTextView = TextView(context)
                dayTextView.gravity = Gravity.CENTER
                dayTextView.setPadding(DeviceInfo.dpToPxRounded(1), DeviceInfo.dpToPxRounded(1), DeviceInfo.dpToPxRounded(1), DeviceInfo.dpToPxRounded(1))

                // Set layout params for the text view (center within frame)
                val textParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER
                )
                // Attached before the size branch, so the FrameLayout.LayoutParams cast below does
                // not fail on null params.
                dayFrame.addView(dayTextView, textParams)
                dayTextView.setTypeface(FontManager.getTypeface("quicksand"), Typeface.BOLD)
                dayTextView.text = calendar.get(Calendar.DAY_OF_MONTH).toString()

                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        val circleSize = DeviceInfo.dpToPxRounded(20)
                        val layoutParams =
                            dayTextView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = circleSize
                        layoutParams.height = circleSize
                        dayTextView.layoutParams = layoutParams
                    }

                    WidgetSize.MEDIUM -> {
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        val circleSize = DeviceInfo.dpToPxRounded(20)
                        val layoutParams =
                            dayTextView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = circleSize
                        layoutParams.height = circleSize
                        dayTextView.layoutParams = layoutParams
                    }

                    WidgetSize.LARGE -> {
                        dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

                        val circleSize = DeviceInfo.dpToPxRounded(30)
                        val layoutParams =
                            dayTextView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = circleSize
                        layoutParams.height = circleSize
                        dayTextView.layoutParams = layoutParams
                    }
                }

                try {
                    dayTextView.setTextColor(
                        Color.parseColor(
                            if (!widget.textColor.isNullOrBlank()) widget.textColor else "#ff59514a"
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    dayTextView.setTextColor(Color.parseColor("#ff59514a"))
                }

                if (isCurrentDay) {
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    // Large corner radius turns the square day cell into a circle
                    drawable.cornerRadius =
                        DeviceInfo.dpToPxScaled(25).toFloat()
                    try {
                        val colorHex = widget.textColor?.substring(1)
                        // Gives "#33" plus the text color's digits after '#'. For example,
                        // "#000000" becomes "#33000000". Any text that cannot be parsed ends in
                        // the dark-default tint.
                        val colorWithAlpha = "#33" + colorHex
                        drawable.setColor(Color.parseColor(colorWithAlpha))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        drawable.setColor(Color.parseColor("#3359514a"))
                    }
                    dayTextView.background = drawable
                } else {
                    dayTextView.background = null
                }

                if (isCurrentMonth) {
                    dayFrame.visibility = View.VISIBLE
                    hasDaysInMonth = true
                } else {
                    dayFrame.visibility = View.INVISIBLE
                }
                val dayParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
                )
                rowLayout.addView(dayFrame, dayParams)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            // As in the other grids, rows with no current-month day are skipped, and added rows
            // share the height by weight.
            if (hasDaysInMonth) {
                val rowParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f
                )
                calendarLayout.addView(rowLayout, rowParams)
            }
        }

        return calendarRelativeLayout
    }

    /**
     * Fills the day-number style, which has no grid: the day number, the month name and the full
     * weekday name. Texts, fonts and colors each sit in their own try block, so a failure in one
     * does not stop the others or the size settings after them.
     */
    fun applyDayNumberLayout(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize,
        calendarRelativeLayout: View
    ): View {

        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        val container = calendarRelativeLayout.findViewById<LinearLayout>(R.id.date_container)
        val weekdayText = calendarRelativeLayout.findViewById<TextView>(R.id.weekday_text)
        val monthText = calendarRelativeLayout.findViewById<TextView>(R.id.month_text)
        val dayText = calendarRelativeLayout.findViewById<TextView>(R.id.day_number_text)

        try {
            // String.valueOf gives the plain number with no padding, for example "7", not "07".
            dayText.setText(java.lang.String.valueOf(currentDay))
            val monthName = DateFormat.format("MMMM", calendar)
            monthText.setText(monthName)
            val weekdaysArray = DateFormatSymbols.getInstance().getWeekdays()
            // Calendar.SUNDAY is 1, which matches index 1 of DateFormatSymbols' weekdays array,
            // whose index 0 is empty.
            val weekdayName = weekdaysArray[currentDayOfWeek]
            weekdayText.setText(weekdayName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Weekday and month always use bebas. Only the day number follows widget.font, and
            // there is no named fallback font here.
            val bebasTypeface = FontManager.getTypeface("bebas")
            weekdayText.setTypeface(bebasTypeface, Typeface.NORMAL)
            monthText.setTypeface(bebasTypeface, Typeface.NORMAL)
            val widgetTypeface: Typeface? = FontManager.getTypeface(widget.font)
            dayText.setTypeface(widgetTypeface, Typeface.BOLD)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // There is no blank check. A null, blank or unparseable textColor makes
            // Color.parseColor throw, and the catch gives all three texts the dark default.
            val color = Color.parseColor(widget.textColor)
            dayText.setTextColor(color)
            weekdayText.setTextColor(color)
            monthText.setTextColor(color)
        } catch (e2: Exception) {
            //fallback color
            val fallbackColor = Color.parseColor("#ff59514a")
            dayText.setTextColor(fallbackColor)
            weekdayText.setTextColor(fallbackColor)
            monthText.setTextColor(fallbackColor)
        }

        // In every size the day number is the largest text, the weekday next and the month
        // smallest: 36/26/18, 38/34/22 and 66/48/34 dip.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val m = DeviceInfo.dpToPxRounded(12)
                val lp = container.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(m, m, m, m)
                container.layoutParams = lp
                dayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)
                weekdayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                monthText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }

            WidgetSize.MEDIUM -> {
                val hm = DeviceInfo.dpToPxRounded(30)
                val vm = DeviceInfo.dpToPxRounded(5)
                val lp = container.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(hm, vm, hm, vm)
                container.layoutParams = lp
                dayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38f)
                weekdayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
                monthText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
            }

            WidgetSize.LARGE -> {
                val m = DeviceInfo.dpToPxRounded(20)
                val lp = container.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(m, m, m, m)
                container.layoutParams = lp
                dayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 66f)
                weekdayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48f)
                monthText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
            }
        }


        return calendarRelativeLayout
    }

    /**
     * Returns a layout resource: 2 is the month layout, 3 the day-number layout, and 4 a grid
     * layout chosen per size. Any other value, including 0 or 1, gives the weekday layout.
     * drawLayoutContent switches on the same numbers, so both mappings must change together.
     */
    override fun getWidgetId(widget: Widget, widgetSize: WidgetSize): Int {
        return when (widget.widgetLayout) {
            2 -> R.layout.widget_calendar_month
            3 -> R.layout.widget_calendar_day_number
            4 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.widget_calendar_grid_small
                WidgetSize.MEDIUM -> R.layout.widget_calendar_grid_medium
                WidgetSize.LARGE -> R.layout.widget_calendar_grid_large
            }

            else -> R.layout.widget_calendar_weekday
        }
    }

    override fun createRemoteViews(
        context: Context,
        widget: Widget,
        widgetSize: WidgetSize
    ): RemoteViews {
        // widget and widgetSize are not used here; every style gets the container layout.
        return RemoteViews(
            context.packageName,
            R.layout.widget_calendar_container
        )
    }

    /**
     * Lowers CalendarAlarmManager's counter once per call and cancels the alarm only when the
     * returned count equals 0. Any other count leaves the alarm scheduled.
     */
    override fun clearWidget(context: Context?, widgetId: Int, size: WidgetSize, widget: Widget?) {
        val calendarAlarmManager = CalendarAlarmManager
        val currentCounter = calendarAlarmManager.decrementCounter()
        if (currentCounter == 0)
            calendarAlarmManager.cancelAlarm(context)
    }

    override suspend fun drawLayoutContent(
        context: Context,
        remoteViews: RemoteViews,
        widget: Widget,
        widgetId: Int,
        widgetSize: WidgetSize,
        layout: View?,
        appWidgetManager: AppWidgetManager,
        widgetIdKey: String?
    ) {
        // A null view leaves the widget undrawn and also skips the alarm scheduling and counter
        // update below.
        if (layout == null) return // safety check

        // Each style dereferences its views by id, so layout must be inflated from the resource
        // getWidgetId returns for the same widgetLayout and size.
        when (widget.widgetLayout) {
            2 -> applyMonthLayout(context, widget, widgetSize, layout)
            3 -> applyDayNumberLayout(context, widget, widgetSize, layout)
            4 -> drawMonthGrid(context, widget, widgetSize, layout)
            else -> applyWeekdayLayout(context, widget, widgetSize, layout)
        }

        val calendarAlarmManager = CalendarAlarmManager
        // setAlarm receives the counter before this call's increment, so the first draw on a new
        // instance passes the earlier count.
        calendarAlarmManager.setAlarm(context, calendarAlarmManager.getCounter())

        // Only the first draw on this instance raises the shared counter; later redraws just
        // reschedule the alarm. The get and the set are two separate steps rather than one
        // compare-and-set.
        if (!refreshing.get()) {
            calendarAlarmManager.incrementCounter()
            refreshing.set(true)
        }

    }

}
