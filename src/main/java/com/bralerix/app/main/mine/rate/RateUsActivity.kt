/*
 * Full-screen version of the rating prompt. launch starts it in a new task with the source stored
 * in the intent. onCreate marks the prompt as shown, raises the ad cover and reports the show
 * event, and onDestroy lowers the cover again. Tapping a star lights that star and all the ones
 * before it. Submitting five stars opens the store page and closes the screen; a lower rating
 * reveals the suggestion box, whose submit reports the count and text and then closes.
 */
package com.bralerix.app.main.mine.rate

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import app.graphics.PrefsStore
import app.util.getSource
import app.util.putSource
import base.BindingActivity
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.utils.DownloadHelper
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityRateUsBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class RateUsActivity : BindingActivity<ActivityRateUsBinding>() {
    /**
     * Star views in display order; a star counts as lit when it is activated, so these views hold
     * the only rating state.
     */
    private val starViews = mutableListOf<ImageView>()

    companion object {
        fun launch(context: Context, source: String) {
            val intent = Intent(context, RateUsActivity::class.java).apply {
                // NEW_TASK lets launch be called with a context that is not an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putSource(source)
            }
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityRateUsBinding {
        return ActivityRateUsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked on every release except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        AdCoverManager.showAdCovered()
        // Set on every creation, so shouldShowRate returns false from now on even if the user
        // closes without rating.
        PrefsStore.putBoolean(this, "rate_sp_key_shown", true)
        RateTracker.trackShow(intent.getSource(""))
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        super<BindingActivity>.initViews()

        binding.tvRateInfo.text = getString(R.string.mine_rate_info1, getString(R.string.english_ime_name_short))

        // Cleared first so that a repeated initViews call does not leave ten stars in the list.
        starViews.clear()
        starViews += listOf(
            binding.imgStar1,
            binding.imgStar2,
            binding.imgStar3,
            binding.imgStar4,
            binding.imgStar5
        )

        starViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                // The index is zero-based, so tapping the third star lights three stars.
                lightStar(index + 1)
            }
        }

        binding.btnRateSubmit.setOnClickListener {
            doRateSubmit()
        }

        binding.imgClose.setOnClickListener { finish() }

        setSuggestionCount()
        binding.etSuggestion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                setSuggestionCount()
                // Suggestion submit is enabled only while the text is non-empty.
                binding.btnSuggestionSubmit.isEnabled = s?.isNotEmpty() == true
            }
        })

        binding.btnSuggestionSubmit.setOnClickListener {
            val suggestion = binding.etSuggestion.text?.toString()
            RateTracker.trackStep2Click(getLightStarCount(), suggestion, intent.getSource(""))
            finish()
        }
    }

    private fun doRateSubmit() {
        val count = getLightStarCount()
        // For example, four lit stars keep the activity open and show the suggestion container.
        // The step-1 event is reported in both branches, after the store has been asked to open.
        if (count == 5) {
            DownloadHelper.openGooglePlay(this, packageName)
            finish()
        } else {
            binding.rlSuggestionContainer.visibility = View.VISIBLE
        }
        RateTracker.trackStep1Click(count, intent.getSource(""));
    }

    private fun setSuggestionCount() {
        val count = binding.etSuggestion.text?.length ?: 0
        binding.tvSuggestionCount.text = getString(R.string.mine_rate_suggestion_count, count)
    }

    /**
     * Derived from the views; for example, after a tap on star 2 this returns 2.
     */
    private fun getLightStarCount() = starViews.count { it.isActivated }

    private fun lightStar(count: Int) {
        starViews.forEachIndexed { index, imageView ->
            imageView.isActivated = index < count
        }

        // Taps pass only 1 to 5, so the 0 branch is reached only through a direct call.
        when (count) {
            0 -> binding.tvRateInfo.text = getString(R.string.mine_rate_info1)
            5 -> binding.tvRateInfo.text = getString(R.string.mine_rate_info3)
            else -> binding.tvRateInfo.text = getString(R.string.mine_rate_info2)
        }
        // The rating submit stays enabled once any star is lit.
        binding.btnRateSubmit.isEnabled = count > 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with showAdCovered in onCreate.
        AdCoverManager.hideAdCovered()
    }
}
