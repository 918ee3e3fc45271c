/*
 * A navigation bar that maps taps on its child views to tab indices and keeps the selected states
 * in step. All clickable children share one listener, which routes through dispatchClick to
 * onNavClick. onNavClick turns the view id into an index: 0, 1, 2 and 5 for the four
 * NavigationItem tabs, and 3 for either DIY view. selectTab updates the visuals through
 * setSelectedIndex and then notifies the listener. Calling setSelectedIndex directly changes only
 * the visuals and sends no notification.
 */
package com.bralerix.app.main.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import com.synovik.inputmethod.databinding.LayoutNavigationMainBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.app.main.NavigationListener

class NavigationMainView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: NavigationListener? = null
    private val inflater: LayoutInflater
    private val binding: LayoutNavigationMainBinding
    /**
     * Keys are tab indices as strings. Index 3 has no entry because the DIY icon is selected
     * separately.
     */
    private val items = ArrayMap<String, NavigationItem>()
    private val clickListener = View.OnClickListener { dispatchClick(this,it) }

    init {
        inflater = LayoutInflater.from(context)
        binding = LayoutNavigationMainBinding.inflate(inflater, this, true)
        binding.naviZalleRio.setOnClickListener(clickListener)
        binding.naviKeyboard.setOnClickListener(clickListener)
        binding.bgNaviDiy.setOnClickListener(clickListener)
        binding.ivNaviDiy.setOnClickListener(clickListener)
        binding.naviThemes.setOnClickListener(clickListener)
        binding.naviHighlight.setOnClickListener(clickListener)
        items[0.toString()] = binding.naviZalleRio
        items[1.toString()] = binding.naviKeyboard
        items[2.toString()] = binding.naviThemes
        items[5.toString()] = binding.naviHighlight
    }

    private fun deselectDiy() {
        binding.ivNaviDiy.isSelected = false
    }

    private fun onNavClick(view: View) {
        when (view.id) {
            R.id.naviZalleRio -> selectTab(0)
            R.id.naviKeyboard -> selectTab(1)
            R.id.naviThemes -> selectTab(2)
            R.id.naviHighlight -> selectTab(5)
            R.id.bgNaviDiy, R.id.ivNaviDiy -> selectTab(3)
        }
    }

    private fun selectDiy() {
        binding.ivNaviDiy.isSelected = true
    }

    private fun updateSelection(index: Int) {
        // Each item whose key differs from the index is deselected. For index 3, all four tabs are
        // deselected and only the DIY icon stays selected.
        for ((key, value) in items) {
            if (key == index.toString()) {
                value.select()
            } else {
                value.deselect()
            }
        }
    }

    private fun selectTab(index: Int) {
        setSelectedIndex(index)
        // The listener hears about the tab only after the visuals change, and nothing is sent if
        // setListener was never called.
        listener?.onTabSelected(index)
    }

    fun setListener(onListener: NavigationListener) {
        listener = onListener
    }

    fun setSelectedIndex(index: Int) {
        if (index == 3) {
            selectDiy()
        } else {
            deselectDiy()
        }
        updateSelection(index)
    }
    companion object{
        private fun dispatchClick(view:NavigationMainView,view1:View){
            view.onNavClick(view1)
        }
    }

}
