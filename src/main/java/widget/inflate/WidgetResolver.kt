/*
 * Maps a widget's type number, and for some types its layout number, to the inflater that builds
 * its view and to the image resource name for a size. create and resolveResource switch on type
 * codes separately. create returns null for unhandled types, while resolveResource falls back to
 * the size's image field. A version of 1 selects alternate renderers for types 3, 4 and 5.
 */
package widget.inflate

import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import app.calendar.CalendarWidgetRenderer
import app.calendar.CalendarWidgetRenderer2
import app.widget.BatteryWidgetProvider
import clockwidget.ClockWidgetRenderer
import clockwidget.DigitalClockBinder
import variant.VariantWidgetBinder
import variant.VariantWidgetRenderer


object WidgetResolver {
    /**
     * Type 15 gets an inflater only with layout 4. Types other than 1, 3, 4, 5 and 15 give null,
     * so callers must handle null. Only version 1 is tested; any other value, including the
     * default 0, picks the other renderer.
     */
    fun create(widget: Widget, version: Int = 0): WidgetInflater? {
        return when (widget.type) {
            5 -> createVariantFactory(version)
            4 -> createPackFactory(version)
            15 -> if (widget.widgetLayout == 4) createDefaultFactory(version) else null
            3 -> createLayoutFactory(version)
            1 -> DefaultWidgetInflater()
            else -> null
        }
    }

    // Picks the background matching the size, falling back to the list's default entry
    private fun findBackground(widget: Widget, size: WidgetSize): String? {
        // A widget with no background list gives null.
        val bg = widget.bg ?: return null
        return when (size) {
            WidgetSize.LARGE -> bg.firstOrNull { it.contains("bg_l") }
            WidgetSize.MEDIUM -> bg.firstOrNull { it.contains("bg_m") }
            WidgetSize.SMALL -> bg.firstOrNull { it.contains("bg_s") }
        }.takeIf {
            it.isNullOrEmpty().not()
        } ?: bg.firstOrNull()
    }

    private fun createDefaultFactory(version: Int): WidgetInflater {
        return BatteryWidgetProvider()
    }

    private fun getBgForSize(widget: Widget, size: WidgetSize): String? {
        return when (size) {
            WidgetSize.SMALL -> widget.bgS
            WidgetSize.MEDIUM -> widget.bgM
            WidgetSize.LARGE -> widget.bgL
        }
    }

    private fun createPackFactory(version: Int): WidgetInflater {
        return if (version == 1) {
            CalendarWidgetRenderer2()
        } else {
            CalendarWidgetRenderer()
        }
    }

    private fun createLayoutFactory(version: Int): WidgetInflater {
        return if (version == 1) {
            DigitalClockBinder()
        } else {
            ClockWidgetRenderer()
        }
    }

    private fun getImageForSize(widget: Widget, size: WidgetSize): String? {
        return when (size) {
            WidgetSize.SMALL -> widget.imgS
            WidgetSize.MEDIUM -> widget.imgM
            WidgetSize.LARGE -> widget.imgL
        }
    }

    private fun getPreviewForSize(widget: Widget, size: WidgetSize): String? {
        return when (size) {
            WidgetSize.SMALL -> widget.previewsS
            WidgetSize.MEDIUM -> widget.previewsM
            WidgetSize.LARGE -> widget.previewsL
        }
    }

    private fun createVariantFactory(version: Int): WidgetInflater {
        return if (version==1) {
            VariantWidgetBinder()
        } else {
            VariantWidgetRenderer()
        }
    }

    /**
     * Type 4 uses the size's background only for layouts 1 to 3, and type 3 only for layouts 1 to
     * 6. Type 24 uses previews, and type 15 with layout 4 searches the background list. Types 1
     * and 5 always use the background fields, and every other case uses the image fields. For
     * example, type 3 with layout 7 at LARGE returns imgL.
     */
    fun resolveResource(widget: Widget, widgetSize: WidgetSize): String? {
        return when (widget.type) {
            1 -> {
                getBgForSize(widget, widgetSize)
            }
            4 -> {
                if (widget.widgetLayout in 1..3) {
                    getBgForSize(widget, widgetSize)
                } else {
                    getImageForSize(widget, widgetSize)
                }
            }
            3 -> {
                // 1..<7 is an open-ended range covering 1 through 6, so layout 7 falls to the
                // image branch.
                if (widget.widgetLayout in 1..<7) {
                    getBgForSize(widget, widgetSize)
                } else {
                    getImageForSize(widget, widgetSize)
                }
            }
            24 -> {
                getPreviewForSize(widget, widgetSize)
            }
            15 -> {
                if (widget.widgetLayout == 4)
                    findBackground(widget, widgetSize)
                else
                    getImageForSize(widget, widgetSize)

            }
            5 -> {
                getBgForSize(widget, widgetSize)
            }
            else -> {
                getImageForSize(widget, widgetSize)
            }
        }
    }
}
