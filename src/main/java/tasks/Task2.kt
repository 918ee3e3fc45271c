package tasks

/**
 * A unit of work that can belong to at most one [TaskQueue].
 */
abstract class Task2 (
    val name: String,
    val isDaemon: Boolean = true
) {
    var queue: TaskQueue? = null
        private set

    var executeAt = -1L

    /**
     * Setting the same queue again does nothing. Setting a second queue throws, and the queue can
     * never be cleared.
     */
    fun setQueue(queue: TaskQueue) {
        when {
            this.queue === queue -> return // Already on this queue.
            this.queue != null -> throw IllegalStateException("task is in multiple queues")
            else -> this.queue = queue
        }
    }

    abstract fun timeAndDate(): Long

    override fun toString(): String {
        return name
    }
}
