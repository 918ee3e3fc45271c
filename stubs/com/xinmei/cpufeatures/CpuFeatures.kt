// Stand-in for com.xinmei.cpufeatures.CpuFeatures (a wrapper of the NDK's cpufeatures), which no
// registry here serves: the CPU family comes from the device's primary ABI, with the NDK's
// ANDROID_CPU_FAMILY numbers, and TensorFlow counts as supported on 64-bit ARM, on x86-64 and on
// 32-bit ARM with NEON (read from /proc/cpuinfo).
package com.xinmei.cpufeatures

import android.os.Build
import java.io.File

object CpuFeatures {
    const val FAMILY_UNKNOWN = 0
    const val FAMILY_ARM = 1
    const val FAMILY_X86 = 2
    const val FAMILY_MIPS = 3
    const val FAMILY_ARM64 = 4
    const val FAMILY_X86_64 = 5
    const val FAMILY_MIPS64 = 6

    val family: Int by lazy {
        when (Build.SUPPORTED_ABIS.firstOrNull()) {
            "arm64-v8a" -> FAMILY_ARM64
            "armeabi-v7a", "armeabi" -> FAMILY_ARM
            "x86_64" -> FAMILY_X86_64
            "x86" -> FAMILY_X86
            "mips64" -> FAMILY_MIPS64
            "mips" -> FAMILY_MIPS
            else -> FAMILY_UNKNOWN
        }
    }

    val tensorFlowSupported: Boolean by lazy {
        when (family) {
            FAMILY_ARM64, FAMILY_X86_64 -> true
            FAMILY_ARM -> hasNeon()
            else -> false
        }
    }

    private fun hasNeon(): Boolean {
        return try {
            File("/proc/cpuinfo").readLines()
                .filter { it.startsWith("Features") }
                .any { line -> line.substringAfter(':').split(' ').any { it == "neon" || it == "asimd" } }
        } catch (e: Exception) {
            false
        }
    }
}
