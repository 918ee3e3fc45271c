/*
 * Fetches a remote recommendation page once and publishes its sections as guide groups through
 * LiveData. attach() or retry() calls loadInitial, which fetches the page set, resolves every
 * section concurrently with loadResItem and posts the non-null groups to items. loading is true
 * during a fetch, and error becomes true when the page, its sections or all resulting groups are
 * missing. styleWrapper is reset at the start of each load and wraps the theme pack lists.
 */
package com.bralerix.zallerio.guide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.widget.list.WidgetListStyleWrapper
import com.bralerix.zallerio.model.guide.GuideItemGroup
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class ZalleRioGuideViewModel : ViewModel() {
    /**
     * Set only after a page with sections arrives; a failed fetch leaves the previous value in
     * place.
     */
    var pageSet: PageDataSet? = null

    private val _items = MutableLiveData<List<GuideItemGroup>>()
    val items: LiveData<List<GuideItemGroup>> = _items

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val styleWrapper = WidgetListStyleWrapper()

    private fun loadInitial() {
        // Repeated attach() calls do nothing once groups are loaded.
        if (!_items.value.isNullOrEmpty()) return

        styleWrapper.reset()
        _loading.value = true
        viewModelScope.launch {
            // 获取远程recommend tab page页数据
            val sets = DataSetRemoteDataSource.getPageData("icon", "zallerio_recommend")
            val pageSet = sets
            val sections = sets?.sections
            if (pageSet == null || sections.isNullOrEmpty()) {
                _error.value = true
                _loading.value = false
                return@launch
            }
            this@ZalleRioGuideViewModel.pageSet = pageSet

            // Each section resolves in its own async, and awaitAll keeps section order. Null
            // groups are dropped, so five sections with two nulls yield three groups.
            sections.map { async { loadResItem(it) } }.awaitAll().filterNotNull()
                .apply {
                    if (isEmpty()) {
                        _error.value = true
                    } else {
                        _items.value = this
                    }
                }
            _loading.value = false
        }
    }

    /**
     * Only the section's first item matters: its type picks the fetch and the group code, mapping
     * 1 to 2, 3 to 1, 6 to 3 and 4 to 4.
     */
    private suspend fun loadResItem(it: PageSectionItem): GuideItemGroup? {
        val item = it.items?.firstOrNull() ?: return null
        val key = item.key
        if (key.isNullOrEmpty()) return null
        return when (item.type) {
            1 -> {
                DataSetRemoteDataSource.getThemePackData(key, 0, 20).sections?.toItems()
                    ?.let { list ->
                        GuideItemGroup(
                            2,
                            it.title.orEmpty(),
                            styleWrapper.wrapItems(list.toMutableList())
                        )
                    }
            }
            3 -> {
                DataSetRemoteDataSource.getIconSectionData(key, 0, 2).sections?.toItems()
                    ?.let { list -> GuideItemGroup(1, it.title.orEmpty(), list) }
            }
            // 键盘列表
            6 -> {
                // Unlike the other fetches, this result is nullable, so a null response yields no
                // group.
                DataSetRemoteDataSource.getPageSectionData(key, 0, 2)?.items
                    ?.map { item -> KeyboardListItem.from(item) }
                    ?.let { list -> GuideItemGroup(3, it.title.orEmpty(), list) }
            }
            4 -> {
                DataSetRemoteDataSource.getThemePackData(key, 0, 4).sections?.toItems()
                    ?.let { list -> GuideItemGroup(4, it.title.orEmpty(), list) }
            }
            else -> null
        }
    }

    fun attach() {
        loadInitial()
    }

    fun retry() {
        // Error is cleared first, but the load is still skipped if items already hold groups.
        _error.value = false
        loadInitial()
    }
}
