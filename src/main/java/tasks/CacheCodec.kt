package tasks

import java.util.logging.Logger

/**
 * Holds the logger the task log lines go to.
 */
object CacheCodec {
    val logger: Logger = Logger.getLogger(CacheCodec::class.java.name)
}
