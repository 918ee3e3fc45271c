package text

/** String checks used by HostEntryManager. */
object StringUtils {

    @JvmStatic
    fun endsWithIgnoreCase(str: String?, suffix: String?, ignoreCase: Boolean): Boolean =
        str != null && suffix != null && str.endsWith(suffix, ignoreCase)
}
