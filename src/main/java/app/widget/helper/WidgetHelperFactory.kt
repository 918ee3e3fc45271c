/*
 * Keeps one helper per widget id and picks the helper class from a numeric widget type.
 * getTargetWidgetHelper reuses the cached helper only when it already has the class the type calls
 * for; otherwise it creates a new one and replaces the cache entry. getHelper reads an entry and
 * removeHelper drops one.
 */
package app.widget.helper

import app.image.Logger2
import java.util.concurrent.ConcurrentHashMap

object WidgetHelperFactory {

    /**
     * Keyed by app widget id; a ConcurrentHashMap lets calls on different threads read and write
     * entries without corrupting the map.
     */
    private val helperCache = ConcurrentHashMap<Int, BaseWidgetHelper>()

    // Stores a freshly created helper for the widget and hands it back
    private fun cacheHelper(widgetId: Int, helper: BaseWidgetHelper): BaseWidgetHelper {
        helperCache.put(widgetId, helper)
        return helper
    }

    fun getHelper(id: Int?): BaseWidgetHelper? {
        return id?.let { helperCache[it] }
    }

    /**
     * block is called, and always with false, only when an existing helper is reused; a new helper
     * or an unknown type skips it. Example: widget 7 cached as TextWidgetHelper and asked for type
     * 1 gets a new SimpleWidgetHelper stored under 7, and block is not called.
     */
    fun getTargetWidgetHelper(
        widgetType: Int,
        widgetId: Int,
        block: (Boolean) -> Unit
    ): BaseWidgetHelper? {
        val cacheHelper = getHelper(widgetId)
        val newHelper = when (widgetType) {
            1 -> {
                if (cacheHelper == null || cacheHelper !is SimpleWidgetHelper) {
                    cacheHelper(widgetId, SimpleWidgetHelper())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            9 -> {
                if (cacheHelper == null || cacheHelper !is SettingsShortcutWidget) {
                    cacheHelper(widgetId, SettingsShortcutWidget())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            24 -> {
                if (cacheHelper == null || cacheHelper !is ClickChangeHelper) {
                    cacheHelper(widgetId, ClickChangeHelper())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            3 -> {
                if (cacheHelper == null || cacheHelper !is DigitalClockHelper) {
                    cacheHelper(widgetId, DigitalClockHelper())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            4 -> {
                if (cacheHelper == null || cacheHelper !is CalendarWidgetRenderer) {
                    cacheHelper(widgetId, CalendarWidgetRenderer())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            5 -> {
                if (cacheHelper == null || cacheHelper !is TextWidgetHelper) {
                    cacheHelper(widgetId, TextWidgetHelper())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            6 -> {
                if (cacheHelper == null || cacheHelper !is WeatherHelper) {
                    cacheHelper(widgetId, WeatherHelper())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            15 -> {
                if (cacheHelper == null || cacheHelper !is BatteryHelper) {
                    cacheHelper(widgetId, BatteryHelper())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            16 -> {
                if (cacheHelper == null || cacheHelper !is DynamicsHelper) {
                    cacheHelper(widgetId, DynamicsHelper())
                } else {
                    block(false)
                    cacheHelper
                }
            }

            else -> {
                // An unrecognised type returns null and leaves any cached helper in place.
                null
            }
        }
        // cacheHelper here is the entry found before this call, so it may differ from the helper
        // returned.
        Logger2.instance.info {
            "WidgetHelperFactory, getTargetWidgetHelper: widgetType: $widgetType, cacheHelper: $cacheHelper, widgetId: $widgetId"
        }
        return newHelper
    }


    fun removeHelper(widgetId: Int) {
        try {
            // Removing an id that isn't cached does nothing; the map just returns null.
            helperCache.remove(widgetId)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
