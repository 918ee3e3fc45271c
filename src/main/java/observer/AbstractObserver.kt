/*
 * RxJava Observer base that passes each item to onItem and sends ApiException2 errors to
 * onKnownError.
 */
package observer

import app.error.ApiException2
import io.reactivex.Observer

abstract class AbstractObserver<T> : Observer<T> {
    override fun onComplete() {
    }

    abstract fun onItem(item: T)

    override fun onNext(item: T) {
        onItem(item)
    }

    /**
     * Any other throwable is ignored, and onComplete does nothing.
     */
    override fun onError(throwable: Throwable) {
        if (throwable is ApiException2) {
            onKnownError(throwable)
        }
    }

    abstract fun onKnownError(error: ApiException2)
}
