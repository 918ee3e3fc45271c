package network.api

import com.kika.kikaguide.moduleBussiness.font.model.FontList
import com.kika.network.bean.Result
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Online font list of the Kika API (base RequestConfig.KIKA_BASE_URL); built by FontFetcher.
 */
interface FontApi {
    @GET("fonts")
    fun queryFontList(): Observable<Result<FontList>>
}
