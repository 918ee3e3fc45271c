/*
 * Shows a keyboard panel whose only action is an add button that opens a font-adding page in the
 * host app. onCreateView inflates and themes the view, and onShow attaches the click listeners.
 * The add tap closes this panel and two related panels, then launches the page through
 * HostEntryManager with splash arguments.
 */
package keyboard.board

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import board.BoardModule
import board.BoardModule.LaunchMode
import com.bralerix.app.splash.SplashArgs
import com.synovik.inputmethod.databinding.BoardOwnFontEmptyViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.keyboard.entry.HostEntryManager
import app.brinovik.FontNavigator
import app.modules.ModuleType
import app.keyboard.suggestion.InputBoardHelper
import theme.ThemeManager

class OwnFontEmptyModule : BoardModule() {

    private var binding: BoardOwnFontEmptyViewBinding? = null

    override fun isShowing(): Boolean {
        // Reports false before onCreateView has produced a view, and while the view exists but is
        // not VISIBLE.
        return view != null && view.visibility == View.VISIBLE
    }

    override fun getLaunchMode(): LaunchMode {
        return LaunchMode.SINGLEINSTANCE
    }

    /**
     * The helper context gets AppTheme before inflation so the layout's theme attributes resolve;
     * attachToParent is false, so attaching the root is left to the caller.
     */
    override fun onCreateView(parent: ViewGroup?): View? {
        var ctx = InputBoardHelper.getContext()
        ctx.setTheme(R.style.AppTheme)
        this.binding = BoardOwnFontEmptyViewBinding.inflate(LayoutInflater.from(ctx), parent, false)
        var drawable = ThemeManager.getInstance().resolveDrawable("suggestionStripBackground")
        binding?.root?.background = drawable
        // The non-null assertion holds because binding was assigned just above.
        return binding!!.root
    }

    override fun onShow() {
        super.onShow()
        // Listeners are attached on each show rather than at creation, so showing again only
        // replaces them.
        binding?.root?.setOnClickListener { onRootClick(it) }
        binding?.tvAdd?.setOnClickListener { onAddClick(it) }
    }

    override fun onHide() {
        super.onHide()
        // Hiding this module also asks the helper to hide its own board type.
        InputBoardHelper.hideBoard(ModuleType.BOARD_OWN_FONT_EMPTY)
    }

    private fun onRootClick(view: View?) {

    }

    private fun onAddClick(view: View) {
        var ctx = view.context
        openAddFontPage(ctx)
    }

    private fun openAddFontPage(context: Context) {
        // All three panels are closed before the launch so none of them stays over the keyboard.
        InputBoardHelper.hideBoard(ModuleType.BOARD_OWN_FONT_EXTRA)
        InputBoardHelper.hideBoard(ModuleType.BOARD_OWN_FONT_EMPTY)
        InputBoardHelper.hideBoard(ModuleType.STICKER_DESIGN_POP)
        // The second splash key is also used as the key for the track spec below.
        var splashArgs = SplashArgs("menu_diy_font_add", "keyboard_diyfont_add")
        splashArgs.mainTab = 3
        var trackSpec = FontNavigator.createTrackSpec("keyboard_diyfont_add")
        var intent = FontNavigator.createFontIntent(context, trackSpec)
        HostEntryManager.launchWithSplashArgs(intent, splashArgs)
    }
}
