/*
 * Builds the icon tab's guide as six steps, each a title, a description and an image row, and
 * shows them through GuideAdapter. createBinding inflates the shared guide layout, and initViews
 * assembles the fixed item list and attaches the adapter to its RecyclerView.
 */
package com.bralerix.app.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BindingFragment
import com.synovik.inputmethod.databinding.FragmentThemePackGuideBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class IconGuideFragment : BindingFragment<FragmentThemePackGuideBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentThemePackGuideBinding {
        return FragmentThemePackGuideBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val titleLayoutId = R.layout.theme_pack_guide_item_title
        val descLayoutId = R.layout.theme_pack_guide_item_desc
        val imgLayoutId = R.layout.theme_pack_guide_item_img

        // The adapter shows rows in list order, so each step must stay as title, description,
        // image. Title and description entries carry string ids; image entries carry drawable ids
        // in textRes. The first and last steps reuse the same resources as the widget guide.
        val items = listOf(
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step1),
            GuideItem(descLayoutId, R.string.icon_widget_guide1),
            GuideItem(imgLayoutId, R.drawable.icon_widget_guide_step1),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step2),
            GuideItem(descLayoutId, R.string.icon_guide2),
            GuideItem(imgLayoutId, R.drawable.icon_guide_step2),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step3),
            GuideItem(descLayoutId, R.string.icon_guide3),
            GuideItem(imgLayoutId, R.drawable.icon_guide_step3),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step4),
            GuideItem(descLayoutId, R.string.icon_guide4),
            GuideItem(imgLayoutId, R.drawable.icon_guide_step4),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step5),
            GuideItem(descLayoutId, R.string.icon_guide5),
            GuideItem(imgLayoutId, R.drawable.icon_guide_step5),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step6),
            GuideItem(descLayoutId, R.string.icon_widget_guide6),
            GuideItem(imgLayoutId, R.drawable.icon_widget_guide_step6)
        )
        // The list is fixed once built; nothing updates the adapter afterwards.
        binding.recyclerView.adapter = GuideAdapter(items)
    }
}
