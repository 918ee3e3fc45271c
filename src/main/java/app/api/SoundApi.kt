package app.api

import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.network.bean.Result
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Sound store list of the Kika API (base RequestConfig.KIKA_BASE_URL); built by SoundRepository.
 */
interface SoundApi {
    @GET("sounds")
    fun fetchSounds(): Observable<Result<Sound>>
}
