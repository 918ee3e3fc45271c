/*
 * Joins widget types with underscores. For example, types a, b and c become a_b_c.
 */
package app.tracking

import com.kk.widget.model.Widget

/**
 * 组件类型 types，多个组件 types 用 `_` 间隔拼接。
 */
object WidgetTypes {
fun joinWidgetTypes(list: List<Widget>): String {
    val length = list.size
    val types = StringBuilder()
    for ((index, widget) in list.withIndex()) {
        types.append(widget.type)
        if (index != length - 1) {
            types.append("_")
        }
    }
    return types.toString()
}
}
