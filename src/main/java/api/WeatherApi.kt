package api

import com.kika.network.bean.Result
import com.kk.widget.model.WeatherBean
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApi {
    /**
     * Weather for the coordinates. params is the JSON of the last answer's WeatherParams (null on
     * the first request); diff tells whether the place changed since then.
     */
    @GET("weather")
    suspend fun queryWeather(
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("params") params: String?,
        @Query("diff") diff: Int
    ): Result<WeatherBean>
}
