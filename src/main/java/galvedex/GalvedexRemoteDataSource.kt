/*
 * Reads the reward timeout config from remote config on the IO dispatcher. Missing or unparseable
 * JSON falls back to a default instance. The feature is switched off when duration or timeout is
 * not positive. When it stays enabled, a link is built whose lzdid parameter is a per-install id
 * kept in preferences.
 */
package galvedex

import android.net.Uri
import app.graphics.PrefsStore
import app.graphics.RemoteConfig
import base.AppContextHolder
import com.google.gson.GsonBuilder
import com.bralerix.galvedex.data.GalveDexRewardTimeoutConfig
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GalvedexRemoteDataSource {

    // Created once on first use and stored in preferences.
    private fun getPartnerAid(): String {
        var aid =
            PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "key_partner_aid", "")
        // An empty stored value means no id exists yet, so a dash-free UUID of 32 hex characters
        // is generated and saved for reuse by later calls.
        if (aid != null && aid.isEmpty()) {
            aid = UUID.randomUUID().toString().replace("-", "")
            PrefsStore.putString(AppContextHolder.getInstance().getContext(), "key_partner_aid", aid)
        }
        return aid!!
    }

    suspend fun getTimeoutConfig(): GalveDexRewardTimeoutConfig = withContext(Dispatchers.IO) {
        val config = try {
            val json = RemoteConfig.getInstance().getString("galvedex_reward_timeout_config")
            if (json.isNullOrEmpty()) {
                GalveDexRewardTimeoutConfig()
            } else {
                GsonBuilder().serializeNulls().create().fromJson(json, GalveDexRewardTimeoutConfig::class.java)
            }
        } catch (e: Exception) {
            GalveDexRewardTimeoutConfig()
        }
        // For example, a remote value with duration 0 forces enable to false even if the JSON set
        // it true.
        if (config.duration <= 0 || config.timeout <= 0L || "https://community.mystrexus.com/scene".isEmpty() || "SIGN_KEY_PLACEHOLDER".isEmpty()) {
            config.enable = false
        }
        // The link is only overwritten when enabled; otherwise it keeps its parsed or default
        // value.
        if (config.enable) {
            config.link =
                Uri.parse("https://community.mystrexus.com/scene").buildUpon()
                    .appendQueryParameter("sk", "SIGN_KEY_PLACEHOLDER")
                    .appendQueryParameter("lzdid", getPartnerAid()).toString()
        }
        config
    }
}
