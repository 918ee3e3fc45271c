package callback

import app.error.ApiException2
import io.reactivex.disposables.Disposable

/**
 * Generic callback for asynchronous operations.
 *
 * @param T The type of the result value.
 */
abstract class AdCallback<T> {
    /**
     * Called with the result of the operation.
     */
    abstract fun onResult(result: T)

    /**
     * Takes a Disposable, while onLoaded is the callback that receives an ApiException2.
     */
    abstract fun onError(disposable: Disposable)

    abstract fun onLoaded(error: ApiException2)
}
