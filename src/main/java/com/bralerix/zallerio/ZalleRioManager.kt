package com.bralerix.zallerio

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.graphics.PrefsStore
import app.json.GsonHolder
import base.AppContextHolder
import com.bralerix.zallerio.model.ZalleRioResouce
import com.google.gson.reflect.TypeToken

/**
 * The user's cool-font styles: the styles added from the catalog, the applied style (the normal
 * style, key "", when none is), and turning text into a style. The keyboard reads the applied
 * style through [com.bralerix.modularization.ZalleRio] and commits typed text converted by it.
 *
 * Styles keep their 26 letters per case in keyboard order (q w e r t y u i o p a s d f g h j k l
 * z x c v b n m); a character outside a..z / A..Z, or a letter the style has no form for, stays
 * as typed.
 */
class ZalleRioManager private constructor() {

    /** The style with no letters of its own: text stays as typed. */
    private val normalZalleRio = ZalleRioResouce("", "Normal", true, true).apply { isAdded = true }

    private val addedList = mutableListOf<ZalleRioResouce>()
    private var applied: ZalleRioResouce? = null
    private var loaded = false

    private val _zalleRioChanged = MutableLiveData<Boolean>()

    /** Posts true after the applied style or the added styles change. */
    val zalleRioChanged: LiveData<Boolean> = _zalleRioChanged

    private fun context(): Context = AppContextHolder.getInstance().context

    @Synchronized
    private fun ensureLoaded() {
        if (loaded) return
        loaded = true
        load()
    }

    @Synchronized
    private fun load() {
        val gson = GsonHolder.getGson()
        addedList.clear()
        applied = null
        try {
            val addedJson = PrefsStore.getString(context(), PREF_ADDED_LIST)
            if (!addedJson.isNullOrEmpty()) {
                val type = object : TypeToken<List<ZalleRioResouce>>() {}.type
                gson.fromJson<List<ZalleRioResouce>>(addedJson, type)?.let { addedList.addAll(it) }
            }
            val appliedJson = PrefsStore.getString(context(), PREF_APPLIED)
            if (!appliedJson.isNullOrEmpty()) {
                applied = gson.fromJson(appliedJson, ZalleRioResouce::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveAdded() {
        PrefsStore.putString(context(), PREF_ADDED_LIST, GsonHolder.getGson().toJson(addedList))
    }

    private fun saveApplied() {
        val current = applied
        PrefsStore.putString(
            context(), PREF_APPLIED,
            if (current == null) "" else GsonHolder.getGson().toJson(current)
        )
    }

    private fun notifyChanged() {
        _zalleRioChanged.postValue(true)
    }

    /**
     * The applied style; null while the normal style is applied.
     */
    @Synchronized
    fun getAppliedZalleRio(): ZalleRioResouce? {
        ensureLoaded()
        return applied
    }

    /**
     * The style with this key among the normal style, the applied style and the added styles.
     */
    @Synchronized
    fun getZalleRio(key: String?): ZalleRioResouce? {
        if (key.isNullOrEmpty()) return normalZalleRio
        ensureLoaded()
        applied?.let { if (it.mID == key) return it }
        return addedList.firstOrNull { it.mID == key }
    }

    /**
     * The styles the user added from the catalog, latest first.
     */
    @Synchronized
    fun getAddedCoolFonts(): List<ZalleRioResouce> {
        ensureLoaded()
        return ArrayList(addedList)
    }

    /**
     * Adds a catalog style to the user's styles (again, if it was there, then it moves first).
     */
    @Synchronized
    fun addZalleRio(resource: ZalleRioResouce) {
        ensureLoaded()
        resource.isAdded = true
        addedList.remove(resource)
        addedList.add(0, resource)
        saveAdded()
        notifyChanged()
    }

    /**
     * Removes a style from the user's styles; the normal style takes over if it was applied.
     */
    @Synchronized
    fun removeZalleRio(resource: ZalleRioResouce) {
        ensureLoaded()
        addedList.remove(resource)
        saveAdded()
        if (applied == resource) {
            applied = null
            saveApplied()
        }
        notifyChanged()
    }

    /**
     * A style that is not the normal one but has no letters can't be applied.
     */
    fun isInvalid(resource: ZalleRioResouce?): Boolean {
        if (resource == null) return true
        if (resource.isNormal) return false
        return resource.lowCaseArray == null && resource.upperCaseArray == null
    }

    /**
     * Whether this style is the applied one (the normal style when none is).
     */
    fun isUsing(resource: ZalleRioResouce?): Boolean {
        if (resource == null) return false
        val current = getAppliedZalleRio() ?: normalZalleRio
        return current.mID == resource.mID
    }

    /**
     * Makes the keyboard type in this style. A catalog style is added to the user's styles too.
     * Returns false, changing nothing, for an invalid style.
     */
    @Synchronized
    fun applyZalleRio(context: Context, resource: ZalleRioResouce): Boolean {
        if (isInvalid(resource)) return false
        ensureLoaded()
        if (resource.isNormal) {
            applied = null
        } else {
            applied = resource
            if (!resource.isDiyResource && !addedList.contains(resource)) {
                resource.isAdded = true
                addedList.add(0, resource)
                saveAdded()
            }
        }
        saveApplied()
        notifyChanged()
        return true
    }

    /**
     * Goes back to the normal style when this style is the applied one (it was locked again).
     */
    @Synchronized
    fun resetZalleRio(context: Context, resource: ZalleRioResouce) {
        if (isUsing(resource) && !resource.isNormal) {
            applyZalleRio(context, normalZalleRio)
        }
    }

    /**
     * Reads the applied and added styles again from storage.
     */
    fun refreshFont() {
        load()
        loaded = true
    }

    /**
     * The text in this style; a null style leaves it as typed.
     */
    fun formatHint(text: String, resource: ZalleRioResouce?): String {
        return convert(text, resource)
    }

    companion object {
        private const val PREF_ADDED_LIST = "pref_cool_font_added_list"
        private const val PREF_APPLIED = "pref_cool_font_applied"

        /** The 26 letter keys in keyboard order, the order of a style's letter arrays. */
        const val KB_ORDER = "qwertyuiopasdfghjklzxcvbnm"

        private val INSTANCE by lazy { ZalleRioManager() }

        @JvmStatic
        fun getInstance(): ZalleRioManager = INSTANCE

        /**
         * Each letter a..z / A..Z becomes the style's form of it (from the lower- or upper-case
         * array); every other character, and a letter the style has no form for, stays as it is.
         */
        @JvmStatic
        fun convert(text: String, resource: ZalleRioResouce?): String {
            if (resource == null || resource.isNormal || text.isEmpty()) return text
            val builder = StringBuilder(text.length * 2)
            for (c in text) {
                builder.append(convertChar(c, resource) ?: c.toString())
            }
            return builder.toString()
        }

        /**
         * The style's form of one letter; null when it has none.
         */
        @JvmStatic
        fun convertChar(c: Char, resource: ZalleRioResouce?): String? {
            if (resource == null || resource.isNormal) return null
            val array: Array<String?>? = when (c) {
                in 'a'..'z' -> resource.lowCaseArray
                in 'A'..'Z' -> resource.upperCaseArray
                else -> return null
            }
            val index = KB_ORDER.indexOf(c.lowercaseChar())
            return array?.getOrNull(index)?.takeIf { it.isNotEmpty() }
        }
    }
}
