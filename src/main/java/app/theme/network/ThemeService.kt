package app.theme.network

import com.kika.kikaguide.moduleBussiness.EmptyBean
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.kika.network.bean.Result
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Theme collection (like) calls of the Kika API (base RequestConfig.KIKA_BASE_URL); built by
 * ThemeRepository.
 */
interface ThemeService {
    @FormUrlEncoded
    @POST("outUser/like")
    fun submitTheme(@FieldMap map: Map<String, String>): Observable<Result<EmptyBean>>

    @FormUrlEncoded
    @POST("outUser/cancelLike")
    fun deleteTheme(@Field("key") key: String): Observable<Result<EmptyBean>>

    @GET("designers/{key}")
    fun fetchDesigner(@Path("key") key: String): Observable<Result<Designer>>

    @GET("outUser/likeList")
    fun fetchThemeList(@Query("pkg_name") pkgName: String): Observable<Result<ThemeList>>

    @GET("categories/{key}/themes")
    fun fetchThemeCategory(@Path("key") key: String): Observable<Result<ThemeList>>
}
