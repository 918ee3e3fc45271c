/*
 * Gathers the themes for the downloaded-keyboards screen into LiveData lists: pre-installed,
 * downloaded, custom (headed by an action tile) and an online group loaded from a remote page. The
 * view model registers itself as a ThemeManager change listener in init and loads once at
 * creation. Each theme change or deletion reruns updateKeyboards, which fills the local lists at
 * once. It then either clears the online list or launches a coroutine that fetches it. The online
 * list is fetched only when at least one downloaded or custom theme exists.
 */
package com.bralerix.app.main.mine.download.keyboard

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.keyboard.layout.KeyboardTheme
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import app.image.Logger2 as Logger
import debug.DebugConfig
import custom.CustomTheme
import kotlinx.coroutines.launch
import keyboard.theme.pack.ThemePack
import theme.BaseTheme
import theme.ThemeLoader
import theme.ThemeManager
import app.themes.ThemeManager as ThemePackageManager
import app.graphics.AppVersionUtils

class MineDownloadKeyboardViewModel : ViewModel(), ThemeLoader.ThemeChangeListener {
    companion object {
        private const val TAG = "MineDownloadKeyboardVie"
    }

    private val _preInstalledKeyboards = MutableLiveData<List<BaseTheme>>()
    val preInstalledKeyboards: LiveData<List<BaseTheme>> = _preInstalledKeyboards

    private val _downloadedKeyboards = MutableLiveData<List<BaseTheme>>()
    val downloadedKeyboards: LiveData<List<BaseTheme>> = _downloadedKeyboards

    private val _onlineGroupTitle = MutableLiveData<String>()
    val onlineGroupTitle: LiveData<String> = _onlineGroupTitle

    private val _onlineKeyboards = MutableLiveData<List<KeyboardListItem>>()
    val onlineKeyboards: LiveData<List<KeyboardListItem>> = _onlineKeyboards

    /**
     * Typed as Any because it mixes a KeyboardActionItem with the saved custom theme objects.
     */
    private val _customThemes = MutableLiveData<List<Any>>()
    val customThemes: LiveData<List<Any>> = _customThemes

    /**
     * Registering before the first scan means later theme changes also reach updateKeyboards.
     */
    init {
        ThemeManager.getInstance().addThemeChangeListener(this)
        scanKeyboards()
    }

    /**
     * The action item is always added first, so the result has at least one entry; updateKeyboards
     * reads a size of 1 as no saved custom themes.
     */
    private fun fetchCustomThemes(): List<Any> {
        val customThemes = mutableListOf<Any>()
        // Leading action item, followed by the saved custom themes
        customThemes.add(KeyboardActionItem(1))
        val remoteCustomThemes = ThemeManager.getInstance().customThemes
        if (remoteCustomThemes.isNotEmpty()) {
            customThemes.addAll(remoteCustomThemes)
        }
        return customThemes
    }

    /**
     * Which sources join is set by the DebugConfig flags, localThemes first and then
     * installedThemes; with both flags off the list is empty.
     */
    private fun fetchDownloadedKeyboards(): List<BaseTheme> {
        val downloadedKeyboards: MutableList<BaseTheme> = arrayListOf()
        if (DebugConfig.showApkThemes) {
            downloadedKeyboards.addAll(ThemeManager.getInstance().localThemes)
        }
        if (DebugConfig.showPackThemes) {
            downloadedKeyboards.addAll(ThemeManager.getInstance().installedThemes)
        }
        return downloadedKeyboards
    }

    /**
     * Two remote steps: page data gives the key of its first section, then that section's items
     * are requested and mapped to KeyboardListItem. The coroutine runs in viewModelScope, so it is
     * cancelled when the view model is cleared.
     */
    private fun fetchOnlineKeyboard() {
        viewModelScope.launch {
            val pageDataCacheKey = "mine_kb"
            val pageData =
                DataSetRemoteDataSource.getPageData("theme", pageDataCacheKey)
            val pageSectionKey = pageData?.sections?.firstOrNull()?.key
            // Without a usable section key the online list is emptied and the group title keeps
            // its previous value.
            if (pageSectionKey.isNullOrBlank()) {
                _onlineKeyboards.value = emptyList()
                return@launch
            }
            val sectionData =
                DataSetRemoteDataSource.getPageSectionData(
                    pageSectionKey,
                    0,
                    100
                )
            val onlineGroupTitle = pageData?.sections?.firstOrNull()?.title
            val onLineKeyboards = sectionData?.items?.map {
                KeyboardListItem.from(it)
            }
            // The title is set before the list, so an observer reacting to the list can already
            // read the new title; it may be null.
            _onlineGroupTitle.value = onlineGroupTitle
            // A missing section or items list leaves an empty group rather than a stale one.
            _onlineKeyboards.value = onLineKeyboards ?: emptyList()
        }
    }

    private fun fetchPreInstalledKeyboards(): List<BaseTheme> {
        return ThemeManager.getInstance().systemThemes
    }

    private fun scanKeyboards() {
        updateKeyboards()
        ThemeManager.getInstance().setRemoveListener(null)
    }

    private fun updateKeyboards() {
        val downloadedThemes = fetchDownloadedKeyboards()
        val preInstalledThemes = fetchPreInstalledKeyboards()
        val customThemes = fetchCustomThemes()
        _downloadedKeyboards.value = downloadedThemes
        _preInstalledKeyboards.value = preInstalledThemes
        _customThemes.value = customThemes
        // Example: no downloaded themes and a custom list holding only the action tile (size 1)
        // clears the online list with no network call; one saved custom theme makes size 2 and
        // triggers the fetch.
        if (downloadedThemes.isEmpty() && customThemes.size <= 1) {
            // 如果本地和自定义的皮肤为空，那么在线皮肤显示为空
            _onlineKeyboards.value = emptyList()
        } else {
            fetchOnlineKeyboard()
        }
    }

    /**
     * Handles keyboard modes 2, 3 and 5. Mode 2 opens the store page for the theme's package
     * instead of deleting anything here. Mode 3 removes a custom theme. Mode 5 deletes the pack
     * and drops it from the installed list. Other modes change nothing but still rescan.
     */
    fun deleteKeyboardTheme(activity: Activity, theme: BaseTheme) {
        when (theme.keyboardMode) {
            2 -> {
                val avtTheme = theme as KeyboardTheme
                AppVersionUtils.openStore(activity, avtTheme.packageName)
            }
            3 -> {
                try {
                    val customTheme = theme as? CustomTheme
                    if (customTheme != null) {
                        ThemeManager.getInstance().removeCustomTheme(customTheme)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                try {
                    val packTheme = theme as ThemePack
                    val packageName = packTheme.packageName
                    // The package is deleted before the manager's entry is removed; if
                    // deleteTheme2 throws, removeInstalledTheme is skipped and the error is
                    // logged.
                    ThemePackageManager.getInstance().deleteTheme2(packageName, false)
                    ThemeManager.getInstance().removeInstalledTheme(packTheme)
                } catch (e: Exception) {
                    Logger.logThrowable(e)
                }
            }
        }
        // Runs for every mode, and after caught failures too, so the lists always reflect the
        // manager's current state.
        scanKeyboards()
    }

    override fun onCleared() {
        ThemeManager.getInstance().addRemoveListener(this)
        ThemeManager.getInstance().releaseLoader()
        super.onCleared()
    }

    /**
     * Reloads every list and may start another online fetch.
     */
    override fun onThemeChange() {
        updateKeyboards()
    }

    /**
     * Updates only the custom list; the online group and the other lists keep their values.
     */
    fun refreshCustomThemes() {
        val customThemes = fetchCustomThemes()
        _customThemes.value = customThemes
    }
}
