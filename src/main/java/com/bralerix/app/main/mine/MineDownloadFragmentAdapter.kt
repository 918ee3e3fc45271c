/*
 * Supplies the pages of the mine pager. createFragment builds a new EditableBindingFragment for
 * the requested position and attaches the host's EditManager to it, so each page can register
 * itself as the active editor. Because FragmentStateAdapter may recreate pages, each new instance
 * is wired up again at creation.
 */
package com.bralerix.app.main.mine

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.app.main.mine.zallerio.MineZalleRioFragment
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.main.mine.download.EditManager
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardFragment
import com.bralerix.app.main.mine.download.wallpaper.MineDownloadWallpaperFragment
import com.bralerix.app.main.mine.handwriting.MineHandWritingFragment2
import com.bralerix.app.main.mine.talletor.MineTalleTorFragment
import com.bralerix.app.widget.library.WidgetLibraryPagerFragment

class MineDownloadFragmentAdapter(
    fragment: Fragment, private val editManager: EditManager
) : FragmentStateAdapter(fragment) {

    private fun createEditFragment(position: Int): EditableBindingFragment<out ViewBinding> =
        when (position) {
            0 -> MineHandWritingFragment2()
            1 -> MineZalleRioFragment()
            2 -> MineTalleTorFragment()
            3 -> MineDownloadKeyboardFragment()
            4 -> MineDownloadWallpaperFragment()
            else -> WidgetLibraryPagerFragment()
        }

    override fun createFragment(position: Int): Fragment {
        return createEditFragment(position).apply {
            // Runs before the fragment is returned, so the manager is attached before the pager
            // adds the page.
            attachEditManager(editManager)
        }
    }

    override fun getItemCount(): Int {
        // Fixed count; it must match the positions handled in createEditFragment and the tab
        // titles.
        return 6
    }
}
