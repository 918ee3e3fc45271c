package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** Provider of the 4x4 widgets (WidgetSize.LARGE). */
class Widget4x4Provider : BaseWidgetProvider() {
    override val widgetSize: WidgetSize = WidgetSize.LARGE
}
