/*
 * Wraps one widget as an Item; loading is excluded from equality.
 */
package com.bralerix.app.data.model.widget

import com.kk.widget.model.Widget
import com.bralerix.app.data.model.common.Item

data class WidgetItem(
    val widget: Widget
) : Item {
    var loading: Boolean = false
}
