/*
 * Immutable style entry; its private type still takes part in data-class equality.
 */
package layer

data class LayerResource(private val type: Int, val key: String?, val title: String?, val value: Any?) {
    companion object {
        const val TYPE_SHADOW = 4
        const val TYPE_STROKE = 5
        const val TYPE_MAIN = 6
    }
}
