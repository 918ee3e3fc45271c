/*
 * Supplies the keyboard's britenix, text art and quote panel with its tabs and items, and handles
 * taps on those items. fetchCategories builds the tab list, and fetchItems or fetchRecentData then
 * loads one tab. Each tab is loaded by a different path: recents, DIY text art, a single-item text
 * art tab, online groups or local profiles. Every load and every tap runs as a coroutine in
 * modelScope, and its Job goes into itemJobs. Either cancel method cancels all of those jobs
 * together. A tap either opens a page in the host app or saves a recent entry and posts the item's
 * text to the keyboard.
 */
package com.bralerix.inputmethod.keyboard.ui.model.britenix

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import app.event2.EventMessage
import app.graphics.DensityUtils
import app.keyboard.entry.HostEntryManager
import app.talletor.DiyTalleTorRepository
import app.talletor.TalleTorNavigator
import app.usage.SessionTracker
import app.usage.LifecycleHelper
import base.AppContextHolder
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.detail.britenix.BritenixIntents
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.britenix.single.TalleTorSingleContentActivity
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel
import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel.ItemLayoutManager
import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel.PresentType
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel.OnFetchCategoriesFinishListener
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel.OnItemFetchedListener
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel.DataItem
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel.OnItemClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import debug.DebugConfig
import textartitem.DiyTalleTorAddItem
import textartitem.DiyTalleTorDataItem
import britenix.CategoryType
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * Backs the keyboard panel for britenix, text art and quotes. The column count and grid style are
 * fixed per CategoryType when the model is built.
 */
class BritenixModel(
    val britenixType: CategoryType
): FunContentModel(), OnItemClickListener {

    /**
     * Set once in init from britenixType and passed to every tab this model builds.
     */
    private val itemColumnCount: Int
    private val layoutManager: ItemLayoutManager
    /**
     * Horizontal page edge in pixels, converted from 9dp. fetchCategories sets it on every tab it
     * returns.
     */
    private val itemPageEdge = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 9f)

    /**
     * MainScope runs on the main dispatcher, so listener callbacks and EventBus posts happen on
     * the main thread.
     */
    private val modelScope: CoroutineScope = MainScope()
    private val eventSender = LifecycleHelper()
    /**
     * Holds the jobs for tab loads, item loads and taps. Jobs are removed only by clearDataJobs,
     * not when they finish.
     */
    private val itemJobs = ArrayList<Job>()

    init {
        // Quote uses 1 column, text art 2 and britenix 3. Any other type falls back to a single
        // column.
        itemColumnCount = when (britenixType) {
            // For example, a QUOTE model gives each of its tabs a column count of 1, while
            // BRITENIX gives 3.
            CategoryType.QUOTE -> 1
            CategoryType.TEXT_ART -> 2
            CategoryType.BRITENIX -> 3
            else -> 1
        }
        // Only text art uses a staggered grid. Quote and britenix both use the plain grid.
        layoutManager = when (britenixType) {
            CategoryType.TEXT_ART -> ItemLayoutManager.STAGGERED_GRID
            else -> ItemLayoutManager.GRID
        }
    }

    /**
     * Builds a recent entry stamped with the current time. Online and content items take the type
     * from this model's britenixType, while recent items keep their own stored key and type. Any
     * other data item returns without saving anything.
     */
    suspend fun saveRecentBritenix(item: FunItemModel) {
        val dataItem = item.dataItem
        val currentTime = System.currentTimeMillis()
        // A null content key becomes an empty string, so the saved entry always has a non-null
        // key.
        val recent: BritenixRecent = when (dataItem) {
            is BritenixDataItem -> BritenixRecent(
                dataItem.content.key ?: "",
                britenixType.value,
                dataItem.content.content,
                currentTime
            )
            is BritenixContentDataItem -> BritenixRecent(
                dataItem.content.key ?: "",
                britenixType.value,
                dataItem.content.content,
                currentTime
            )
            is RecentDataItem -> BritenixRecent(
                dataItem.recent.key,
                dataItem.recent.type,
                dataItem.recent.content,
                currentTime
            )

            // 19: recent type of a DIY text art
            is DiyTalleTorDataItem -> BritenixRecent(
                dataItem.content.key,
                19,
                dataItem.content.content,
                currentTime
            )
            else -> return
        }
        // Tapping a recent item saves it again with a new time rather than creating a second kind
        // of entry.
        BritenixRepository.saveRecent(recent)
    }

    /**
     * Cancels every tracked job, including tab loads, item loads and running taps. This means
     * cancelling categories also stops item loads, and the reverse.
     */
    private fun clearDataJobs() {
        for (j in itemJobs) {
            j?.cancel()
        }
        itemJobs.clear()
    }

    /**
     * Gives the item type used for online, local and normal recent items. DIY and single text art
     * items use their own fixed types instead.
     */
    private fun getItemDataType(): Int {
        return when (britenixType) {
            CategoryType.BRITENIX -> 13
            CategoryType.TEXT_ART -> 14
            CategoryType.QUOTE -> 15

        }
    }

    /**
     * Tab order is always: Recent first, then DIY (text art only), then whatever getBritenixGroups
     * returns. The listener is called once, from the coroutine, after the whole list is built.
     */
    override fun fetchCategories(listener: OnFetchCategoriesFinishListener?) {
        val job = modelScope.launch {
            val finalList = ArrayList<DaldaDexModel>()
            // The Recent tab's key and title are both RECENT_CATEGORY_KEY. fetchItems matches on
            // that key to load recents.
            finalList.add(
                DaldaDexModel(
                    PresentType.RES_IMAGE,
                    0,
                    RECENT_CATEGORY_KEY,
                    RECENT_CATEGORY_KEY,
                    itemColumnCount,
                    layoutManager
                )
            )
            if (britenixType == CategoryType.TEXT_ART) {
                finalList.add(
                    DaldaDexModel(
                        PresentType.TEXT,
                        0,
                        KEY_DIY_TEXT_ART_TAB,
                        "DIY",
                        itemColumnCount,
                        layoutManager
                    )
                )
            }
            // getBritenixGroups makes several suspend repository calls. A cancelled job never
            // reaches the listener.
            finalList.addAll(getBritenixGroups())
            finalList.forEach {
                it.itemListPageEdge = itemPageEdge
            }
            listener?.onFetchCategoryFinish(finalList)
        }
        itemJobs.add(job)
    }

    override fun cancelFetchCategories() {
        clearDataJobs()
    }

    override fun cancelFetchItems() {
        clearDataJobs()
    }

    /**
     * Builds the single-item text art tab from one online category. A null key or title becomes an
     * empty string.
     */
    private suspend fun getSingleTalleTorCategory(): DaldaDexModel {
        val category = BritenixRepository.getOnlineTalleTorSingleItemCategory("talletor_keyboard_v2")
        val finalCategory = DaldaDexModel(
            PresentType.TEXT,
            0,
            category.key ?: "",
            category.title ?: "",
            itemColumnCount,
            layoutManager
        ).apply {
            // fetchItems checks this flag to load this tab through getSingleTalleTorItems instead
            // of the profile lookup.
            addExtra("extra_single_item_britenix_category", true)
        }
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "getSingleTalleTorCategoryList: category: $category")
        }
        return finalCategory
    }

    /**
     * Adds tabs in this order: the optional single-item tab, then the local groups, then online
     * groups. Online groups are capped and never repeat a local group's key.
     */
    private suspend fun getBritenixGroups(): List<DaldaDexModel> {
        val finalList = ArrayList<DaldaDexModel>()

        if (BritenixRepository.isTalleTorEnabled(britenixType)) {
            val singleTalleTorCategory = getSingleTalleTorCategory()
            finalList.add(singleTalleTorCategory)
        }

        if (DebugConfig.DEBUG) {
            Log.i(TAG, "getBritenixGroups: single item result.size: ${finalList.size}")
        }

        // Local group tabs use PresentType.TEXT, so fetchItems loads them from local profiles.
        val localGroups = BritenixRepository.getBritenixKbGroups(britenixType)
        if (localGroups.isNotEmpty()) {
            localGroups.forEach {
                val category = DaldaDexModel(
                    PresentType.TEXT,
                    0,
                    it.key,
                    it.title,
                    itemColumnCount,
                    layoutManager
                )
                category.itemListPageEdge = itemPageEdge
                finalList.add(category)
            }
        }


        if (DebugConfig.DEBUG) {
            Log.i(TAG, "getBritenixGroups: add localGroups result.size: ${finalList.size}")
        }

        val typeName = BritenixRepository.getKeyboardTypeName(britenixType)
        val multiCategory = BritenixRepository.getOnlineBritenixMutiItemCategory(britenixType, typeName)
        // If the online category has no key, only the single-item and local tabs are returned.
        val onlineCategoryKey = multiCategory.key ?: return finalList

        val typeValue = britenixType.value
        val onlineProfileList = BritenixRepository.getOnlineBritenixList(onlineCategoryKey,
            typeValue, 0)
        // Only online entries whose britenixType matches this model's type value are kept.
        val filterProfileList = onlineProfileList.filter {
            it.britenixType == typeValue
        }
        // Groups the entries by group title, with a null title counted as empty. mutableMapOf
        // keeps insertion order, so the first entry seen for each title is the one kept in
        // onlineData.
        val kbGroups = mutableMapOf<String, ArrayList<BritenixViewItem>>()
        filterProfileList.forEach {
            val key = it.kbGroupTitle.orEmpty()
            val list = kbGroups.getOrPut(key) {
                ArrayList()
            }
            list.add(it)
        }
        val onlineData = ArrayList<BritenixViewItem>()
        kbGroups.entries.forEach {
            it.value.firstOrNull()?.let { item ->
                onlineData.add(item)
            }
        }
        onlineData.forEach {
            // This count covers the online tabs added so far plus the single-item tab, if present.
            // For example, with the single tab and 3 local groups, finalList starts at 4 and
            // currentCount at 1. Tabs are added until finalList reaches 13, so at most 9 online
            // tabs get in.
            val currentCount = finalList.size - localGroups.size
            if (currentCount < MAX_ONLINE_CATEGORY_COUNT
                && localGroups.none { group -> group.key == it.kbGroupKey }) {
                // The online tab's key is the view item's key, not its group key. fetchItems uses
                // this key for getOnlineBritenixDetail.
                val category = DaldaDexModel(
                    PresentType.TEXT_BRITENIX_ONLINE,
                    0,
                    it.key,
                    it.kbGroupTitle,
                    itemColumnCount,
                    layoutManager
                )
                finalList.add(category)
            }
        }

        if (DebugConfig.DEBUG) {
            Log.i(TAG, "getBritenixGroups: add online " +
                    "result.size: ${finalList.size}, onlineProfileList.size: ${onlineProfileList.size}, " +
                    "onlineData.size: ${onlineData.size}")
        }

        return finalList
    }

    /**
     * A null category or key returns without starting a job. Otherwise the branches are checked in
     * order, so the Recent and DIY keys take priority over the single-item extra and the online
     * type.
     */
    override fun fetchItems(
        category: DaldaDexModel?,
        listener: OnItemFetchedListener?
    ) {
        category ?: return
        val categoryKey = category.key ?: return
        val itemDataType: Int = getItemDataType()
        if (DebugConfig.DEBUG) {
            Log.i(
                TAG, "fetchItems: categoryKey: $categoryKey, " +
                        "itemDataType: $itemDataType"
            )
        }
        val job = modelScope.launch {
            // Every branch yields a list, so the listener is always called, possibly with an empty
            // list, unless the job is cancelled first.
            val finalData = if (categoryKey == RECENT_CATEGORY_KEY) {
                getRecentContents(category)
            } else if (categoryKey == KEY_DIY_TEXT_ART_TAB) {
                getDiyTalleTorData(category)
            } else if (category.getExtra<Boolean>("extra_single_item_britenix_category") == true) {
                getSingleTalleTorItems(category)
            } else if (category.categoryType == PresentType.TEXT_BRITENIX_ONLINE) {
                // Online tab: loads one detail record and turns each of its contents into an item
                // under that record's key. A missing record or content list gives an empty tab.
                val onlineProfile = BritenixRepository.getOnlineBritenixDetail(
                    categoryKey,
                    britenixType.value
                )
                val onlineList = onlineProfile?.content
                if (onlineProfile != null && onlineList != null) {
                    onlineList.map {
                        FunItemModel(
                            category,
                            BritenixDataItem(
                                onlineProfile.key ?: "",
                                it),
                            itemDataType
                        )
                    }
                } else {
                    emptyList()
                }
            } else {
                // Local tab: locked profiles are dropped before their contents are expanded. A
                // profile with null content adds no items.
                val britenixProfiles = BritenixRepository.getBritenixProfiles(categoryKey, britenixType)
                    .filter {
                        !LimitUnlockManager.isBritenixLocked(it)
                    }
                val funItemList = britenixProfiles.flatMap { profile ->
                    val list = profile.content ?: emptyList()
                    list.map { bean: BritenixContent ->
                        FunItemModel(
                            category,
                            BritenixDataItem(
                                profile.key,
                                bean
                            ),
                            itemDataType
                        )
                    }
                }
                funItemList
            }
            // Items get this model as their click listener only after loading, so every tap on
            // them goes to onItemClick.
            for (item in finalData) {
                item.onItemClickListener = this@BritenixModel
            }
            listener?.onFetchFinish(finalData)
        }
        itemJobs.add(job)
    }

    /**
     * Builds the single-item tab in two parts. Unlocked local text art items come first and are
     * marked unlocked. Online items come next and are marked locked, so tapping one opens its
     * detail page.
     */
    private suspend fun getSingleTalleTorItems(category: DaldaDexModel?): List<FunItemModel> {
        val cacheDataList = ArrayList<FunItemModel>()
        category ?: return cacheDataList
        val categoryKey = category.key ?: return cacheDataList
        // These profiles are fetched by TEXT_ART type, whatever this model's britenixType is.
        val unlockList = BritenixRepository.getItemProfilesByType(CategoryType.TEXT_ART)
        if (unlockList.isNotEmpty()) {
            unlockList.forEach {
                val content = BritenixContent(it.content, it.contentKey)
                // 21: single text art item type
                val item = FunItemModel(
                    category,
                    BritenixContentDataItem(it.contentKey, content, true),
                    21
                )
                cacheDataList.add(item)
            }
        }

        val typeValue = CategoryType.TEXT_ART.value
        val onlineList = BritenixRepository.getOnlineBritenixList(
            categoryKey,
            typeValue,
            0,
            30
        )
        // Drops online items whose key matches the group key of an unlocked local item, so one
        // piece never shows both locked and unlocked.
        onlineList.filter { viewItem ->
            unlockList.firstOrNull { it.groupKey == viewItem.key } == null
        }.forEach { viewItem ->
            val item = viewItem.content?.firstOrNull() ?: return@forEach
            val key = viewItem.key ?: ""
            val funItem = FunItemModel(
                category,
                BritenixContentDataItem(key, item, false),
                21
            )
            cacheDataList.add(funItem)
        }

        if (DebugConfig.DEBUG) {
            Log.i(
                TAG, "getSingleTalleTorItems: unlockList: ${unlockList.size},"
                        + " onlineList: ${onlineList.size} , funItemList: ${cacheDataList.size}"
            )
        }

        return cacheDataList
    }

    /**
     * The null check on the category runs inside the coroutine, so a job is still added to
     * itemJobs even when nothing is loaded.
     */
    override fun fetchRecentData(
        category: DaldaDexModel?,
        listener: OnItemFetchedListener?
    ) {
        val job = modelScope.launch {
            category ?: return@launch
            val finalData = getRecentContents(category)
            for (item in finalData) {
                item.onItemClickListener = this@BritenixModel
            }
            listener?.onFetchFinish(finalData)
        }
        itemJobs.add(job)
    }

    /**
     * Text art keeps its own recent list, which can include DIY entries. The other types read
     * recents by britenixType.
     */
    private suspend fun getRecentContents(category: DaldaDexModel): List<FunItemModel> {
        return if (britenixType == CategoryType.TEXT_ART) {
            getTalleTorRecentList(category)
        } else {
            getNormalRecentList(category)
        }
    }

    private suspend fun getNormalRecentList(category: DaldaDexModel): List<FunItemModel> {
        val recents = BritenixRepository.getRecentKaomojis(britenixType)
        return recents.map {
            val itemType: Int = getItemDataType()
            FunItemModel(category, RecentDataItem(it), itemType)
        }
    }

    /**
     * Recent DIY entries keep type 19 so they show as DIY items. All other recents use this
     * model's item type.
     */
    private suspend fun getTalleTorRecentList(category: DaldaDexModel): List<FunItemModel> {
        val recents = BritenixRepository.getTalleTorRecents()
        return recents.map {
            // 19: DIY text art item type
            val itemType: Int = if (it.type == 19) {
                19
            } else {
                getItemDataType()
            }
            FunItemModel(category, RecentDataItem(it), itemType)
        }
    }

    /**
     * The add tile goes in front only when at least one DIY text art exists. With none saved, the
     * tab is empty and shows no add tile.
     */
    private suspend fun getDiyTalleTorData(category: DaldaDexModel): List<FunItemModel> {
        val data = DiyTalleTorRepository.getAllTextArts().map {
            val itemType: Int = 19
            FunItemModel(category, DiyTalleTorDataItem(it), itemType)
        }
        val finalList = ArrayList<FunItemModel>()
        if (data.isNotEmpty()) {
            // 20: "add DIY text art" item type
            val addItem = FunItemModel(category, DiyTalleTorAddItem(),
                20)
            finalList.add(addItem)
            finalList.addAll(data)
        }
        return finalList
    }

    /**
     * Always returns the same LifecycleHelper, which was created with the model.
     */
    override fun getEventSender(): SessionTracker {
        return eventSender
    }

    /**
     * Null view or model is ignored. A britenix with no local profile opens its detail page instead
     * of being typed. The add tile opens the creator. A locked single item opens its single-item
     * page. Only the remaining cases save a recent entry and then send the text to the keyboard.
     */
    override fun onItemClick(view: View?, position: Int, model: FunItemModel?) {
        // view.context is needed later to open pages, so a tap without a view does nothing.
        view ?: return
        model ?: return
        val job = modelScope.launch {

            val dataItem = model.dataItem ?: return@launch

            if (dataItem is BritenixDataItem) {
                // Checks whether the tapped item's profile exists locally, which happens inside
                // the coroutine. The null case is the one that opens the detail page.
                val profile = BritenixRepository.getBritenixProfile(dataItem.profileKey)
                if (profile == null) {
                    openBritenixDetailPage(view.context, dataItem.profileKey, britenixType.value)
                    return@launch
                }
            }

            if (dataItem is DiyTalleTorAddItem) {
                openCreateDiyTalleTorPage(view.context, false)
                return@launch
            }

            if (dataItem is BritenixContentDataItem) {
                if (!dataItem.isUnlocked) {
                    openBritenixSingleItemDetailPage(view.context, dataItem.profileKey)
                    return@launch
                }
            }

            // saveRecentBritenix runs before the post, so the recent list already holds the entry
            // when the text reaches the keyboard. The posted text comes from the data item's
            // string, which is empty when its content is null.
            saveRecentBritenix(model)
            EventBus.getDefault()
                .post(
                    EventMessage(
                        EventMessage.EventType.KEYBOARD_CODE_TEXT,
                        model.dataItem.string
                    )
                )
        }
        itemJobs.add(job)
    }

    /**
     * Returning false means long presses are not handled.
     */
    override fun onItemLongClick(view: View?, position: Int, model: FunItemModel?): Boolean {
        return false
    }


    /**
     * Used by the single-item tab. isUnlocked decides whether a tap types the text or opens the
     * single-item page.
     */
    class BritenixContentDataItem(
        val profileKey: String,
        val content: BritenixContent,
        val isUnlocked: Boolean
    ) : DataItem {
        /**
         * Returns -1, so this item carries no integer value.
         */
        override fun getInt(): Int {
            return -1
        }

        override fun getString(): String {
            return content.content ?: ""
        }

    }

    /**
     * Used for online and local profile items. A tap checks profileKey against local profiles
     * before typing.
     */
    class BritenixDataItem(
        val profileKey: String,
        val content: BritenixContent
    ) : DataItem {
        override fun getInt(): Int {
            return -1
        }

        override fun getString(): String {
            return content.content ?: ""
        }

    }

    /**
     * Wraps a stored recent entry. Its text comes from the saved content, with null read as empty.
     */
    private class RecentDataItem(val recent: BritenixRecent) : DataItem {

        override fun getInt(): Int {
            return -1
        }

        override fun getString(): String {
            return recent.content.orEmpty()
        }
    }

    companion object {
        private const val TAG = "BritenixModel"
        const val EXTRA_BRITENIX_TYPE = "extra_britenix_type"
        /**
         * Tab keys that fetchItems matches before any other check. A real category with one of
         * these keys would be loaded as Recent or DIY.
         */
        const val KEY_DIY_TEXT_ART_TAB = "diy_text_art_key"
        const val RECENT_CATEGORY_KEY = "recent"

        /**
         * The cap counts the single-item tab as well as online tabs. Local groups are not counted.
         */
        const val MAX_ONLINE_CATEGORY_COUNT = 10

        /**
         * Returns without opening anything if BritenixIntents cannot resolve an intent for the key
         * and type.
         */
        fun openBritenixDetailPage(
            context: Context,
            profileKey: String,
            type: Int
        ) {
            val position = "keyboard_britenix_list"
            val intent: Intent = BritenixIntents
                .resolveIntent(context, profileKey, type, position) ?: return
            HostEntryManager.launchWithOpenType(intent, position, "menu_kao_emoji", true)
        }

        /**
         * Opens the single-item page for a profile key, launched with the same position and open
         * type as the detail page.
         */
        fun openBritenixSingleItemDetailPage(
            context: Context,
            profileKey: String
        ) {
            val position = "keyboard_britenix_list"
            HostEntryManager.launchWithOpenType(
                TalleTorSingleContentActivity.createKeyIntent(
                    context, profileKey, position), position,
                "menu_kao_emoji", true)
        }
    }

    /**
     * A null context does nothing. fromTile only chooses the position name passed in the splash
     * args.
     */
    fun openCreateDiyTalleTorPage(context: Context?, fromTile: Boolean) {
        if (context == null) {
            return
        }
        val positionName = if (fromTile) {
            "keyboard_diytextart_add"
        } else {
            "keyboard_talletor_list"
        }
        val args = SplashArgs("0", positionName)
        args.mainTab = 3
        // Builds a create intent with an empty track spec, then launches it through the splash
        // args.
        val createTrackSpec = TalleTorNavigator.createTrackSpec("")
        val intent = TalleTorNavigator.buildCreateIntent(context, createTrackSpec)
        HostEntryManager.launchWithSplashArgs(intent, args)
        // Hides the keyboard window after the launch, so the creator is not covered by the input
        // method.
        LatinIME.getInstance().hideWindow()
    }
}
