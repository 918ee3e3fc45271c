/*
 * Hosts HomeMineFragment as a standalone screen. onCreate locks the orientation to portrait except
 * on API 26, and initViews adds the fragment to the content container only when none is there yet.
 * createIntent builds the intent that opens this activity.
 */
package com.bralerix.app.main.mine

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import base.BindingActivity
import com.gyf.immersionbar.R
import com.synovik.inputmethod.databinding.ActivityMineBinding

class MineActivity : BindingActivity<ActivityMineBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 26 the requested orientation is left unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initViews() {
        super.initViews()
        // A fragment restored after recreation is kept, not stacked under a new one.
        if (supportFragmentManager.findFragmentById(R.id.content) != null) return
        val fragment: HomeMineFragment = HomeMineFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.content, fragment)
            .commitAllowingStateLoss()
    }

    override fun getViewBinding(): ActivityMineBinding {
        return ActivityMineBinding.inflate(layoutInflater, null, false)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MineActivity::class.java)
        }
    }
}
