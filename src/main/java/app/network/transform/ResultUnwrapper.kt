/*
 * Unwraps a Result envelope: code 0 yields data, and any other code throws ServerException with
 * the server's code and message, failing the stream.
 */
package app.network.transform

import com.kika.network.bean.Result
import app.error.ServerException
import io.reactivex.functions.Function

class ResultUnwrapper<T> : Function<Result<T>, T> {
    @Throws(Exception::class)
    override fun apply(httpResult: Result<T>): T {
        if (httpResult.code != 0) {
            throw ServerException(httpResult.code, httpResult.message)
        }
        return httpResult.data
    }
}
