package network.api

import com.kika.kikaguide.moduleBussiness.font.model.FontList
import com.kika.network.bean.Result
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The online font list of the app's API (relative to network.ApiClient's base URL).
 */
interface FontApi {
    @GET("fonts")
    fun queryFontList(): Observable<Result<FontList>>
}
