/*
 * Keeps an in-memory list of locked fonts that mirrors LockedFontStore, a cache of fonts loaded
 * from the network, and the currently selected font. initLockedList fills the list from the store
 * once and leaves out default fonts. setLock and setLockSticker call it first when needed, then
 * put the font at the front of the list and save it to the store. loadOtherFontFromNet asks the
 * repository once, then caches each fetched font that is not locked, together with its typeface.
 * getFontLocalList rebuilds the built-in fonts on every call, and createUnlockIntent builds its
 * intent from the selected item.
 */
package com.bralerix.handwriting.other

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import base.AppContextHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.font.Font
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.other.FontOtherItem
import storage.LockedFontStore
import app.tracking.TrackSpecUtils

object FontOtherManager {
    /**
     * Both the repository and the locked list are created on first access through these lazies.
     */
    private val apiLazy = lazy { createApi() }
    private val lockedListLazy = lazy { createLockedList() }
    /**
     * Set only by initLockedList once the store has been read, so the stored fonts are never
     * appended a second time.
     */
    private var lockedListReady = false
    private var loadingOtherFonts = false
    /**
     * Once this cache is non-empty, loadOtherFontFromNet returns it unchanged; nothing in this
     * object clears it.
     */
    private val otherFontCache = ArrayList<Pair<Item, Typeface>>()

    private val api: FontOtherRepository
        get() = apiLazy.value

    val lockedList: MutableList<FontOtherItem>
        get() = lockedListLazy.value

    fun getSelectedItem(): FontOtherItem? {
        return selectedItem
    }

    fun setSelectedItem(item: FontOtherItem?) {
        selectedItem = item
    }

    /**
     * Does a linear scan by fontKey and returns -1 when no entry matches.
     */
    private fun indexOfFont(item: FontOtherItem): Int {
        for ((index, fontItem) in lockedList.withIndex()) {
            if (fontItem.fontKey == item.fontKey) {
                return index
            }
        }
        return -1
    }

    private fun hasLockedFont(item: FontOtherItem): Boolean {
        return lockedList.any { it.fontKey == item.fontKey }
    }

    private fun createLockedList(): MutableList<FontOtherItem> {
        return mutableListOf()
    }

    private fun createApi(): FontOtherRepository {
        return FontOtherRepository()
    }

    // Falls back to the first local font when nothing has been locked yet.
    suspend fun getEnterOtherFont(): BaseFontItem {
        // The list is empty until initLockedList or a lock call has run; index 0 of the local list
        // is always the "Default" entry.
        return lockedList.firstOrNull() as? BaseFontItem ?: getFontLocalList()[0] as BaseFontItem
    }

    /**
     * Builds a fresh list on each call: "Default" first with no file path, then one entry per
     * Font.FONTS name, so a name X becomes "fonts/X.ttf". All entries get status 2.
     */
    suspend fun getFontLocalList(): List<Item> {
        val items = ArrayList<Item>()
        val defaultFont = FontInfo("Default", null, null, null, false, 1)
        defaultFont.setStatus(2)
        items.add(FontOtherItem("Default", 0, defaultFont))
        val fontFileList = Font.FONTS.map { fontName ->
            val font = FontInfo(fontName, "fonts/$fontName.ttf", null, null, true, 1)
            font.setStatus(2)
            FontOtherItem(fontName, 1, font)
        }
        items.addAll(fontFileList)
        val fontManagerList = LockedFontStore.getFontList()
        items.forEach { item ->
            if (item is FontOtherItem) {
                // Copies extra from the stored entry with the same fontKey, or sets it to null
                // when no stored entry matches.
                item.extra = fontManagerList.find { it.fontKey == item.fontKey }?.extra
            }
        }
        return items
    }

    fun getTypeface2(item: FontOtherItem): Typeface {
        return item.fontInfo.getTypeface(AppContextHolder.getInstance().getContext())
    }

    fun createUnlockIntent(context: Context, track: TrackSpec): Intent {
        // When a font is selected, the intent comes from FontOtherActivity.createIntent with the
        // "keyboard_ttf_unlock" tag; otherwise it is a bare intent. The track spec is attached in
        // both cases.
        val intent = selectedItem?.let {
            FontOtherActivity.createIntent(context, it, "keyboard_ttf_unlock")
        } ?: Intent(context, FontOtherActivity::class.java)
        TrackSpecUtils.putSpecInIntent(intent, track)
        return intent
    }

    suspend fun initLockedList() {
        if (lockedListReady) {
            return
        }
        val fontList = LockedFontStore.getFontList()
        if (fontList.isNotEmpty()) {
            // Stored fonts are appended in store order, with default fonts left out.
            lockedList.addAll(fontList.filter { !it.fontInfo.isDefaultFont })
        }
        lockedListReady = true
    }

    fun isFontLocked(font: FontOtherItem): Boolean {
        return lockedList.any { it.fontKey == font.fontKey }
    }

    suspend fun loadOtherFontFromNet(): List<Pair<Item, Typeface>> {
        // Skip when there is nothing more to load, a load is running, or results are cached.
        if (api.getOffset() == -1 || loadingOtherFonts || otherFontCache.isNotEmpty()) {
            return otherFontCache
        }

        loadingOtherFonts = true
        // A failed request gives an empty list, so the cache stays empty and a later call tries
        // again.
        val list = try {
            api.getOtherFontNetList()
        } catch (e: Exception) {
            ArrayList<Item>()
        }
        list.forEach {
            // The typeface is read here and paired with the item; fonts that are already locked
            // are skipped.
            if (it is FontOtherItem && !hasLockedFont(it)) {
                otherFontCache.add(Pair(it, it.typeface))
            }
        }
        loadingOtherFonts = false
        return otherFontCache
    }

    suspend fun setLock(font: FontOtherItem?) {
        if (font == null) {
            return
        }
        // Merging the store first makes the duplicate check below cover stored fonts too.
        if (!lockedListReady) {
            initLockedList()
        }
        if (isFontLocked(font)) {
            return
        }
        // The newest lock goes to the front, then it is persisted.
        lockedList.add(0, font)
        LockedFontStore.saveLock(font)
    }

    // Moves an already locked font to the front instead of skipping it.
    suspend fun setLockSticker(font: FontOtherItem?) {
        if (font == null) {
            return
        }
        if (!lockedListReady) {
            initLockedList()
        }
        // Moves an existing entry to the front, so [A, B, C] with C becomes [C, A, B]. saveLock
        // runs in both branches.
        val index = indexOfFont(font)
        if (index < 0) {
            lockedList.add(0, font)
            LockedFontStore.saveLock(font)
            return
        }
        lockedList.removeAt(index)
        lockedList.add(0, font)
        LockedFontStore.saveLock(font)
    }

    private var selectedItem: FontOtherItem? = null
}
