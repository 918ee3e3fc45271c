package settings

/**
 * Process-wide settings read from the JVM system properties, and the processor count.
 */
fun getAvailableCount(): Int = Runtime.getRuntime().availableProcessors()

/** The system property [key], or null when it is not set or cannot be read. */
fun getString(key: String): String? =
    try {
        System.getProperty(key)
    } catch (e: SecurityException) {
        null
    }
