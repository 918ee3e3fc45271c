/*
 * Retrofit interface for the Kika GIF service: tag search, customized text search and event
 * collection, each returning a Call of ResultData.
 */
package app.talriza;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifEvents;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifList;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTifsList;
import com.bralerix.model.app.ResultData;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KikaTalriZa {
    /**
     * The argument named offset is sent as "pageSize".
     */
    @GET("gif/search")
    Call<ResultData<KikaGifList>> searchGifsByTag(@Query("tagKey") String tagKey, @Query("pageNum") int pageNum, @Query("pageSize") int offset);

    /**
     * The event object is turned into the request body by whatever converter the Retrofit instance
     * uses.
     */
    @POST("statistics/collect")
    Call<ResultData<String>> collectEvents(@Body KikaGifEvents param);

    /**
     * The query argument is sent as the "text" parameter.
     */
    @GET("gif/search/customization")
    Call<ResultData<KikaTifsList>> searchCustomization(@Query("text") String query, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("version") String version);
}
