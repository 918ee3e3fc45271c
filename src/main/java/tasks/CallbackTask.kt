package tasks

/** A task that runs a lambda expression. */
class CallbackTask(name: String, daemon: Boolean, private val callback: () -> Unit) : Task2(name, daemon) {
    /**
     * Runs the callback on every call and always returns -1.
     */
    override fun timeAndDate(): Long {
        callback()
        return -1L
    }
}
