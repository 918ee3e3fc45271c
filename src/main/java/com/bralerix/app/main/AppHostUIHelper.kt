/*
 * Computes the pixel heights of the status bar, the navigation bar, the main bottom navigation and
 * the common title bar, and from them the height left for a main tab's content. The values are
 * kept in this singleton. Callers read the content height through getMainRealChildViewHeight,
 * which runs initialize on first use. initialize can also be called directly, and then recomputes
 * every value.
 */
package com.bralerix.app.main

import android.util.Log
import base.AppContextHolder
import com.gyf.immersionbar.ImmersionBar
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.graphics.ScreenUtils

/** 功能：
 * <P> apphost 初始化逻辑 --<hr>*/
object AppHostUIHelper {

    /**
     * -1 marks a height that has not been computed yet; initialize overwrites all of them
     * together.
     */
    private var statusBarHeight: Int = -1
    private var navigationBarHeight: Int = -1
    private var commonTitleBarHeight: Int = -1
    private var mainNavigationViewHeight: Int = -1

    private var mainRealChildViewHeight: Int = -1
    private var totalHeight: Int = 0


    /**
     * Runs initialize whenever the checked cached value is still negative.
     */
    private fun ensureInitialized(value: Int) {
        if (value < 0) {
            initialize()
        }
    }


    fun getMainRealChildViewHeight(): Int {
        ensureInitialized(mainRealChildViewHeight)
        return mainRealChildViewHeight
    }

    fun initialize() {
        val appContext = AppContextHolder.getInstance().getContext()
        val resources = appContext.resources
        statusBarHeight = ImmersionBar.getStatusBarHeight(appContext)
        navigationBarHeight = ImmersionBar.getNavigationBarHeight(appContext)
        mainNavigationViewHeight = resources.getDimensionPixelSize(R.dimen.main_navigation_height)
        commonTitleBarHeight = resources.getDimensionPixelSize(R.dimen.common_tool_bar_height)
        totalHeight = ScreenUtils.getScreenHeight(appContext!!)

        // The content height is the screen height minus all four bars; for example, 2400 - (80 +
        // 130 + 168 + 144) = 1878 px.
        mainRealChildViewHeight = totalHeight - (statusBarHeight + navigationBarHeight + mainNavigationViewHeight + commonTitleBarHeight)
        if (DebugConfig.isDebug){
            Log.i("AppHostUIHelper", "initial: statusBarHeight = $statusBarHeight " +
                    ", navigationBarHeight = $navigationBarHeight " +
                    ", mainNavigationViewHeight = $mainNavigationViewHeight " +
                    ", commonTitleBarHeight = $commonTitleBarHeight")

            Log.i("AppHostUIHelper", "initial: totalHeight = $totalHeight " +
                    ", mainRealChildViewHeight = $mainRealChildViewHeight " )
        }

    }
}
