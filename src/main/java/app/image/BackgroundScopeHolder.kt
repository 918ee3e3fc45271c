package app.image

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// Scope on a background dispatcher
object BackgroundScopeHolder : CoroutineScope {
    /**
     * This context holds no Job, so the scope is never cancelled as a whole.
     */
    override val coroutineContext: CoroutineDispatcher = Dispatchers.IO

    /** Callers reach the scope as .scope or .instance as well. */
    val scope: BackgroundScopeHolder get() = this
    val instance: BackgroundScopeHolder get() = this
}
