/*
 * Rx error handler that swaps any upstream Throwable for the one returned by
 * ExceptionMapper.handleException and re-emits it as an error, so the stream still fails.
 */
package app.network.transform

import app.error.ExceptionMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

class ErrorToResultMapper<T> : Function<Throwable, Observable<T>> {
    override fun apply(throwable: Throwable): Observable<T> {
        return Observable.error(ExceptionMapper.handleException(throwable))
    }
}
