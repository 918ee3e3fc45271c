/*
 * Opens an icon detail screen for either a ZalleRioIconItem or a ThemePackItem. The companion
 * builders put the icon item in ObjectCache and the theme item, source and layout in intent
 * extras. initViews reads them back into the shared ThemePackDetailViewModel. It then hosts an
 * IconsDetailFragment that gets only the request key and the icon resource type.
 */
package com.bralerix.app.detail.icon

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import base.BindingActivity

import com.gyf.immersionbar.R
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityIconDetailBinding

import app.list.ObjectCache

import app.tracking.ResType

class IconsDetailActivity : BindingActivity<ActivityIconDetailBinding>() {

    companion object {
        /**
         * The item travels through ObjectCache, not the intent. Only its key goes along as
         * request_key, and that key is what initViews checks to decide the intent carries no
         * ThemePackItem.
         */
        fun createZalleRioIntent(context: Context, zalleRioIconItem: ZalleRioIconItem, source: String): Intent {
            ObjectCache.put("key_parcelable_data", zalleRioIconItem)

            val intent = Intent(context, IconsDetailActivity::class.java)
            intent.putExtra("key_source", source)
            intent.putExtra("request_key", zalleRioIconItem.key)
            return intent
        }

        /**
         * No request_key is set here, so initViews takes the ThemePackItem from the extras. The
         * layout travels as text, for example 0 becomes "0".
         */
        fun createIntent(
            context: Context,
            item: ThemePackItem?,
            zalleRioIconItem: ZalleRioIconItem? = null,
            layout: Int = 0,
            source: String = "icon_page"
        ): Intent {
            zalleRioIconItem?.let {
                ObjectCache.put("key_parcelable_data", zalleRioIconItem)
            }
            return Intent(context, IconsDetailActivity::class.java).apply {
                putExtra("key_source", source)
                putExtra("key_parcelable_data", item)
                putExtra("layout", layout.toString())
            }
        }
    }

    private val viewModel: ThemePackDetailViewModel by viewModels()

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        super.initViews()
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.qaIV.setOnClickListener { ThemePackGuideActivity.start(this, 0) }

        intent?.putExtra("is_icon_detail", true)
        val requestKey = intent?.getStringExtra("request_key")
        // The cool font icon item is handed over through the object cache
        (ObjectCache.getOrDefault<Any>("key_parcelable_data") as ZalleRioIconItem?)?.let {
            viewModel.zalleRioIconItem = it
        }
        // A missing or empty key means the intent came from createIntent, so the title comes from
        // the parcelled theme pack item.
        if (requestKey.isNullOrEmpty()) {
            viewModel.themePackItem = intent?.getParcelableExtra("key_parcelable_data")
            binding.titleTV.text = viewModel.themePackItem?.title
        }

        val fragment = IconsDetailFragment().apply {
            arguments = Bundle().apply {
                putString("request_key", requestKey)
                putString("star_type", ResType.ICON.typeName)
            }
        }
        // After recreation the fragment manager restores the earlier fragment into this container,
        // so adding unconditionally would stack a second one.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss()
        }
    }

    override fun getViewBinding(): ActivityIconDetailBinding {
        return ActivityIconDetailBinding.inflate(layoutInflater)
    }
}
