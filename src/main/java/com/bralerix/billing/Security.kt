/*
 * Checks purchase signatures. verifyPurchase rejects empty input, generatePublicKey turns a Base64
 * X.509 key into an RSA PublicKey, and verify checks a Base64 signature against the signed data.
 * verifyPurchase maps every failure to false, including the RuntimeException raised when an
 * algorithm is missing, because it catches any Exception around both steps.
 */
package com.bralerix.billing

import android.text.TextUtils
import android.util.Base64
import android.util.Log

import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

object Security {
    /**
     * 用于KeyFactory实例化PublicKey的算法标识符
     */
    private const val KEY_FACTORY_ALGORITHM = "RSA"

    /**
     *用于为给定RSA签名验证Signature对象
     */
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    private const val TAG = "$LOG_PREFIX/Security"

    /**
     * 根据应用程序的公钥生成PublicKey实例。
     * @param encodedPublicKey Base64编码的公钥。
     */
    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            // Malformed Base64 throws IllegalArgumentException. It is not caught here and
            // propagates to verifyPurchase's catch.
            val decodedKey: ByteArray = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory: KeyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            // The decoded bytes must be a DER-encoded X.509 SubjectPublicKeyInfo. Other bytes
            // raise InvalidKeySpecException, which is rethrown below as IOException.
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // “RSA密钥工厂算法”是Java平台所要求的。
            if (DEBUG) {
                Log.e(TAG, "generatePublicKey() : RSA is guaranteed to be available.")
            }
            // Wrapped as unchecked, but verifyPurchase still catches it as an Exception.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            if (DEBUG) {
                Log.w(TAG, msg)
            }
            throw IOException(msg)
        }
    }

    /**
     * 使用给定的公钥验证给定签名数据的签名
     *
     * @param publicKey 公钥
     * @param signedData 签名数据
     * @param signature Base64编码的签名
     * @return 如果签名正确则返回true; 如果出现错误，或者签名不正确，则返回false。
     */
    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        // Declared outside the try so the second block can use it. The compiler accepts this
        // because the catch returns before any read.
        val signatureBytes: ByteArray
        // decode签名
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            if (DEBUG) {
                Log.w(TAG, "Base64 decoding failed.")
            }
            return false
        }
        try {
            val sig = Signature.getInstance(SIGNATURE_ALGORITHM)
            sig.initVerify(publicKey)
            // toByteArray uses UTF-8, so signedData must match the signed string exactly. Any
            // changed character or whitespace fails verification.
            sig.update(signedData.toByteArray())
            if (!sig.verify(signatureBytes)) {
                if (DEBUG) {
                    Log.w(TAG, "Signature verification failed...")
                }
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            // “SHA1 with RSA”是Java平台所要求的。
            if (DEBUG) {
                Log.e(TAG, "RSA is guaranteed to be available.")
            }
            // Same wrapping as in generatePublicKey; verifyPurchase catches it and returns false.
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            if (DEBUG) {
                // Falls through to the final return false.
                Log.e(TAG, "Invalid key specification.")
            }
        } catch (e: SignatureException) {
            if (DEBUG) {
                // Falls through to the final return false.
                Log.e(TAG, "Signature exception.")
            }
        }
        return false
    }

    /**
     * 验证购买的签名。
     * @param publicKey base64-encoded public key
     * @param signedData signed data
     * @param signature signature
     */
    fun verifyPurchase(
        publicKey: String,
        signedData: String,
        signature: String,
    ): Boolean {
        // With non-null parameters only the empty string trips this check. Whitespace-only strings
        // pass and fail later, during decoding or verification.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            if (DEBUG) {
                Log.w(TAG, "Purchase verification failed: missing data.")
            }
            return false
        }
        try {
            val key = generatePublicKey(publicKey)
            return verify(key, signedData, signature)
        } catch (e: Exception) {
            if (DEBUG) {
                Log.e(TAG, "Error generating PublicKey from encoded key: " + e.message)
            }
        }
        // Reached only after a caught Exception. Errors are not caught and propagate to the
        // caller.
        return false
    }
}
