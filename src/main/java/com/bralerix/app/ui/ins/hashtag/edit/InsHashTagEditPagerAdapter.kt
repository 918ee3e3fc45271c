/*
 * A ViewPager2 adapter that creates one InsHashTagSelectFragment per hashtag group. setGroups
 * replaces the groups and refreshes the pages, and getTitle returns each page's label.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.hashtag.track.HashTagRepository
import com.bralerix.app.ui.ins.hashtag.edit.select.InsHashTagSelectFragment
import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

class InsHashTagEditPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    private val hashTagGroupList = mutableListOf<HashTagItemGroup>()

    override fun createFragment(position: Int): Fragment {
        val item = hashTagGroupList[position]
        // The colour is chosen by page index, not by group, so reordering the groups changes which
        // colour each group gets.
        val color: HashTagColor = HashTagRepository.getColor(position)
        return InsHashTagSelectFragment.newInstance(item, color)
    }

    override fun getItemCount(): Int {
        return hashTagGroupList.size
    }

    fun getTitle(position: Int): String {
        // A position with no group returns an empty title instead of throwing.
        return hashTagGroupList.getOrNull(position)?.title ?: ""
    }

    fun setGroups(list: List<HashTagItemGroup>) {
        hashTagGroupList.clear()
        hashTagGroupList.addAll(list)
        notifyDataSetChanged()
    }


}
