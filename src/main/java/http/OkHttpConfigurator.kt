package http

import com.bralerix.request.RequestConfig
import okhttp3.OkHttpClient

/**
 * Gives a client built on its own (for its own timeouts) the same request setup as the shared
 * client, so the server setting of [RequestConfig] applies to its requests too.
 */
object OkHttpConfigurator {

    @JvmStatic
    fun configure(builder: OkHttpClient.Builder) {
        builder.addInterceptor(RequestConfig.INTERCEPTOR)
    }
}
