package app.utils

import android.os.Looper

/**
 * The calling thread must have a Looper. The action runs once, the next time its queue is idle.
 */
fun runWhenIdle(action: () -> Unit) {
    Looper.myQueue().addIdleHandler {
        invokeAndStop(action)
    }
}

// Returning false removes the idle handler after one run
private fun invokeAndStop(action: () -> Unit): Boolean {
    action()
    return false
}
