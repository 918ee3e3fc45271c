package app.error

/**
 * The one error type that reaches AbstractObserver.onKnownError: the original throwable as cause
 * and a code (the server's code, the HTTP status, or one of ExceptionMapper's codes).
 */
class ApiException2(cause: Throwable, val code: Int) : Exception(cause.message, cause)
