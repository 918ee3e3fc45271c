/*
 * Holds a text element's style resources: a fixed main resource, plus shadow and stroke resources.
 * Shadow and stroke start with the title "default" and are replaced whole, as new immutable
 * LayerResource values, by the two setters.
 */
package layer

data class TextElement(private var text: String?) : Element2(TYPE_TEXT) {

    val mainResource: LayerResource = LayerResource(LayerResource.TYPE_MAIN, "", "", 255)

    var shadowResource: LayerResource = LayerResource(LayerResource.TYPE_SHADOW, "", "default", "")
        private set

    var strokeResource: LayerResource = LayerResource(LayerResource.TYPE_STROKE, "", "default", "")
        private set

    fun setShadowResource(key: String?, title: String?, value: String?) {
        shadowResource = LayerResource(LayerResource.TYPE_SHADOW, key, title, value)
    }

    fun setStrokeResource(key: String?, title: String?, value: String?) {
        strokeResource = LayerResource(LayerResource.TYPE_STROKE, key, title, value)
    }
}
