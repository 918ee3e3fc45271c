/*
 * Builds the widget tab's guide as six steps, each a title, a description and an image row, and
 * shows them through GuideAdapter. It has the same shape as the icon guide and shares its first
 * and last steps, but uses its own text and images for steps two to five.
 */
package com.bralerix.app.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BindingFragment
import com.synovik.inputmethod.databinding.FragmentThemePackGuideBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class WidgetGuideFragment : BindingFragment<FragmentThemePackGuideBinding>() {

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

        // Rows keep the title, description, image order for each step. The step-five description
        // is the one entry built from text: its textRes is 0, and widget_guide5 is filled in with
        // the short keyboard name string. Because that text is not empty, DescViewHolder shows it
        // and never looks up resource 0.
        val items = listOf(
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step1),
            GuideItem(descLayoutId, R.string.icon_widget_guide1),
            GuideItem(imgLayoutId, R.drawable.icon_widget_guide_step1),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step2),
            GuideItem(descLayoutId, R.string.widget_guide2),
            GuideItem(imgLayoutId, R.drawable.widget_guide_step2),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step3),
            GuideItem(descLayoutId, R.string.widget_guide3),
            GuideItem(imgLayoutId, R.drawable.widget_guide_step3),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step4),
            GuideItem(descLayoutId, R.string.widget_guide4),
            GuideItem(imgLayoutId, R.drawable.widget_guide_step4),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step5),
            GuideItem(
                descLayoutId, 0,
                getString(R.string.widget_guide5, getString(R.string.english_ime_name_short))
            ),
            GuideItem(imgLayoutId, R.drawable.widget_guide_step5),
            GuideItem(titleLayoutId, R.string.theme_pack_guide_step6),
            GuideItem(descLayoutId, R.string.icon_widget_guide6),
            GuideItem(imgLayoutId, R.drawable.icon_widget_guide_step6)
        )
        // The list is fixed once built; nothing updates the adapter afterwards.
        binding.recyclerView.adapter = GuideAdapter(items)
    }
}
