package tasks

/**
 * A named queue that tasks are added to; a task belongs to at most one queue.
 */
class TaskQueue(val name: String) {
    override fun toString(): String = name
}
