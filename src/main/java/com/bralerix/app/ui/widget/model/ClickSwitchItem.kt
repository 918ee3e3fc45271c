/*
 * Holds a position, a WidgetSize and a mutable index together.
 */
package com.bralerix.app.ui.widget.model

import com.kk.widget.model.WidgetSize

data class ClickSwitchItem(
    val position: Int,
    val widgetSize: WidgetSize,
    var index: Int
)
