/*
 * Base class for iterators whose values are computed lazily. Each call to the subclass's
 * computeNext either supplies one value through setNext or ends the sequence through setDone.
 * hasNext and next call computeNext only when no value is cached. A value found by hasNext is kept
 * until next returns it, so each element is computed once.
 */
package app.util.iter

abstract class StateIterator<T : Any?> : Iterator<T> {
    private var state = State.NOT_READY
    private var nextValue: T? = null

    protected abstract fun computeNext()

    protected fun setNext(value: T) {
        nextValue = value
        state = State.READY
    }

    protected fun setDone() {
        state = State.DONE
    }

    override fun hasNext(): Boolean {
        return when (state) {
            State.DONE -> false
            State.READY -> true
            State.NOT_READY -> tryToComputeNext()
            State.FAILED -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
        }
    }

    override fun next(): T {
        return when (state) {
            State.READY -> {
                // Clearing READY makes the next request compute a fresh value instead of returning
                // this one again.
                state = State.NOT_READY
                nextValue as T
            }
            State.DONE -> throw NoSuchElementException()
            // Unlike hasNext, next retries computeNext from the FAILED state.
            State.NOT_READY, State.FAILED -> {
                if (tryToComputeNext()) {
                    state = State.NOT_READY
                    nextValue as T
                } else {
                    throw NoSuchElementException()
                }
            }
        }
    }

    private fun tryToComputeNext(): Boolean {
        // The state is set to FAILED first, so it stays FAILED if computeNext throws or calls
        // neither setNext nor setDone.
        state = State.FAILED
        computeNext()
        return state == State.READY
    }

    private enum class State {
        READY,
        NOT_READY,
        DONE,
        FAILED
    }
}
