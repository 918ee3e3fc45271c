/*
 * A singleton repository that sits in front of BritenixDBSource and DataSetRemoteDataSource for
 * three category types. It adds in-memory, time-based caches for the first category page, the
 * detail quote key and the detail content. Remote category and item results are mapped to view
 * items and then marked unlocked by matching keys against the profiles from LimitUnlockManager.
 * Detail content is resolved in two steps: first a category key is fetched, then the first section
 * for that key, with a built-in list as the fallback. The remaining methods mostly pass calls
 * straight to BritenixDBSource.
 */
package com.bralerix.app.data.source

import app.graphics.RemoteConfig
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.data.source.db.BritenixDBSource
import com.bralerix.app.main.britenix.list.BritenixCategoryViewItem
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.ui.limit.LimitUnlockManager
import britenix.CategoryType
import britenix.BritenixPageCategory
import kotlin.math.abs

object BritenixRepository {
    /**
     * The checks compare this against differences of System.currentTimeMillis(), so the value
     * 21600 is a span in milliseconds. The category cache therefore expires after 21,600 ms, and
     * the quote and content caches, which use twice this value, after 43,200 ms.
     */
    private val cacheDuration = 3600 * 6L
    /**
     * Holds only page zero of the category list, together with the integer that the remote call
     * returns beside it. The timestamp below is stamped each time this is replaced.
     */
    private var categoryCache: Pair<Int, List<BritenixCategoryViewItem>>? = null
    private var categoryCacheTime = 0L
    private var contentCache: List<BritenixContent>? = null
    private var contentCacheTime = 0L
    private var quoteCache: String? = null
    private var quoteCacheTime = 0L

    /**
     * The feature counts as enabled only when the remote string is exactly "1"; any other value,
     * or an empty one, disables it.
     */
    private fun isTalleTorConfigEnabled(): Boolean {
        return RemoteConfig.getInstance().getString("talletor_config") == "1"
    }

    private suspend fun syncBritenixCategoryStatus(
        list: List<BritenixCategoryViewItem>,
        type: Int
    ) {
        // Works in place: for each unlocked profile it looks through every category and sets
        // unlocked on the first item whose key matches. It never sets the flag back to false.
        // Because it changes the item objects themselves, cached items keep the flag across calls.
        val unlockedBritenix = getUnlockedProfiles(type)
        for (profile in unlockedBritenix) {
            list.forEach { category ->
                category.list.find { it.key == profile.key }?.apply {
                    unlocked = true
                }
            }
        }
    }

    private suspend fun syncBritenixStatus(items: List<BritenixViewItem>, type: Int) {
        // Same key matching as for categories, but over a flat list; only the first item with each
        // key is marked.
        val unlockedBritenix = getUnlockedProfiles(type)
        for (profile in unlockedBritenix) {
            items.find { it.key == profile.key }?.apply {
                unlocked = true
            }
        }
    }

    private fun defaultBritenixContents(): List<BritenixContent> {
        return mutableListOf<BritenixContent>().apply {
            add(BritenixContent("I know Love.", null))
            add(BritenixContent("It is such a funny thing.", null))
            add(BritenixContent("I gots the feets for you.", null))
            add(BritenixContent("You have stolen my heart.", null))
            add(BritenixContent("We must kill the love.", null))
        }
    }

    private val supportedTypes = listOf(
        CategoryType.TEXT_ART,
        CategoryType.BRITENIX,
        CategoryType.QUOTE
    )

    fun getSupportedTypes(): List<CategoryType> = supportedTypes

    @JvmStatic
    fun isTalleTorEnabled(type: CategoryType?) =
        type == CategoryType.TEXT_ART && isTalleTorConfigEnabled()

    /**
     * The when has no else branch, so it covers exactly these three CategoryType values.
     */
    fun getKeyboardTypeName(britenixType: CategoryType) = when (britenixType) {
        CategoryType.BRITENIX -> "britenix_keyboard"
        CategoryType.TEXT_ART -> "talletor_keyboard"
        CategoryType.QUOTE -> "quote_keyboard"
    }

    fun getTypeName(britenixType: CategoryType) = when (britenixType) {
        CategoryType.BRITENIX -> "britenix"
        CategoryType.TEXT_ART -> "talletor"
        CategoryType.QUOTE -> "quote"
    }

    suspend fun getBritenixProfile(key: String): BritenixProfile? {
        return BritenixDBSource.getUnlockedBritenix(key)
    }

    suspend fun saveProfileWithGroup(profile: BritenixProfile, group: BritenixKbGroup) {
        BritenixDBSource.saveUnlockedBritenix(profile, group)
    }

    suspend fun deleteProfile(profile: BritenixProfile) {
        BritenixDBSource.removeUnlockedBritenix(profile)
    }

    suspend fun getBritenixProfiles(groupId: String, type: CategoryType): List<BritenixProfile> {
        return BritenixDBSource.getProfilesInGroup(groupId)
    }

    suspend fun getBritenixKbGroups(type: CategoryType): List<BritenixKbGroup> {
        return BritenixDBSource.getKbGroups(type.value)
    }

    suspend fun getItemProfilesByText(text: String): List<BritenixItemProfile> {
        return BritenixDBSource.getBritenixItemProfilesInGroup(text)
    }

    suspend fun deleteItemProfile(profile: BritenixItemProfile) {
        BritenixDBSource.removeBritenixItemProfile(profile)
    }

    suspend fun getItemProfilesByType(type: CategoryType): List<BritenixItemProfile> {
        return BritenixDBSource.getBritenixItemProfileList(type.value)
    }

    suspend fun getRecentKaomojis(type: CategoryType): List<BritenixRecent> {
        return BritenixDBSource.getRecentList(type.value)
    }

    suspend fun getTalleTorRecents(): List<BritenixRecent> {
        return BritenixDBSource.getTalleTorRecentList(CategoryType.TEXT_ART.value, 19)
    }

    /**
     * Reads the "britenix" page and uses only its first section. When the page or its sections are
     * missing, it returns a category named with the type's defaultName and an empty key, which
     * callers treat as "no key".
     */
    suspend fun getOnlineBritenixMutiItemCategory(type: CategoryType, key: String): BritenixPageCategory {
        val britenixTab = DataSetRemoteDataSource.getPageData("britenix", key)
        val item = britenixTab?.sections?.firstOrNull()
        return item?.let {
            BritenixPageCategory(type, it.title, it.key, false)
        } ?: BritenixPageCategory(type, type.defaultName, "", false)
    }

    /**
     * Differs from the multi-item version only in that the type is fixed to TEXT_ART and the final
     * flag is true.
     */
    suspend fun getOnlineTalleTorSingleItemCategory(key:String): BritenixPageCategory {
        val type = CategoryType.TEXT_ART
        val britenixTab = DataSetRemoteDataSource.getPageData("britenix", key)
        val item = britenixTab?.sections?.firstOrNull()
        return item?.let {
            BritenixPageCategory(type, it.title, it.key, true)
        } ?: BritenixPageCategory(type, type.defaultName, "", true)
    }

    private suspend fun getZalleRioDetailBritenixCategory(): String {
        val now = System.currentTimeMillis()
        // A cache hit needs a non-empty key and an age within twice cacheDuration. Because of abs,
        // a clock that moved backwards also still hits inside that window.
        if (!quoteCache.isNullOrEmpty() && abs(now - quoteCacheTime) <= cacheDuration * 2) {
            return quoteCache ?: ""
        }
        val item = getOnlineBritenixMutiItemCategory(
            CategoryType.QUOTE,
            "coolfonts_detail_quotes"
        )
        // Only a non-empty key replaces the cache, so a failed fetch returns the old key, even
        // past its age limit, or "" if no key was ever cached.
        if (!item.key.isNullOrEmpty()) {
            quoteCache = item.key
            quoteCacheTime = now
            return quoteCache ?: ""
        }
        return quoteCache ?: ""
    }

    /**
     * default britenix list, cached
     */
    suspend fun getZalleRioDetailBritenixList(): List<BritenixContent> {
        val now = System.currentTimeMillis()
        // An empty cached list is treated as a miss, so it is fetched again on every call.
        if (contentCache?.isNotEmpty() == true && abs(now - contentCacheTime) <= cacheDuration * 2) {
            return contentCache ?: defaultBritenixContents()
        }
        val key = getZalleRioDetailBritenixCategory()
        // An empty key stops the lookup. The caller then gets the stale cache or, if nothing was
        // ever cached, the five built-in lines.
        if (key.isEmpty()) return contentCache ?: defaultBritenixContents()
        val sectionData = DataSetRemoteDataSource.getBritenixSectionData(key, 0)
        val section =  sectionData?.sections?.firstOrNull()
        // Only the britenixContent of the first item in the first section is used; all other items
        // are ignored.
        val britenixContent = section?.items?.firstOrNull()?.britenixContent ?: emptyList()
        if (britenixContent.isNotEmpty()) {
            contentCache = britenixContent
            contentCacheTime = now
            return contentCache ?: defaultBritenixContents()
        } else {
            return contentCache ?: defaultBritenixContents()
        }
    }

    /**
     * getBritenixCategoryList with unlock status, the first page is cached.
     * @param key
     * @param type
     * @param index
     * @param count
     */
    suspend fun getBritenixCategoryList(key: String, type: Int, index: Int = 0, count: Int = 1000): Pair<Int, List<BritenixCategoryViewItem>> {
        // Fetches from the remote source whenever the page is not the first, the cache is older
        // than cacheDuration, or nothing is cached yet. For example, index 2 always goes remote
        // and never touches the cache.
        if (index != 0 || System.currentTimeMillis() - categoryCacheTime > cacheDuration || categoryCache == null) {
            val pair = DataSetRemoteDataSource.getBritenixCategoryDataList(key, index, count)
            val categoryViewList = pair.second.map {
                BritenixCategoryViewItem.fromSection(it, type)
            }
            // cache the first page
            if (index == 0 && categoryViewList.isNotEmpty()) {
                // Only a non-empty first page is stored, so an empty response is fetched again on
                // the next call rather than being served from the cache.
                categoryCache = Pair(pair.first, categoryViewList)
                categoryCacheTime = System.currentTimeMillis()
            }
            syncBritenixCategoryStatus(categoryViewList, type)
            return Pair(pair.first, categoryViewList)
        } else {
            // Returns the cached objects themselves, and the sync below marks them unlocked in
            // place; those flags then stay on the cache for later calls.
            val list = categoryCache?.second ?: mutableListOf()
            syncBritenixCategoryStatus(list, type)
            // The -1 is only a fallback for when the cache is null at this point.
            return Pair(categoryCache?.first ?: -1, list)
        }
    }

    /**
     * get online britenix detail.
     */
    suspend fun getOnlineBritenixDetail(id: String, type: Int): BritenixViewItem? {
        // Returns null when the remote source returns nothing for the id.
        return DataSetRemoteDataSource.getBritenixResourceData(id)?.let {
            BritenixViewItem.createFromDataItem(it)
        }
    }

    /**
     * getOnlineBritenixList online britenix, has unlock status.
     */
    suspend fun getOnlineBritenixList(key: String, type: Int, index: Int, count: Int = 20): List<BritenixViewItem> {
        val sectionData = DataSetRemoteDataSource.getBritenixSectionData(key, index, count)
        val firstSection = sectionData?.sections?.firstOrNull()
        // A missing first section or a null items list gives an empty result, and no unlock sync
        // runs.
        if (firstSection == null || firstSection.items == null) {
            return emptyList()
        }
        val resourceList = firstSection.items.map {
            BritenixViewItem.createFromDataItem(it)
        }

        // add unlock status.
        syncBritenixStatus(resourceList, type)
        return resourceList
    }

    suspend fun getUnlockedProfiles(type: Int): List<BritenixProfile> {
        // Unlock state for both the category and item lists comes from here. The type is the raw
        // Int, not a CategoryType.
        return LimitUnlockManager.filterBritenix(type)
    }

    suspend fun saveRecent(recent: BritenixRecent) {
        // remove the old entry before saving it again
        BritenixDBSource.removeRecent(recent)
        BritenixDBSource.saveRecent(recent)
    }

    suspend fun saveItemProfile(profile: BritenixItemProfile) {
        BritenixDBSource.saveBritenixItemProfile(profile)
    }
}
