package network

import com.bralerix.request.RequestConfig
import httpclient.AnyControlClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the sound, font, theme and weather APIs on the shared client,
 * relative to the app's API base URL.
 */
class ApiClient private constructor() {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(RequestConfig.KIKA_BASE_URL)
        .client(AnyControlClient.getClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        private val sharedInstance by lazy { ApiClient() }

        @JvmStatic
        fun getInstance(): ApiClient = sharedInstance
    }
}
