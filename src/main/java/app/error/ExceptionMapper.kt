/*
 * Wraps whatever a request threw into an ApiException2. Server and HTTP failures keep their own
 * codes; JSON parse errors, I/O errors and anything else get one of the three constants below.
 */
package app.error

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns whatever a request threw into an ApiException2 (see ErrorToResultMapper).
 */
object ExceptionMapper {
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002

    /**
     * The cases are tried in order, and an ApiException2 is returned unchanged, so mapping an
     * error twice keeps its first code.
     */
    @JvmStatic
    fun handleException(throwable: Throwable): ApiException2 = when (throwable) {
        is ApiException2 -> throwable
        is ServerException -> ApiException2(throwable, throwable.code)
        is HttpException -> ApiException2(throwable, throwable.code())
        is JsonParseException -> ApiException2(throwable, PARSE_ERROR)
        is IOException -> ApiException2(throwable, NETWORK_ERROR)
        else -> ApiException2(throwable, UNKNOWN)
    }
}
