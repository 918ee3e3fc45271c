/*
 * Supplies the ViewPager2 pages for the DIY resource tabs: background, keys, fonts, an optional
 * effects page, and sounds. Whether the effects page exists is read once from EffectDispatcher
 * when the adapter is built. That one value decides the page count, which fragment each position
 * creates, and which resource type each position reports. Every fragment gets the shared change
 * listener before it is returned.
 */
package com.quaberia.diy.theme.create

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.OnDiyResChangedListener
import com.quaberia.diy.theme.res.bg.DiyBackgroundFragment
import com.quaberia.diy.theme.res.button.DiyButtonFragment
import com.quaberia.diy.theme.res.effect.DiyEffectFragment
import com.quaberia.diy.theme.res.font.DiyFontFragment
import com.quaberia.diy.theme.res.sound.DiySoundFragment
import app.keyboard.suggestion.EffectDispatcher

class DiyTabFragmentPageAdapter(
    fragmentActivity: FragmentActivity,
    private val changedListener: OnDiyResChangedListener
) : FragmentStateAdapter(fragmentActivity) {

    private val hasEffectSwitchOn = EffectDispatcher.isEnabled()

    /**
     * There are five pages when effects are on and four when they are off. With effects off, the
     * positions run 0..3 and sound sits at 3.
     */
    private val itemCount = if (hasEffectSwitchOn) ALL_COUNT else ALL_COUNT - 1

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun createFragment(position: Int): Fragment {
        val fragment: DiyResBaseFragment = when (position) {
            1 -> DiyButtonFragment.create()
            2 -> DiyFontFragment.create()
            3 -> if (hasEffectSwitchOn) {
                DiyEffectFragment.newInstance()
            } else {
                DiySoundFragment.newInstance()
            }

            4 -> DiySoundFragment.newInstance()
            else -> DiyBackgroundFragment.newInstance()
        }
        // Each newly created page reports its resource changes to the one listener passed into the
        // adapter.
        fragment.registerResChangedListener(changedListener)
        return fragment
    }

    /**
     * Position 3 returns 3 when effects are on and 4 when they are off. Every other position comes
     * back unchanged, so the types follow the page order built in createFragment.
     */
    fun getDiyResType(position: Int): Int {
        return when (position) {
            // Without effects the third tab holds the sounds
            3 -> if (hasEffectSwitchOn) {
                3
            } else {
                4
            }

            else -> position
        }
    }

    companion object {
        private const val ALL_COUNT = 5
    }
}
