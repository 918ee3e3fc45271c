/*
 * Listener for one Int result; a plain interface, so Kotlin callers implement it with an object
 * expression.
 */
package callback2

interface IntCallback {
    fun onResult(v: Int)
}
