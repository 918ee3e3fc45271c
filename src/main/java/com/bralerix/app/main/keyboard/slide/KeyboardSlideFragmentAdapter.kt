package com.bralerix.app.main.keyboard.slide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.app.data.model.keyboard.KeyboardListItem

class KeyboardSlideFragmentAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    private val mutableThemeList = ArrayList<KeyboardListItem>()
    val themeList: List<KeyboardListItem>
        get() = mutableThemeList

    fun isLoadMore(position: Int): Boolean {
        // True once position is within the last 3 items, e.g. size 20 and position 17 gives 20 >=
        // 20. An empty list never asks for more.
        return mutableThemeList.isNotEmpty() && position + 3 >= mutableThemeList.size
    }

    fun addThemeList(list: List<KeyboardListItem>?) {
        if (!list.isNullOrEmpty()) {
            val start = mutableThemeList.size
            mutableThemeList.addAll(list)
            // Only the appended range is announced, so existing pages keep their fragments.
            notifyItemRangeInserted(start, list.size)
        }
    }

    override fun createFragment(position: Int): Fragment {
        val keyboard = mutableThemeList[position]
        // The flag is read for each new page, so pages created after it changes use the other
        // fragment type.
        val isOpen = isRemoteFlagOn("kb_detail_config")
        return if (isOpen) {
            KeyboardSlideFragment2.newInstance(keyboard.key)
        } else {
            KeyboardSlideFragment.newInstance(keyboard.key)
        }
    }

    override fun getItemCount(): Int {
        return mutableThemeList.size
    }

    /**
     * Ids come from the key hash and must match containsItem's mapping, or FragmentStateAdapter
     * discards saved fragments.
     */
    override fun getItemId(position: Int): Long {
        val keyboard = mutableThemeList[position]
        return keyboard.key.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return mutableThemeList.find { it.key.hashCode().toLong() == itemId } != null
    }

    fun getPageTitle(position: Int): String? {
        return if (position >= 0 && position < mutableThemeList.size) {
            mutableThemeList[position].name
        } else {
            null
        }
    }

    /**
     * Empty string both out of range and when there is no icon.
     */
    fun getPageImg(position: Int): String {
        return if (position >= 0 && position < mutableThemeList.size) {
            mutableThemeList[position].themeContent?.pushIcon ?: ""
        } else {
            ""
        }
    }
}
