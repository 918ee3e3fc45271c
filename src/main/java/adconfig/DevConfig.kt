package adconfig

/**
 * Developer settings for ValtaRa log output.
 */
data class DevConfig(
    /**
     * Whether log output is enabled.
     */
    val enableLog: Boolean = true,

    /**
     * Tag used for log output.
     */
    val logTag: String = "ValtaRa",
)
