/*
 * Base loader holding one listener, replaced on each add call, for a subclass's load to report to.
 */
package app.element

abstract class ElementLoader {
    private var listener: ElementListener? = null

    fun getElementListener(): ElementListener? = listener

    fun addElementListener(listener: ElementListener?) {
        this.listener = listener
    }

    abstract fun load()
}
