/*
 * Supplies a fixed three-part version string, callable as a Java static.
 */
package app.version

/**
 * 简短版本号，格式：major.minor.patch
 */
object ShortVersion {
    @JvmStatic
    fun getVersion(): String = "6.20.0"
}
