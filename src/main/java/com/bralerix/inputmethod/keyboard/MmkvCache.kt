/*
 * Caches device facts in preferences so that they are measured once. Total memory and TensorFlow
 * support are each read from the store, and only when that is empty are they computed and saved.
 */
package com.bralerix.inputmethod.keyboard

import com.xinmei.cpufeatures.CpuFeatures
import app.graphics.ScreenUtils
import app.storage.PreferenceFacade

fun getTotalMemory(): Long {
    /**
     * 总内存做个缓存
     * **/
    val cache: Long = PreferenceFacade.getLong("MMKV_TOTAL_MEMORY", 0)
    // A stored 0 counts as empty, so a device whose measured total is 0 is measured again on every
    // call.
    if (cache > 0) return cache
    val totalMemory = ScreenUtils.getTotalMemory()
    PreferenceFacade.putLong("MMKV_TOTAL_MEMORY", totalMemory)
    return totalMemory;
}

/**
 *
 * 缓存CPU家族以及是否支持TensorFlow，首次检测后直接读取缓存
 *
 * **/
fun isTensorFlowSupported(): Boolean {
    val cache = PreferenceFacade.getInt("MMKV_CPU_FAMILY", 0)
    // The CPU family doubles as the "already detected" marker. If `CpuFeatures.family` is 0,
    // detection re-runs on every call.
    if (cache != 0) {
        return PreferenceFacade.getBoolean("MMKV_TENSORFLOW_SUPPORTED", false);
    } else {
        PreferenceFacade.putInt("MMKV_CPU_FAMILY", CpuFeatures.family)
        PreferenceFacade.putBoolean("MMKV_TENSORFLOW_SUPPORTED", CpuFeatures.tensorFlowSupported)
        return CpuFeatures.tensorFlowSupported;
    }

}

/** Whether the device's total memory can be read (a measured or cached total above zero). */
fun isMemoryInfoAvailable(): Boolean = getTotalMemory() > 0
