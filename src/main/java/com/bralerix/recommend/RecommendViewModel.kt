/*
 * Backs a recommendation screen by loading a remote recommend page, a highlight preview and a
 * comma-separated word list, and exposing each result through its own LiveData. initData resets
 * theme pack paging, then starts the keyboard page, highlight and buzzword loads and logs a show
 * event. handlePageData reads the recommend page's layouts and uses each first item's type to pick
 * the theme pack, keyboard or cool font fetch. It also stores that item's key, which the fetches
 * and the "more" click handlers reuse. Theme packs are paged by an offset guarded by a volatile
 * in-flight flag, with -1 marking the end.
 */
package com.bralerix.recommend

import app.common.Analytics
import android.content.Context
import android.content.Intent
import android.preference.PreferenceActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.getAllItems
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import com.bralerix.model.app.LayoutItem
import com.bralerix.model.toLayoutList
import com.bralerix.ui.CategoryCommonActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.fragment.SettingsAdvancedFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.graphics.RemoteConfig
import app.event.ActivityTracker

/**
 * The intent supplies the KEY_SHOW_BUZZWORD flag and the key_source value used for analytics.
 */
class RecommendViewModel(
    val intent: Intent,
) : ViewModel() {

    /**
     * Set true when fetchKeyboardPageData starts and set false only in its empty-result branch; on
     * success initialFinish becomes true instead.
     */
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _initialFinish = MutableLiveData<Boolean>()
    val initialFinish: LiveData<Boolean> = _initialFinish

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Holds the first item's type and the layout title; each qualifying layout overwrites it, so
     * observers may see several values in a row.
     */
    private val _title = MutableLiveData<Pair<Int, String?>>()
    val title: LiveData<Pair<Int, String?>> = _title

    private val _buzzwordList = MutableLiveData<List<String>>()
    val buzzwordList: LiveData<List<String>> = _buzzwordList

    private val _highLightList = MutableLiveData<List<HighlightItem>>()
    val highLightList: LiveData<List<HighlightItem>> = _highLightList

    private val _keyboardList = MutableLiveData<List<KeyboardListItem>>()
    val keyboardList: LiveData<List<KeyboardListItem>> = _keyboardList

    private val _zalleRioList = MutableLiveData<List<ZalleRioResourceItem>>()
    val zalleRioList: LiveData<List<ZalleRioResourceItem>> = _zalleRioList

    private val _themePackList = MutableLiveData<List<ThemePackItem>>()
    val themePackList: LiveData<List<ThemePackItem>> = _themePackList

    /**
     * Section keys are filled in by handlePageData; fetches send "" while a key is null, and the
     * click handlers do nothing while it is null or empty.
     */
    var keyKeyboardRecommend: String? = null
    private var keyThemePackRecommend: String? = null
    private var keyZalleRioRecommend: String? = null

    /**
     * Set by reportShow; while it is null, no show or click events are logged.
     */
    private var source: String? = null

    /**
     * Volatile because the flag is written from the IO coroutine and read by callers on the main
     * thread.
     */
    @Volatile
    private var isRequestThemePack = false

    /**
     * 0 means no page has been counted yet, a positive value is the number of theme packs loaded
     * so far, and -1 means the end was reached.
     */
    @Volatile
    private var themePackOffset: Int = 0

    /**
     * Returns false before the first non-empty page (offset 0), after the end (-1) and while a
     * request is in flight; for example, it returns true at offset 20 when the flag is clear.
     */
    fun canLoadMore(): Boolean {
        return !isRequestThemePack && themePackOffset > 0
    }

    fun initData() {
        // Paging state is reset first so that the theme pack fetch triggered later through
        // handlePageData starts from offset 0.
        themePackOffset = 0
        isRequestThemePack = false
        fetchKeyboardPageData()
        fetchHighLight()
        fetchBuzzword()
        reportShow()
    }

    private fun fetchBuzzword() {
        // When the flag is absent or false, the list is never set and observers get nothing.
        if (intent.getBooleanExtra("KEY_SHOW_BUZZWORD", false)) {
            var s = RemoteConfig.getInstance().getString("Recommend_buzzword_update")
            if (s.isNullOrBlank()) {
                s = AppContextHolder.getInstance().getContext().getString(R.string.recommend_buzzword_default)
            }
            // Split on commas with no trimming, so "a, b" yields "a" and " b".
            val bList = s.split(",")
            // Uses value, not postValue, so initData must run on the main thread.
            _buzzwordList.value = bList
        }
    }

    private fun fetchHighLight() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Null page data or null sections give an empty list, which returns without
                // posting anything.
                val category =
                    DataSetRemoteDataSource.getPageData("highlight", "highlight")?.sections?.map {
                        Category.from(it)
                    } ?: emptyList()
                if (category.isEmpty()) {
                    return@withContext
                }
                // Only the first category is used: its items at offset 0, capped at six.
                val firstKey = category[0].key
                val data = DataSetRemoteDataSource.getHighlightData(firstKey, 0)
                val list = data.getAllItems().take(6)
                _highLightList.postValue(list)
            }
        }
    }

    fun fetchKeyboardPageData() {
        // These writes use value, so this method must be called on the main thread.
        _initialLoading.value = true
        _error.value = false
        viewModelScope.launch {
            val sectionList = withContext(Dispatchers.IO) {
                DataSetRemoteDataSource.getPageData("theme", "recommend")?.sections
            }
            // A null or empty section list is treated as an error, and handlePageData is not
            // called.
            if (sectionList.isNullOrEmpty()) {
                _initialLoading.value = false
                _error.value = true
                return@launch
            }
            val pageData = sectionList.toLayoutList()
            // Runs on viewModelScope's main dispatcher, which is why handlePageData can set
            // _title.value directly.
            handlePageData(pageData.layoutList)
            _initialFinish.value = true
        }
    }

    private fun handlePageData(layoutList: List<LayoutItem>?) {
        layoutList?.forEach { layout ->
            if (layout != null && !layout.items.isNullOrEmpty()) {
                val item = layout.items!![0]
                _title.value = Pair(item.type, layout.title)
                when (item.type) {
                    // theme pack section
                    4 -> {
                        keyThemePackRecommend = item.key
                        fetchThemePack()
                    }
                    // keyboard section
                    6 -> {
                        keyKeyboardRecommend = item.key
                        fetchKeyboard()
                    }
                    // cool font section
                    7 -> {
                        keyZalleRioRecommend = item.key
                        fetchZalleRio()
                    }
                }
            }
        }
    }

    private fun fetchKeyboard() = viewModelScope.launch(Dispatchers.IO) {
        // The async block is awaited immediately, so the call runs sequentially on the IO
        // dispatcher.
        val pageSectionItem = async {
            DataSetRemoteDataSource.getPageSectionData(keyKeyboardRecommend ?: "", 0, 5)
        }.await()
        val keyboardList =
            pageSectionItem?.items?.take(6)?.map { KeyboardListItem.from(it) } ?: emptyList()
        _keyboardList.postValue(keyboardList)
    }

    private fun fetchZalleRio() = viewModelScope.launch(Dispatchers.IO) {
        val zalleRioData = async {
            DataSetRemoteDataSource.getZalleRioData(keyZalleRioRecommend ?: "", 0)
        }.await()
        val zalleRioList = zalleRioData.toZalleRioResourceItemList().take(6)
        // Each resource's isAdded flag is set by whether the unlocked cool fonts contain it.
        LimitUnlockManager.getUnlockedCoolFonts().let {
            zalleRioList.forEach { item ->
                item.resource.isAdded = it.contains(item.resource)
            }
        }
        _zalleRioList.postValue(zalleRioList)
    }

    fun fetchThemePack() {
        // Skips the call while a request is in flight or after the end marker; any other call
        // sends the current offset.
        if (!isRequestThemePack && themePackOffset != -1) {
            isRequestThemePack = true
            viewModelScope.launch(Dispatchers.IO) {
                val themePackData = async {
                    DataSetRemoteDataSource.getThemePackData(keyThemePackRecommend ?: "", themePackOffset)
                }.await()
                val themePackList = themePackData.sections?.toItems() ?: emptyList()
                // Example: pages of 10, then 10, then empty move the offset 0→10→20→-1. An empty
                // first page leaves it at 0, so a later call can retry.
                if (themePackList.isEmpty()) {
                    // until end
                    if (themePackOffset > 0) {
                        themePackOffset = -1
                    }
                } else {
                    themePackOffset += themePackList.size
                }
                // Each post carries only the newest page, and an empty page is posted too, so
                // observers must append rather than replace.
                _themePackList.postValue(themePackList)
                // Cleared only after posting; if the fetch throws, the flag stays set and later
                // calls are skipped.
                isRequestThemePack = false
            }
        }
    }

    fun onClickBuzzword(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        val frag = SettingsAdvancedFragment::class.java
        // EXTRA_SHOW_FRAGMENT makes PreferenceActivity open the named fragment directly instead of
        // its header list.
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, frag.name)
        context.startActivity(intent)
    }

    fun onClickThemeMore(context: Context) {
        // Opens the keyboard category list using the keyboard section key.
        if ((keyKeyboardRecommend ?: "").isNotEmpty()) {
            context.startActivity(
                CategoryCommonActivity.createIntent(
                    context,
                    keyKeyboardRecommend ?: "",
                    context.getString(R.string.recommend_themes_title),
                    "recommend_page",
                    "KEYBOARD_FRAGMENT"
                )
            )
            reportClick("keyboard")
        }
    }

    fun onClickHighlightMore(context: Context) {
        // Always opens, passing an empty key and the highlight fragment tag.
        context.startActivity(
            CategoryCommonActivity.createIntent(
                context,
                "",
                context.getString(R.string.categoyy_highlight_title),
                "recommend_page",
                "HIGHLIGHT_FRAGMENT"
            )
        )
        reportClick("ins")
    }

    fun onClickZalleRio(context: Context) {
        if ((keyZalleRioRecommend ?: "").isNotEmpty()) {
            context.startActivity(
                CategoryCommonActivity.createIntent(
                    context,
                    keyZalleRioRecommend ?: "",
                    context.getString(R.string.recommend_cool_fonts_title),
                    "recommend_page",
                    "ZALLERIO_LIST_FRAGMENT"
                )
            )
            reportClick("zallerio")
        }
    }

    private fun reportShow() {
        // Stored so that reportClick can tag its click events with the same page name.
        source = intent.getStringExtra("key_source")
        if (source != null) {
            val bundle = ActivityTracker.newExtras().apply {
                put("page_name", source!!)
            }.bundle
            Analytics.getInstance().logEventWithFlags("recommend_page_show", bundle, 2)
        }
    }

    private fun reportClick(type: String?) {
        // The bundle stays null when source is null, which suppresses the event; a null type is
        // sent as an empty string.
        val bundle = source?.let {
            ActivityTracker.newExtras().apply {
                put("page_name", it)
                put("type", type.orEmpty())
            }.bundle
        }
        if (bundle != null) {
            Analytics.getInstance().logEventWithFlags("recommend_page_more_click", bundle, 2)
        }
    }
}
