/*
 * Renders one of three widget layouts into a parent view group, picked in inflate3 by
 * widget.widgetLayout: a calendar headed by weekday name and month with day, a calendar headed by
 * month name only, and a clock-style layout. Each builder inflates its binding straight into the
 * parent, then applies the widget's font and text color (falling back to #ff59514a when parsing
 * fails), then sets text sizes and root margins per WidgetSize. Both calendar builders share one
 * grid routine: they move a Calendar back to the Sunday that starts the week holding the 1st, walk
 * 42 days into six rows of seven, and hide days and whole rows outside the current month. A
 * widgetLayout other than 1, 2 or 3 adds nothing to the parent.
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
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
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
import widget.inflate.WidgetInflater
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Holds no state; every call builds fresh views from the current time, so a render reflects the
 * moment inflate3 runs.
 */
class CalendarWidgetRenderer : WidgetInflater {

    /**
     * Inflates the full calendar layout, labels it with today's weekday and "month day", then
     * fills binding.calendar with a grid of this month's days, with today given a tinted round
     * background.
     */
    private fun buildFullCalendar(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        widgetSize: WidgetSize
    ) {
        // attachToParent is true, so the inflated root is added to parent here, and the method
        // returns nothing.
        val binding = CdOBinding.inflate(inflater, parent, true)

        val llRoot = binding.llRoot
        val weekLabel = binding.weekLabel
        val monthLabel = binding.monthLabel

        // Month, day and weekday are read from this instance before it is shifted back to the grid
        // start further down, since that shift changes all three fields.
        val startOfCalendarTime = Calendar.getInstance()

        val month = startOfCalendarTime[Calendar.MONTH]
        val day = startOfCalendarTime[Calendar.DAY_OF_MONTH]
        val dow = startOfCalendarTime[Calendar.DAY_OF_WEEK]
        // Index of today's week within the month when weeks start on Sunday, with DAY_OF_WEEK
        // running 1 (Sunday) to 7. For day 15 on a Wednesday (dow 4): (15 - 4 + 6) / 7 + 1 = 3.
        // The later shift of (3 - 1) * 7 + (4 - 1) = 17 days lands two days before the 1st, the
        // Sunday of the 1st's week. The numerator is never negative, since day is at least 1 and
        // dow at most 7.
        val wim = (day - dow + 6) / 7 + 1

        // DateFormatSymbols.weekdays is indexed by the same 1..7 DAY_OF_WEEK values, so dow can be
        // used as the index as it is.
        weekLabel.text = DateFormatSymbols.getInstance().weekdays[dow]
        // The month name comes from the default locale, followed by today's day number.
        monthLabel.setText("${DateFormat.format("MMMM", startOfCalendarTime)} ${day}")

        // Color.parseColor throws on a malformed string. If it does, or if a typeface lookup
        // throws, both labels get the fixed fallback color.
        try {
            if (widget.font.isNullOrBlank())
                weekLabel.setTypeface(FontManager.getTypeface("dm"), Typeface.ITALIC)
            else
                weekLabel.setTypeface(FontManager.getTypeface(widget.font), Typeface.ITALIC)

            // month and week are with the same color.
            weekLabel.setTextColor(
                Color.parseColor(
                    if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor
                )
            )
            monthLabel.setTextColor(
                Color.parseColor(
                    if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            weekLabel.setTextColor(Color.parseColor("#ff59514a"))
            monthLabel.setTextColor(Color.parseColor("#ff59514a"))
        }

        // Each size sets the label text sizes and the margins around llRoot.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                weekLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)

                val vMargin = DeviceInfo.dpToPxRounded(12)
                // The cast holds only while llRoot's parent in this layout is a RelativeLayout;
                // any other parent throws ClassCastException here.
                val rlp = llRoot.layoutParams as RelativeLayout.LayoutParams
                rlp.setMargins(vMargin, vMargin, vMargin, vMargin)
                // Assigning the params back makes the view use the new margins in its next layout
                // pass.
                llRoot.layoutParams = rlp
            }

            WidgetSize.MEDIUM -> {
                weekLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

                val lMargin = DeviceInfo.dpToPxRounded(50)
                val tMargin = DeviceInfo.dpToPxRounded(5)
                val rlp = llRoot.layoutParams as RelativeLayout.LayoutParams
                // Medium gives wide 50 dp side margins with small top and bottom margins. The
                // bottom margin comes from dpToPxScaled, which is converted with toInt.
                rlp.setMargins(
                    lMargin,
                    tMargin,
                    lMargin,
                    DeviceInfo.dpToPxScaled(2).toInt()
                )
                llRoot.layoutParams = rlp
            }

            WidgetSize.LARGE -> {
                weekLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f)
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)

                val vMargin = DeviceInfo.dpToPxRounded(20)
                val rlp = llRoot.layoutParams as RelativeLayout.LayoutParams
                rlp.setMargins(vMargin, vMargin, vMargin, vMargin)
                llRoot.layoutParams = rlp
            }
        }


        // month calendar
        startOfCalendarTime.add(Calendar.DAY_OF_YEAR, -((wim - 1) * 7 + (dow - 1)))

        // The cell views below are built in code with this context, not inflated.
        val context = parent.context
        // Clears binding.calendar so it holds only the rows built below.
        binding.calendar.removeAllViews()

        // Six rows of seven days cover every month. A 31-day month whose 1st is a Saturday touches
        // six Sunday-start weeks.
        for (y in 0 until 6) {
            val weekLayout = LinearLayout(context)
            weekLayout.orientation = LinearLayout.HORIZONTAL

            // This outer flag is shadowed by the pixel-size val dim inside the size branches
            // below. Those inner values do not change the flag.
            var dim = false // does it have a day of this month or not?

            for (x in 0 until 7) {
                // Only MONTH is compared, not YEAR. The 42-day window touches at most three
                // neighbouring months, so equal month numbers always mean the current month.
                val isThisMonth = (startOfCalendarTime[Calendar.MONTH] == month)
                val isToday = isThisMonth && startOfCalendarTime[Calendar.DAY_OF_MONTH] == day

                // each day label sits in its own frame
                val dayLayout = FrameLayout(context)

                val textView = TextView(context)
                textView.gravity = Gravity.CENTER

                val pad = DeviceInfo.dpToPxRounded(1)
                textView.setPadding(pad, pad, pad, pad)

                // Because the text view is added to a FrameLayout with these params, its
                // layoutParams are FrameLayout.LayoutParams, which the casts in the size branches
                // rely on.
                val layoutParams =
                    FrameLayout.LayoutParams(
                        WRAP_CONTENT,
                        WRAP_CONTENT,
                        Gravity.CENTER
                    )
                dayLayout.addView(textView, layoutParams)

                // Day numbers always use the "dm" italic typeface, whatever widget.font is.
                textView.setTypeface(FontManager.getTypeface("dm"), Typeface.ITALIC)
                textView.setText(startOfCalendarTime[Calendar.DAY_OF_MONTH].toString())

                // A fixed square size (20 dp, or 30 dp for LARGE) keeps every cell the same size
                // whether it shows one or two digits, so today's background has the same shape on
                // every date.
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

                        val dim = DeviceInfo.dpToPxRounded(20)
                        val lp = textView.layoutParams as FrameLayout.LayoutParams
                        lp.width = dim
                        lp.height = dim
                        textView.layoutParams = lp
                    }
                    WidgetSize.MEDIUM -> {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

                        val dim = DeviceInfo.dpToPxRounded(20)
                        val lp = textView.layoutParams as FrameLayout.LayoutParams
                        lp.width = dim
                        lp.height = dim
                        textView.layoutParams = lp
                    }
                    WidgetSize.LARGE -> {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

                        val dim = DeviceInfo.dpToPxRounded(30)
                        val lp = textView.layoutParams as FrameLayout.LayoutParams
                        lp.width = dim
                        lp.height = dim
                        textView.layoutParams = lp
                    }
                }

                // set text color
                try {
                    // Each cell parses the widget color again. A bad color sends only that cell to
                    // the fallback color.
                    textView.setTextColor(
                        Color.parseColor(
                            if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    textView.setTextColor(Color.parseColor("#ff59514a"))
                }

                if (isToday) {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    // A 25 dp radius is more than half of the 20 or 30 dp cell, so the rectangle
                    // draws as a circle or pill around the day number.
                    shape.cornerRadius = DeviceInfo.dpToPxScaled(25)

                    // The highlight is the text color at alpha 0x33, about 20%, built by replacing
                    // its leading "#". A six-digit "#RRGGBB" gives "#33RRGGBB". Any other form,
                    // including null (giving "#33null"), makes parseColor throw, and the fixed
                    // tint is used instead.
                    try {
                        shape.setColor(
                            Color.parseColor(
                                "#33${widget.textColor?.substring(1)}"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        shape.setColor(Color.parseColor("#3359514a"))
                    }

                    textView.setBackground(shape)
                } else {
                    // Every cell other than today is given no background.
                    textView.setBackground(null)
                }

                // VISIBLE or INVISIBLE

                val visibility: Int
                // INVISIBLE rather than GONE keeps the space of days from neighbouring months, so
                // each date stays under its weekday column.
                if (isThisMonth) {
                    visibility = View.VISIBLE
                    dim = true
                } else {
                    visibility = View.INVISIBLE
                }

                dayLayout.visibility = visibility
                // Width 0 with weight 1 splits the row into seven equal columns.
                weekLayout.addView(dayLayout, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
                // Calendar.add rolls over month and year ends, so the walk crosses from the
                // previous month into the next one.
                startOfCalendarTime.add(Calendar.DAY_OF_YEAR, 1)
            }

            // Only rows holding a day of this month are added. The first row always holds the 1st,
            // so only trailing rows drop out; a 28-day month starting on Sunday shows four rows.
            // Height 0 with weight 1 shares the grid height equally among the rows kept.
            if (dim) {
                binding.calendar.addView(weekLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        }
    }

    /**
     * Builds the same day grid as buildFullCalendar, but the header is only the month name. The
     * default font is "quicksand" bold, and sizes are set separately for each WidgetSize.
     */
    private fun buildMonthCalendar(
        inflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        widgetSize: WidgetSize
    ) {
        // Uses the second calendar binding, which has a monthLabel but no weekLabel.
        val binding = CdTBinding.inflate(inflater, parent, true)

        val llRoot = binding.llRoot
        val monthLabel = binding.monthLabel
        val startOfCalendarTime = Calendar.getInstance()

        val month = startOfCalendarTime[Calendar.MONTH]
        val day = startOfCalendarTime[Calendar.DAY_OF_MONTH]
        val dow = startOfCalendarTime[Calendar.DAY_OF_WEEK]
        // Same week-of-month index as in buildFullCalendar. It is used only for the shift back to
        // the grid's starting Sunday.
        val wim = (day - dow + 6) / 7 + 1

        // Only the month name appears here; today is marked only by the highlight in the grid.
        monthLabel.setText(DateFormat.format("MMMM", startOfCalendarTime))

        // If the font lookup or color parsing throws, the month label falls back to #ff59514a.
        try {
            if (widget.font.isNullOrBlank())
                monthLabel.setTypeface(FontManager.getTypeface("quicksand"), Typeface.BOLD)
            else
                monthLabel.setTypeface(FontManager.getTypeface(widget.font), Typeface.BOLD)

            monthLabel.setTextColor(
                Color.parseColor(
                    if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            monthLabel.setTextColor(Color.parseColor("#ff59514a"))
        }

        // SMALL and MEDIUM use the same 18 dp label and differ only in their margins.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

                val vMargin = DeviceInfo.dpToPxRounded(12)
                val rlp = llRoot.layoutParams as RelativeLayout.LayoutParams
                rlp.setMargins(vMargin, vMargin, vMargin, vMargin)
                llRoot.layoutParams = rlp
            }

            WidgetSize.MEDIUM -> {
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

                val lMargin = DeviceInfo.dpToPxRounded(50)
                val tMargin = DeviceInfo.dpToPxRounded(5)
                val rlp = llRoot.layoutParams as RelativeLayout.LayoutParams
                rlp.setMargins(
                    lMargin,
                    tMargin,
                    lMargin,
                    DeviceInfo.dpToPxScaled(2).toInt()
                )
                llRoot.layoutParams = rlp
            }

            WidgetSize.LARGE -> {
                monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)

                val vMargin = DeviceInfo.dpToPxRounded(20)
                val rlp = llRoot.layoutParams as RelativeLayout.LayoutParams
                rlp.setMargins(vMargin, vMargin, vMargin, vMargin)
                llRoot.layoutParams = rlp
            }
        }


        // month calendar
        startOfCalendarTime.add(Calendar.DAY_OF_YEAR, -((wim - 1) * 7 + (dow - 1)))

        val context = parent.context
        binding.calendar.removeAllViews()

        // Same six-row walk over 42 days as in buildFullCalendar, starting from the Sunday of the
        // 1st's week.
        for (y in 0 until 6) {
            val weekLayout = LinearLayout(context)
            weekLayout.orientation = LinearLayout.HORIZONTAL

            // Set once any day in this row falls in the current month. The pixel-size vals named
            // dim in the size branches shadow it.
            var dim = false // does it have a day of this month or not?

            for (x in 0 until 7) {
                // Comparing MONTH alone is enough, because the window spans at most three
                // neighbouring months.
                val isThisMonth = (startOfCalendarTime[Calendar.MONTH] == month)
                val isToday = isThisMonth && startOfCalendarTime[Calendar.DAY_OF_MONTH] == day

                // each day label sits in its own frame
                val dayLayout = FrameLayout(context)

                val textView = TextView(context)
                textView.gravity = Gravity.CENTER

                val pad = DeviceInfo.dpToPxRounded(1)
                textView.setPadding(pad, pad, pad, pad)

                val layoutParams =
                    FrameLayout.LayoutParams(
                        WRAP_CONTENT,
                        WRAP_CONTENT,
                        Gravity.CENTER
                    )
                // After this add the text view carries FrameLayout.LayoutParams, which the size
                // branches cast.
                dayLayout.addView(textView, layoutParams)

                // Day numbers here always use "quicksand" bold, whatever widget.font is.
                textView.setTypeface(FontManager.getTypeface("quicksand"), Typeface.BOLD)
                textView.setText(startOfCalendarTime[Calendar.DAY_OF_MONTH].toString())

                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

                        val dim = DeviceInfo.dpToPxRounded(20)
                        val lp = textView.layoutParams as FrameLayout.LayoutParams
                        lp.width = dim
                        lp.height = dim
                        textView.layoutParams = lp
                    }
                    WidgetSize.MEDIUM -> {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

                        val dim = DeviceInfo.dpToPxRounded(20)
                        val lp = textView.layoutParams as FrameLayout.LayoutParams
                        lp.width = dim
                        lp.height = dim
                        textView.layoutParams = lp
                    }
                    WidgetSize.LARGE -> {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

                        val dim = DeviceInfo.dpToPxRounded(30)
                        val lp = textView.layoutParams as FrameLayout.LayoutParams
                        lp.width = dim
                        lp.height = dim
                        textView.layoutParams = lp
                    }
                }

                // set text color
                try {
                    textView.setTextColor(
                        Color.parseColor(
                            if (widget.textColor.isNullOrBlank()) "#ff59514a" else widget.textColor
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    textView.setTextColor(Color.parseColor("#ff59514a"))
                }

                if (isToday) {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = DeviceInfo.dpToPxScaled(25)


                    // The tint is built the same way as in buildFullCalendar. Only a six-digit
                    // "#RRGGBB" text color parses; any other form uses #3359514a.
                    try {
                        shape.setColor(
                            Color.parseColor(
                                "#33${widget.textColor?.substring(1)}"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        shape.setColor(Color.parseColor("#3359514a"))
                    }

                    textView.setBackground(shape)
                } else {
                    textView.setBackground(null)
                }

                // VISIBLE or INVISIBLE

                val visibility: Int
                // Days outside the month stay INVISIBLE so their columns keep their width.
                if (isThisMonth) {
                    visibility = View.VISIBLE
                    dim = true
                } else {
                    visibility = View.INVISIBLE
                }

                dayLayout.visibility = visibility
                weekLayout.addView(dayLayout, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
                // Moves to the next cell's date, rolling over month and year ends.
                startOfCalendarTime.add(Calendar.DAY_OF_YEAR, 1)
            }

            // Rows with no day of the current month are left out, so the remaining rows share the
            // grid height equally.
            if (dim) {
                binding.calendar.addView(weekLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        }
    }

    /**
     * Styles the clock layout's three text views with fonts, color, sizes and container margins.
     * This method sets no text on them.
     */
    private fun buildClockWidget(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        widget: Widget,
        widgetSize: WidgetSize
    ) {
        // The binding root is attached to parent as soon as it is inflated.
        val binding = CdThBinding.inflate(layoutInflater, parent, true)
        val widgetContainer = binding.widgetContainer

        val tvWeek = binding.tvWeek
        val tvMonth = binding.tvMonth
        val tvTime = binding.tvTime

        // Week and month labels always use "bebas", and the time uses widget.font. If a lookup
        // throws, the typefaces applied before it stay and the rest keep their layout defaults.
        try {
            val am = FontManager
            tvWeek.setTypeface(am.getTypeface("bebas"), Typeface.NORMAL)
            tvMonth.setTypeface(am.getTypeface("bebas"), Typeface.NORMAL)
            tvTime.setTypeface(am.getTypeface(widget.font), Typeface.BOLD)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // A missing or malformed textColor throws here, and all three views then use the
            // fallback color.
            val color = Color.parseColor(widget.textColor)
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        } catch (e: Exception) {
            val color = Color.parseColor("#ff59514a")
            tvTime.setTextColor(color)
            tvWeek.setTextColor(color)
            tvMonth.setTextColor(color)
        }

        // Time is always the largest text, then week, then month, at every size.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

                val vMargin = DeviceInfo.dpToPxRounded(10)
                // Requires widgetContainer's parent to be a RelativeLayout; otherwise the cast
                // throws.
                val rlp = widgetContainer.layoutParams as RelativeLayout.LayoutParams
                rlp.setMargins(vMargin, vMargin, vMargin, vMargin)
                widgetContainer.layoutParams = rlp
            }

            WidgetSize.MEDIUM -> {
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38f)
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)

                val lrMargin = DeviceInfo.dpToPxRounded(30)
                val tbMargin = DeviceInfo.dpToPxRounded(5)
                val rlp = widgetContainer.layoutParams as RelativeLayout.LayoutParams
                // Medium uses 30 dp side margins and 5 dp top and bottom margins.
                rlp.setMargins(lrMargin, tbMargin, lrMargin, tbMargin)
                widgetContainer.layoutParams = rlp
            }

            WidgetSize.LARGE -> {
                tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 66f)
                tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48f)
                tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)

                val vMargin = DeviceInfo.dpToPxRounded(20)
                val rlp = widgetContainer.layoutParams as RelativeLayout.LayoutParams
                rlp.setMargins(vMargin, vMargin, vMargin, vMargin)
                widgetContainer.layoutParams = rlp
            }
        }
    }

    /**
     * Selects the builder from widget.widgetLayout. Each builder inflates into parent itself, so
     * an unmatched value leaves parent unchanged.
     */
    override fun inflate3(inflater: LayoutInflater, parent: ViewGroup, widget: Widget, widgetSize: WidgetSize) {
        when (widget.widgetLayout) {
            1 -> buildFullCalendar(inflater, parent, widget, widgetSize)
            2 -> buildMonthCalendar(inflater, parent, widget, widgetSize)
            3 -> buildClockWidget(inflater, parent, widget, widgetSize)
        }
    }
}
