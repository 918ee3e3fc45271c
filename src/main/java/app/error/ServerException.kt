package app.error

/**
 * A well-formed answer whose envelope code is not 0 (see ResultUnwrapper).
 */
class ServerException(val code: Int, message: String?) : RuntimeException(message)
