/*
 * Supplies a fixed four-part version string, callable as a Java static.
 */
package app.version

/**
 * 完整版本号，格式：major.minor.patch.build
 */
object FullVersion {
    @JvmStatic
    fun getVersion(): String = "6.20.0.0"
}
