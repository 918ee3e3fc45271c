package app.util.iter

/** Small list helpers used by the keyboard's entry manager and tag resolver. */
object ListUtils {

    @JvmStatic
    fun asList(vararg items: Any): List<Any> = items.toList()

    @JvmStatic
    fun <T> firstItem(list: List<T>?): T? = list?.firstOrNull()
}
