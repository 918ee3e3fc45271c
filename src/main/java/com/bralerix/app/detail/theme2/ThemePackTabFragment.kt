/*
 * Base fragment for theme pack tab pages that holds an optional OnChangedListener. The listener
 * can be registered or set from outside, is replaced by the host activity when an unlock dialog is
 * requested, and is cleared on destroy.
 */
package com.bralerix.app.detail.theme2

import android.util.Log
import androidx.viewbinding.ViewBinding
import base.BindingFragment
import debug.DebugConfig

abstract class ThemePackTabFragment<Binding : ViewBinding> : BindingFragment<Binding>() {

    private var onChangedListener: OnChangedListener? = null

    protected fun getOnChangedListener(): OnChangedListener? {
        return onChangedListener
    }

    override fun onDestroy() {
        // The reference is cleared before the superclass runs, so the fragment stops holding its
        // listener once destroyed.
        onChangedListener = null
        super.onDestroy()
    }

    fun registerStateListener(listener: OnChangedListener) {
        this.onChangedListener = listener
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "registerStateListener: listener = $listener");
        }
    }

    protected fun setOnChangedListener(onChangedListener: OnChangedListener?) {
        this.onChangedListener = onChangedListener
    }

    fun showUnlockDialog(type: String) {
        // Only a host activity that implements OnChangedListener is used; it also becomes the
        // stored listener. With any other host the call does nothing.
        if (activity is OnChangedListener) {
            val listener = activity as? OnChangedListener
            onChangedListener = listener
            listener?.showUnlockDialog(type)
        }
    }


    companion object {
        private val TAG = ThemePackTabFragment::class.java.simpleName
    }

}
