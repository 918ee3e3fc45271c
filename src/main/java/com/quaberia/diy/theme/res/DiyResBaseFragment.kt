/*
 * Base fragment for a grid of DIY resources in a RecyclerView with a retry status page. Subclasses
 * set up items through applyRecyclerview and applyRetry, restore and save their selected item
 * around view creation and state saving, and report readiness through hasData. On resume, a
 * hosting activity that implements OnDiyResChangedListener becomes the listener for scroll events,
 * and it is cleared on destroy.
 */
package com.quaberia.diy.theme.res

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.ViewConfigurationCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.synovik.inputmethod.databinding.FragmentDiyResourceBinding
import debug.DebugConfig
import kotlin.math.abs

abstract class DiyResBaseFragment : BindingFragment<FragmentDiyResourceBinding>() {

    companion object {
        private const val DIY_SPACE_COUNT = 5
    }

    /**
     * Column count of the grid, which subclasses can override; it defaults to 5.
     */
    open val spaceCount = DIY_SPACE_COUNT

    abstract val hasData: Boolean

    protected var onResChangedListener: OnDiyResChangedListener? = null

    /**
     * Latches after the first notifyChangeTabIcon, so the tab icon update runs at most once per
     * fragment instance.
     */
    private var hasChanged = false

    /**
     * Minimum absolute vertical scroll delta, in pixels, before a scroll is reported;
     * onViewCreated replaces it with the device's scaled hover slop.
     */
    protected var scrollSlop = 20

    protected abstract fun onRecoverLastItem(savedInstanceState: Bundle?)

    protected abstract fun saveLastSelectItem(outState: Bundle)

    open fun notifyChangeTabIcon() {}

    fun applyRecyclerview(block: (RecyclerView) -> Unit ) {
        val layoutManager = GridLayoutManager(requireActivity(), spaceCount)
        binding.recyclerList.itemAnimator = null
        binding.recyclerList.layoutManager = layoutManager

        block(binding.recyclerList)

        binding.recyclerList.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a positive dy beyond the slop reaches the listener: with a slop of 20, a dy
                // of 25 is reported, while -25 or 15 is ignored.
                if (abs(dy) > scrollSlop) {
                    if (dy > 0) {
                        onResChangedListener?.onScrollingUp(dy)
                    }
                }
            }
        })
    }

    fun applyRetry(block: () -> Unit) {
        binding.statusPage.setRetryListener {
            block()
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity is OnDiyResChangedListener) {
            registerResChangedListener(activity as OnDiyResChangedListener)
        }
        // A call to onFetchDataCompleted made before resume does nothing because of the isResumed
        // check, so resume tries it again.
        onFetchDataCompleted()
    }

    override fun onDestroy() {
        onResChangedListener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveLastSelectItem(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollSlop = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(requireContext()))
        onRecoverLastItem(savedInstanceState)
    }

    fun onFetchDataCompleted() {
        if (isResumed && hasData) {
            if (!hasChanged) {
                hasChanged = true
                notifyChangeTabIcon()
            }
        }
    }

    fun registerResChangedListener(listener: OnDiyResChangedListener) {
        this.onResChangedListener = listener
        if (DebugConfig.isDebug) {
            Log.i("DiyResBaseFragment", "registerResChangedListener: listener = ${listener}")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentDiyResourceBinding =
        FragmentDiyResourceBinding.inflate(inflater, parent, false)

}
