package ad.converter

import android.util.Log
import androidx.annotation.WorkerThread
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kk.valtara.config.AdChild
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdFormat
import com.kk.valtara.config.AdId

/**
 * Parser for the advertisement config JSON.
 *
 * This class handles parsing of advertisement configuration data from JSON strings
 * into domain model objects.
 */
class AdConfigParser {

    /**
     * Lazy-initialized Gson instance with lower case with underscores field naming policy
     */
    private val gsonLazy = lazy {
        // JSON keys are snake_case, so a field scenarioId is read from scenario_id.
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    companion object

    private val gson: Gson
        get() = gsonLazy.value

    /**
     * Parses a JSON string into AdConfig domain model
     *
     * @param json The JSON string to parse
     * @return Parsed AdConfig object or null if parsing fails
     */
    @WorkerThread
    fun parse(json: String): AdConfig? {
        val gson = gson
        val adConfig = parseConfig(gson, json) ?: return null
        return applyPositionFormats(adConfig)
    }

    /**
     * Converts advertisement format to sub ID
     */
    private fun toSubId(format: Int): Int {
        // Strips the source band: 42 -> 2, 31 -> 1. Below 20 only the last digit is kept, so 15 ->
        // 5 and 7 -> 7.
        return when {
            format >= 40 -> format - 40
            format >= 30 -> format - 30
            format >= 20 -> format - 20
            else -> format % 10
        }
    }

    /**
     * Determines source name based on ad format
     */
    private fun sourceName(id: Int): String {
        // These bands must match toSubId: below 10 AdMob, 10-19 MAX, 20-29 TopOn, 30-39 TradPlus,
        // 40 and above Olaex.
        return when {
            id >= 40 -> "Olaex"
            id >= 30 -> "TradPlus"
            id >= 20 -> "TopOn"
            10 <= id ->
                "MAX"

            else -> "AdMob"
        }
    }

    /**
     * Applies position formats to ad config
     */
    private fun applyPositionFormats(adConfig: AdConfig): AdConfig {
        // A null ids list becomes an empty list. A null child stays null in the result.
        val newIds = adConfig.ids?.map { baseChild ->
            val pos = adConfig.findAdPositionByAdId(baseChild?.id)
            val defaultF = pos?.format // position not found -> null
            fillChild(baseChild, defaultF)
        } ?: emptyList()
        return adConfig.copy(ids = newIds)
    }

    private fun fillAdId(baseAd: AdId?, defaultFormat: Int?): AdId? {
        val ad = baseAd ?: return null

        // 计算有效 format：优先 ad.format，其次使用 defaultFormat，若都没有则无法继续计算（返回 null 表示该 id 不合法）
        val effectiveFormat = ad.format ?: defaultFormat ?: return null

        // An explicit source wins. Otherwise the source is derived from the full format, before
        // toSubId removes the band, so 25 gives TopOn.
        val source = ad.source ?: sourceName(effectiveFormat)
        val subId = toSubId(effectiveFormat)
        val scenarioId = ad.scenarioId ?: ""
        // 根据计算后的 subId 决定是否保留 bannerExtra
        var bannerExtra = if (AdFormat.isBanner(subId)) {
            ad.bannerExtra
        } else {
            null
        }
        // After this, format holds the sub id rather than the raw value, and scenarioId is never
        // null.
        return ad.copy(
            format = subId,
            source = source,
            scenarioId = scenarioId,
            bannerExtra = bannerExtra
        )
    }

    /**
     * Fills the ad ids of an ad child with the computed format and defaults
     */
    private fun fillChild(baseChild: AdChild?, position: Int?): AdChild? {
        val child = baseChild ?: return null

        // Null inner lists become empty, and null or unresolvable ads are dropped. The number of
        // groups is kept, but groups may shrink.
        val newAds = child.ads?.map { currentAdIds ->
            currentAdIds?.mapNotNull { baseAd: AdId? ->
                baseAd?.let {
                    fillAdId(it, position)
                }
            } ?: emptyList()
        } ?: emptyList()

        return AdChild(child.id, newAds)
    }

    /**
     * Parses JSON string into AdConfig object
     */
    private fun parseConfig(gson: Gson, json: String): AdConfig? {
        return try {
            gson.fromJson(json, AdConfig::class.java)
        } catch (e: Exception) {
            // Any parse failure, including malformed JSON, yields null instead of throwing.
            e.printStackTrace()
            Log.e("AdConfigParser", "parseJson: ", e)
            null
        }
    }
}
