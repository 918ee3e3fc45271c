/*
 * Base for DIY editor pages that talk to a single DiyEditorHost. The page registers itself with
 * the host on resume and unregisters on pause. In between, its notify methods pass banner-ad
 * visibility, app-bar closing and edit completion on to the host, and do nothing when no host is
 * set.
 */
package com.bralerix.app.main.diy

import android.util.Log
import androidx.viewbinding.ViewBinding
import base.BindingFragment
import debug.DebugConfig

/** 功能：
 * <P> diy fragment --<hr> */
abstract class DiyEditItemFragment<Binding : ViewBinding> : BindingFragment<Binding>(), DiyEditorListener {
    companion object {
        private const val TAG = "DiyEditItemFragment"
    }

    /**
     * Set by onOpenEditor and cleared by onCloseEditor; onPause uses it to finish an open edit.
     */
    protected var hasOpenEditor = false

    private var onChangedListener: DiyEditorHost? = null

    fun notifyEmptyAd(hasShow: Boolean) {
        onChangedListener?.onShowOrHideBannerAd(hasShow)
        if (DebugConfig.isDebug) {
            Log.i(TAG, "notifyShowEmptyAd: onChangedListener = $onChangedListener , hasShow = $hasShow")
        }
    }

    fun notifyCloseAppBarLayout() {
        onChangedListener?.onCloseAppBarLayout()
        if (DebugConfig.isDebug) {
            Log.i(TAG, "notifyShowEmptyAd: onChangedListener = $onChangedListener")
        }
    }

    fun notifyCompleteEdit() {
        onChangedListener?.onCompleteEdit(hasEmpty = hasEmpty)
        if (DebugConfig.isDebug) {
            Log.i(TAG, "notifyCompleteEdit: onChangedListener = $onChangedListener")
        }
    }

    /**
     * Replaces any host stored earlier.
     */
    fun registerChangedListener(listener: DiyEditorHost) {
        onChangedListener = listener
    }

    abstract val name: String

    abstract override val hasEmpty: Boolean

    override fun onOpenEditor() {
        hasOpenEditor = true
    }

    override fun onCloseEditor() {
        hasOpenEditor = false
    }

    override fun onPause() {
        super.onPause()
        // An editor left open is closed first. The host then gets onCompleteEdit with the current
        // hasEmpty, before it is told to unregister.
        if (hasOpenEditor) {
            onCloseEditor()
            notifyCompleteEdit()
        }
        onChangedListener?.unRegisterChangedListener()
    }

    override fun onResume() {
        super.onResume()
        onChangedListener?.onRegisterChangedListener(this)
    }

}
