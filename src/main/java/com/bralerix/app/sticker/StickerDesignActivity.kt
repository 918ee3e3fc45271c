/*
 * Hosts the sticker design screen: it reads the text passed in by newIntent, adds a
 * StickerDesignFragment built from it, and finishes on ivBack clicks or system back. It also makes
 * the status bar transparent, reports a screen show on create, and starts loading two ads on every
 * resume.
 */
package com.bralerix.app.sticker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import app.tracking.StickerFontTrack
import app.unlock.BioUnlockNativeAd
import app.util.putSource
import app.utils.clickWithAnim
import ad.placement.AdPlacement
import base.BindingActivity
import com.gyf.immersionbar.R
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityStickerDesignBinding
import telsavan.UnlockRewardPlacement

class StickerDesignActivity : BindingActivity<ActivityStickerDesignBinding>() {

    override fun getHasDefaultStatusBar(): Boolean
        = false

    override fun getViewBinding(): ActivityStickerDesignBinding
        = ActivityStickerDesignBinding.inflate(layoutInflater, null, false)

    override fun initObservers() {
        super.initObservers()
        onBackPressedDispatcher?.addCallback {
            finish()
        }
    }

    override fun initViews() {
        super.initViews()
        // A missing extra becomes an empty string.
        val content = intent.getStringExtra(PARAM_CONTENT).orEmpty()
        val fragment = StickerDesignFragment.newInstance(content)
        // After recreation the fragment manager restores the fragment, so adding only into an
        // empty container avoids a duplicate, and the new instance is then dropped; allowing state
        // loss lets the commit run even after state is saved.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss()
        }
        binding.ivBack.clickWithAnim {
            finish()
        }
        StickerDesignGuide.markStickerDesignShown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        StickerFontTrack.trackStickerFontShow()
    }

    companion object {
        const val PARAM_CONTENT = "param_content"
        const val PARAM_FONT_ITEM = "param_font_item"

        fun newIntent(context: Context, content: String, source: String): Intent {
            val intent = Intent(context, StickerDesignActivity::class.java)
            // Assigning flags replaces any set earlier; NEW_TASK allows starting from a
            // non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putSource(source)
            intent.putExtra(PARAM_CONTENT, content)
            return intent
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, so coming back to the screen starts both loads again.
        UnlockRewardPlacement.loadAd(this)
        BioUnlockNativeAd.loadAd(this)
    }
}
