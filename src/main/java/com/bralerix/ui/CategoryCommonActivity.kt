/*
 * Shows a title bar above one fragment, which is chosen by an intent extra from three list
 * screens. createIntent packs the category key, title, source and target into the intent, and
 * initViews reads them back to set the title and place the chosen fragment in R.id.container. When
 * the target is missing or unknown, the container stays empty.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import base.BindingActivity
import com.bralerix.app.main.keyboard.home.KeyboardHomeListFragment
import com.bralerix.app.ui.ins.highlight.HighlightGroupFragment
import com.bralerix.zallerio.ui.fragment.ZalleRioListFragment
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityCategoryCommonLayoutBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class CategoryCommonActivity : BindingActivity<ActivityCategoryCommonLayoutBinding>() {

    companion object {
        /**
         * Extra key whose value is expected to be one of the three constants below.
         */
        const val TARGET_FRAGMENT = "target_fragment"

        const val KEYBOARD_FRAGMENT = "KEYBOARD_FRAGMENT"
        const val HIGHLIGHT_FRAGMENT = "HIGHLIGHT_FRAGMENT"
        const val ZALLERIO_LIST_FRAGMENT = "ZALLERIO_LIST_FRAGMENT"

        fun createIntent(
            context: Context,
            categoryKey: String,
            title: String?,
            source: String?,
            targetFragment: String?
        ): Intent {
            val intent = Intent(context, CategoryCommonActivity::class.java)
            // These extra keys must match the strings read back in initViews and createFragment.
            intent.putExtra("key_category_key", categoryKey)
            intent.putExtra("title", title)
            intent.putExtra("key_source", source)
            intent.putExtra(TARGET_FRAGMENT, targetFragment)
            return intent
        }
    }

    override fun getViewBinding(): ActivityCategoryCommonLayoutBinding
        = ActivityCategoryCommonLayoutBinding.inflate(layoutInflater, null, false)

    override fun getPageName(): String
        = "CategoryZalleRioActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked on every API level except 26, which is Android 8.0.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        StatusBarHelper.setStatusBarColorWithAlpha(
            this,
            resources.getColor(R.color.app_main_color),
            0
        )
    }

    override fun initViews() {
        super.initViews()
        binding.ivBack.setOnClickListener { finish() }
        // When the title extra is missing, an empty title is shown.
        binding.name.text = intent.getStringExtra("title") ?: ""

        createFragment()
            ?.also {
                // replace swaps out whatever fragment is already in the container, and the
                // fragment's class name is used as its tag.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, it, it.javaClass.canonicalName).commitAllowingStateLoss()
            }
    }

    private fun createFragment(): Fragment? {
        // A null intent or a missing extra falls through to else, so no fragment is created.
        when (intent?.getStringExtra(TARGET_FRAGMENT)) {
            // This target ignores the category key and source extras.
            HIGHLIGHT_FRAGMENT -> return HighlightGroupFragment.newInstance()
            KEYBOARD_FRAGMENT -> {
                // Missing extras default to "", so the list fragments always receive non-null
                // strings.
                val categoryKey = intent?.getStringExtra("key_category_key") ?: ""
                val source = intent?.getStringExtra("key_source") ?: ""
                return KeyboardHomeListFragment.newInstance(categoryKey, source)
            }
            ZALLERIO_LIST_FRAGMENT -> {
                val categoryKey = intent?.getStringExtra("key_category_key") ?: ""
                val source = intent?.getStringExtra("key_source") ?: ""
                return ZalleRioListFragment.newInstance(categoryKey, source)
            }
            else -> return null
        }
    }

}
