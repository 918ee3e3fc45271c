/*
 * Supplies hashtag categories and tag items to a keyboard content panel. fetchCategories loads
 * hot, built-in and custom lists from HashTagRepository in a main-scope coroutine. It merges the
 * hot and built-in groups into the cached hashTagGroups and reports one category per group after a
 * leading recent category. fetchItems, the copy-all action and openHashTagDetails all read that
 * cache, so they find tags only after fetchCategories has finished. Taps post text to the keyboard
 * through EventBus and store recent tags, and cancelFetchCategories and cancelFetchItems cancel
 * the jobs tracked in jobs.
 */
package hashtag2

import android.content.Context
import android.util.Log
import android.view.View
import base.AppContextHolder
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagEditActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.inputmethod.hashtag.app.details.HashTagDetailsActivity
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel
import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel.PresentType
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.usage.LifecycleHelper
import app.usage.SessionTracker
import app.hashtag.track.HashTagRepository
import app.keyboard.entry.HostEntryManager
import app.event2.EventMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HashTagModel : FunContentModel() {

    private val eventSender = LifecycleHelper()
    private val scope = MainScope()
    /**
     * Jobs started by fetchCategories, addRecentItem and addRecentGroup; finished jobs stay here
     * until cancelJobs empties the list.
     */
    private val jobs = arrayListOf<Job>()
    /**
     * Groups from the last buildCategoryList call, replaced as a whole each time and looked up by
     * key elsewhere.
     */
    private val hashTagGroups = arrayListOf<HashTagItemGroup>()
    private val itemClickHandler = ItemClickHandler()

    override fun cancelFetchCategories() {
        cancelJobs()
    }

    override fun cancelFetchItems() {
        cancelJobs()
    }

    override fun getEventSender(): SessionTracker = eventSender

    override fun fetchCategories(listener: FunContentModel.OnFetchCategoriesFinishListener?) {
        val job = scope.launch {
            // A null items list from the repository is treated as an empty hot list.
            val hotData = HashTagRepository.getHashTagDataSet(0, 50).items ?: arrayListOf()
            val recommendList = HashTagRepository.loadBuiltInList()
            val customList = HashTagRepository.getHashTagCustomItemList().map { it.item }
            val categories = buildCategoryList(hotData, recommendList, customList)
            // Runs inside the MainScope coroutine, so the listener is called on the main
            // dispatcher.
            listener?.onFetchCategoryFinish(categories)
        }
        jobs.add(job)
    }

    override fun fetchItems(
        model: DaldaDexModel?,
        listener: FunContentModel.OnItemFetchedListener?
    ) {
        val result = ArrayList<FunItemModel>()
        // Runs synchronously against the cached groups; a null model, the recent key or an unknown
        // key yields no tags.
        val groupItems = buildItemsForCategory(model)
        // With no tags the listener still gets onFetchFinish with an empty list, not
        // onResultEmpty. Otherwise the order is copy-all, then edit-custom for the custom key
        // only, then the tags, so a custom group with 3 tags yields 5 items.
        if (groupItems.isNotEmpty()) {
            addCopyAllItem(result, model)
            if (model?.key == KEY_CUSTOM) addEditCustomItem(result, model)
            result.addAll(groupItems)
        }
        // Every item shares the one handler, which branches on the item's data class and type.
        result.forEach { item ->
            item.setOnItemClickListener(itemClickHandler)
        }
        listener?.onFetchFinish(result)
    }

    override fun fetchRecentData(
        model: DaldaDexModel?,
        listener: FunContentModel.OnItemFetchedListener?
    ) {
        if (DebugConfig.DEBUG) Log.i(TAG, "fetchRecentData: model: $model")
        scope.launch {
            val recentData = HashTagRepository.getRecentList()
            if (recentData.isEmpty()) {
                listener?.onResultEmpty()
                return@launch
            }
            val dataItems = ArrayList<FunItemModel>()
            // Recent entries are wrapped as HashTagTextItem, which the click handler commits
            // through its non-HashTagDataItem branch.
            recentData.forEach { item ->
                dataItems.add(FunItemModel(model, HashTagTextItem(item), ITEM_TYPE_HT_TEXT))
            }
            dataItems.forEach { item ->
                item.setOnItemClickListener(itemClickHandler)
            }
            listener?.onFetchFinish(dataItems)
        }
    }

    private fun addCopyAllItem(result: MutableList<FunItemModel>, model: DaldaDexModel?) {
        // If the string lookup or construction throws, the error is printed and the list simply
        // lacks this item.
        try {
            val label = AppContextHolder.instance.context.getString(R.string.hashtag_copy_all)
            // The item carries the category key so a click can find the group again by key; with a
            // null model the fallback key matches no group and copy-all sends nothing.
            val key = model?.key ?: KEY_COPY_ALL
            val item = HashTagItem(key, label)
            val dataVessel = HashTagDataItem(item, copyAll = true)
            result.add(FunItemModel(model, dataVessel, ITEM_TYPE_COPY_ALL))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addEditCustomItem(result: MutableList<FunItemModel>, model: DaldaDexModel?) {
        try {
            val label = AppContextHolder.instance.context.getString(R.string.ins_hashtag_kb_edit_custom)
            val item = HashTagItem(KEY_EDIT_CUSTOM, label)
            val dataVessel = HashTagDataItem(item, copyAll = false)
            result.add(FunItemModel(model, dataVessel, ITEM_TYPE_EDIT_CUSTOM))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openHashTagEditor(context: Context?, openType: String) {
        // A null context does nothing.
        if (context == null) return
        val args = SplashArgs("0", openType)
        args.mainTab = 5
        val spec = TrackSpec()
        spec.type = "hashtag"
        val intent = InsHashTagEditActivity.createIntent(context, spec)
        val currentActivity = HostEntryManager.getCurrentHost()
        // True unless the current host's simple class name equals the editor's; with no current
        // host the comparison is null against a name, so it is true.
        val needNewTask = currentActivity?.javaClass?.simpleName != InsHashTagEditActivity::class.java.simpleName
        HostEntryManager.launchWithSplashArgs(intent, args, needNewTask)
    }

    private fun addRecentItem(item: HashTagItem?) {
        if (item == null) return
        val job = scope.launch {
            HashTagRepository.addRecentItem(item)
        }
        jobs.add(job)
    }

    /**
     * Records every tag of the group whose key matches the item; it returns silently when the
     * group, its content or its tags are missing.
     */
    private fun addRecentGroup(item: HashTagItem?) {
        if (hashTagGroups.isEmpty()) return
        val group = hashTagGroups.find { it.key == item?.key } ?: return
        val hashTagContent = group.hashTagContent ?: return
        val items = hashTagContent.tags
        if (items.isNullOrEmpty()) return
        val job = scope.launch {
            HashTagRepository.addRecentList(items)
        }
        jobs.add(job)
    }

    /**
     * Cancels and forgets every tracked job; both cancel overrides use it.
     */
    private fun cancelJobs() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    private fun sendKeyboardText(text: String?) {
        // Null or empty text is never posted.
        if (text.isNullOrEmpty()) return
        EventBus.getDefault()
            .post(
                EventMessage(
                    EventMessage.EventType.KEYBOARD_CODE_TEXT_NO_COOL_FONT,
                    text
                )
            )
    }

    /**
     * Joins the group's tag titles with single spaces and no trailing space, e.g. tags "#a", "#b"
     * and "#c" give "#a #b #c"; it returns "" when the group or its content is missing.
     */
    private fun getCurrentPageAllText(item: HashTagItem?): String {
        if (hashTagGroups.isEmpty()) return ""
        val group = hashTagGroups.find { it.key == item?.key } ?: return ""
        val hashTagContent = group.hashTagContent ?: return ""
        val builder = StringBuilder()
        hashTagContent.tags?.forEachIndexed { index, item ->
            builder.append(item.title)
            if (index != hashTagContent.tags.lastIndex) builder.append(" ")
        }
        val result = builder.toString()
        if (DebugConfig.DEBUG) Log.i(TAG, "getCurrentPageAllText: text: $result")
        return result
    }

    private fun resolvePresentType(group: HashTagItemGroup): PresentType {
        // Subscribed users always get TEXT.
        val userSubscribed = Subscribe2.isSubscribed()
        if (userSubscribed) return PresentType.TEXT
        // Otherwise TEXT is chosen when the lock type is 0 or isLocked is set; any other case,
        // including a null lock with isLocked false, gives TEXT_HASHTAG_LOCKED.
        val unlocked = group.lock?.type == 0 || group.isLocked
        return if (unlocked) PresentType.TEXT else PresentType.TEXT_HASHTAG_LOCKED
    }

    fun openHashTagDetails(context: Context, position: Int) {
        // Category index 0 is the recent category built first in buildCategoryList, so position 3
        // maps to hashTagGroups[2] and position 0 returns early.
        val realPosition = position - 1
        if (hashTagGroups.isEmpty() || realPosition < 0) return
        val groupKey = hashTagGroups.getOrNull(realPosition)?.key ?: return
        val args = SplashArgs("menu_hashtag_unlock", "keyboard_port_hashtag")
        args.mainTab = 5
        args.childTab = 1
        val spec = TrackSpec()
        spec.type = "hashtag"
        val intent = HashTagDetailsActivity.createIntent(context, groupKey, hashTagGroups[realPosition], spec)
        HostEntryManager.launchWithSplashArgs(intent, args)
        // Hides the keyboard window after the details screen is launched.
        LatinIME.getInstance().hideWindow()
        if (DebugConfig.DEBUG) Log.i(TAG, "openHashTagDetailsActivity: realPosition: $realPosition , groupKey: $groupKey")
    }

    private fun buildItemsForCategory(model: DaldaDexModel?): List<FunItemModel> {
        val group = hashTagGroups.find { it.key == model?.key }
        val items = group?.hashTagContent?.tags ?: return emptyList()
        val result = ArrayList<FunItemModel>()
        items.forEach { item ->
            result.add(FunItemModel(model, HashTagDataItem(item, copyAll = false),
                ITEM_TYPE_HASHTAG))
        }
        return result
    }

    private fun buildCategoryList(
        hotGroups: List<HashTagItemGroup>,
        recommendGroups: List<HashTagItemGroup>,
        customGroups: List<HashTagItem>?
    ): List<DaldaDexModel> {
        // ignore custom list
        val mergedGroups = if (hotGroups.isNotEmpty() && recommendGroups.isNotEmpty())
            // Merging happens only when both lists are non-empty; otherwise only the hot groups
            // are used, so built-in groups are dropped when the hot list is empty.
            mergeGroups(hotGroups, recommendGroups) else hotGroups
        hashTagGroups.clear()
        hashTagGroups.addAll(mergedGroups)
        val gridSpace = AppContextHolder.instance.context.resources
            .getDimensionPixelSize(R.dimen.hashtag_content_padding_space)
        val result = ArrayList<DaldaDexModel>()
        // The recent category is always first, even when there are no groups.
        val recentCat = DaldaDexModel(PresentType.RES_IMAGE, KEY_RECENT, KEY_RECENT,
            DEFAULT_SPAN_COUNT)
        recentCat.itemListPageEdge = gridSpace
        result.add(recentCat)
        // build other categories
        val imageCats = arrayListOf<DaldaDexModel>()
        mergedGroups.forEach { group ->
            val presentType = resolvePresentType(group)
            // A group with a null key gets an empty key.
            val model = DaldaDexModel(presentType, group.key ?: "",
                group.title, DEFAULT_SPAN_COUNT)
            model.itemListPageEdge = gridSpace
            imageCats.add(model)
        }
        if (imageCats.isNotEmpty()) result.addAll(imageCats)
        return result
    }

    /**
     * Built-in groups come first in their own order, then hot groups whose key matches none of
     * them, in hot order; e.g. built-in [A, B] and hot [B, C, D] give [A, B, C, D], with the
     * built-in B kept.
     */
    private fun mergeGroups(hotGroups: List<HashTagItemGroup>, lockGroups: List<HashTagItemGroup>): List<HashTagItemGroup> {
        val mergedGroups = arrayListOf<HashTagItemGroup>()
        try {
            // add lock groups
            val sortedLockGroups = arrayListOf<HashTagItemGroup>()
            sortedLockGroups.addAll(lockGroups.toList())
            val otherLockGroups = arrayListOf<HashTagItemGroup>()
            if (hotGroups.isNotEmpty()) {
                for (i in 0 until hotGroups.size) {
                    val hotItem = hotGroups.getOrNull(i) ?: continue
                    // The elvis branch adds the hot group only when no built-in group has its key.
                    sortedLockGroups.find { it.key == hotItem.key } ?: otherLockGroups.add(hotItem)
                }
            }
            // first add lock groups
            if (sortedLockGroups.isNotEmpty()) mergedGroups.addAll(sortedLockGroups)
            // then add hot groups that are not among the lock groups
            if (otherLockGroups.isNotEmpty()) {
                mergedGroups.addAll(otherLockGroups)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On an exception the hot groups are appended to whatever was already collected.
            if (hotGroups.isNotEmpty()) mergedGroups.addAll(hotGroups)
        }
        return mergedGroups
    }

    /**
     * Inner class, so clicks read the outer hashTagGroups and add to its jobs.
     */
    private inner class ItemClickHandler : FunItemModel.OnItemClickListener {

        override fun onItemClick(view: View?, eventCode: Int, item: FunItemModel?) {
            if (DebugConfig.DEBUG) Log.i(TAG, "onTagItemClick: view: $view, item: $item")
            val dataItem = item?.dataItem
            // A null item returns here. Recent entries (HashTagTextItem) commit their string, and
            // any other data class is ignored.
            if (item == null || dataItem !is HashTagDataItem) {
                if (dataItem is HashTagTextItem) commitText(dataItem.string)
                return
            }
            val tagItem = dataItem.item
            // Copy-all sends the joined text without a trailing space and stores the whole group
            // as recent.
            if (dataItem.copyAll) {
                // Copy all
                sendKeyboardText(getCurrentPageAllText(tagItem))
                addRecentGroup(tagItem)
                return
            }
            if (item.dataType == ITEM_TYPE_EDIT_CUSTOM) {
                // Opens the editor with the application context rather than the clicked view's
                // context.
                openHashTagEditor(AppContextHolder.instance.context, "keyboard_hashtag_edit")
                return
            }
            // Normally item click
            commitText(tagItem?.title)
            // The tag was typed with a trailing space by commitText and is now stored as a recent
            // item.
            addRecentItem(tagItem)
        }

        /**
         * Long clicks are never consumed.
         */
        override fun onItemLongClick(view: View?, eventCode: Int, item: FunItemModel?): Boolean = false

        /**
         * Appends a space so the next tag is separated; null or empty text sends nothing.
         */
        private fun commitText(text: String?) {
            val tag = text ?: ""
            if (tag.isNotEmpty()) sendKeyboardText("$tag ")
        }
    }

    companion object {
        private const val KEY_RECENT = "recent"
        private const val KEY_CUSTOM = "custom"
        private const val KEY_COPY_ALL = "copy_all"
        private const val KEY_EDIT_CUSTOM = "edit_custom"
        /**
         * Every category, the recent one included, uses two columns.
         */
        private const val DEFAULT_SPAN_COUNT = 2
        private const val ITEM_TYPE_HASHTAG = 16
        /**
         * Shares the value 16 with ITEM_TYPE_HASHTAG, so dataType cannot tell tags from recent
         * entries; the handler tells them apart by data class.
         */
        private const val ITEM_TYPE_HT_TEXT = 16
        private const val ITEM_TYPE_COPY_ALL = 17
        private const val ITEM_TYPE_EDIT_CUSTOM = 18
        private const val TAG = "HT/HashTagModel"
    }
}
