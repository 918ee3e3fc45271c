/*
 * Puts a RecommendFragment below a close button. The fragment is added only when the container is
 * empty, and newIntent passes the fromThemeDetail flag as an extra.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import base.BindingActivity
import com.bralerix.ui.fragment.RecommendFragment
import com.synovik.inputmethod.databinding.ActivityThemeRecommendMoreBinding

/**
 * More themes recommended after leaving a theme's detail page: the recommendation list under a
 * close button.
 */
class ThemeRecommendMoreActivity : BindingActivity<ActivityThemeRecommendMoreBinding>() {

    override fun getViewBinding(): ActivityThemeRecommendMoreBinding =
        ActivityThemeRecommendMoreBinding.inflate(layoutInflater)

    override fun getPageName(): String = "ThemeRecommendMoreActivity"

    override fun initViews() {
        binding.ivRecommendClose.setOnClickListener { finish() }
        // A fragment already in the container, such as one the fragment manager put back after
        // recreation, is kept instead of a second one being added.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, RecommendFragment())
                .commit()
        }
    }

    companion object {
        private const val EXTRA_FROM_DETAIL = "from_theme_detail"

        fun newIntent(context: Context, fromThemeDetail: Boolean): Intent =
            Intent(context, ThemeRecommendMoreActivity::class.java).putExtra(EXTRA_FROM_DETAIL, fromThemeDetail)
    }
}
