/*
 * Runs a one-second countdown for a reward on the partner web page, showing the remaining seconds
 * in tvCountDown. At zero it swaps that text for the finish layout and publishes true on reward.
 * initTimeParams starts the count. As a lifecycle observer, the manager cancels the timer on pause
 * and starts a fresh one from the last remaining time on resume. While setExitDialogShow marks the
 * exit dialog as shown, the count stays paused and resume events are ignored.
 */
package com.bralerix.galvedex

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ActivityPartnerWebPageBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.LogUtil

class GalvedexTimeManager(private val mBinding: ActivityPartnerWebPageBinding) :
    LifecycleEventObserver {
    private val TAG = "GalvedexTimeManager"
    private val interval = 1000L
    var rewardTime = 0L
    var requestCode = 0
    var oid: String? = null
    private var mTimer: CountDownTimer? = null

    private val _reward = MutableLiveData<Boolean>()
    val reward: LiveData<Boolean> = _reward

    /**
     * Remaining milliseconds from the last tick; zero before the first tick and after the reward.
     */
    private var mTime = 0L
    private var mOnTicking = false
    private var showExitDialog = false
    /**
     * Set by canShowRewardExit so the reward exit prompt is offered at most once.
     */
    private var isShownExit = false

    private fun onResume() {
        if (!mOnTicking && mTime > 0) {
            startCountDown(mTime)
        }
    }

    private fun onPause() {
        mTimer?.cancel()
        // Nulling the timer matters because startCountDown builds a new timer only when none
        // exists. A resume then counts down from mTime instead of rerunning the old full duration.
        mTimer = null
        mOnTicking = false
    }

    private class RewardCountDownTimer(
        millisInFuture: Long,
        private val manager: GalvedexTimeManager,
        interval: Long
    ) : CountDownTimer(millisInFuture, interval) {
        override fun onTick(millisUntilFinished: Long) {
            manager.updateTick(millisUntilFinished)
        }

        override fun onFinish() {
            manager.onReward()
        }
    }

    internal fun onReward() {
        mBinding.tvCountDown.gone()
        mBinding.llGalvedexFinish.visible()
        _reward.value = true
        mTime = 0L
        mOnTicking = false
    }

    private fun startCountDown(millisUntilFinished: Long) {
        if (millisUntilFinished > 0) {
            if (mTimer == null) {
                mTimer = RewardCountDownTimer(millisUntilFinished, this, interval)
            }
            mTimer?.start()
            mOnTicking = true
        }
    }

    internal fun updateTick(millisUntilFinished: Long) {
        val context = mBinding.tvCountDown.context
        mTime = millisUntilFinished
        mBinding.tvCountDown.text =
            String.format(context.getString(R.string.galvedex_count_down), (millisUntilFinished / 1000).toInt())
        if (mBinding.tvCountDown.visibility == View.GONE) {
            mBinding.tvCountDown.visible()
        }
    }

    fun canShowRewardExit(): Boolean {
        // True only while time remains and only on the first such call; with 3000 ms left, the
        // first call returns true and every later call returns false.
        val canShow = mTime > 0 && !isShownExit
        if (canShow) {
            isShownExit = true
        }
        return canShow
    }

    fun initTimeParams(requestCode: Int, rewardTime: Int, oid: String?) {
        this.requestCode = requestCode
        // rewardTime arrives in seconds and is stored in milliseconds, so 30 becomes 30000.
        this.rewardTime = rewardTime * 1000L
        this.oid = oid
        if (LogUtil.isEnabled) {
            Log.d(
                TAG,
                "requestCode=${requestCode}, rewardTime=${rewardTime}, oid=${oid}"
            )
        }
        startCountDown(this.rewardTime)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Without this check, resuming while the exit dialog is open would restart the
                // count behind the dialog.
                if (!showExitDialog) {
                    onResume()
                }
            }

            Lifecycle.Event.ON_PAUSE -> onPause()

            else -> {
            }
        }
    }

    fun setExitDialogShow(show: Boolean) {
        showExitDialog = show
        if (show) {
            onPause()
        } else {
            onResume()
        }
    }
}
