/*
 * Builds the two mine-page font lists and exposes them through LiveData: added cool fonts from
 * ZalleRioManager, and DIY fonts from DiyZalleRioRepository. Creating the view model loads both
 * lists on viewModelScope, and each refresh method reloads and republishes one list. deleteItem
 * sends an item to a delete helper chosen by its type, and each helper records a tracking event
 * before and after the removal. Deleting never republishes either list, so the lists keep their
 * old contents until a refresh method runs.
 */
package com.bralerix.app.main.mine.zallerio

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import debug.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.tracking.MinePageTrack
import zallerio.DiyZalleRioRepository

class MineZalleRioViewModel : ViewModel() {
    private val _diyCoolFonts = MutableLiveData<List<MineZalleRioItem>>()
    val diyCoolFonts: LiveData<List<MineZalleRioItem>>
        get() = _diyCoolFonts

    private val _zalleRioAdded = MutableLiveData<List<MineZalleRioItem>>()
    val zalleRioAdded: LiveData<List<MineZalleRioItem>>
        get() = _zalleRioAdded

    init {
        loadData()
    }

    /**
     * Only types 0 and 1 delete anything. The add-DIY row and any other type fall through to Unit,
     * and the helpers also return early on a null resource.
     */
    fun deleteItem(item: MineZalleRioItem) {
        when (item.type) {
            MineZalleRioItem.TYPE_FONT_COOL,
            -> deleteZalleRio(item.zalleRioResource)
            MineZalleRioItem.TYPE_FONT_DIY,
            -> deleteDiyZalleRio(item.diyZalleRioResource)
            else -> Unit
        }
    }

    fun refreshCoolFonts() {
        viewModelScope.launch {
            // Assigning value must happen on the main thread. viewModelScope runs on
            // Dispatchers.Main.immediate, while fetchCoolFonts does its work on
            // Dispatchers.Default.
            _zalleRioAdded.value = fetchCoolFonts()
        }
    }

    fun refreshDiyCoolFonts() {
        viewModelScope.launch {
            _diyCoolFonts.value = fetchDiyCoolFonts()
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            // Both fetches run one after the other in a single coroutine, so the DIY list is
            // published before the cool-font fetch starts.
            _diyCoolFonts.value = fetchDiyCoolFonts()
            _zalleRioAdded.value = fetchCoolFonts()
        }
    }

    private fun deleteZalleRio(resouce: ZalleRioResouce?) {
        if (resouce == null) {
            return
        }
        // One spec is shared by both tracking calls, so the click event and the completed-delete
        // event carry the same preview and id.
        val spec = MinePageTrack.buildSpec(
            1,
            1,
            resouce.preview,
            resouce.mID,
        )
        MinePageTrack.trackDeleteClick(spec)
        // This removal runs directly on the caller's thread, unlike the DIY delete, which is
        // launched in a coroutine.
        ZalleRioManager.getInstance().removeZalleRio(resouce)
        MinePageTrack.trackDelete(spec)
    }

    private fun deleteDiyZalleRio(resource: DiyZalleRioResource?) {
        if (resource == null) {
            return
        }
        // The call returns at once, and the repository delete and the second tracking event happen
        // later inside the coroutine.
        viewModelScope.launch {
            val spec = MinePageTrack.buildSpec(
                1,
                1,
                resource.name,
                resource.key,
            )
            MinePageTrack.trackDeleteClick(spec)
            DiyZalleRioRepository.deleteZalleRio(resource.key)
            MinePageTrack.trackDelete(spec)
        }
    }

    private suspend fun fetchCoolFonts(): List<MineZalleRioItem> {
        return withContext(Dispatchers.Default) {
            val resources = ZalleRioManager.getInstance().getAddedCoolFonts()
            // No added fonts gives an empty list and skips the debug log.
            if (resources.isEmpty()) {
                return@withContext emptyList()
            }
            // The list is sized to the resource count. For example, 3 resources give 3 type-0
            // items, each holding its own resource.
            val items = ArrayList<MineZalleRioItem>(resources.size).apply {
                resources.forEach {
                    add(
                        MineZalleRioItem(
                            type = MineZalleRioItem.TYPE_FONT_COOL,
                            preview = it.preview,
                        ).apply {
                            zalleRioResource = it
                        },
                    )
                }
            }

            if (DebugConfig.isDebug) {
                Log.i(TAG, "fetchCoolFonts: items.size : ${items.size}")
            }

            return@withContext items
        }
    }

    private suspend fun fetchDiyCoolFonts(): List<MineZalleRioItem> {
        // The add-DIY row always comes first, so the list is never empty: zero local resources
        // give 1 item, and two resources give 3.
        val items = ArrayList<MineZalleRioItem>().apply {
            add(
                MineZalleRioItem(
                    type = MineZalleRioItem.TYPE_ADD_DIY,
                    preview = "",
                ),
            )
        }
        val resources = DiyZalleRioRepository.getLocalResources()
        if (resources.isEmpty()) {
            // Returning early here skips the debug log.
            return items
        }
        items.addAll(
            resources.map { resource ->
                MineZalleRioItem(
                    type = MineZalleRioItem.TYPE_FONT_DIY,
                    preview = resource.letters.preview,
                ).apply {
                    diyZalleRioResource = resource
                }
            },
        )

        if (DebugConfig.isDebug) {
            Log.i(TAG, "fetchDiyCoolFonts: contents.size : ${items.size}")
        }

        return items
    }

    companion object {
        private const val TAG = "CCF/MineCFViewModel"
    }
}
