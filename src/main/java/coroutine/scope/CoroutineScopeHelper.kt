package coroutine.scope

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * The scope and job helpers behind CoroutineScopesKt. The overloads taking mask and marker apply
 * the defaults for the arguments whose mask bit is set.
 */
object CoroutineScopeHelper {
    /** A scope whose context is the job. */
    @JvmStatic
    fun coroutineScopeOf(job: Job): ContextScope = ContextScope(job)

    /** Default-argument form: mask bit 0 set means a new job. */
    @JvmStatic
    fun coroutineScopeOf(job: Job?, mask: Int, marker: Any?): ContextScope =
        coroutineScopeOf(if (mask and 1 != 0 || job == null) Job() else job)

    /** Cancels the job of the context, if it has one. */
    @JvmStatic
    fun cancelJob(context: CoroutineContext, exception: CancellationException?) {
        context.cancel(exception)
    }

    /** Default-argument form: mask bit 1 set means no cause. */
    @JvmStatic
    fun cancelJob(context: CoroutineContext, exception: CancellationException?, mask: Int, marker: Any?) {
        cancelJob(context, if (mask and 2 != 0) null else exception)
    }

    /** Ties the handle to the parent: when the parent completes, the child is disposed. */
    @JvmStatic
    fun attachChild(parent: Job, handle: ChildHandle): ChildHandle {
        parent.invokeOnCompletion { handle.dispose() }
        return handle
    }

    @JvmStatic
    fun ensureActive(context: CoroutineContext) {
        context.ensureActive()
    }

    @JvmStatic
    fun cancelScope(job: Job) {
        job.cancel()
    }

    /**
     * Creates a child job of [parent] and runs [childBlock] with it. A restartable child is a
     * supervisor, so its failure does not cancel the parent.
     */
    @JvmStatic
    fun launchChild(parent: Job, restartable: Boolean, childBlock: ChildBlock): ChildHandle {
        val child = if (restartable) SupervisorJob(parent) else Job(parent)
        childBlock.run(child)
        return ChildHandle(child)
    }

    /** Default-argument form: mask bit 0 set means not restartable. */
    @JvmStatic
    fun launchChild(parent: Job, restartable: Boolean, childBlock: ChildBlock, mask: Int, marker: Any?): ChildHandle =
        launchChild(parent, if (mask and 1 != 0) false else restartable, childBlock)
}
