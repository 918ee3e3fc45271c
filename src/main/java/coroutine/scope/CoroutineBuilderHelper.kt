/*
 * Each builder forwards straight to kotlinx's async, launch or withContext on the given scope. The
 * mask-and-marker overloads resolve their arguments and then call the plain overload; marker is
 * never read. A null context or start also falls back to the default, even when its mask bit is
 * clear.
 */
package coroutine.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine builders behind CoroutineBuildersKt. The overloads taking mask and marker apply
 * the defaults (empty context, default start) for the arguments whose mask bit is set.
 */
object CoroutineBuilderHelper {
    @JvmStatic
    fun <T> asyncWith(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart, block: suspend CoroutineScope.() -> T): Deferred<T> =
        scope.async(context, start, block)

    @JvmStatic
    fun <T> asyncWith(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> T, mask: Int, marker: Any?): Deferred<T> =
        asyncWith(scope, contextOrDefault(context, mask), startOrDefault(start, mask), block)

    @JvmStatic
    fun launchWith(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, start, block)

    @JvmStatic
    fun launchWith(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?): Job =
        launchWith(scope, contextOrDefault(context, mask), startOrDefault(start, mask), block)

    /**
     * withContext suspends the caller until the block finishes in that context, then returns the
     * block's result.
     */
    @JvmStatic
    suspend fun <T> runWithSuspend(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)

    /**
     * Mask bit 1 replaces the context and mask bit 2 replaces the start. So mask 3 replaces both,
     * while mask 2 keeps the given context and uses CoroutineStart.DEFAULT.
     */
    private fun contextOrDefault(context: CoroutineContext?, mask: Int): CoroutineContext =
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context

    private fun startOrDefault(start: CoroutineStart?, mask: Int): CoroutineStart =
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
}
