/*
 * Keeps running revenue sums in process memory and mirrors them to SharedPreferences.
 * updateFromReport is the main entry point. On its first call it either restores or zeroes the
 * sums, based on the stored model and revMonth. Later calls compare against the in-memory model
 * and sourceCode, then add the reported revenue. addRealValue builds up a separate deduction, and
 * getProfit combines all three sums.
 */
package ads.analytics

import ad.info.AdInfo
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * RevenueCache
 *
 * 类功能：缓存以下 3 个值，并在 firebaseModel 或 sourceCode 变化时清零：
 *     总收入（totalValue）（来自上报的 revenue）
 *     来自 admob 的收入（admobAutoValue）（来自上报的 revenue）
 *     realValue（通过 addRealValue 累加）
 */
object RevenueCache {

    private var totalValue = 0.0
    private var admobAutoValue = 0.0
    private var realValue = 0.0
    /**
     * Set on the first updateFromReport call that has preferences, and never cleared by the code
     * here, so persisted sums are read at most once.
     */
    private var loaded = false
    private var firebaseModel = ""
    /**
     * A value of -1 means unset, in which case no revenue is added and getProfit returns 0.
     */
    private var sourceCode = -1

    /**
     * A null argument leaves that sum unchanged both in memory and on disk. Values are stored as
     * Float and widened back on load. With null preferences, only memory changes.
     */
    private fun saveValues(
        preference: SharedPreferences?,
        newTotalValue: Double?,
        newPangleAutoValue: Double?,
        newRealValue: Double?
    ) {
        if (newTotalValue != null) {
            totalValue = newTotalValue
        }
        if (newPangleAutoValue != null) {
            admobAutoValue = newPangleAutoValue
        }
        if (newRealValue != null) {
            realValue = newRealValue
        }
        preference?.edit {
            if (newTotalValue != null) {
                putFloat("imp_total_value_cache", newTotalValue.toFloat())
            }
            if (newPangleAutoValue != null) {
                putFloat("imp_admob_auto_value_cache", newPangleAutoValue.toFloat())
            }
            if (newRealValue != null) {
                putFloat("imp_real_value_cache", newRealValue.toFloat())
            }
        }
    }

    private fun loadValues(preference: SharedPreferences?) {
        // With null preferences, the in-memory sums stay as they are, and missing keys load as 0.
        preference ?: return
        totalValue = preference.getFloat("imp_total_value_cache", 0F).toDouble()
        admobAutoValue = preference.getFloat("imp_admob_auto_value_cache", 0F).toDouble()
        realValue = preference.getFloat("imp_real_value_cache", 0F).toDouble()
    }

    private fun resetValues(preference: SharedPreferences?) {
        saveValues(preference, 0.0, 0.0, 0.0)
    }

    private fun addAdMobRevenue(pStruct: AdInfo, preference: SharedPreferences?) {
        val isAdMob = pStruct.adSource == "AdMob"
        // Revenue counts if adSource is exactly "AdMob", or if networkName starts with "Admob" in
        // any case and either adFormat is 4 or precision isn't "exact". For example, "AdMob
        // Network" with format 1, precision "exact" and another adSource is not counted.
        if ((pStruct.networkName?.startsWith(
                prefix = "Admob",
                ignoreCase = true
            ) == true && (pStruct.adFormat == 4 || pStruct.revenuePrecision != "exact")) || isAdMob
        ) {
            if (pStruct.revenue >= 0) {
                admobAutoValue += pStruct.revenue
                saveValues(preference, null, admobAutoValue, null)
            }
        }
    }

    private fun addTotalRevenue(pStruct: AdInfo, preference: SharedPreferences?) {
        // Every non-negative report is added here regardless of network, so AdMob revenue appears
        // in both sums.
        if (pStruct.revenue >= 0) {
            totalValue += pStruct.revenue
            saveValues(preference, totalValue, null, null)
        }
    }

    // 按 sourceCode 百分比计算收益，再扣除 admob 值与 real 值
    fun getProfit(): Double {
        if (!isSourceSet()) {
            return 0.0
        }
        // For example, total 10.0 with sourceCode 70 gives 7.0, and subtracting AdMob 2.0 and real
        // 1.0 leaves 4.0. The result can go negative.
        return totalValue * sourceCode / 100 - admobAutoValue - realValue
    }

    fun getSourceCode(): Int {
        return sourceCode
    }

    fun isSourceSet(): Boolean {
        return sourceCode != -1
    }

    fun updateFromReport(
        adInfo: AdInfo,
        sp: SharedPreferences?,
        revMonth: Int,
        currentFirebaseModel: String
    ) {
        // Null preferences skip everything, including the in-memory sums, and loaded stays false.
        sp ?: return
        if (!loaded) {
            // 加载数据
            loaded = true
            val consistFirebaseModel =
                sp.getString("imp_firebase_model", "") == currentFirebaseModel
            // save firebaseModel
            if (!consistFirebaseModel) {
                sp.edit { putString("imp_firebase_model", currentFirebaseModel) }
            }
            firebaseModel = currentFirebaseModel
            sourceCode = revMonth
            // sourceCode itself isn't persisted, so apart from revMonth -1, only the stored model
            // decides whether saved sums survive a restart.
            if (sourceCode == -1 || !consistFirebaseModel) {
                resetValues(sp)
            } else {
                loadValues(sp)
            }
        } else {
            val consistFirebaseModel = currentFirebaseModel == firebaseModel
            // save firebaseModel
            if (!consistFirebaseModel) {
                sp.edit { putString("imp_firebase_model", currentFirebaseModel) }
            }
            firebaseModel = currentFirebaseModel
            if (!consistFirebaseModel) {
                // model change clear values
                sourceCode = revMonth
                resetValues(sp)
            } else if (revMonth != sourceCode) {
                sourceCode = revMonth
                resetValues(sp)
            }
        }
        // The AdMob sum is added first, then the total, and each is saved in its own edit.
        if (sourceCode != -1) {
            addAdMobRevenue(adInfo, sp)
            addTotalRevenue(adInfo, sp)
        }
    }

    fun addRealValue(incRealValue: Double, preference: SharedPreferences?) {
        // Before the first load, the persisted value is used as the base so the increment isn't
        // added to an unloaded 0. This does not set loaded, and a later updateFromReport may still
        // reset it.
        val prev = if (!loaded && preference != null) {
            preference.getFloat("imp_real_value_cache", 0F).toDouble()
        } else {
            realValue
        }
        realValue = prev + incRealValue
        saveValues(preference, null, null, realValue)
    }

}
