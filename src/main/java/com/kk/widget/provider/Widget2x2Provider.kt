package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** Provider of the 2x2 widgets (WidgetSize.SMALL). */
class Widget2x2Provider : BaseWidgetProvider() {
    override val widgetSize: WidgetSize = WidgetSize.SMALL
}
