package app.image

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

// Scope on the main dispatcher
object AltScopeHolder : CoroutineScope {
    /**
     * Main dispatcher with no Job; the scope is never cancelled as a whole.
     */
    override val coroutineContext: MainCoroutineDispatcher = Dispatchers.Main

    /** Callers reach the scope as .scope or .instance as well. */
    val scope: AltScopeHolder get() = this
    val instance: AltScopeHolder get() = this
}
