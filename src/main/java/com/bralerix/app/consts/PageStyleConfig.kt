/*
 * Holds per-page style choices keyed by name, plus a shared list of them read from the remote
 * config key native_test. updateConfig parses that JSON on the IO dispatcher and replaces the list
 * only when entries come back, so an empty or failed fetch keeps the previous list. findByName
 * falls back to default values when no entry matches.
 */
package com.bralerix.app.consts

import androidx.annotation.Keep
import app.graphics.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

@Keep
data class PageStyleConfig(
    val name: String?,
    val pageStyle: Int = DEFAULT_PAGE_STYLE,
    val adStyle: Int = DEFAULT_NATIVE_AD_STYLE,
    val previewUnlockStyle: Int = 0,
    val successPopup: Int = 0,
) {
    companion object {

        const val NAME_COOL_FONT_DETAIL = "cf_detail_na_test"
        const val PAGE_STYLE_2 = 1

        const val NAME_KB_ACTIVATE_DIALOG = "kb_activate_na_test"

        const val NAME_UNLOCK_DIALOG = "rs_unlock_na_test"

        const val NATIVE_AD_STYLE_2 = 1

        private const val DEFAULT_PAGE_STYLE = 0
        private const val DEFAULT_NATIVE_AD_STYLE = 0

        private val configList: MutableList<PageStyleConfig> = mutableListOf()

        // 远程配置的key
        private const val REMOTE_CONFIG_KEY = "native_test"

        fun findByName(name: String): PageStyleConfig {
            val item = configList.find { it.name == name }
            // With no match, pageStyle, adStyle, previewUnlockStyle and successPopup are all 0.
            return item ?: PageStyleConfig(name)
        }

        suspend fun updateConfig() {
            val configList = fetchRemoteList()
            if (configList.isNotEmpty()) {
                this.configList.clear()
                this.configList.addAll(configList)
            }
        }

        private suspend fun fetchRemoteList(): List<PageStyleConfig> {
            return withContext(Dispatchers.IO) {
                val json = RemoteConfig.getInstance().getString(REMOTE_CONFIG_KEY)
                try {
                    val builder = GsonBuilder().create()
                    // orEmpty turns a null parse result, as for blank JSON, into an empty list.
                    builder.fromJson<List<PageStyleConfig>>(
                        json,
                        object : TypeToken<List<PageStyleConfig>>() {}.type
                    ).orEmpty()
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }
    }
}
