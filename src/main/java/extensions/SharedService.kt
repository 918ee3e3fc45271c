package extensions

/**
 * The app-wide shared service: one instance, reached through getInstance().
 */
class SharedService private constructor() {
    companion object {
        private val instance = SharedService()

        @JvmStatic
        fun getInstance(): SharedService = instance
    }
}
