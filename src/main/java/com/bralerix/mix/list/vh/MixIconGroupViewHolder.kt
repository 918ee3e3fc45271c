/*
 * Shows an icon group as a banner carousel plus a right-hand button. The carousel adapter and
 * banner padding are set up once when create() builds the holder; each bind() then reuses that one
 * adapter, handing it the layout, view type and list.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import banner.OnBannerPageChangeListener
import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.adapter.IconCarouselAdapter
import com.synovik.inputmethod.databinding.ItemMixIconGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.home.item.IconGroup2
import app.graphics.ScreenUtils

class MixIconGroupViewHolder(private val binding: ItemMixIconGroupBinding, private val listener: MixClickListener?) :
    RecyclerView.ViewHolder(binding.root) {
    private var carouselAdapter: IconCarouselAdapter

    init {
        val context = binding.root.context
        carouselAdapter = IconCarouselAdapter(context, listener)
        binding.bannerView?.apply {
            // Right padding is whatever screen width the carousel does not use, in pixels: a 1080
            // px screen with a 900 px icon_carousel_width gives 180.
            val rightPadding = ScreenUtils.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.icon_carousel_width)
            setRecyclerViewPadding(resources.getDimensionPixelSize(R.dimen.icon_carousel_left), rightPadding)
            setAdapter(carouselAdapter, true)
            addOnPageChangeListener(object: OnBannerPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    fun bind(item: IconGroup2?, layout: Int, viewType: Int) {
        // A null item or a null dataList skips the whole bind, so a recycled holder keeps the
        // previous list and click handler.
        item?.dataList?.let {
            carouselAdapter.layout = layout
            carouselAdapter.viewType = viewType
            carouselAdapter.setList(it)
            // Re-set on each bind; with a null listener the tap does nothing.
            binding.ivRight.setOnClickListener { _ ->
                listener?.switchMainTab(2, 9)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: MixClickListener?): MixIconGroupViewHolder {
            val binding = ItemMixIconGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixIconGroupViewHolder(binding, listener)
        }
    }
}
