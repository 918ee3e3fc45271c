/*
 * Loads the sticker design configuration of font colors and backgrounds and keeps it in memory for
 * key lookups, beside a separate cached font item slot. getStickerDesignConfig returns the cache
 * unless it is empty or a refresh is forced. Otherwise loadStickerConfig reads the remote config
 * string, falls back to a bundled raw resource when that string is empty, parses it with Gson, and
 * sets the unlocked state of each color and background item. The key lookups return null until a
 * config has been loaded.
 */
package com.bralerix.app.sticker

import app.graphics.RemoteConfig
import app.json.GsonHolder
import utils.RawResourceReader
import base.AppContextHolder
import com.bralerix.app.data.model.common.isFree
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 贴纸设计配置的仓库，负责从远程配置加载和缓存数据。
 */
object StickerDesignRepository {

    /**
     * Typed as Any? so callers can store any font object; clearCachedFontIfMatch clears it only
     * when it is a ContentFontItem with the given key.
     */
    private var cachedFontItem: Any? = null

    private var cachedConfig: StickerConfig? = null

    fun clearCachedFontIfMatch(fontKey: String) {
        val cached = cachedFontItem
        if (cached is ContentFontItem && cached.key == fontKey) {
            cachedFontItem = null
        }
    }

    fun getCachedFontItem(): Any? = cachedFontItem

    fun setCachedFontItem(item: Any?) {
        cachedFontItem = item
    }

    /**
     * 根据背景 Key 获取资源 URL。
     * 如果配置未缓存或 Key 为空或未找到匹配项，返回 null。
     */
    fun getBackgroundResourceUrl(item: BaseFontItem?): String? {
        val key = item?.stickerFontBgKey
        if (key.isNullOrEmpty()) return null
        return cachedConfig?.stickerBackground?.firstOrNull { it.key == key }?.resourceURL
    }

    /**
     * 根据颜色 Key 获取具体的颜色值字符串。
     * 如果配置未缓存或 Key 为空或未找到匹配项，返回 null。
     */
    fun getFontColorValue(item: BaseFontItem?): String? {
        val key = item?.stickerFontColorKey
        if (key.isNullOrEmpty()) return null
        return cachedConfig?.fontColor?.firstOrNull { it.key == key }?.color
    }

    /**
     * 获取贴纸设计配置。
     * 如果缓存为空或要求强制刷新，则重新加载。
     * @param forceRefresh 是否忽略缓存重新加载。
     * @return 配置对象，加载失败且无缓存时返回 null。
     */
    suspend fun getStickerDesignConfig(forceRefresh: Boolean = false): StickerConfig? {
        cachedConfig?.let {
            if (!forceRefresh) return cachedConfig
        }
        val config = loadStickerConfig()
        // A failed load leaves the earlier config in place, so a forced refresh that fails still
        // returns the old cache, and null comes back only when nothing was ever loaded.
        config?.let { cachedConfig = it }
        return cachedConfig
    }

    /**
     * 从远程配置或本地资源文件加载配置，并设置解锁状态。
     * @return 加载并设置好状态的配置对象。
     */
    private suspend fun loadStickerConfig(): StickerConfig? = withContext(Dispatchers.IO) {
        val config = try {
            var configString =
                RemoteConfig.getInstance().getString("sticker_font_background")
            if (configString.isNullOrEmpty()) {
                val context = AppContextHolder.get().getContext()
                configString = RawResourceReader.read(context, R.raw.design_config)
            }
            GsonHolder.getGson().fromJson(configString, StickerConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Unlock state is computed once per load, so a later purchase or subscription is not
        // reflected until the config is loaded again.
        val unlockedItems = LocalDataSource.getUnlockedStickerFont()
        config?.fontColor?.forEach { item ->
            item.unlocked = isItemUnlocked(item, unlockedItems)
        }
        config?.stickerBackground?.forEach { item ->
            item.unlocked = isItemUnlocked(item, unlockedItems)
        }
        config
    }

    /**
     * 判断单个配置项（颜色或背景）是否已解锁。
     * @param item 要检查的配置项。
     * @param unlockedItems 用户已拥有的解锁项列表。
     * @return 如果已解锁或免费，则返回 true。
     */
    private fun isItemUnlocked(item: StickerColorItem, unlockedItems: List<StickerColorItem>): Boolean {
        // Checks run in order: free lock first, then keys the user already unlocked, then an
        // active subscription; a paid item whose key is in unlockedItems is unlocked even without
        // a subscription.
        if (item.lock.isFree()) return true
        if (unlockedItems.any { it.key == item.key }) return true
        return Subscribe2.isSubscribed()
    }

}
