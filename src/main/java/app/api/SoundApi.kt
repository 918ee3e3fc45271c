package app.api

import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.network.bean.Result
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The sound store of the app's API (relative to network.ApiClient's base URL).
 */
interface SoundApi {
    @GET("sounds")
    fun fetchSounds(): Observable<Result<Sound>>
}
