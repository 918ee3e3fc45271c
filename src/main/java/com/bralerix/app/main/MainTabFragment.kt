/*
 * Base for main tabs that may be asked to switch to a child tab before they are ready. A caller
 * stores a child tab index and an optional Bundle. That request is checked on resume, when the tab
 * becomes visible to the user, or at once with the NowCheck variant. It reaches onSwitchChildTab
 * only while the fragment is added. Reading a pending value clears it, so each request is
 * delivered at most once.
 */
package com.bralerix.app.main

import android.os.Bundle
import android.util.Log
import androidx.viewbinding.ViewBinding
import base.BindingFragment
import debug.DebugConfig

abstract class MainTabFragment<Binding : ViewBinding> : BindingFragment<Binding>() {
    companion object {
        private const val TAG = "MainTabFragment"
    }

    private var pendingChildTab: Int? = null
    private var pendingExtra: Bundle? = null

    /**
     * Reads and clears the tab, so a second call returns null until a new tab is set.
     */
    protected fun getPendingChildTab(): Int? {
        val tab = pendingChildTab
        pendingChildTab = null
        return tab
    }

    protected fun getPendingExtra(): Bundle? {
        val extra = pendingExtra
        pendingExtra = null
        return extra
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) {
            checkPendingExtra()
        }
    }

    override fun onResume() {
        super.onResume()
        checkPendingExtra()
    }

    /**
     * 功能：
     * <P> 设置切换子tab 等待跳转,就是说可能这个fragment还没有创建,但是在创建后需要切换到指定的tab
     * <P> 设置跳转的等待值 extra 信息 --<hr>
     *
     * @param tabIndex child tab index
     * @param extra    data
     */
    fun setSwitchPendingChildTab(tabIndex: Int, extra: Bundle? = null) {
        pendingChildTab = tabIndex
        pendingExtra = extra
    }

    fun setSwitchPendingChildTabNowCheck(tabIndex: Int, extra: Bundle? = null) {
        pendingChildTab = tabIndex
        pendingExtra = extra
        checkPendingExtra()
    }

    private fun checkPendingExtra() {
        if (!isAdded) {
            return
        }

        val tab = getPendingChildTab()
        // A null or -1 tab means no switch. The tab is already cleared at this point, but the
        // extra stays pending until a valid tab consumes it.
        if (tab != null && tab != -1) {
            onSwitchChildTab(tabIndex = tab, extra = getPendingExtra())
        }
    }

    protected fun setPendingChildTab(tab: Int?) {
        pendingChildTab = tab
    }

    protected fun setPendingExtra(extra: Bundle?) {
        pendingExtra = extra
    }

    /**
     * 功能：
     * <P> 子类重写的方法 --<hr>
     *
     * @param tabIndex 子Tab index
     * @param extra    data
     */
    open fun onSwitchChildTab(tabIndex: Int, extra: Bundle?) {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onSwitchChildTab: tab: $tabIndex, extra: $extra")
        }
    }
}
