/*
 * Supplies the tabs for a RecyclerTabLayout that mirrors a ViewPager driven by
 * FunFestivalCategoryPagerAdapter. Tab count and titles are read from that pager adapter on every
 * call, and tapping a tab moves the pager to the same position. The pager adapter is captured once
 * at construction, so it must already be set on the pager when this adapter is built.
 */
package halloween.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.nshmura.recyclertablayout.RecyclerTabLayout
import com.synovik.inputmethod.databinding.FunFestivalCategoryItemBinding
import halloween.data.module.FestivalCategoryItem
import theme.ThemeManager

class FunFestivalCategoryAdapter(private val viewPager: ViewPager) : RecyclerTabLayout.Adapter<RecyclerView.ViewHolder>(viewPager) {

    /**
     * Resolved once from the active theme when the adapter is built, then applied as the text
     * color of every tab.
     */
    private val tabColor = ThemeManager.getInstance().resolveResId("emojiBaseContainerColor")

    /**
     * This is null when the pager holds a different adapter type, which makes getItemCount return
     * 0.
     */
    private val pagerAdapter = viewPager.adapter as? FunFestivalCategoryPagerAdapter

    override fun getItemCount(): Int {
        return pagerAdapter?.count ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position with no category leaves the holder unbound.
        pagerAdapter?.getCategory(position)?.let { category ->
            if (holder is CategoryViewHolder) {
                holder.bind(category, tabColor)
                holder.binding.root.setOnClickListener {
                    // The click handler captures the bound position; a recycled holder gets a new
                    // handler on its next bind.
                    viewPager.currentItem = position
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder.create(parent)
    }

    private class CategoryViewHolder(val binding: FunFestivalCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: FestivalCategoryItem, @ColorInt color: Int) {
            binding.tvCategory.text = category.title
            binding.tvCategory.setTextColor(color)
        }

        companion object {
            fun create(parent: ViewGroup): CategoryViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return CategoryViewHolder(FunFestivalCategoryItemBinding.inflate(inflater, parent, false))
            }
        }
    }
}
