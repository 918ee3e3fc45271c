/*
 * Keeps one shared pool of bio contents, loaded from the remote "bios" data set. For users who are
 * not subscribed, the pool leaves out bios whose keys have been unlocked. initBios sets
 * currentBio, and both getBioKey and the lookup of the stored unlock list depend on it, so
 * getBioKey returns an empty string until initBios has succeeded. addUnlockKey only adds to the
 * in-memory key list; the pool itself changes on the next initBios.
 */
package com.bralerix.app.ui.ins.highlight

import android.util.Log
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import debug.DebugConfig

object HighlightBioHelper {
    private val bios = arrayListOf<BritenixContent>()
    private val unlockKeys = arrayListOf<String>()
    private var currentBio: BritenixDataItem? = null

    fun getBioKey() = currentBio?.key ?: ""

    suspend fun initBios() {
        val item = DataSetRemoteDataSource.getBritenixDataList("bios")
            .getOrNull(0)
        if (item == null) {
            if (DebugConfig.isDebug) Log.e("HighlightBioHelper", "initBios: item is null")
            return
        }
        currentBio = item
        val unlockList = LocalDataSource.getUnlockedBioList(getBioKey())
        // An empty stored list keeps the earlier keys in memory, including ones added through
        // addUnlockKey.
        if (unlockList.isNotEmpty()) {
            unlockKeys.clear()
            unlockKeys.addAll(unlockList)
        }
        // A null content list returns here and leaves the previous pool in place.
        val items = item.britenixContent ?: return
        // Subscribers see every bio; others only the ones not yet unlocked
        val availableItems = if (SubscribeManager.isSubscribed()) items
        else items.filter {
            !unlockKeys.contains(it.key)
        }
        // If every item was filtered out, the old pool is kept rather than emptied.
        if (availableItems.isNotEmpty()) bios.apply {
            clear()
            addAll(availableItems)
        }
        if (DebugConfig.isDebug) {
            Log.i("HighlightBioHelper", "initBios: items.size: ${items.size} , unlockList.size: ${unlockList.size} , bios.size: ${bios.size}")
        }
    }

    fun addUnlockKey(key: String) {
        if (key.isEmpty()) return
        unlockKeys.add(key)
        if (DebugConfig.isDebug) Log.i("HighlightBioHelper", "initBios: unlockKeys.size: ${unlockKeys.size}")
    }
}
