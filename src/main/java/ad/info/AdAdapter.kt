/*
 * Declares the contract for an ad adapter: its name, its version, and sending raw events with a
 * bundle.
 */
package ad.info

import android.os.Bundle

interface AdAdapter {
    // 非空属性
    val name: String
    val version: String

    /** 发送原始事件 */
    fun logEvent(event: String, bundle: Bundle)
}
