/*
 * Supplies one shared thread pool for background work, built lazily and exposed only as a plain
 * Executor.
 */
package app.image

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object AsyncTaskExecutor {

    private val cpuCount = Runtime.getRuntime().availableProcessors()
    private val threadCounter = AtomicInteger(1)

    /**
     * Core size is cpuCount - 1 clamped to 2..4: 8 cores give min(7, 4) = 4, and 2 cores give
     * max(2, 1) = 2.
     */
    private val corePoolSize = 2.coerceAtLeast((cpuCount - 1).coerceAtMost(4))
    private val maximumPoolSize = cpuCount * 2 + 1
    private const val KEEP_ALIVE_SECONDS = 30L

    private fun newThread(r: Runnable): Thread =
        Thread(r, "AsyncTask #${threadCounter.getAndIncrement()}")

    private val executorLazy = lazy {
        // Threads beyond the core size start only when the 2048-slot queue is full. Past
        // maximumPoolSize, the oldest queued task is dropped without notice.
        ThreadPoolExecutor(
            /* corePoolSize = */ corePoolSize,
            /* maximumPoolSize = */ maximumPoolSize,
            /* keepAliveTime = */ KEEP_ALIVE_SECONDS,
            /* unit = */ TimeUnit.SECONDS,
            /* workQueue = */ LinkedBlockingQueue(2048),
            /* threadFactory = */ ::newThread,
            /* handler = */ ThreadPoolExecutor.DiscardOldestPolicy()
        ).apply {
            // Idle core threads also exit after 30 seconds, so an idle pool can shrink to zero
            // threads.
            allowCoreThreadTimeOut(true)
        }
    }

    @JvmStatic
    val executor: Executor get() = executorLazy.value
}
