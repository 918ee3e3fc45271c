package httpclient

import com.bralerix.request.RequestConfig
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The one HTTP client of the app. Retrofit services, downloads and the feature config share it,
 * so its connection pool and the server setting of [RequestConfig] apply to every request.
 */
object AnyControlClient {

    private val sharedClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RequestConfig.INTERCEPTOR)
            .build()
    }

    @JvmStatic
    fun getClient(): OkHttpClient = sharedClient
}
