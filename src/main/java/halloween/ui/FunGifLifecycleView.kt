/*
 * Gives a FrameLayout its own lifecycle and view model store, so subclasses can observe LiveData
 * and obtain view models without a fragment. Attaching moves the lifecycle to started and then
 * calls initView followed by initObserver. Visibility changes resume or pause the lifecycle, and
 * detaching stops it. Destroying the lifecycle and clearing view models happen only when a
 * subclass calls onViewFinished.
 */
package halloween.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class FunGifLifecycleView : FrameLayout, ViewModelStoreOwner, LifecycleOwner {

    companion object {
        private const val TAG = "FunGifLifecycleView"
    }
    private val lifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    private val viewModelStore = ViewModelStore()

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun getViewModelStore(): ViewModelStore = viewModelStore

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        initView()
        initObserver()
    }

    /**
     * Stopping makes LiveData observers inactive, so they get no updates until started again; it
     * does not destroy the lifecycle or clear view models.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * init DataBinding
     */
    protected open fun initView() {}

    /**
     * init message Observer
     */
    protected open fun initObserver() {}
    protected fun onViewFinished(){
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        viewModelStore.clear()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else {
            // Pausing only drops to the started state, so LiveData observers stay active while the
            // view is hidden.
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

}
