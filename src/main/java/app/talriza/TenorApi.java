/*
 * Retrofit interface for the Tenor GIF service. Unlike the Kika interfaces, responses are not
 * wrapped in ResultData, and the API key is passed as a "key" query parameter on every call.
 */
package app.talriza;

import com.bralerix.model.tenor.TenorCategoryObject;
import com.bralerix.model.tenor.TenorCategoryResultData;
import com.bralerix.model.tenor.TenorGifObject;
import com.bralerix.model.tenor.TenorGifResultData;
import com.bralerix.model.tenor.TenorBelriRelResultData;
import com.bralerix.model.tenor.TenorUserResultData;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TenorApi {
    /**
     * Reports a share of one GIF, sending tenorId as "id" and anonymousId as "anon_id".
     */
    @GET("registershare")
    Call<TenorBelriRelResultData> registerShare(@Query("key") String key, @Query("id") String tenorId, @Query("anon_id") String anonymousId);

    /**
     * Asks for an anonymous id, which registerShare takes back as anon_id.
     */
    @GET("anonid")
    Call<TenorUserResultData> getAnonymousId(@Query("key") String key);

    /**
     * The limit argument caps how many GIFs are returned.
     */
    @GET("trending")
    Call<TenorGifResultData<TenorGifObject>> getTrendingGifs(@Query("key") String key, @Query("locale") String locale, @Query("media_filter") String mediaFilter, @Query("contentfilter") String contentFilter, @Query("limit") int limit);

    /**
     * Like getTrendingGifs but also sends the search text as "q".
     */
    @GET("search")
    Call<TenorGifResultData<TenorGifObject>> searchTenorGifs(@Query("key") String key, @Query("locale") String locale, @Query("q") String query, @Query("media_filter") String mediaFilter, @Query("contentfilter") String contentFilter, @Query("limit") int limit);

    /**
     * No limit argument; only key, locale and contentfilter are sent.
     */
    @GET("categories")
    Call<TenorCategoryResultData<TenorCategoryObject>> getTenorCategories(@Query("key") String key, @Query("locale") String locale, @Query("contentfilter") String contentFilter);
}
