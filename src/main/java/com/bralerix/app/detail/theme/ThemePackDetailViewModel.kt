/*
 * Holds the theme pack shown by the detail screen, its pack type and its unlock state.
 * initUnlockList fills each unlock entry from the matching part of themePackItem and publishes the
 * list as LiveData. reportThemePackShow sends at most one show event per ResType and builds a
 * super-theme spec when packType marks one. themePackItem must be set before either call, or
 * entries stay unfilled and reports are dropped.
 */
package com.bralerix.app.detail.theme

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.ui.subscribe.Subscribe2
import priverix.PriveRixItem
import app.tracking.ResType
import app.tracking.ResourceTrack

class ThemePackDetailViewModel : ViewModel() {
    var themePackItem: ThemePackItem? = null
    var packType: String? = null
    var zalleRioIconItem: ZalleRioIconItem? = null
    /**
     * Remembers every ResType already passed to reportThemePackShow, including calls that ended
     * before tracking.
     */
    private val reportedResTypes = mutableListOf<ResType>()

    private val _unlockItems = MutableLiveData<List<PriveRixItem>>()
    val unlockItems: LiveData<List<PriveRixItem>> = _unlockItems

    class LockscreenUnlockInfo

    private val _lockscreenUnlockInfo = MutableLiveData<LockscreenUnlockInfo>()
    val lockscreenUnlockInfo: LiveData<LockscreenUnlockInfo> = _lockscreenUnlockInfo

    private fun parseThemePackItem(priveRixItem: PriveRixItem) {
        // With no pack loaded the entry is left unchanged. Types outside 1 to 5 are left unchanged
        // as well.
        val theme = themePackItem ?: return
        // Item types: 1 lockscreen, 2 wallpaper, 3 keyboard theme, 4 icons, 5 widget
        when (priveRixItem.type) {
            1 -> priveRixItem.desc = theme.lockContent?.imageUrl ?: ""
            2 -> priveRixItem.desc = theme.wallContent?.imageUrl ?: ""
            3 -> priveRixItem.desc = theme.themeContent?.img ?: ""
            // Copied into a new ArrayList, so later changes to the entry's list do not touch the
            // pack's configs.
            4 -> priveRixItem.items =
                ArrayList(theme.iconContent?.iconConfigs ?: emptyList())

            // Only the first widget config is used. No configs gives null.
            5 -> priveRixItem.widget = theme.widgetContent
                ?.widgetConfigs
                ?.firstOrNull()
        }
    }

    fun hasLock(): Boolean {
        return if (Subscribe2.isSubscribed()) false
        else {
            // A null pack or null lock also gives true here, since null is not equal to 0.
            themePackItem?.lock?.type != 0
        }
    }

    fun initUnlockList(list: List<PriveRixItem>) {
        // An empty list leaves the published value as it was.
        if (list.isNotEmpty()) {
            list.forEach {
                parseThemePackItem(it)
            }
            _unlockItems.value = list
        }
    }


    fun reportThemePackShow(intent: Intent?, resType: ResType) {
        if (reportedResTypes.contains(resType)) return
        // The type is marked as reported before the pack and intent are checked. A call with
        // either one null still blocks later reports of that type.
        reportedResTypes.add(resType)
        val item = themePackItem ?: return
        intent ?: return
        // Only packType equal to the SUPERTHEM name selects the super-theme spec.
        val spec = if (packType == ResType.SUPERTHEM.typeName) {
            ResourceTrack.buildSuperThemeSpec(resType, item)
        } else {
            ResourceTrack.buildResourceSpec(resType, item)
        }
        ResourceTrack.trackDetailShowWithIntent(intent, spec)
    }

    fun updateLockscreenUnlockInfo(info: LockscreenUnlockInfo) {
        _lockscreenUnlockInfo.value = info
    }
}
