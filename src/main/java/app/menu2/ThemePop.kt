/*
 * Builds the keyboard menu's theme popup, which shows two horizontal lists: the user's own themes
 * and a recommended set. createView inflates the layout, connects both adapters to one click
 * handler and starts loading. Loading runs in a main-thread coroutine scope that onDestroy
 * cancels. The own-themes list always starts with a customize entry, followed by custom themes
 * and, behind debug flags, local and installed themes. Recommendations come from ObjectCache when
 * it has them, otherwise from the remote data set, capped at eight and cached; the list always
 * ends with a find-more entry. A click either applies a theme in place or opens an app screen
 * through HostEntryManager with splash arguments.
 */
package app.menu2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diy.track.CreateThemeLauncher
import app.graphics.DensityUtils
import app.keyboard.entry.HostEntryManager
import app.keyboard.suggestion.InputBoardHelper
import app.list.ObjectCache
import app.modules.ModuleType
import app.tracking.PortTrackReporter
import base.AppContextHolder
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.menu.model.MenuCustomize
import com.bralerix.menu.model.MenuFindMore
import com.bralerix.ui.CategoryCommonActivity
import com.bralerix.ui.adapter.MenuThemePopAdapter
import debug.DebugConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.menu.BaseMenuView
import theme.BaseTheme
import theme.ThemeManager

class ThemePop : BaseMenuView() {
    /**
     * Assigned in createView. onItemClick reads it to build intents, so clicks can only work after
     * createView has run.
     */
    private lateinit var context: Context
    private var scope: CoroutineScope? = null
    private var recommendAdapter: MenuThemePopAdapter? = null
    private var myThemeAdapter: MenuThemePopAdapter? = null
    /**
     * Used as the section for the find-more screen; it is restored from the cache or set by
     * getKeyboardList, and stays null if neither has happened.
     */
    private var sectionKey: String? = null
    private val recommendKeyName = "recommend_keyboard_key"
    private val recommendListName = "recommend_keyboard_list"

    private fun setupViews(view: View, context: Context) {
        val colorSuggested = ThemeManager.getInstance().resolveInt("colorSuggested", 0)
        val tvRecommend = view.findViewById<TextView>(R.id.tvRecommend)
        tvRecommend?.setTextColor(colorSuggested)
        val tvMyTheme = view.findViewById<TextView>(R.id.tvMyTheme)
        tvMyTheme?.setTextColor(colorSuggested)
        // Pixel values of 4dp and 10dp, used as item spacing in both lists.
        val marginToX = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 4f)
        val margin10 = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 10f)
        val rvRecommend = view.findViewById<RecyclerView>(R.id.rvRecommend)
        recommendAdapter = MenuThemePopAdapter(this::onItemClick)
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvRecommend.layoutManager = manager
        rvRecommend.adapter = recommendAdapter
        rvRecommend.addItemDecoration(
            MarginRectItemDecoration(
                Rect(margin10, 0, marginToX, 0),
                Rect(0, 0, margin10, 0),
                Rect(0, 0, marginToX, 0)
            )
        )

        val rvMyTheme = view.findViewById<RecyclerView>(R.id.rvMyTheme)
        myThemeAdapter = MenuThemePopAdapter(this::onItemClick)
        val manager2 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvMyTheme.layoutManager = manager2
        rvMyTheme.adapter = myThemeAdapter
        rvMyTheme.addItemDecoration(
            MarginRectItemDecoration(
                Rect(margin10, 0, marginToX, 0),
                Rect(0, 0, margin10, 0),
                Rect(0, 0, marginToX, 0)
            )
        )
        // The root listener makes the popup background consume taps.
        view.setOnClickListener(View.OnClickListener { this.onRootClick(it) })
        // The show event is tracked every time the view is built, not only the first time.
        PortTrackReporter.trackPortThemeShow();
    }

    // Consumes clicks on the pop background so they don't reach the views below.
    private fun onRootClick(view: View) {
    }

    /**
     * Dispatches on the item's runtime type; items of any other type are ignored.
     */
    private fun onItemClick(item: Any) {
        if (item is BaseTheme) {
            val themeManager = ThemeManager.getInstance()
            // Choosing the theme that is already active does nothing: the board stays open and no
            // event is tracked.
            if (themeManager.isSameTheme(item)) return
            // The board menu is hidden before the theme is applied.
            InputBoardHelper.hideBoard(ModuleType.BOARD_MENU)
            themeManager.applyTheme(item, true)
            PortTrackReporter.trackPortThemeApply(item.displayName,item.themeId);
        } else if (item is MenuCustomize) {
            // Hides the IME window only when there is an IME instance with a keyboard view, then
            // launches the screen.
            if (LatinIME.getInstance() != null && LatinIME.getInstance().getKeyboardView() != null) {
                LatinIME.getInstance().hideWindow()
            }
            HostEntryManager.launchWithSplashArgs(
                CreateThemeLauncher.createIntent(context,TrackSpec()),
                SplashArgs("0", "keyboard_menu_theme"),
                false
            )
            PortTrackReporter.trackPortThemeDiy();
        } else if (item is MenuFindMore) {
            if (LatinIME.getInstance() != null && LatinIME.getInstance().getKeyboardView() != null) {
                LatinIME.getInstance().hideWindow()
            }
            HostEntryManager.launchWithSplashArgs(
                CategoryCommonActivity.createIntent(
                    context, sectionKey ?: "",
                    context.getString(R.string.recommend_themes_title),
                    "keyboard_menu_theme", "KEYBOARD_FRAGMENT"
                ),
                SplashArgs("0", "keyboard_menu_theme"),
                false
            )
            PortTrackReporter.trackPortThemeMore()
        } else if (item is KeyboardListItem) {
            val intent = Intent(context, KeyboardDetailActivity::class.java)
            intent.putExtra("key_source", "keyboard_menu_theme")
            // The detail screen receives the item's key as theme_key and the same source tag as
            // the other launches.
            intent.putExtra("theme_key", item.key)
            intent.putExtra("has_push_route", false)
            HostEntryManager.launchWithSplashArgs(
                intent,
                SplashArgs("0", "keyboard_menu_theme"),
                false
            )
            PortTrackReporter.trackPortThemeRsClick(item.name,item.key)
        }
    }

    override fun createView(context: Context): View? {
        // The context must be stored before setupViews and fetchData run, because later clicks
        // rely on it.
        this.context = context
        val view = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.menu_theme_pop_layout, null)
        setupViews(view, context)
        fetchData()
        return view
    }

    /**
     * Cancelling stops the loading coroutine started in fetchData. The scope is null if createView
     * never ran, and then nothing is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        val scope = this.scope
        if (scope != null) {
            scope.cancel()
        }
    }


    private fun fetchData() {
        // Main.immediate runs the launched block at once when called on the main thread, up to its
        // first suspension. SupervisorJob keeps the failure of one child from cancelling the
        // scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope?.launch {
            val list = arrayListOf<Any>(MenuCustomize())
            val customThemes = ThemeManager.getInstance().getCustomThemes()
            // An empty custom list leaves only the customize entry, unless the debug flags add
            // more themes.
            if (!customThemes.isEmpty()) {
                list.addAll(customThemes)
            }


            if(DebugConfig.showLocalThemes){

                list.addAll(ThemeManager.getInstance().getLocalThemes());
            }

            if(DebugConfig.showInstalledThemes){
                list.addAll(ThemeManager.getInstance().getInstalledThemes());
            }

            myThemeAdapter?.submitList(list)

            val recommendList = arrayListOf<Any>()
            // A non-empty cache skips the network completely. Nothing in this class refreshes the
            // cached list once it is stored.
            val listObjectCache = ObjectCache.getList<Any>(recommendListName, emptyList(), false)

            if (listObjectCache.isNotEmpty()) {
                // The section key is restored together with the cached list, so find-more uses the
                // same section the list came from.
                sectionKey = ObjectCache.getString(recommendKeyName, "", false)
                recommendList.addAll(listObjectCache);
            } else {
                val listRemote = getKeyboardList("theme", "kbtheme_keyboard")
                // If the remote list is empty, nothing is cached, so the next popup tries the
                // network again and the recommend row shows only find-more.
                if (listRemote.isNotEmpty()) {
                    // Example: 20 remote items lead to 8 cached and shown, plus find-more, for 9
                    // entries in the recommend row.
                    ObjectCache.put(recommendListName, listRemote.take(8))
                    recommendList.addAll(listRemote.take(8))
                }
            }
            recommendList.add(MenuFindMore())
            recommendAdapter?.submitList(recommendList)
        }
    }

    /**
     * Fetches the page for the given data set and key, and takes only the first section. It stores
     * that section's key in sectionKey and in the cache, then loads the section's first page of
     * items and converts each one. It returns an empty list when there are no sections, no section
     * data or no items.
     */
    private suspend fun getKeyboardList(dataSet: String?, dataKey: String?): List<KeyboardListItem> {
        val dataSetInfo =DataSetRemoteDataSource.getPageData(dataSet ?: "", dataKey ?: "");
        val sectionInfo = dataSetInfo?.sections
        if (sectionInfo.isNullOrEmpty()) {
            return emptyList()
        }
        val pageSectionItem = sectionInfo[0]
        sectionKey = pageSectionItem?.key
        // The key is cached before the items are fetched, so it can be stored even when no items
        // arrive.
        ObjectCache.put(recommendKeyName, sectionKey ?: "")
        // Only page 0 is requested; later pages are never loaded here.
        val sectionDataInfo = DataSetRemoteDataSource.getPageSectionData(sectionKey ?: "", 0)
        var thumbnailItemList: ArrayList<KeyboardListItem>? = null
        if (sectionDataInfo != null) {
            val itemsInfo = sectionDataInfo.items
            if (itemsInfo != null) {
                thumbnailItemList = ArrayList(itemsInfo.size)
                for (item in itemsInfo) {
                    thumbnailItemList.add(KeyboardListItem.from(item))
                }
            }
        }
        return thumbnailItemList ?: emptyList()
    }
}
