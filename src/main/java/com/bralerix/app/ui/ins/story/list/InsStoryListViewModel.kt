/*
 * Fetches story templates from InsStoryRepository inside viewModelScope and publishes them through
 * templateList, with loading set true before the fetch and false just before the list is posted.
 * buildDiyParams does not touch that state and only fills a TrackSpec of type ins_story for a
 * page.
 */
package com.bralerix.app.ui.ins.story.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import kotlinx.coroutines.launch
import app.ins.story.InsStoryRepository

class InsStoryListViewModel : ViewModel() {

    private val _templateList = MutableLiveData<List<Item>>()
    val templateList: LiveData<List<Item>> = _templateList

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * 获取模板列表
     */
    fun loadStoryTemplates() {
        viewModelScope.launch {
            _loading.value = true
            val items: MutableList<Item> = mutableListOf()
            // A LoadingItem2 always leads the list, so an empty result still posts one item and
            // three templates post four.
            val loadingItem = LoadingItem2()
            items.add(loadingItem)

            val templates = InsStoryRepository.getStoryTemplateList()
            if (templates.isNotEmpty()) {
                items.addAll(templates.map { TemplateItem(it) })
            }
            _loading.value = false
            _templateList.value = items
        }
    }

    fun buildDiyParams(pageName: String, title: String?, key: String?): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName
        spec.type = "ins_story"
        // A null title or key is stored as an empty string.
        spec.title = title ?: ""
        spec.key = key ?: ""
        return spec
    }
}
