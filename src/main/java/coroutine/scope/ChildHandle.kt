package coroutine.scope

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * A child job bound to its parent; dispose() cancels the child.
 */
class ChildHandle(val job: Job) : DisposableHandle {
    override fun dispose() {
        job.cancel()
    }
}

/**
 * The work a child runs, given the child's own job.
 */
fun interface ChildBlock {
    fun run(job: Job)
}
