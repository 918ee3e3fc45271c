/*
 * Wraps a layer so it reports itself as not editable; asLocked adds the wrapper and isLocked tests
 * for it.
 */
package layer.outline

import layer.Layer2

class LockedLayer(layer: Layer2): LayerWrapper(layer){
    override val isEditable: Boolean
        get() = false

    private var locked = false
    override val isBackground: Boolean
        get() = locked

}
fun Layer2.isLocked() = this is LockedLayer
fun Layer2.asLocked() = LockedLayer(this)
