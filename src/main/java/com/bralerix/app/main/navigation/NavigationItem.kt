/*
 * A vertical, centered tab button that inflates a layout into itself and shows an icon and a label
 * read from the navi_icon and navi_text XML attributes. The constructor binds the views, sets
 * orientation, gravity and match-parent layout params, and then loads the attributes. select and
 * deselect set the selected state on the icon and the label together, so the two never disagree.
 */
package com.bralerix.app.main.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.synovik.inputmethod.R.styleable
import com.synovik.inputmethod.databinding.LayoutNavigationItemViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class NavigationItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val view: View
    private val binding: LayoutNavigationItemViewBinding

    init {
        view = LayoutInflater.from(context).inflate(R.layout.layout_navigation_item_view, this)
        binding = LayoutNavigationItemViewBinding.bind(view)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        loadAttributes(context,attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Missing attributes yield a null drawable and a null string, which clear the icon and the
        // label.
        val styled = context.obtainStyledAttributes(attrs, styleable.NavigationItem, 0, 0)
        val icon = styled.getDrawable(styleable.NavigationItem_navi_icon)
        val content = styled.getString(styleable.NavigationItem_navi_text)
        binding.ivIcon.setImageDrawable(icon)
        binding.tvContent.text = content
        // The TypedArray is recycled only after both values are read; it must not be used after
        // this call.
        styled.recycle()
    }

    fun deselect() {
        binding.ivIcon.isSelected = false
        binding.tvContent.isSelected = false
    }

    fun select() {
        binding.ivIcon.isSelected = true
        binding.tvContent.isSelected = true
    }
}
