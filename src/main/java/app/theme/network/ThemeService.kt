/*
 * Declares Retrofit endpoints. Each returns an RxJava Observable that wraps the response body in
 * Result, and the request is made when that Observable is subscribed.
 */
package app.theme.network

import com.kika.kikaguide.moduleBussiness.EmptyBean
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.kika.network.bean.Result
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Theme calls of the app's API (relative to network.ApiClient's base URL) used by ThemeRepository.
 */
interface ThemeService {
    /**
     * Each map entry is sent as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("themes/submit")
    fun submitTheme(@FieldMap map: Map<String, String>): Observable<Result<EmptyBean>>

    /**
     * The theme id fills the {key} path segment, and the request has no body.
     */
    @POST("themes/{key}/delete")
    fun deleteTheme(@Path("key") themeId: String): Observable<Result<EmptyBean>>

    @GET("designers/{key}")
    fun fetchDesigner(@Path("key") key: String): Observable<Result<Designer>>

    @GET("categories/{key}/themes")
    fun fetchThemeList(@Path("key") key: String): Observable<Result<ThemeList>>

    @GET("categories/{key}")
    fun fetchThemeCategory(@Path("key") key: String): Observable<Result<ThemeList>>
}
