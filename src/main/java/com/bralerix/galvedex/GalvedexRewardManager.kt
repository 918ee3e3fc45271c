/*
 * Caches a reward timeout config from GalvedexRemoteDataSource in a LiveData and uses it to open
 * PartnerWebPageActivity for a timed reward visit. fetchRewardConfig has to complete first. Until
 * then the getters return their defaults and launchRewardPage returns without doing anything.
 */
package com.bralerix.galvedex

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.launchIntent
import galvedex.GalvedexRemoteDataSource
import com.bralerix.app.track.TrackSpec
import com.bralerix.galvedex.data.GalveDexRewardTimeoutConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

object GalvedexRewardManager {
    private val rewardConfig = MutableLiveData<GalveDexRewardTimeoutConfig?>()
    private val rewardConfigLive: LiveData<GalveDexRewardTimeoutConfig?> = rewardConfig

    suspend fun fetchRewardConfig(force: Boolean = false) {
        // Once a config is cached, the remote call is skipped unless force is true. A null result
        // leaves the cache empty, so the next call fetches again.
        if (!force && rewardConfig.value != null) return
        rewardConfig.value = GalvedexRemoteDataSource.getTimeoutConfig()
    }

    /**
     * Both getters fall back to 0L and false while no config is loaded.
     */
    fun getRewardTimeout() = rewardConfig.value?.timeout ?: 0L
    fun isRewardEnabled() = rewardConfig.value?.enable ?: false

    fun launchRewardPage(
        context: Activity,
        launcher: ActivityResultLauncher<Intent>?,
        oid: String,
        trackSpec: TrackSpec
    ) {
        // Nothing is launched or tracked when there is no config or it has no link.
        val config = rewardConfig.value ?: return
        val link = config.link ?: return
        val title = context.getString(R.string.web_title_galvedex)
        val intent = PartnerWebPageActivity.createIntent(
            context = context,
            title = title,
            url = link,
            rewardTime = config.duration,
            oid = oid
        )
        // createIntent does not write EXTRA_REQUEST, so it is added here. The activity reads it as
        // requestCode and echoes it back in its result.
        intent.putExtra(PartnerWebPageActivity.EXTRA_REQUEST, PartnerWebPageActivity.REQUEST_REWARD_TIMEOUT)
        if (launcher != null) {
            launcher.launchIntent(intent)
        }
        // The enter event is reported even when launcher is null and no page is started.
        GalvedexTracker.trackEnter(trackSpec)
    }
}
