/*
 * Builds the list for a Halloween success screen: a header item, an initial-loading placeholder,
 * then pages of themes fetched from ThemeListCache. loadInit seeds the header and placeholder and
 * starts the first fetch, and fetchMore appends later pages. Both fetches run in viewModelScope
 * and rewrite _items from a fresh copy of its current value. offset records how many themes have
 * been loaded, and -1 marks that no more are available.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.ThemeListCache
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.data.model.common.LoadInitViewItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.data.module.HalloweenRecommendTitleItem
import halloween.data.module.HalloweenSuccessItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HalloweenSuccessViewModel : ViewModel() {

    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    /**
     * Count of themes fetched so far and the start of the next page; it is 0 until the first page
     * arrives and -1 once a page comes back empty.
     */
    private var offset = 0
    private var mInitTask: Job? = null
    private var mLoadMoreTask: Job? = null

    var pageName: String = ""

    private fun updateLoadingMoreStatus(show: Boolean) {
        _items.value?.let { oldArr ->
            val arr = oldArr.toMutableList()
            _items.value = arr
        }
    }

    /**
     * Copies the current list so observers receive a new instance. Example: [header,
     * LoadInitViewItem] plus 20 themes becomes [header, theme1..theme20].
     */
    private fun wrapperListData(data: List<Theme>?): MutableList<Any> {
        return (_items.value?.toMutableList() ?: arrayListOf<Any>()).apply {
            // Drop the trailing initial-loading placeholder, then append the fetched themes.
            if (this.lastOrNull() is LoadInitViewItem) {
                this.removeAt(this.lastIndex)
            }
            addAll(data.orEmpty())
        }
    }

    /**
     * True means load-more must be skipped: a page request is already running, the first page has
     * not arrived (offset 0), or the end was reached (offset -1).
     */
    fun disLoadMore(): Boolean {
        return mLoadMoreTask?.isActive == true || offset <= 0
    }

    fun fetchMore() {
        if (disLoadMore()) {
            return
        }
        mLoadMoreTask = viewModelScope.launch {
            updateLoadingMoreStatus(true)
            val (_, data) = ThemeListCache.getThemes(offset)
            if (data.isNullOrEmpty()) {
                updateLoadingMoreStatus(false)
                offset = -1
                return@launch
            }
            // Example: offset 20 with 20 new themes becomes 40, the start of the next request.
            offset += data.size
            val ret = wrapperListData(data)
            updateLoadingMoreStatus(false)
            _items.value = ret
        }

    }

    fun fetchRecommendInit() {
        if (mInitTask?.isActive == true) {
            return
        }
        mInitTask = viewModelScope.launch {
            // Snapshot taken before the suspending fetch; the failure branch republishes this
            // snapshot.
            val newArr = (_items.value ?: arrayListOf()).toMutableList()
            val last = newArr.lastOrNull()
            // Only a placeholder that is not already loading is switched to the loading form, so
            // the one added by loadInit is left as is.
            if (last is LoadInitViewItem) {
                if (!last.isLoading) {
                    newArr[newArr.size - 1] = LoadInitViewItem(true, false)
                    _items.value = newArr
                }
            }
            val (title, data) = ThemeListCache.getThemes(0)
            if (data.isNullOrEmpty()) {
                if (last is LoadInitViewItem) {
                    // When the first page is empty or missing, the list keeps its length and only
                    // the trailing placeholder changes.
                    newArr[newArr.size - 1] = LoadInitViewItem(false, true)
                    _items.value = newArr
                }
            } else {
                offset += data.size
                val ret = wrapperListData(data)
                pageName = title
                // Index 1 puts the title right after the header from loadInit, giving [header,
                // title, theme1, ...].
                ret.add(1, HalloweenRecommendTitleItem(title, R.string.see_more))
                _items.value = ret
            }
        }
    }

    fun loadInit() {
        // Replaces any existing list, so a second call restarts from the header and placeholder;
        // offset is not reset here.
        _items.value = ArrayList<Any>().also {
            it.add(HalloweenSuccessItem())
            it.add(LoadInitViewItem(true, false))
        }
        fetchRecommendInit()
    }

    override fun onCleared() {
        super.onCleared()
        mInitTask?.cancel()
        mLoadMoreTask?.cancel()
    }

}
