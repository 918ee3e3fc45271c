/*
 * Subclasses start and stop a source that reports (x, y) pairs through callback.
 */
package app.element

abstract class SimulationController {
    abstract fun start()
    abstract fun stop()

    var callback: ((Float, Float) -> Unit)? = null
}
