/*
 * Builds analytics events for the DIY theme screens and hands each one to TrackReporter.report
 * with a page name and an action name. The object keeps its own state between calls: restoreFrom
 * sets the page name that newPageSpec copies into every spec, and putReportEvent records the
 * latest category, title and key chosen for each tab name. The put and build helpers join those
 * records into "_"-separated extras before the report is sent. Reports made before restoreFrom
 * carry an empty page name, and recorded tabs persist across calls until reset or clearPageInfo;
 * the fields are plain, unsynchronized members.
 */
package app.diy.track

import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.res.DiyResType
import com.bralerix.app.track.TrackSpec
import app.tracking.TrackReporter
import app.tracking.TrackSpecUtils
import app.tracking.UnlockType

object DiyTrackReporter {

    /**
     * Copied into every spec built by newPageSpec and createUnlockPageSpec; it is empty until
     * restoreFrom sets it and again after reset.
     */
    private var pageName = ""
    private var source = ""
    /**
     * Reported as the "cnt" extra by the undo-page events; it changes only through setUnlockCount
     * and is zeroed by reset.
     */
    private var unlockCount = 0
    /**
     * Keyed by the name from DiyResType.getTabName, so a later putReportEvent for the same tab
     * replaces the earlier record. HashMap iteration order is unspecified, so the joined extras
     * need not follow the order in which tabs were recorded.
     */
    private val pageInfos = HashMap<String, ReportEvent>()
    /**
     * Tab numbers, held as strings, whose show event was already sent; this keeps reportTabShown
     * to one report per tab until reset.
     */
    private val shownTabs = HashSet<String>(5)
    private val cachedUnlockSet = HashSet<String>(5)

    /**
     * Builds a spec for any given page name, with key, title and tp preset to "0"; nothing in this
     * object reports it.
     */
    fun createPageSpec(pageName: String): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    /**
     * Works like createPageSpec, but takes the page name from restoreFrom and marks the source
     * extra as the unlock page.
     */
    fun createUnlockPageSpec(): TrackSpec {
        return TrackSpec().apply {
            this.pageName = this@DiyTrackReporter.pageName
            putExtra("source", "diy_unlock_page")
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    fun setCachedUnlockSet(set: Set<String>) {
        // An empty set leaves the previous contents in place instead of clearing them.
        if (set.isEmpty()) return
        cachedUnlockSet.clear()
        cachedUnlockSet.addAll(set)
    }

    fun setUnlockCount(count: Int) {
        unlockCount = count
    }

    /**
     * Returns every field to its initial value, so the next flow starts with no tab records, no
     * shown tabs, a zero count and an empty page name.
     */
    fun reset() {
        pageName = ""
        source = ""
        unlockCount = 0
        pageInfos.clear()
        shownTabs.clear()
        cachedUnlockSet.clear()
    }

    fun clearPageInfo(tab: Int) {
        // Blanks the tab's record in place instead of removing it, so the tab name still appears
        // in later "tab" lists while its empty category and title are skipped by the joins. A tab
        // with no record is left alone.
        pageInfos[DiyResType.getTabName(tab)]?.clear() ?: return
    }

    /**
     * A missing page name or source extra becomes an empty string, never null.
     */
    fun restoreFrom(track: TrackSpec) {
        pageName = track.pageName ?: ""
        source = track.getExtra("source") ?: ""
    }

    fun currentPageName(): String {
        return pageName
    }

    fun reportKeyboardShow() {
        // Uses a fixed page name rather than the one restored by restoreFrom.
        TrackSpec().apply {
            this.pageName = "diy_keyboard"
            TrackSpecUtils.putSource(this, "diy_keyboard")
        }.also {
            TrackReporter.report("diy_page", "show", it)
        }
    }

    private fun newPageSpec(): TrackSpec {
        return TrackSpec().apply {
            this.pageName = this@DiyTrackReporter.pageName
        }
    }

    fun reportTabShown(tab: Int) {
        // Membership is checked on the tab number as a string, and the number is added only after
        // the report, so a repeated call for the same tab sends nothing.
        if (shownTabs.contains(tab.toString())) return
        newPageSpec().apply {
            putExtra("tab", DiyResType.getTabName(tab))
            TrackReporter.report("diy_theme_page", "show", this)
            shownTabs.add(tab.toString())
        }
    }

    fun reportPhotoClick() {
        newPageSpec().also {
            TrackReporter.report("diy_theme_page", "photo_click", it)
        }
    }

    /**
     * putPageInfos passes the spec it received to its callback, so spec and the lambda argument
     * are the same object, and trackOkClick puts the current tab's name on it after the joined tab
     * list.
     */
    fun reportOkClick(tab: Int) {
        newPageSpec().also { spec ->
            putPageInfos(spec) {
                trackOkClick(spec, tab, it)
            }
        }
    }

    fun reportCameraClick() {
        newPageSpec().also {
            TrackReporter.report("diy_theme_page", "camera_click", it)
        }
    }

    fun reportSave() {
        // needKey is true here, so the joined keys of all stored tabs are added as the "key"
        // extra.
        putPageInfos(newPageSpec(), true) {
            trackSaveClick(it)
        }
    }

    fun reportBackClick() {
        putPageInfos(newPageSpec()) {
            trackBackClick(it)
        }
    }

    fun reportApply(unlockType: UnlockType) {
        newPageSpec().also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.typeName)
            // VIP unlocks report a cost of "0" and every other type "1"; reportApplyClick,
            // reportUnlock and reportUnlockApply use the same rule.
            if (unlockType == UnlockType.VIP) {
                it.putExtra("cost_cnt", "0")
            } else {
                it.putExtra("cost_cnt", "1")
            }
            putPageInfos(it) {
                trackApply(it)
            }
        }
    }

    fun reportApplyClick(unlockType: UnlockType, unlockedSet: Set<String>) {
        // Only tabs that are in unlockedSet and also have a stored record contribute to the tab,
        // category and title extras.
        buildSelectedSpec(unlockedSet).also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.typeName)
            if (unlockType == UnlockType.VIP) {
                it.putExtra("cost_cnt", "0")
            } else {
                it.putExtra("cost_cnt", "1")
            }
            TrackReporter.report("diy_theme_page", "apply_click", it)
        }
    }

    fun reportNextClick(tab: Int) {
        newPageSpec().also { spec ->
            putPageInfos(spec) {
                trackNextClick(spec, tab, it)
            }
        }
    }

    fun reportNextSaveClick(tab: Int) {
        newPageSpec().also { spec ->
            putPageInfos(spec) {
                trackNextSaveClick(tab, it)
            }
        }
    }

    fun reportRsClick(
        tab: Int,
        category: String?,
        title: String?,
        unlockList: String?,
        key: String?
    ) {
        // The event is reported with exactly the passed values first and only then stored as the
        // tab's record, so it feeds the joined extras of later events but not its own.
        buildResultSpec(tab, category, title, unlockList, key).also {
            TrackReporter.report("diy_theme_page", "rs_click", it)
            putReportEvent(tab, category, title, key)
        }
    }

    fun reportPreviewShow(tab: Int) {
        newPageSpec().also { spec ->
            putPageInfos(spec) {
                trackPreviewShow(spec, tab, it)
            }
        }
    }

    fun reportPreviewSave() {
        putPageInfos(newPageSpec(), true) {
            trackPreviewSaveClick(it)
        }
    }

    fun reportPreviewRsClick(
        tab: Int,
        category: String?,
        title: String?,
        unlockList: String?,
        key: String?
    ) {
        // Same as reportRsClick, but reported under the preview page.
        buildResultSpec(tab, category, title, unlockList, key).also {
            TrackReporter.report("diy_theme_preview", "rs_click", it)
            putReportEvent(tab, category, title, key)
        }
    }

    fun reportUnlock(unlockType: UnlockType) {
        // Joins every stored tab, whatever has been unlocked.
        buildAllPageSpec().also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.typeName)
            if (unlockType == UnlockType.VIP) {
                it.putExtra("cost_cnt", "0")
            } else {
                it.putExtra("cost_cnt", "1")
            }
            TrackReporter.report("diy_theme_page", "unlock", it)
        }
    }

    fun reportUnlockClick() {
        buildAllPageSpec().also {
            TrackReporter.report("diy_theme_page", "unlock_click", it)
        }
    }

    fun reportUnlockApply(unlockType: UnlockType, unlockedSet: Set<String>) {
        newPageSpec().also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("unlock_type", unlockType.typeName)
            if (unlockType == UnlockType.VIP) {
                it.putExtra("cost_cnt", "0")
            } else {
                it.putExtra("cost_cnt", "1")
            }
            // An empty unlockedSet falls back to every stored tab through putPageInfos, without
            // keys.
            putTabInfos(it, unlockedSet) { spec ->
                trackApplyClick(spec)
            }
        }
    }

    fun reportUndoShow(unlockedSet: Set<String>) {
        newPageSpec().also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("cnt", unlockCount.toString())
            putTabInfos(it, unlockedSet) { spec ->
                trackUndoShow(spec)
            }
        }
    }

    fun reportUndoUnlockClick(unlockedSet: Set<String>) {
        newPageSpec().also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("cnt", unlockCount.toString())
            putTabInfos(it, unlockedSet) { spec ->
                trackUndoUnlockClick(spec)
            }
        }
    }

    fun reportUnlockSave(unlockCount: Int, unlockedSet: Set<String>) {
        newPageSpec().also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("cnt", unlockCount.toString())
            putTabInfos(it, unlockedSet) { spec ->
                trackUnlockSaveClick(spec)
            }
        }
    }

    fun reportUnlockShow(tab: String) {
        newPageSpec().also { spec ->
            putAllCategoryTitleInfos(spec) {
                trackUnlockShow(spec, tab, it)
            }
        }
    }

    fun reportUnlockItemClick(
        item: DiyUnlockItem?,
        unlockCount: Int,
        unlockType: UnlockType,
        unlockedSet: Set<String>
    ) {
        newPageSpec().also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("cost_cnt", unlockCount.toString())
                .putExtra("unlock_type", unlockType.typeName)
            // The outer spec and the callback's spec are the same object, so the item's tab name
            // is put on it after the category and title joins.
            putCategoryTitleInfos(it, unlockedSet) { spec ->
                trackUnlockItemClick(it, item, spec)
            }
        }
    }

    fun reportDeleteUnlock(
        item: DiyUnlockItem?,
        unlockCount: Int,
        unlockType: UnlockType,
        unlockedSet: Set<String>
    ) {
        newPageSpec().also {
            it.putExtra("unlock_list", "vip_ad")
                .putExtra("cost_cnt", unlockCount.toString())
                .putExtra("unlock_type", unlockType.typeName)
            putCategoryTitleInfos(it, unlockedSet) { spec ->
                trackDeleteUnlock(it, item, spec)
            }
        }
    }

    // Joins the stored tab infos with "_"; a separator left after the last written entry is trimmed.
    private fun putPageInfos(spec: TrackSpec, needKey: Boolean = false, l: (TrackSpec) -> Unit) {
        // With no stored tabs, the spec goes out without tab, category, title or key extras.
        if (pageInfos.isEmpty()) {
            l(spec)
            return
        }
        val tabList = StringBuilder()
        val categoryList = StringBuilder()
        val titleList = StringBuilder()
        val keyList = StringBuilder()
        var tabIndex = 0
        for ((tab, event) in pageInfos) {
            // hasNext compares the position in the whole map, so a separator follows every written
            // value except one from the last entry, even when later entries add nothing. Example:
            // categories "a", "b" and "" give "a_b_", which trimEnd turns into "a_b".
            val hasNext = tabIndex != pageInfos.size - 1
            tabList.append(tab)
            if (hasNext) tabList.append("_")
            // Empty values are skipped without a placeholder, so the category list can have fewer
            // parts than the tab list.
            if (event.category.isNotEmpty()) {
                categoryList.append(event.category)
                if (hasNext) categoryList.append("_")
            }
            if (event.title.isNotEmpty()) {
                titleList.append(event.title)
                if (hasNext) titleList.append("_")
            }
            if (needKey && event.key.isNotEmpty()) {
                keyList.append(event.key)
                if (hasNext) keyList.append("_")
            }
            tabIndex++
        }
        spec.putExtra("tab", tabList.trimEnd('_').toString())
            .putExtra("category", categoryList.trimEnd('_').toString())
            .putExtra("title", titleList.trimEnd('_').toString())
        if (needKey) {
            spec.putExtra("key", keyList.trimEnd('_').toString())
        }
        l(spec)
    }

    private fun putCategoryTitleInfos(
        spec: TrackSpec,
        set: Set<String>,
        l: (TrackSpec) -> Unit
    ) {
        // An empty set stands for every stored tab, which putAllCategoryTitleInfos handles.
        if (set.isEmpty()) {
            putAllCategoryTitleInfos(spec, l)
            return
        }
        val categoryList = StringBuilder()
        val titleList = StringBuilder()
        var tabIndex = 0
        for (tab in set) {
            // Each element must be a decimal tab number, or toInt throws NumberFormatException;
            // numbers without a stored record add nothing.
            val event = pageInfos[DiyResType.getTabName(tab.toInt())]
            // Separator placement counts against the set size. Any leftover
            // trailing "_" is removed by the trim below.
            val hasNext = tabIndex != set.size - 1
            if (event != null) {
                event.apply {
                    if (category.isNotEmpty()) {
                        categoryList.append(category)
                        if (hasNext) categoryList.append("_")
                    }
                    if (title.isNotEmpty()) {
                        titleList.append(title)
                        if (hasNext) titleList.append("_")
                    }
                }
            }
            tabIndex++
        }
        spec.putExtra("category", categoryList.trimEnd('_').toString())
            .putExtra("title", titleList.trimEnd('_').toString())
        l(spec)
    }

    private fun putTabInfos(spec: TrackSpec, set: Set<String>, l: (TrackSpec) -> Unit) {
        if (set.isEmpty()) {
            putPageInfos(spec, false, l)
            return
        }
        val tabList = StringBuilder()
        val categoryList = StringBuilder()
        val titleList = StringBuilder()
        var tabIndex = 0
        for (tab in set) {
            val tabName = DiyResType.getTabName(tab.toInt())
            val event = pageInfos[tabName]
            // The count runs over the set, not over the matched records. For the set {"1","2"}
            // with only tab 1 stored, the tab list is tab 1's name followed by "_", and the trim
            // reduces it to the name alone.
            val hasNext = tabIndex != set.size - 1
            if (event != null) {
                tabList.append(tabName)
                if (hasNext) tabList.append("_")
                event.apply {
                    if (category.isNotEmpty()) {
                        categoryList.append(category)
                        if (hasNext) categoryList.append("_")
                    }
                    if (title.isNotEmpty()) {
                        titleList.append(title)
                        if (hasNext) titleList.append("_")
                    }
                }
            }
            tabIndex++
        }
        spec.putExtra("tab", tabList.trimEnd('_').toString())
            .putExtra("category", categoryList.trimEnd('_').toString())
            .putExtra("title", titleList.trimEnd('_').toString())

        l(spec)
    }

    private fun putAllCategoryTitleInfos(spec: TrackSpec, l: (TrackSpec) -> Unit) {
        // No stored tabs means no category or title extras, only what the spec already holds.
        if (pageInfos.isEmpty()) {
            l(spec)
            return
        }
        val categoryList = StringBuilder()
        val titleList = StringBuilder()
        var tabIndex = 0
        // Unlike putPageInfos, this builds no tab list and leaves the tab extra to the callback.
        for (entry in pageInfos) {
            val event = entry.value
            val hasNext = tabIndex != pageInfos.size - 1
            event.apply {
                if (category.isNotEmpty()) {
                    categoryList.append(category)
                    if (hasNext) categoryList.append("_")
                }
                if (title.isNotEmpty()) {
                    titleList.append(title)
                    if (hasNext) titleList.append("_")
                }
            }
            tabIndex++
        }
        spec.putExtra("category", categoryList.trimEnd('_').toString())
            .putExtra("title", titleList.trimEnd('_').toString())

        l(spec)
    }

    private fun buildAllPageSpec(): TrackSpec {
        val spec = newPageSpec()
        // Returns the bare page spec, with no tab extras, when nothing is stored.
        if (pageInfos.isEmpty()) return spec
        val tabList = StringBuilder()
        val categoryList = StringBuilder()
        val titleList = StringBuilder()
        var tabIndex = 0
        for ((tab, event) in pageInfos) {
            val hasNext = tabIndex != pageInfos.size - 1
            tabList.append(tab)
            if (hasNext) tabList.append("_")
            if (event.category.isNotEmpty()) {
                categoryList.append(event.category)
                if (hasNext) categoryList.append("_")
            }
            if (event.title.isNotEmpty()) {
                titleList.append(event.title)
                if (hasNext) titleList.append("_")
            }
            tabIndex++
        }
        spec.putExtra("tab", tabList.toString())
            .putExtra("category", categoryList.toString())
            .putExtra("title", titleList.toString())
        return spec
    }

    private fun buildSelectedSpec(set: Set<String>): TrackSpec {
        val spec = newPageSpec()
        // No records or no selection yields the bare page spec, whereas putTabInfos treats an
        // empty selection as all tabs.
        if (pageInfos.isEmpty() || set.isEmpty()) return spec
        val tabList = StringBuilder()
        val categoryList = StringBuilder()
        val titleList = StringBuilder()
        var tabIndex = 0
        for (tab in set) {
            val tabName = DiyResType.getTabName(tab.toInt())
            val event = pageInfos[tabName]
            val hasNext = tabIndex != set.size - 1
            if (event != null) {
                tabList.append(tabName)
                if (hasNext) tabList.append("_")
                if (event.category.isNotEmpty()) {
                    categoryList.append(event.category)
                    if (hasNext) categoryList.append("_")
                }
                if (event.title.isNotEmpty()) {
                    titleList.append(event.title)
                    if (hasNext) titleList.append("_")
                }
            }
            tabIndex++
        }
        spec.putExtra("tab", tabList.trimEnd('_').toString())
            .putExtra("category", categoryList.trimEnd('_').toString())
            .putExtra("title", titleList.trimEnd('_').toString())
        return spec
    }

    private fun buildResultSpec(
        tab: Int,
        category: String?,
        title: String?,
        unlockList: String?,
        key: String?
    ): TrackSpec {
        val spec = newPageSpec()
        // The tab is always put, while a null or empty category, title, unlockList or key is left
        // off the spec.
        spec.putExtra("tab", DiyResType.getTabName(tab))
        if (!category.isNullOrEmpty()) {
            spec.putExtra("category", category)
        }
        if (!title.isNullOrEmpty()) {
            spec.putExtra("title", title)
        }
        if (!unlockList.isNullOrEmpty()) {
            // unlockList and key go to dedicated spec properties, not extras.
            spec.unlockList = unlockList
        }
        if (!key.isNullOrEmpty()) {
            spec.key = key
        }
        return spec
    }

    private fun trackOkClick(spec: TrackSpec, tab: Int, it: TrackSpec) {
        spec.putExtra("tab", DiyResType.getTabName(tab))
        TrackReporter.report("diy_theme_preview", "ok_click", it)
    }

    private fun trackSaveClick(it: TrackSpec) {
        TrackReporter.report("diy_theme_page", "save_click", it)
    }

    private fun trackBackClick(it: TrackSpec) {
        TrackReporter.report("diy_theme_page", "back_click", it)
    }

    private fun trackApply(it: TrackSpec) {
        TrackReporter.report("diy_theme_page", "apply", it)
    }

    private fun trackNextClick(spec: TrackSpec, tab: Int, it: TrackSpec) {
        spec.putExtra("tab", DiyResType.getTabName(tab))
        TrackReporter.report("diy_theme_page", "next_click", it)
    }

    private fun trackNextSaveClick(tab: Int, it: TrackSpec) {
        // Writes on the callback's spec directly, the same object that the other tab-writing
        // helpers reach through their separate spec parameter.
        it.putExtra("tab", DiyResType.getTabName(tab))
        TrackReporter.report("diy_theme_page", "next_save_click", it)
    }

    private fun trackPreviewShow(spec: TrackSpec, tab: Int, it: TrackSpec) {
        spec.putExtra("tab", DiyResType.getTabName(tab))
        TrackReporter.report("diy_theme_preview", "show", it)
    }

    private fun trackPreviewSaveClick(it: TrackSpec) {
        TrackReporter.report("diy_theme_preview", "save_click", it)
    }

    private fun trackUnlockSaveClick(it: TrackSpec) {
        TrackReporter.report("diy_theme_unlock_page", "save_click", it)
    }

    private fun trackUnlockShow(spec: TrackSpec, tab: String, it: TrackSpec) {
        spec.putExtra("tab", tab)
        TrackReporter.report("diy_theme_unlock_page", "show", it)
    }

    private fun trackUnlockItemClick(spec: TrackSpec, item: DiyUnlockItem?, it: TrackSpec) {
        spec.putExtra("tab", DiyResType.getItemTabName(item))
        TrackReporter.report("diy_theme_unlock_page", "unlock_click", it)
    }

    private fun trackDeleteUnlock(spec: TrackSpec, item: DiyUnlockItem?, it: TrackSpec) {
        spec.putExtra("tab", DiyResType.getItemTabName(item))
        TrackReporter.report("diy_theme_unlock_page", "delete", it)
    }

    private fun trackApplyClick(it: TrackSpec) {
        TrackReporter.report("diy_theme_unlock_page", "apply_click", it)
    }

    private fun trackUndoShow(it: TrackSpec) {
        TrackReporter.report("diy_theme_undo_page", "show", it)
    }

    private fun trackUndoUnlockClick(it: TrackSpec) {
        TrackReporter.report("diy_theme_undo_page", "unlock_click", it)
    }

    /**
     * Null arguments are stored as empty strings, which the joins skip, and the new record
     * replaces any earlier one for the same tab name.
     */
    fun putReportEvent(tab: Int, category: String?, title: String?, key: String?) {
        val tabName = DiyResType.getTabName(tab)
        val event = ReportEvent(category ?: "", title ?: "", key ?: "")
        pageInfos[tabName] = event
    }
}
