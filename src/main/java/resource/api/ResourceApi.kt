/*
 * Declares Retrofit suspend calls that read paged lists and single resources for each content
 * type, plus a report POST and a server-time GET. Each call suspends until the body is converted,
 * mostly into a ResultData wrapper, and a non-2xx status or network failure is thrown from the
 * call. Paged calls send an offset and a size, which is named fetch_size or pageSize depending on
 * the endpoint. Nineteen calls add a fixed User-Key header; the icon page call, all widget and
 * pack calls, the wallpaper category and resource calls, and fetchServerTime do not.
 */
package resource.api

import com.google.gson.JsonObject
import com.quaberia.diy.talletor.model.api.TalleTorApiData
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageResourceData
import com.bralerix.app.data.model.common.ResultData
import com.bralerix.app.data.model.common.ServerTime
import com.bralerix.app.data.model.highlight.HighlightDataSet
import com.bralerix.app.data.model.britenix.BritenixResData
import com.bralerix.app.data.model.britenix.BritenixSectionData
import com.bralerix.app.data.model.sticker.ResStickerData
import com.bralerix.app.data.model.theme.pack.ThemePackData
import com.bralerix.app.data.model.theme.pack.ThemePackDetail
import com.bralerix.app.ui.wallpaper.module.ResourceWallpaperData
import com.bralerix.zallerio.model.ZalleRioData
import com.bralerix.zallerio.model.ZalleRioDetailData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ResourceApi {

    /**
     * The resKey path segment is filled from the dataSet argument, and offset and fetchSize go out
     * as offset and fetch_size.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/sticker/category/{resKey}/resources")
    suspend fun fetchStickerResources(
        @Path("resKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<ResStickerData>

    /**
     * Sent without the User-Key header, and unlike the icon category call it names its size query
     * fetch_size.
     */
    @GET("/v1/api/icon/page/{categoryKey}")
    suspend fun fetchIconPage(
        @Path("categoryKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<ThemePackData>

    @Headers("User-Key: 111")
    @GET("/v1/api/page/title/{dataSet}")
    suspend fun fetchPageTitles(
        @Path("dataSet") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<PageDataSet>

    /**
     * Offset 0 and fetch_size 100 are fixed in the template, so callers cannot page past that
     * first request. Here dataType comes before page, the reverse of fetchPageResources.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/{dataType}/page/{dataSet}?offset=0&fetch_size=100")
    suspend fun fetchPageDataSet(
        @Path("dataType") dataType: String,
        @Path("dataSet") dataSet: String,
    ): ResultData<PageDataSet>

    @Headers("User-Key: 111")
    @GET("/v1/api/britenix/resource/{resKey}")
    suspend fun fetchBritenixResource(
        @Path("resKey") dataSet: String
    ): ResultData<BritenixResData>

    /**
     * The resourceKey segment takes the resKey argument, and there are no paging parameters.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/zalleRio/resource/{resourceKey}")
    suspend fun fetchZalleRioResource(
        @Path("resourceKey") resKey: String
    ): ResultData<ZalleRioDetailData>

    /**
     * The JsonObject body is sent through the converter as given, and the reply's data is typed
     * Unit, so callers get nothing beyond the wrapper itself.
     */
    @Headers("User-Key: 111")
    @POST("/v1/api/user/report")
    suspend fun reportUser(
        @Body body: JsonObject
    ): ResultData<Unit>

    /**
     * Fixed new/widget page with no header; the widget category call pages with pageSize instead.
     */
    @GET("/v1/api/widget/page/new/widget")
    suspend fun fetchWidgetPage(
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<PageDataSet>

    @GET
    suspend fun fetchServerTime(@Url url: String): ServerTime

    /**
     * Pages with the pageSize query name, not fetch_size. Theme, icon, wallpaper, britenix and
     * widget category calls do the same; sticker, diy, pack and zalleRio category calls use
     * fetch_size.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/highlight/category/{resKey}/resources")
    suspend fun fetchHighlightResources(
        @Path("resKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("pageSize") fetchSize: Int
    ): ResultData<HighlightDataSet>

    /**
     * Sends fetchSize under the pageSize name, although the icon page call uses fetch_size.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/icon/category/{sectionKey}/resources")
    suspend fun fetchIconCategoryResources(
        @Path("sectionKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("pageSize") fetchSize: Int
    ): ResultData<ThemePackData>

    @Headers("User-Key: 111")
    @GET("/v1/api/theme/resource/{resKey}")
    suspend fun fetchThemeResource(
        @Path("resKey") dataSet: String
    ): ResultData<PageResourceData>

    /**
     * Britenix page paging uses fetch_size while fetchBritenixCategoryResources uses pageSize,
     * though both return BritenixSectionData.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/britenix/page/{dataSet}")
    suspend fun fetchBritenixPage(
        @Path("dataSet") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<BritenixSectionData>

    // Diy Text Art
    @Headers("User-Key: 111")
    @GET("/v1/api/britenix/page/diy_talletor")
    suspend fun fetchTalleTorTemplates(
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int,
    ): ResultData<TalleTorApiData>

    /**
     * Unlike fetchWidgetPage, this reply is typed ThemePackData, and it carries no User-Key
     * header.
     */
    @GET("/v1/api/widget/page/new/widget_recommend")
    suspend fun fetchWidgetRecommend(
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<ThemePackData>

    @Headers("User-Key: 111")
    @GET("/v1/api/diy/page/{dataSet}")
    suspend fun fetchDiyPage(
        @Path("dataSet") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<DiyResourceApiData>

    @GET("/v1/api/wallpaper/category/{sectionKey}/resources")
    suspend fun fetchWallpaperCategoryResources(
        @Path("sectionKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("pageSize") fetchSize: Int
    ): ResultData<PageDataSet>

    @Headers("User-Key: 111")
    @GET("/v1/api/britenix/category/{sectionKey}/resources")
    suspend fun fetchBritenixCategoryResources(
        @Path("sectionKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("pageSize") fetchSize: Int
    ): ResultData<BritenixSectionData>

    /**
     * The two Int values go out as source_width and source_height queries beside the resKey path,
     * with no User-Key header.
     */
    @GET("/v1/api/wallpaper/resource/{resKey}")
    suspend fun fetchWallpaperResource(
        @Path("resKey") dataSet: String,
        @Query("source_width") sourceWidth: Int,
        @Query("source_height") sourceHeight: Int
    ): ResultData<ResourceWallpaperData>

    /**
     * Icon detail shares ThemePackDetail with fetchPackResource but, unlike it, sends the header.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/icon/resource/{resKey}")
    suspend fun fetchIconResource(
        @Path("resKey") dataSet: String
    ): ResultData<ThemePackDetail>

    /**
     * Leaves the data as a raw Gson JsonObject, so the caller picks out fields according to the
     * dataType it asked for.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/page/{dataType}/{dataSet}")
    suspend fun fetchPageResources(
        @Path("dataType") dataType: String,
        @Path("dataSet") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<JsonObject>

    @Headers("User-Key: 111")
    @GET("/v1/api/diy/category/{categoryKey}/resources")
    suspend fun fetchDiyCategoryResources(
        @Path("categoryKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<DiyResourceApiData>

    @GET("/v1/api/widget/category/{sectionKey}/resources")
    suspend fun fetchWidgetCategoryResources(
        @Path("sectionKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("pageSize") fetchSize: Int
    ): ResultData<ThemePackData>

    @GET("/v1/api/pack/resource/{resKey}")
    suspend fun fetchPackResource(
        @Path("resKey") dataSet: String
    ): ResultData<ThemePackDetail>

    /**
     * Theme category lists use pageSize and come back as PageDataSet, as the wallpaper category
     * lists do.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/theme/category/{sectionKey}/resources")
    suspend fun fetchThemeCategoryResources(
        @Path("sectionKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("pageSize") fetchSize: Int
    ): ResultData<PageDataSet>

    /**
     * Pack category uses fetch_size and sends no header, unlike the icon category call that shares
     * its ThemePackData reply.
     */
    @GET("/v1/api/pack/category/{categoryKey}/resources")
    suspend fun fetchPackCategoryResources(
        @Path("categoryKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<ThemePackData>

    @Headers("User-Key: 111")
    @GET("/v1/api/wallpaper/page/new/wallpaper")
    suspend fun fetchWallpaperPage(
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<PageDataSet>

    /**
     * ZalleRio category paging sends fetch_size and parses to ZalleRioData, not the detail type
     * used by fetchZalleRioResource.
     */
    @Headers("User-Key: 111")
    @GET("/v1/api/zalleRio/category/{categoryKey}/resources")
    suspend fun fetchZalleRioCategoryResources(
        @Path("categoryKey") dataSet: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int
    ): ResultData<ZalleRioData>

}
