/*
 * Builds task log lines at fine level through CacheCodec.logger, and renders a nanosecond delay
 * rounded to the nearest s, ms or µs.
 */
package tasks

fun logTask(task: Task2, queue: TaskQueue, msg: String) {
    logTaskDetails(task, queue, msg)
}

fun formatDelay(delayNanos: Long): String {
    val delayFormatted = when {
        // -1 s or less
        delayNanos <= -999500000L -> {
            // Negative values subtract half a unit before the division truncates toward zero,
            // which rounds to nearest: -1,500,000,000 becomes -2,000,000,000 / 1e9 = -2 s.
            val delaySeconds = (delayNanos - 500000000L) / 1000000000L
            "${delaySeconds} s "
        }
        // -999 ms .. -1 ms
        delayNanos <= -999500L -> {
            val delayMs = (delayNanos - 500000L) / 1000000L
            "$delayMs ms"
        }
        // -999 µs .. 0 µs
        delayNanos <= 0L -> {
            val delayUs = (delayNanos - 500L) / 1000L
            "$delayUs \u00b5s"
        }
        // 0 µs .. 999 µs
        delayNanos < 999500L -> {
            // For example, 1,499 ns gives (1499 + 500) / 1000 = 1 µs. The 999,500 cutoff sends any
            // value that would round to 1000 µs to the ms branch instead.
            val delayUs = (delayNanos + 500L) / 1000L
            "$delayUs \u00b5s"
        }
        // 1 ms .. 999 ms
        delayNanos < 999500000L -> {
            val delayMs = (delayNanos + 500000L) / 1000000L
            "$delayMs ms"
        }
        // 1 s or more
        else -> {
            val delaySeconds = (delayNanos + 500000000L) / 1000000000L
            "${delaySeconds} s "
        }
    }

    // 6 characters wide, so we are padded with spaces.
    return String.format("%6s", delayFormatted)
}

private fun logTaskDetails(task: Task2, queue: TaskQueue, msg: String) {
    // The message is left-aligned and padded to 22 columns so task names line up.
    CacheCodec.logger.fine("${queue.name} ${String.format("%-22s", msg)}: ${task.name}")
}
