package coroutine.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs a coroutine and blocks the calling thread until it completes (runBlocking).
 */
object RunBlockingHelper {
    @JvmStatic
    @Throws(InterruptedException::class)
    fun <T> runWith(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        runBlocking(context, block)

    /** Default-argument form: mask bit 0 set means the empty context. */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun runWith(context: CoroutineContext?, block: suspend CoroutineScope.() -> Any?, mask: Int, marker: Any?): Any? =
        runWith(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, block)
}
