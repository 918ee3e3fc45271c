/*
 * Holds festival keyboard state in one object, driven by a fixed config that names the festival.
 * init restores whether the animation was already shown, and onLanguagePicked sends the festival
 * event once and then persists that flag. Unlock and delete write to FestivalDBSource and then
 * notify unlockState observers. getCategoryList caches remote categories per language code for an
 * hour, and the getLocalList overloads read saved items back per category.
 */
package festival

import androidx.lifecycle.MutableLiveData
import app.graphics.PrefsStore
import app.keyboard.entry.SpecialKeyboardEntry
import app.remote.FestivalRemoteDataSource
import base.AppContextHolder
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.db.FestivalDBSource
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalItem
import halloween.data.module.FestivalViewItem
import halloween.data.module.HalloweenConfig
import java.util.Locale

object HalloweenHelper {
    @JvmField
    val instance: HalloweenHelper = this
    private val config: HalloweenConfig = HalloweenConfig(
            enable = true,
            festival = "christmas"
    )
    private var currentFestival:String = ""
    private var animationShown = false
    private var enabled: Boolean = false
    private var currentItem: FestivalViewItem? = null
    private const val defaultLanguage = "en"
    private val displayNameToLanguage: HashMap<String, String> by lazy {
        createDisplayNameMap()
    }
    private val localeToLanguage: HashMap<String, String> by lazy {
        createCodeMap()
    }
    private val categoryCache:HashMap<String, MutableList<FestivalCategoryItem>> = hashMapOf()
    private val categories = mutableListOf<Category>()
    /**
     * Every language code shares this, so a fetch for one language also resets the expiry for the
     * others.
     */
    private var lastFetchTime = 0L;
    private val unlockState = MutableLiveData<Boolean>()
    private var currentFestivalItem:FestivalItem? = null

    init {
        currentFestival = config.festival?:""
        enabled = config.enable
        if (enabled && currentFestival.isNotEmpty()) {
            animationShown = PrefsStore.getBooleanOrDefault(AppContextHolder.getInstance().context, animationPrefKey(), false)
        }
    }

    private fun animationPrefKey():String{
        // Appending the festival name gives each festival its own shown-once flag.
        return "pref_show_halloween_keyboard_anim$currentFestival"
    }

    private fun createCodeMap(): HashMap<String, String> {
        return hashMapOf(
                "es" to "es",
                "id" to "id",
                "in" to "id",
                "pt" to "pt",
                "ar" to "ar"
        )
    }

    private fun createDisplayNameMap(): HashMap<String, String> {
        return hashMapOf(
                "Español" to "es",
                "Indonesia" to "id",
                "Português" to "pt",
                "العربية" to "ar"
        )
    }

    /**
     * Returns the default language whatever the argument is, so categories are cached and fetched
     * under that code.
     */
    fun getLanguageCode(currentApp: Boolean):String {
        return defaultLanguage
    }

    private fun notifyUnlocked() {
        // Assigning value goes through LiveData.setValue, which must be called on the main thread.
        unlockState.value = true
    }

    fun getUnlockLiveData(): MutableLiveData<Boolean> {
        return unlockState
    }

    fun getCurrentFestivalItem():FestivalItem? {
        return currentFestivalItem
    }

    /**
     * The converted item becomes current before the suspending save runs.
     */
    suspend fun unlocked(data: FestivalViewItem) {
        val item = FestivalItem.fromViewItem(data)
        currentFestivalItem = item
        FestivalDBSource.save(item)
        notifyUnlocked()
    }

    suspend fun delete(data: FestivalViewItem) {
        // Null key, content and category become empty strings, and the last field is 0L.
        val item = FestivalItem(data.key?:"", data.lan, data.content?:"", data.category?:"", 0L)
        FestivalDBSource.delete(item)
        notifyUnlocked()
    }

    suspend fun getCategoryList(currentApp:Boolean): MutableList<FestivalCategoryItem> {
        val languageCode = getLanguageCode(currentApp)
        val list = categoryCache[languageCode]
        // cached results are refreshed after one hour
        val expire = System.currentTimeMillis() - lastFetchTime >= (60 * 60 * 1000)
        // Because lastFetchTime starts at 0, the first call is always expired; after a 10:00
        // fetch, a call at 10:30 returns the cache and one at 11:00 refetches. An empty cached
        // list also falls through to a refetch.
        if (!expire) {
            if (!list.isNullOrEmpty()) {
                return list
            }
        }
        // The language list is refetched when stale or never loaded, and an empty result keeps the
        // previous categories.
        if (expire || categories.isEmpty()) {
            val lanList = FestivalRemoteDataSource.getLanList()
            if (lanList.isNotEmpty()) {
                categories.clear()
                categories.addAll(lanList)
            }
        }
        if(categories.isEmpty()) {
            return mutableListOf()
        }
        // Only the first language entry's key is used for the category request.
        val key = categories[0].key
        val newList = FestivalRemoteDataSource.getCategoryList(key, languageCode).toMutableList()
        // Empty results are neither cached nor counted as a fetch, so the next call tries again.
        if(newList.isNotEmpty()) {
            lastFetchTime = System.currentTimeMillis()
            categoryCache[languageCode] = newList
        }
        return newList
    }

    fun findCurrentItem(key: String): FestivalViewItem? {
        if(currentItem?.key == key) {
            return currentItem
        }
        return null
    }

    fun onLanguagePicked(langCode: String?) {
        if (currentFestival.isEmpty()) {
            return
        }
        if (langCode.isNullOrEmpty()) {
            return
        }
        // The picked language code must equal the festival name, compared case-insensitively with
        // the default locale.
        if (langCode.lowercase(Locale.getDefault()) != currentFestival.lowercase(Locale.getDefault())) {
            return
        }
        if (animationShown || !enabled) {
            return
        }

        if (SpecialKeyboardEntry.isInputForThisApp()) {
            // don't show the festival animation while typing inside this app
            return
        }

        FestivalEventSender.sendFestivalEvent("keyboard_pick_halloween", currentFestival)
        // Setting the flag in memory and in preferences after sending makes later picks return
        // early at the check above.
        animationShown = true
        PrefsStore.putBoolean(
                AppContextHolder.getInstance().context,
                animationPrefKey(),
                true
        )
    }

    fun isArabic(symbol:String?):Boolean {
        return symbol == "ar"
    }

    /**
     * Flattens the per-category lookups in list order; a null list yields an empty result.
     */
    suspend fun getLocalList(list: MutableList<FestivalCategoryItem>?): MutableList<FestivalViewItem> {
        val result = mutableListOf<FestivalViewItem>()
        if (list == null) {
            return result
        }
        list.forEach {
            result.addAll(getLocalList(it))
        }
        return result
    }

    suspend fun getAllLocalList():MutableList<FestivalViewItem> {
        val result = mutableListOf<FestivalViewItem>()
        // A null database result becomes an empty mutable list instead of null.
        val list = FestivalDBSource.getAllReverse()
        if(list != null) {
            result.addAll(list)
        }
        return result
    }

    suspend fun getLocalList(item:FestivalCategoryItem?): MutableList<FestivalViewItem> {
        val result = mutableListOf<FestivalViewItem>()
        if (item == null) {
            return result
        }
        val list = FestivalDBSource.getByLanAndCategory(item.lan, item.title)
        if(list != null) {
            result.addAll(list)
        }
        return result
    }

}
