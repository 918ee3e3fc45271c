/*
 * A loading-only activity that turns a push into the right detail screen. It reads "push_type" and
 * "resource_key" and finishes at once if the type is invalid or the key is empty. Otherwise it
 * asks PushViewModel to fetch the matching keyboard, theme pack or content resource. When that
 * result arrives, the matching observer opens a detail screen flagged "has_push_route" and
 * finishes the proxy.
 */
package com.bralerix.app.push

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import base.BindingActivity
import app.list.ObjectCache
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityPushProxyBinding
import app.util.ActivityLauncher

class PushProxyActivity : BindingActivity<ActivityPushProxyBinding>() {
    private val viewModel: PushViewModel by viewModels()

    override fun getViewBinding(): ActivityPushProxyBinding {
        return ActivityPushProxyBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.instance.setupStatusBar(this)
        // The loading state stays on screen until a fetched result triggers a launch and finish.
        binding.statusView.setLoadingVisible(true)
    }

    override fun initObservers() {
        super.initObservers()

        // Defaults to 0 when the extra is missing; PushType.isValid decides whether that type is
        // accepted.
        val pushType = intent.getIntExtra("push_type", 0)
        val resourceKey = intent.getStringExtra("resource_key").orEmpty()
        if (!PushType.isValid(pushType) || resourceKey.isEmpty()) {
            finish()
            return
        }

        // All three observers are registered before any fetch starts, so whichever LiveData the
        // chosen fetch fills is delivered.
        viewModel.zalleRio.observe(this) { detail ->
            startCoolFontsDetailActivity(detail)
        }

        viewModel.keyboardDetail.observe(this) { detail ->
            startKeyboardDetailActivity(detail)
        }

        viewModel.themePack.observe(this) { detail ->
            startThemePackDetailActivity(detail)
        }

        // Each handled type starts exactly one fetch; the screen is left only when that fetch's
        // LiveData emits.
        when (pushType) {
            PushType.KEYBOARD -> {
                viewModel.fetchKeyboardTheme(resourceKey)
            }

            PushType.THEME_PACK -> {
                viewModel.fetchThemePack(resourceKey)
            }

            PushType.ZALLE_RIO -> {
                viewModel.fetchZalleRio(resourceKey)
            }
        }
    }

    private fun startCoolFontsDetailActivity(resource: ZalleRioResouce?) {
        resource?.let {
            val intent = ZalleRioContentActivity.newIntentForPageStyle(this, it, "push")
            intent.putExtra("has_push_route", true)
            ActivityLauncher.startFromActivity(this@PushProxyActivity, intent)
        }
        // Finishes even for a null resource, so a failed lookup closes the proxy without opening
        // anything.
        finish()
    }

    private fun startKeyboardDetailActivity(detail: KeyboardDetail?) {
        detail?.let {
            // Uses the key from the fetched detail rather than the incoming resource key.
            val intent = KeyboardDetailActivity.createIntent(this, "push", it.key)
            intent. putExtra("has_push_route", true)
            // Uses the same "theme_detail" cache key as the push dialog, so the detail screen
            // receives the object the same way from both entry points.
            ObjectCache.put("theme_detail", it)
            ActivityLauncher.startFromActivity(this, intent)
        }
        finish()
    }

    private fun startThemePackDetailActivity(item: ThemePackItem?) {
        item?.let {
            val intent = ThemePackPreviewActivity.createIntent(
                this,
                "push",
                it,
            )
            intent. putExtra("has_push_route", true)
            ActivityLauncher.startFromActivity(this, intent)
        }
        finish()
    }

    companion object {
        /**
         * A null resourceKey is read back as empty by orEmpty, which makes the activity finish
         * immediately.
         */
        fun newIntent(context: Context, type: Int, resourceKey: String?): Intent {
            val intent = Intent(context, PushProxyActivity::class.java)
            intent.putExtra("push_type", type)
            intent.putExtra("resource_key", resourceKey)
            return intent
        }
    }
}
