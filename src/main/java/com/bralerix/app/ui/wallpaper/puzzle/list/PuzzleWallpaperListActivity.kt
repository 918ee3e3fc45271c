/*
 * Shows the puzzle wallpaper list screen: a back button, a WallpaperListFragment in the container,
 * and ad placements around it. initViews builds the fragment from the fixed category
 * "PUZZLE_WALLPAPER" and a placement string read from RemoteConfig under "puzzle_wp_tab".
 * PuzzleListExit loads on every resume and shows inside finish, so each exit that goes through
 * finish passes through it.
 */
package com.bralerix.app.ui.wallpaper.puzzle.list

import app.ad.placements.PuzzleListExit
import app.ad.placements.SplashAdHolder
import android.content.Context
import android.content.Intent
import base.BindingActivity
import com.bralerix.app.ui.wallpaper.list.WallpaperListFragment
import com.synovik.inputmethod.databinding.ActivityPuzzleWallpaperListLayoutBinding
import app.graphics.RemoteConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util.hasShownSplashAd

class PuzzleWallpaperListActivity : BindingActivity<ActivityPuzzleWallpaperListLayoutBinding>() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PuzzleWallpaperListActivity::class.java)
        }
    }

    /**
     * The back icon calls this too, so both system-driven and button exits show the exit ad before
     * closing.
     */
    override fun finish() {
        PuzzleListExit.show(this)
        super.finish()
    }

    override fun initViews() {
        super.initViews()
        binding.ivBack.setOnClickListener {
            finish()
        }

        val placement = RemoteConfig.getInstance().getString("puzzle_wp_tab")
        val fragment = WallpaperListFragment.newInstance("PUZZLE_WALLPAPER", placement)
        // commitAllowingStateLoss keeps the replace from throwing if the activity state has
        // already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, fragment.javaClass.canonicalName)
            .commitAllowingStateLoss()

        // The splash ad shows only when the launching intent does not report one as already shown.
        if (!intent.hasShownSplashAd()) {
            SplashAdHolder.show(this)
        }
    }

    override fun onResume() {
        super.onResume()
        PuzzleListExit.loadAd(this)
    }

    override fun getViewBinding(): ActivityPuzzleWallpaperListLayoutBinding {
        return ActivityPuzzleWallpaperListLayoutBinding.inflate(layoutInflater, null, false)
    }
}
