/*
 * Shows a dialog that pays energy for watching a rewarded video ad and turns every 100 energy into
 * one voucher. The Get button shows a loaded ad at once; otherwise it shows a spinner, marks a
 * show as pending, loads the ad and starts a timeout. If the ad arrives first, the listener's
 * onAdShown callback shows it and cancels the timeout; if the timeout wins on a tablet, a Galvedex
 * reward page is opened through the result launcher instead. Both paths end in
 * onUnlockedSuccessfully, which saves the balances in preferences, raises the next reward and
 * notifies the shared view model.
 */
package com.bralerix.app.main.voucher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.AppContextHolder
import base.BindingDialogFragment
import app.utils.setClickListener
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.widget.hide
import com.bralerix.widget.setVisible
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogRewardVideoBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util.getPageName
import app.util.putPageName
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ad.EnergyRewardAd
import app.graphics.ScreenUtils
import app.storage.PreferenceFacade
import kotlin.math.min

class RewardVideoDialogFragment : BindingDialogFragment<DialogRewardVideoBinding>() {

    companion object {

        /**
         * The page name travels in the arguments bundle, so getPageName still finds it after the
         * fragment is recreated.
         */
        fun newInstance(pageName: String): RewardVideoDialogFragment {
            val fragment = RewardVideoDialogFragment()
            val bundle = Bundle()
            bundle.putPageName(pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the host activity, so notifyVoucherChanged reaches observers outside this dialog.
     */
    private val viewModel: VoucherViewModel by activityViewModels()

    /**
     * Energy for the next reward; it grows by 10 after each reward, capped at 50: 20, 30, 40, 50,
     * 50.
     */
    private var watchReward = 20

    /**
     * Set only when Get is pressed with no ad loaded; cleared by onAdShown or by the tablet
     * timeout branch.
     */
    private var adShowPending = false
    private var timeOutTask: Job? = null

    private val adListener = object : AdLoadReportingAd() {

        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            onUnlockedSuccessfully()
            updateLoadingView(false)
        }

        // Only hides the spinner; adShowPending and the timeout stay as they are, so a later
        // onAdShown can still show the ad.
        override fun onAdFailed(oid: String, errorMsg: String) {
            updateLoadingView(false)
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            updateLoadingView(false)
        }

        override fun onAdShown(oid: String) {
            // The flag is cleared before showing, so repeated callbacks show the ad only once, and
            // the cancelled timeout can no longer open the Galvedex page.
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                activity?.let {
                    EnergyRewardAd.show(it)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogRewardVideoBinding.inflate(layoutInflater, container, false)

    override fun initViews() {
        binding.ivClose.setClickListener(interval = 300,
            listener = {
                dismissAllowingStateLoss()
            })
        binding.tvNo.setClickListener(interval = 300, listener = {
            dismissAllowingStateLoss()
        })
        binding.tvGet.setClickListener(interval = 300, listener = {
            activity?.let { ctx ->
                if (EnergyRewardAd.isLoaded()) {
                    EnergyRewardAd.show(ctx)
                } else {
                    // The spinner and pending flag are set before loading, so an onAdShown
                    // callback arriving during loadAd already sees the flag.
                    updateLoadingView(true)
                    adShowPending = true
                    EnergyRewardAd.loadAd(ctx)
                    startTimeoutGalvedex()
                }
            }
        })
        binding.tvGet.text = getString(R.string.get_energy, watchReward)

        // 上报点打开激励窗口
        val spec = TrackSpec()
        spec.pageName = getPageName()
        VoucherTracker.trackRewardShow(spec)

        // Runs in the fragment's lifecycleScope, so the fetch is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    override fun initObservers() {
        // Paired with removeListener in onDestroy, so the ad object stops calling into this
        // fragment after it is destroyed.
        EnergyRewardAd.addListener(adListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        EnergyRewardAd.removeListener(adListener)
    }

    override fun onResume() {
        super.onResume()
        // Loads again on every resume so a later Get press more often finds an ad ready.
        EnergyRewardAd.loadAd(requireActivity())
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // The reward counts only with RESULT_OK, non-null data and a true flag; the
                // spinner is hidden for any result.
                if (data != null) {
                    // Galvedex 页面返回的奖励结果
                    val isRewarded = data.getBooleanExtra(
                        "galvedex_reward_result",
                        false
                    )
                    if (isRewarded) {
                        onUnlockedSuccessfully()
                        // The Galvedex reward report is sent only on this path, never for a
                        // rewarded ad.
                        reportGalvedexReward()
                    }
                }
            }
            updateLoadingView(false)
        }
    }

    private fun reportGalvedexReward() {
        val adShowSpec = getGalvedexTrackSpec()
        GalvedexTracker.trackReward(adShowSpec)
    }

    // 广告迟迟未加载完成时，超时后改为打开 Galvedex 页面
    private fun startTimeoutGalvedex() {
        // With rewards disabled no timer starts, and only the ad callbacks hide the spinner.
        if (!GalvedexRewardManager.isRewardEnabled()) {
            return
        }
        // Repeated Get presses while a timer runs do not start a second one.
        if (timeOutTask?.isActive == true) {
            return
        }
        timeOutTask = lifecycleScope.launch {
            val timeout = GalvedexRewardManager.getRewardTimeout()
            delay(timeout)
            // After the delay the fragment may be detached; then nothing is launched.
            val activity = activity ?: return@launch
            // On non-tablets nothing is launched here and adShowPending stays true.
            if (ScreenUtils.isTablet(AppContextHolder.getInstance().getContext())) {
                adShowPending = false
                GalvedexRewardManager.launchRewardPage(
                    context = activity,
                    launcher = requestLauncher,
                    oid = EnergyRewardAd.getPlacementId(),
                    trackSpec = getGalvedexTrackSpec()
                )
            }
        }
    }

    private fun getGalvedexTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = getPageName()
        trackSpec.putExtra("enter_type", "reward_video_timeout")
        trackSpec.putExtra("oid", EnergyRewardAd.getPlacementId())
        return trackSpec
    }

    private fun onUnlockedSuccessfully() {
        // Example: 90 stored + 20 = 110, so 10 energy is stored and the voucher count rises by
        // one. Stored energy stays below 100 and a reward is at most 50, so one conversion per
        // reward is enough.
        var energyAmount = PreferenceFacade.getInt("energy_amount", 0)
        energyAmount += watchReward
        var voucherAmount = PreferenceFacade.getInt("voucher_amount", 0)
        // 满 100 能量兑换一张券
        if (energyAmount >= 100) {
            energyAmount -= 100
            PreferenceFacade.putInt("energy_amount", energyAmount)
            voucherAmount++
            PreferenceFacade.putInt("voucher_amount", voucherAmount)
        } else {
            PreferenceFacade.putInt("energy_amount", energyAmount)
        }

        // 上报获取的能量
        val spec = TrackSpec()
        spec.pageName = getPageName()
        spec.putExtra("energy", "$watchReward")
        VoucherTracker.trackRewardGet(spec)

        // Balances are saved before this block, so the reward is kept even when the view is
        // already gone and realBinding is null.
        realBinding?.run {
            topContainer.show()
            tvTop1.text = getString(R.string.collected_amount, watchReward)
            ivWatch.setImageResource(R.drawable.img_watch_video_2)
            // The increase comes after tvTop1 shows the amount just earned, so the button shows
            // the next, larger reward.
            watchReward = min(watchReward + 10, 50)
            tvGet.text = getString(R.string.get_energy, watchReward)
            progressContainer.hide()
        }

        viewModel.notifyVoucherChanged()
    }

    private fun updateLoadingView(isLoading: Boolean) {
        realBinding?.progressContainer?.let {
            it.setVisible(isLoading)
        }
    }

    /**
     * Returns an empty string when no page name was passed in the arguments.
     */
    fun getPageName(): String {
        return arguments?.getPageName() ?: ""
    }
}
