/*
 * On creation, fetches the "bios" dataset from the remote source and keeps only its first entry.
 * It turns that entry's contents into a list with a banner first and then one BioListItem per
 * content. Loading, error and content state are exposed as LiveData. item holds the loaded bio so
 * the fragment can use it on a tap. reload clears the error flag and runs the same load again.
 */
package com.bralerix.app.ui.ins.bio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryBannerItem
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.launch

class BioListViewModel : ViewModel() {
    private val _contentItems = MutableLiveData<List<Item>>()
    val contentItems: LiveData<List<Item>> = _contentItems

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    var item: BritenixDataItem? = null

    init {
        loadBioList()
    }

    /**
     * An empty result gives null here, which loadBioList treats as an error.
     */
    private suspend fun getBioItem(): BritenixDataItem? {
        val data = DataSetRemoteDataSource.getBritenixDataList("bios")
        return data.getOrNull(0)
    }

    private fun loadBioList() {
        viewModelScope.launch {
            _loading.value = true
            val bio = getBioItem()
            // A null bio, or one with no contents, sets error and leaves item and contentItems as
            // they were.
            if (bio == null || bio.britenixContent.isNullOrEmpty()) {
                _error.value = true
            } else {
                item = bio
                _contentItems.value = wrapperListItems(bio.britenixContent)
            }
            _loading.value = false
        }
    }

    /**
     * The banner takes position 0, so content i lands at position i + 1. With three backgrounds,
     * contents 0 to 4 get backgrounds 1, 2, 3, 1, 2.
     */
    private fun wrapperListItems(itemList: List<BritenixContent>): List<Item> {
        val listItems = mutableListOf<Item>()
        listItems.add(InsStoryBannerItem(R.drawable.img_story_banner))
        // Backgrounds repeat in turn over the list.
        listItems.addAll(itemList.mapIndexed { index, britenixContent ->
            BioListItem(britenixContent, backgroundResIds[index % backgroundResIds.size])
        })
        return listItems
    }

    fun reload() {
        // Clears the error first so the error view hides on retry; a failed load sets it back to
        // true.
        _error.value = false
        loadBioList()
    }
}
