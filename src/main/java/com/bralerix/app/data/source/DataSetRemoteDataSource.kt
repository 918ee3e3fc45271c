/*
 * A singleton remote data source that turns calls to a Retrofit `ResourceApi` into suspend
 * functions returning parsed payloads. Most methods call one endpoint, unwrap the response's
 * `data` field, and turn any exception into a fallback: null, an `EMPTY` object, an empty list,
 * `false` or `-1`. Four methods returning `ThemePackData` pass their result through
 * `applyWidgetDefaults` before returning it. The shared state is the lazily built API instance and
 * the screen size, which is read once and sent with wallpaper requests.
 */
package com.bralerix.app.data.source

import android.content.res.Resources
import debug.DebugConfig
import com.google.gson.JsonObject
import com.quaberia.diy.talletor.model.api.TalleTorApiData
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.highlight.HighlightDataSet
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixSectionData
import com.bralerix.app.data.model.britenix.BritenixSectionItem
import com.bralerix.app.data.model.sticker.ResStickerData
import com.bralerix.app.data.model.theme.pack.ThemePackData
import com.bralerix.app.data.model.theme.pack.ThemePackDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toSectionItem
import com.bralerix.app.data.model.theme.pack.toWallpaper
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.zallerio.model.ZalleRioApiItem
import com.bralerix.zallerio.model.ZalleRioData
import httpclient.AnyControlClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.utils.LogUtil
import resource.api.ResourceApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Being an object, there is one instance per process, so every caller shares the same API client
 * and the same captured screen size.
 */
object DataSetRemoteDataSource {

    /**
     * Read once when the object is first initialized and never refreshed, so later changes to the
     * display (such as rotation) are not reflected in `screenWidth` or `screenHeight`.
     */
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels

    /**
     * Kotlin's default `lazy` is synchronized, so concurrent first calls still build only one
     * Retrofit instance.
     */
    private val apiLazy = lazy { createApi() }
    /**
     * The Retrofit build happens on the first method call that touches `api`, not when the object
     * is initialized.
     */
    private val api get() = apiLazy.value

    private val baseUrl: String
        get() {
            return "https://api.catalog.example"
        }

    /**
     * Responses are parsed with Gson, and requests use the client returned by
     * `AnyControlClient.getClient()`.
     */
    private fun createApi(): ResourceApi {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(AnyControlClient.getClient())
            .build()
            .create(ResourceApi::class.java)
    }

    /**
     * Mutates the given data in place and returns the same instance. For each section it builds
     * one section item and attaches it to every item in that section. A widget config with a null
     * or empty key takes its item's key, and a widget type outside the accepted set is replaced.
     * Null sections, items or widget lists are skipped through safe calls.
     */
    private fun applyWidgetDefaults(data: ThemePackData): ThemePackData {
        data.sections?.forEach { section ->
            val sectionItem = section.toSectionItem()
            section.items?.forEach { item ->
                item.sectionItem = sectionItem
                item.widgetContent?.widgetConfigs?.forEach { widget ->
                    if (widget.key.isNullOrEmpty()) {
                        widget.key = item.key
                    }
                    // Unsupported widget types fall back to type 5.
                    val type = when (widget.type) {
                        // Order does not matter here. For example, type 24 is kept as 24, while
                        // type 2 or type 7 becomes 5.
                        1,
                        6,
                        9,
                        24,
                        3,
                        4,
                        5,
                        15,
                        16 -> widget.type
                        else -> 5
                    }
                    widget.type = type
                }
            }
        }
        return data
    }

    /**
     * A network failure, a parse failure and a response without `data` all yield null, so callers
     * cannot tell them apart.
     */
    suspend fun getMixPageDataSet(
        appId: String,
        offset: Int,
        size: Int
    ): PageDataSet? {
        return try {
            api.fetchPageTitles(appId, offset, size).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the raw `JsonObject` unparsed, so interpreting its fields is left to the caller.
     */
    suspend fun getMixResource(
        appId: String,
        name: String,
        offset: Int,
        size: Int
    ): JsonObject? {
        return try {
            api.fetchPageResources(appId, name, offset, size).data
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Each section becomes one `Category` in the same order; a null page, null sections or a
     * failed request gives an empty list.
     */
    suspend fun getCategories(appId: String, key: String): List<Category> {
        return getPageData(appId, key)?.sections?.map { Category.from(it) } ?: emptyList()
    }

    suspend fun getPageData(appId: String, key: String): PageDataSet? {
        return try {
            api.fetchPageDataSet(appId, key).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Both a null `data` and an exception become `ThemePackData.EMPTY` before post-processing, so
     * `applyWidgetDefaults` runs on the fallback as well.
     */
    suspend fun getThemePackData(key: String, page: Int, pageSize: Int = 20): ThemePackData {
        val data = try {
            api.fetchPackCategoryResources(key, page, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
        return applyWidgetDefaults(data)
    }

    suspend fun getThemePackDetail(key: String): ThemePackDetail? {
        return try {
            api.fetchPackResource(key).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The resource sits one level deeper, under `data.item`; either level being null gives null.
     */
    suspend fun getResourceData(key: String): ResourceItem? {
        return try {
            api.fetchThemeResource(key).data?.item
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only the first section of the response is returned and any further sections are dropped; no
     * sections gives null.
     */
    suspend fun getPageSectionData(key: String, page: Int, pageSize: Int = 20): PageSectionItem? {
        return try {
            val data = api.fetchThemeCategoryResources(key, page, pageSize).data
            data?.sections?.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike `getIconSectionData`, this result is returned without passing through
     * `applyWidgetDefaults`.
     */
    suspend fun getIconData(key: String, page: Int, pageSize: Int = 20): ThemePackData {
        return try {
            api.fetchIconPage(key, page, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
    }

    suspend fun getIconSectionData(key: String, page: Int, pageSize: Int): ThemePackData {
        val data = try {
            api.fetchIconCategoryResources(key, page, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
        return applyWidgetDefaults(data)
    }

    suspend fun getIconResourceData(key: String): ThemePackItem? {
        return try {
            api.fetchIconResource(key).data?.item
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Defaults to offset 0 with a page of 100, larger than the 20 used by the section-level calls.
     */
    suspend fun getWallpaperPageData(offset: Int = 0, pageSize: Int = 100): PageDataSet? {
        return try {
            api.fetchWallpaperPage(offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getWallpaperSectionData(
        key: String,
        page: Int,
        pageSize: Int = 20
    ): PageDataSet? {
        return try {
            api.fetchWallpaperCategoryResources(key, page, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only `wallpaper.key` is taken from the argument, sent together with the captured screen
     * size. The result is a new `Wallpaper` built by `toWallpaper`, not the passed instance.
     */
    suspend fun getWallpaperResource(wallpaper: Wallpaper): Wallpaper? {
        return try {
            api.fetchWallpaperResource(wallpaper.key, screenWidth, screenHeight)
                .data
                ?.toWallpaper()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getWidgetPageData(offset: Int = 0, pageSize: Int = 100): PageDataSet? {
        return try {
            api.fetchWidgetPage(offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A failure or null `data` yields `EMPTY`, which still runs through `applyWidgetDefaults`
     * before being returned.
     */
    suspend fun getWidgetSectionData(
        key: String,
        page: Int,
        pageSize: Int = 20
    ): ThemePackData {
        val data = try {
            api.fetchWidgetCategoryResources(key, page, pageSize).data
                ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
        return applyWidgetDefaults(data)
    }

    /**
     * Falls back to `HighlightDataSet.EMPTY` so callers always receive a non-null set.
     */
    suspend fun getHighlightData(
        key: String,
        page: Int,
        pageSize: Int = 20
    ): HighlightDataSet {
        return try {
            api.fetchHighlightResources(key, page, pageSize).data
                ?: HighlightDataSet.EMPTY
        } catch (e: Exception) {
            HighlightDataSet.EMPTY
        }
    }

    suspend fun getWidgetRecommendData(
        offset: Int = 0,
        pageSize: Int = 20
    ): ThemePackData {
        val data = try {
            api.fetchWidgetRecommend(offset, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
        return applyWidgetDefaults(data)
    }

    /**
     * Failures are logged through `LogUtil.logThrowable` and then replaced by a `ResStickerData`
     * with an empty resource list, the same value used when `data` is null.
     */
    suspend fun getStickerResList(
        key: String,
        offset: Int = 0,
        size: Int = 100
    ): ResStickerData {
        return try {
            api.fetchStickerResources(key, offset, size)
                .data ?: ResStickerData(resources = emptyList())
        } catch (e: Exception) {
            LogUtil.logThrowable(e)
            ResStickerData(resources = emptyList())
        }
    }

    /**
     * Same fallback pattern as the sticker list, but with `DiyResourceApiData.EMPTY`.
     */
    suspend fun getFontStyleResList(
        key: String,
        offset: Int = 0,
        size: Int = 100
    ): DiyResourceApiData {
        return try {
            api.fetchDiyCategoryResources(key, offset, size)
                .data ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            LogUtil.logThrowable(e)
            DiyResourceApiData.EMPTY
        }
    }

    /**
     * Failures are printed with `printStackTrace` rather than `LogUtil`, then
     * `DiyResourceApiData.EMPTY` is returned.
     */
    suspend fun getDiyResource(
        appId:String,
        offset: Int = 0,
        pageSize: Int = 100
    ): DiyResourceApiData {
        return try {
            api.fetchDiyPage(appId, offset, pageSize).data
                ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            e.printStackTrace()
            DiyResourceApiData.EMPTY
        }
    }

    suspend fun getDiyTalleTorTemplatePageData(offset: Int, pageSize: Int = 50): TalleTorApiData? {
        return try {
            api.fetchTalleTorTemplates(offset, pageSize).data
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sends the four arguments as properties of one JSON body. Returns true only when the
     * response's `hasSuccessful()` says so; any exception gives false.
     */
    suspend fun reportContent(
        resourceType: Int,
        resourceKey: String,
        type: Int,
        reportReason: String
    ): Boolean {
        return try {
            val body = JsonObject().apply {
                addProperty("resourceType", resourceType)
                addProperty("resourceKey", resourceKey)
                addProperty("type", type)
                addProperty("reportReason", reportReason)
            }
            api.reportUser(body).hasSuccessful()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Runs on `Dispatchers.IO` and returns only the items of the first section; missing data, no
     * sections or a failure give an empty list.
     */
    suspend fun getBritenixDataList(
        appId: String,
        offset: Int = 0,
        size: Int = 100
    ): List<BritenixDataItem> {
        return withContext(Dispatchers.IO) {
            try {
                api.fetchBritenixPage(appId, offset, size).data?.sections?.firstOrNull()?.items
                    ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
    /**
     * Unlike the methods around it, this has no try/catch, so any exception from the request
     * propagates to the caller.
     */
    suspend fun getBritenixPageData(appId: String, offset: Int, pageSize: Int):BritenixSectionData?{
        return api.fetchBritenixPage(appId, offset, pageSize).data

    }

    /**
     * The first value of the pair is the `offset` reported in the response body, for use by the
     * caller; -1 marks no result. For example, a response with null or empty `sections` returns
     * (-1, empty list), the same as a thrown exception.
     */
    suspend fun getBritenixCategoryDataList(
        appId: String,
        offset: Int,
        size: Int
    ): Pair<Int, List<BritenixSectionItem>> {
        return withContext(Dispatchers.IO) {
            try {
                val data = api.fetchBritenixPage(appId, offset, size).data
                val sections = data?.sections
                // `data` is checked separately because `sections` being null can come either from
                // a null `data` or from a null field.
                if (data == null || sections.isNullOrEmpty()) {
                    Pair(-1, emptyList())
                } else {
                    Pair(data.offset, sections)
                }
            } catch (e: Exception) {
                Pair(-1, emptyList())
            }
        }
    }

    /**
     * Unwraps `data.item` like the other single-resource lookups; a null at either level or a
     * failure gives null.
     */
    suspend fun getBritenixResourceData(key: String): BritenixDataItem? {
        return try {
            api.fetchBritenixResource(key).data?.item
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getBritenixSectionData(
        appId: String,
        offset: Int,
        pageSize: Int = 20
    ): BritenixSectionData? {
        return try {
            api.fetchBritenixCategoryResources(appId, offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns Unix time in seconds in both branches. On failure the device clock is used and
     * converted from milliseconds, for example 5000 ms becomes 5.
     */
    suspend fun getServerTime(): Long {
        return try {
            val url = "http://worldtimeapi.org/api/timezone/Etc/UTC"
            // An absolute URL is passed per call, so this request goes to the public time service
            // rather than the catalog base URL.
            val serverTime = api.fetchServerTime(url)
            // The fetched response object is logged only in debug builds.
            if (DebugConfig.DEBUG) {
                LogUtil.debug("DataSetRemoteDataSource", "getServerTime: serverTime = $serverTime")
            }
            serverTime.unixtime
        } catch (e: Exception) {
            e.printStackTrace()
            System.currentTimeMillis() / 1000
        }
    }

    /**
     * Paged by the offset passed in, with a default page size of 20; failures and missing `data`
     * both give null.
     */
    suspend fun getZalleRioData(
        appId: String,
        offset: Int,
        pageSize: Int = 20
    ): ZalleRioData? {
        return try {
            api.fetchZalleRioCategoryResources(appId, offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Failures are printed before null is returned, unlike `getZalleRioData`, which returns null
     * silently.
     */
    suspend fun getZalleRioItemData(appId: String): ZalleRioApiItem? {
        return try {
            api.fetchZalleRioResource(appId).data?.item
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
