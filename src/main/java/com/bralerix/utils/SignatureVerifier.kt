/*
 * Passes three values of the running app to native functions of sv and kills the process as soon
 * as one returns false: the SHA1 certificate fingerprint, the AdMob application ID from manifest
 * meta-data and the package name. verify runs them in that order and records the outcome in the
 * shared verifyState. The state is 0 before and during a run, is set to -1 just before a kill, and
 * becomes 1 after a clean run, which makes later verify calls return at once.
 */
package com.bralerix.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Process
import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.system.exitProcess
import utils.PathUtils

class SignatureVerifier private constructor() {

    /**
     * The sv instance, and with it the native library load, is created only when verifier is first
     * read.
     */
    private val verifierLazy = lazy { createVerifier() }

    private fun createVerifier(): sv {
        return sv()
    }

    private fun killApp() {
        // exitProcess runs only if killProcess has not already ended the process.
        Process.killProcess(Process.myPid())
        exitProcess(1)
    }

    private val verifier: sv
        get() = verifierLazy.value

    private fun verifyAdmobAppId(context: Context) {
        val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val admobAppId = ai.metaData.getString("com.google.android.gms.ads.APPLICATION_ID")
        // A missing meta-data entry is passed on as an empty string rather than null.
        if (!verifier.mt(admobAppId ?: "")) {
            verifyState = -1
            Log.e("Sv", "Adk is failed")
            killApp()
        }
    }

    private fun verifyPackageName(context: Context) {
        val packageName = context.packageName
        if (!verifier.vp(packageName)) {
            verifyState = -1
            Log.e("Sv", "Pkg is failed")
            killApp()
        }
    }

    private fun verifySignature(context: Context) {
        val sha = getSignatureSha(context)
        if (!verifier.vs(sha)) {
            verifyState = -1
            Log.e("Sv", "vp sha is failed")
            killApp()
        }
    }

    private fun getSignatureSha(context: Context): String {
        // The fingerprint is cached in the companion. A failed computation stores an empty string,
        // so it is computed again on the next call.
        if (signatureSha.isEmpty()) {
            signatureSha = computeSignatureSha(context) ?: ""
        }
        return signatureSha
    }

    companion object {

        private var signatureSha = ""
        private var verifyState = 0
        val instance = SignatureVerifier()

        fun verify(context: Context) {
            if (verifyState == 1) return
            val verifier = instance
            verifier.verifySignature(context)
            verifier.verifyAdmobAppId(context)
            verifier.verifyPackageName(context)
            Log.i("Sv", "vp $verifyState")
            // Only a run that left verifyState at 0 marks the checks as passed.
            if (verifyState == 0) {
                verifyState = 1
            }
        }

        // SHA1 fingerprint of the first signing certificate, as "AA:BB:..."
        private fun computeSignatureSha(context: Context): String? {
            try {
                val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_SIGNATURES
                )
                val cert: ByteArray? = packageInfo.signatures?.get(0)?.toByteArray()
                val md = MessageDigest.getInstance("SHA1")
                val digest = md.digest(cert)
                val sb = StringBuilder()
                for (block in digest) {
                    // Masking with 0xFF maps the signed byte to 0..255, so byte -1 gives ff and
                    // then FF. A single digit gets a leading 0, so the bytes 0x0A and 0xFF build
                    // 0A:FF:.
                    var hex = Integer.toHexString(0xFF and block.toInt())
                    hex = hex.uppercase(Locale.US)
                    if (hex.length == 1) {
                        sb.append("0")
                    }
                    sb.append(hex).append(":")
                }
                // Drops the trailing colon, turning 0A:FF: into 0A:FF, before the text goes
                // through PathUtils.encode.
                val kk = sb.substring(0, sb.length - 1)
                return PathUtils.encode(kk)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
