/*
 * Renders one icon group as a banner carousel plus an ivRight button that fires the shared
 * ItemClickListener. init creates the IconCarouselAdapter from the root view's context and sets up
 * the banner once. Each bind then only replaces the carousel list and reattaches the button's
 * handler.
 */
package com.bralerix.zallerio.ui.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.graphics.ScreenUtils
import com.bralerix.app.view.banner.BannerView
import com.bralerix.zallerio.model.ins.IconGroup
import com.bralerix.zallerio.ui.adapter.IconCarouselAdapter
import com.bralerix.zallerio.ui.adapter.ItemClickListener
import com.synovik.inputmethod.databinding.ItemIconGroupBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import banner.OnBannerPageChangeListener

class IconGroupHolder(
    private val binding: ItemIconGroupBinding, private val listener: ItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * No initializer here; init assigns it before any bind can run.
     */
    private var carouselAdapter: IconCarouselAdapter

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: ItemClickListener?): IconGroupHolder {
            val binding = ItemIconGroupBinding.inflate(inflater, parent, false)
            return IconGroupHolder(binding, listener)
        }
    }

    init {
        val context = binding.root.context
        carouselAdapter = IconCarouselAdapter(context)
        // When bannerView is null, all banner setup is skipped, but carouselAdapter is still
        // created and bind still feeds it.
        binding.bannerView?.run {
            // The second padding value is the screen width minus the carousel width. For example,
            // 1080 px minus 900 px gives 180 px.
            val spacing = ScreenUtils.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.icon_carousel_width)
            val paddingLeft = resources.getDimensionPixelSize(R.dimen.icon_carousel_left)
            setRecyclerViewPadding(paddingLeft, spacing)
            setAdapter(carouselAdapter, true)
            addOnPageChangeListener(object : OnBannerPageChangeListener{
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    fun bind(group: IconGroup?) {
        // If the group or its dataList is null, the row keeps the previous list and handler.
        group?.dataList?.let {
            carouselAdapter.setList(it)
            // The click reports no group data; onClick takes no arguments.
            binding.ivRight.setOnClickListener { v -> listener?.onClick() }
        }
    }
}
