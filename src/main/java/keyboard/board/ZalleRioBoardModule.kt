/*
 * Shows a keyboard board with a two-column grid of resources. The grid lists a built-in entry
 * first, then DIY items, then remote items. Remote items come from a process-wide cache that lasts
 * 30 minutes, or else from the first remote category. onInit obtains a shared pipeline item that
 * onShow reads to refresh the background height. onCreateView builds the views and presenters and
 * starts the asynchronous load. The visible flag is set in onShow and cleared in release, and the
 * loader checks it after each remote call so it stops when the board is gone. Tapping an item
 * opens its detail page if it is not added yet; otherwise the tap applies it and closes the board.
 */
package keyboard.board

import app.analytics2.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import board.BoardModule
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.toZalleRioResourceList
import com.bralerix.zallerio.ui.adapter.ZalleRioBoardAdapter
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter
import com.synovik.inputmethod.databinding.BoardZalleRioModuleBinding
import com.tallatro.util.EventObserver
import zallerio.ZalleRioNavigator
import zallerio.DiyZalleRioRepository
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.keyboard.entry.HostEntryManager
import kotlinx.coroutines.launch
import app.modules.ModuleType
import app.emoji.PipelineManager
import app.image.AltScopeHolder
import service.ServiceLocator
import service.ServiceType
import app.keyboard.suggestion.InputBoardHelper
import theme.ThemeManager
import app.tracking.TrackReporter

class ZalleRioBoardModule : BoardModule() {

    private companion object {
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes, compared against differences in
         * SystemClock.uptimeMillis.
         */
        private const val MAX_CACHE_TIME = 30 * 60 * 1000
        /**
         * Companion state is shared by every instance, so a board recreated in the same process
         * reuses the last fetch. At 0 the time check can pass early on, but the null list still
         * yields an empty result.
         */
        private var cacheTimeMillis: Long = 0
        private var cachedResources: List<ZalleRioResouce>? = null
    }

    /**
     * Obtained in onInit, read and cleared in onShow, and recycled in onDestroy.
     */
    private var dataStore: DataPipelineItem? = null

    /**
     * Read by the background loader after each remote call, so it must reflect whether the board
     * is still shown.
     */
    private var visible = false
    private var presenter: PresenterGroup? = null
    private var bgPresenter: BoardBgPresenter? = null

    override fun isShowing(): Boolean {
        return visible
    }

    override fun onInit(intent: Intent?) {
        super.onInit(intent)
        val pipelineManager = ServiceLocator.getService(ServiceType.SERVICE_STATE) as PipelineManager
        dataStore = pipelineManager.obtainPipeline("BoardLayoutModule", "KeyboardSize")
    }

    override fun onCreateView(parent: ViewGroup?): View? {
        var ctx = InputBoardHelper.getContext()
        ctx.setTheme(R.style.AppTheme)
        val binding = BoardZalleRioModuleBinding.inflate(LayoutInflater.from(ctx))
        setupBackground(binding.root)
        applyThemeColors(binding)
        bindMoreClick(binding)
        setupRecycler(ctx, binding)
        return binding.root
    }

    override fun onDestroy() {
        presenter?.refreshAll()
        val key = dataStore?.getKey()
        // The pipeline item is recycled and dropped only when its key is non-blank; otherwise the
        // reference is kept.
        if (key != null && !key.isBlank()) {
            dataStore?.recycle()
            dataStore = null
        }
    }

    override fun release() {
        super.release()
        visible = false
    }

    override fun onShow() {
        super.onShow()
        visible = true
        // When the reset flag holds a value, the background height is recomputed once, and putting
        // null clears the flag so later shows skip this step.
        if (dataStore != null && dataStore!!.getValue("reset_size_pipeline") != null) {
            bgPresenter?.refreshBgHeight()
            dataStore?.put("reset_size_pipeline", null)
        }
        // The blur background is applied on every show, whether or not the height was refreshed.
        bgPresenter?.switchToBlur()
    }

    private fun setupBackground(mainLayout: View) {
        val themeId = ThemeManager.getInstance().getCurrentTheme()?.getThemeId()
        // These three themes get a fixed white at alpha 0x33 (51/255, about 20%); other themes use
        // colorMenuBgMask, which defaults to black at the same alpha.
        if ("Concise" == themeId || "Dolomite" == themeId || "Wind" == themeId) {
            mainLayout.setBackgroundColor(0x33FFFFFF)
        } else {
            mainLayout.setBackgroundColor(ThemeManager.getInstance().resolveInt("colorMenuBgMask", 0x33000000))
        }
        bgPresenter = BoardBgPresenter()
        val group = PresenterGroup(mainLayout)
        // The group is kept in presenter so onDestroy can call refreshAll on it; bgPresenter is
        // kept for the height and blur calls in onShow.
        group.addPresenter(bgPresenter).bindAll(null)
        presenter = group
        mainLayout.setOnClickListener { onBackgroundClick(it) }
    }

    private fun onBackgroundClick(view: View?) {

    }

    private fun applyThemeColors(binding: BoardZalleRioModuleBinding) {
        var color = ThemeManager.getInstance().resolveInt("colorSuggested", 0)
        // MULTIPLY tints the icon with the theme's colorSuggested, which defaults to 0 when the
        // theme lacks it.
        binding.backBtn.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        binding.backBtn.setOnClickListener { onBackClick(it) }
        binding.ivDiyAction.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        binding.ivDiyAction.setOnClickListener { onDiyAddClick(it) }
        // Keeps the RGB of color and forces its alpha to 0x33, so 0xFF2196F3 becomes 0x332196F3.
        binding.divider.setBackgroundColor(0x33 shl 24 or (0xFFFFFF and color))
        binding.title.setTextColor(color)
        binding.loadingBar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    private fun onBackClick(view: View) {
        closeBoard()
    }

    private fun onDiyAddClick(view: View) {
        var ctx = view.context
        var splashArgs = SplashArgs("menu_diy_cool_font", "keyboard_diycf")
        splashArgs.mainTab = 3
        splashArgs.childTab = 5
        var trackSpec = ZalleRioNavigator.createTrackSpec("")
        var intent: Intent = ZalleRioNavigator.createZalleRioIntent(ctx, trackSpec)
        HostEntryManager.launchWithSplashArgs(intent, splashArgs)
        // The input window is hidden after the launch request so the keyboard does not stay over
        // the opened page.
        LatinIME.getInstance().hideWindow()
    }

    private fun bindMoreClick(binding: BoardZalleRioModuleBinding) {
        binding.moreLayout.setOnClickListener { openMoreCoolFonts(it) }
    }

    private fun openMoreCoolFonts(view: View) {
        var ctx = view.context
        var intent: Intent = MainActivity.newIntent(ctx, 0, 0)
        HostEntryManager.launchWithOpenType(intent, "keyboard_zallerio_add", "menu_cool_font_add")
        // The analytics event is sent after the launch request, whatever the launch outcome.
        AnalyticsEvents.trackAddZalleRioClick()
    }

    private fun setupRecycler(
        context: Context,
        binding: BoardZalleRioModuleBinding
    ) {
        val adapter = ZalleRioBoardAdapter()
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
        loadListData(binding, adapter)
        // The adapter's item click events are routed to onItemClick along with the inflating
        // context.
        adapter.itemClickEvent.observeForever(EventObserver {
            onItemClick(context, it)
        })
    }

    private fun loadListData(
        binding: BoardZalleRioModuleBinding,
        adapter: ZalleRioBoardAdapter
    ) {
        AltScopeHolder.launch {
            // Builds the list in display order: the built-in entry, then DIY items, then remote
            // items.
            val list = ArrayList<ZalleRioResouce>()
            val normalZalleRio: ZalleRioResouce? = ZalleRioManager.getInstance().getZalleRio("")
            // The built-in entry is marked added, so tapping it applies it directly instead of
            // opening a detail page.
            normalZalleRio?.isAdded = true
            normalZalleRio?.let { list.add(it) }
            val listDiy = DiyZalleRioRepository.getAllCoolFonts()
            if (listDiy.isNotEmpty()) {
                list.addAll(listDiy)
            }
            // Initialised before the unlocked list is queried in either branch.
            LimitUnlockManager.initialize()
            val cacheList = getValidCachedList()
            if (cacheList.isNotEmpty()) {
                val unlockList = LimitUnlockManager.getUnlockedCoolFonts()
                // Cached objects are the same instances each time, so their isAdded flags are
                // overwritten to match the current unlocks.
                cacheList.forEach {
                    it.isAdded = unlockList.contains(it)
                }
                list.addAll(cacheList)
                // The cache path submits right away and leaves the loading bar and visibility
                // untouched.
                adapter.submitList(list)
            } else {
                // No valid cache: load the first remote category while showing the progress bar
                binding.moreLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.loadingBar.visibility = View.VISIBLE
                val category = DataSetRemoteDataSource.getCategories("zalleRio", "fonts")
                // If the board was released during the fetch, the load ends without touching
                // views, leaving the loading bar showing.
                if (!visible) {
                    return@launch
                }
                // With no categories no remote items are loaded.
                val key = category.firstOrNull()?.key
                val zalleRioData =
                    if (key != null) DataSetRemoteDataSource.getZalleRioData(key, 0, 19) else null
                if (!visible) {
                    return@launch
                }
                val newList = zalleRioData?.toZalleRioResourceList() ?: emptyList()
                // An empty result is not cached, so the next open retries the remote
                // source.
                if (newList.isNotEmpty()) {
                    val unlockList = LimitUnlockManager.getUnlockedCoolFonts()
                    for (item in newList) {
                        item.isAdded = unlockList.contains(item)
                    }
                    list.addAll(newList)
                    cacheResources(newList)
                }
                // The list is submitted even when the remote result is empty, so local items still
                // appear and the views are restored.
                adapter.submitList(list)
                binding.moreLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.loadingBar.visibility = View.GONE
            }
        }
    }

    private fun onItemClick(context: Context, resource: ZalleRioResouce) {
        // Resources the manager reports as invalid ignore the tap.
        if (ZalleRioManager.getInstance().isInvalid(resource)) {
            return
        }
        // Items not yet added open their detail page, which also finishes the host, and are not
        // applied.
        if (!resource.isAdded) {
            HostEntryManager.launchWithOpenType(
                ZalleRioContentActivity.newIntentForPageStyle(context, resource, TrackReporter.openType),
                "keyboard_zallerio_list",
                "menu_cool_font_detail",
                finishHost = true
            )
            return
        }
        val success = ZalleRioManager.getInstance().applyZalleRio(context, resource)
        if (success) {
            // Hiding is posted to the view's queue so it runs after the click handling; if view is
            // null, nothing is hidden.
            view?.post { hideBoardAfterApply() }
        }
    }

    private fun cacheResources(newList: List<ZalleRioResouce>) {
        cachedResources = newList
        cacheTimeMillis = SystemClock.uptimeMillis()
    }

    private fun closeBoard() {
        InputBoardHelper.hideBoard(ModuleType.BOARD_ZALLERIO)
    }

    private fun getValidCachedList(): List<ZalleRioResouce> {
        val now = SystemClock.uptimeMillis()
        // Example: data cached at uptime 1,000,000 and checked at 2,900,000 differs by 1,900,000,
        // which exceeds 1,800,000, so the cache is treated as expired.
        if (now - cacheTimeMillis > MAX_CACHE_TIME) {
            return emptyList()
        }
        // A null or empty cache is reported as empty, which sends the loader to the remote branch.
        if (cachedResources.isNullOrEmpty()) {
            return emptyList()
        }
        return cachedResources!!
    }

    private fun hideBoardAfterApply() {
        // The keyboard is reloaded before the board is hidden.
        LatinIME.getInstance().reloadKeyboard(false)
        closeBoard()
    }


}
