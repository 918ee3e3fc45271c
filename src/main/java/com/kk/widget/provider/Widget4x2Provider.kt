package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** Provider of the 4x2 widgets (WidgetSize.MEDIUM). */
class Widget4x2Provider : BaseWidgetProvider() {
    override val widgetSize: WidgetSize = WidgetSize.MEDIUM
}
