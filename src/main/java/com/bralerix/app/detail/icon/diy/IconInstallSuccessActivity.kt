package com.bralerix.app.detail.icon.diy

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import app.list.ObjectCache
import base.BindingActivity
import com.bralerix.app.detail.icon.diy.adapter.DiyIconSuccessAdapter
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.tracking.putSpecInIntent
import com.synovik.inputmethod.databinding.ActivityIconInstallSuccessBinding

/**
 * Shown after icons were added to the home screen: the installed icons, one row per icon for
 * fewer than four, a grid of four otherwise.
 */
class IconInstallSuccessActivity : BindingActivity<ActivityIconInstallSuccessBinding>() {

    companion object {
        private const val KEY_ICONS = "key_install_success_icons"

        fun newIntent(context: Context, icons: List<DiyIconItem>, spec: TrackSpec): Intent {
            // The icons go into the object cache rather than the intent.
            ObjectCache.put(KEY_ICONS, ArrayList(icons))
            return Intent(context, IconInstallSuccessActivity::class.java).also {
                putSpecInIntent(it, spec)
            }
        }
    }

    override fun getViewBinding(): ActivityIconInstallSuccessBinding =
        ActivityIconInstallSuccessBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        binding.toolbar.setNavigationOnClickListener { finish() }
        val icons = ObjectCache.getList<DiyIconItem>(KEY_ICONS)
        val adapter = DiyIconSuccessAdapter()
        binding.rvIcon.layoutManager = GridLayoutManager(this, if (icons.size >= 4) 4 else 1)
        binding.rvIcon.adapter = adapter
        adapter.setList(icons)
    }
}
